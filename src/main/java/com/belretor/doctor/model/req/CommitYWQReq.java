/*
 * Holds an id card number, a practice certificate number and an is_auth flag, all as strings with
 * plain getters and setters.
 */
package com.belretor.doctor.model.req;

public class CommitYWQReq {

    private String id_card_no;
    private String practice_certificate_no;
    /**
     * is_auth is kept as a String, so whatever text the caller sets is passed on unchanged; it is
     * null until set.
     */
    private String is_auth;

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getPractice_certificate_no() {
        return practice_certificate_no;
    }

    public void setPractice_certificate_no(String practice_certificate_no) {
        this.practice_certificate_no = practice_certificate_no;
    }
}
