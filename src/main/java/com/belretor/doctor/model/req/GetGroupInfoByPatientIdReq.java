/*
 * Request identifying a doctor and patient pair by DoctorID and PatientID, which also carries a
 * Real_Name and an Avatar string.
 */
package com.belretor.doctor.model.req;

public class GetGroupInfoByPatientIdReq {

    /**
     * DoctorID : 医生编号
     * PatientID : 患者编号
     */

    private String DoctorID;
    private String PatientID;
    /**
     * Real_Name and Avatar are not described in the note above; like the ids, they are null until
     * set and are stored as given.
     */
    private String Real_Name;
    private String Avatar;

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getReal_Name() {
        return Real_Name;
    }

    public void setReal_Name(String real_Name) {
        Real_Name = real_Name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }
}
