/*
 * Holds a hospital's numeric id, name and mode flag with plain accessors.
 */
package com.belretor.doctor.model.res;

/**
 * ProjectName:DoctorAssistant
 */
public class DocHospital {

    /**
     * id : 1
     * hos_name : 上面大
     * ishospitalmode
     */
    private int id;
    private String hos_name;
    private int ishospitalmode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessor pair is named Hosname while the field is hos_name, so mapping by field name and
     * mapping by property name see different names.
     */
    public String getHosname() {
        return hos_name;
    }

    public void setHosname(String hos_name) {
        this.hos_name = hos_name;
    }

    public int getIshospitalmode() {
        return ishospitalmode;
    }

    public void setIshospitalmode(int ishospitalmode) {
        this.ishospitalmode = ishospitalmode;
    }
}
