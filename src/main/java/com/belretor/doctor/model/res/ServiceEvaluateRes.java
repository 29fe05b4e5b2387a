/*
 * Carries one patient evaluation as strings: the reviewer's avatar and name, creation time, text,
 * star count and labels. star_num is a string, so a caller that needs a number must parse it.
 */
package com.belretor.doctor.model.res;

/**
 * A patient's rating of the doctor; label_item is a comma list.
 */
public class ServiceEvaluateRes {

    private String avatar;
    private String username;
    private String create_time;
    private String content;
    private String star_num;
    private String label_item;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getStar_num() {
        return star_num;
    }

    public String getLabel_item() {
        return label_item;
    }
}
