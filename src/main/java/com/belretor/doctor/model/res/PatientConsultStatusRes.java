/*
 * Carries an int consultstatus, a String patientid and an int role, each with a plain getter and
 * setter. Unset ints read as 0 and the id as null, and the class does not implement Serializable.
 */
package com.belretor.doctor.model.res;

/**
 * 患者会话状态
 */
public class PatientConsultStatusRes {
    /**
     * 会话状态
     */
    private int consultstatus;
    /**
     * 患者Id
     */
    private String patientid;
    /**
     * 角色
     */
    private int role;

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public int getConsultstatus() {
        return consultstatus;
    }

    public void setConsultstatus(int consultstatus) {
        this.consultstatus = consultstatus;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
