/*
 * Holds one pennant as five read-only strings: the giver's avatar and name, the banner item, a
 * message and the creation time, all unparsed.
 */
package com.belretor.doctor.model.res;

/**
 * A pennant a patient gave the doctor.
 */
public class MyPennantRes {

    private String avatar;
    private String username;
    private String banner_item;
    private String content;
    private String create_time;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getBanner_item() {
        return banner_item;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
