/*
 * Carries one prescription's id, user name, picture URL, an int status and two time strings, each
 * with a plain getter and setter and no checks.
 */
package com.belretor.doctor.model.res;

public class VerifyOrderRes {

    private String prescri_id;
    private String username;
    private String recipe_pic_url;
    /**
     * Reads 0 when unset; this class does not interpret its values.
     */
    private int prescri_status;
    /**
     * Both times are kept as text exactly as given; nothing parses them or checks that one comes
     * after the other.
     */
    private String verify_time;
    private String create_time;

    public String getPrescri_id() {
        return prescri_id;
    }

    public void setPrescri_id(String prescri_id) {
        this.prescri_id = prescri_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRecipe_pic_url() {
        return recipe_pic_url;
    }

    public void setRecipe_pic_url(String recipe_pic_url) {
        this.recipe_pic_url = recipe_pic_url;
    }

    public int getPrescri_status() {
        return prescri_status;
    }

    public void setPrescri_status(int prescri_status) {
        this.prescri_status = prescri_status;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
