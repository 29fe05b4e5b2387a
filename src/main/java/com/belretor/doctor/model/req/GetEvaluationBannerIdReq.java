/*
 * Write-only body with doctor id, user id, username and avatar, each set through its own setter.
 * None is read back here, and any unset field stays null.
 */
package com.belretor.doctor.model.req;

/**
 * Asks for the evaluation and pennant ids of a doctor-patient pair.
 */
public class GetEvaluationBannerIdReq {

    private String doctor_id;
    private String user_id;
    private String username;
    private String avatar;

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
