package com.belretor.doctor.model.res;

/**
 * The chat group of a patient.
 */
public class GetGroupInfoByPatientIdRst {

    private String groupid;
    private String nickname;

    public String getGroupid() {
        return groupid;
    }

    public String getNickname() {
        return nickname;
    }
}
