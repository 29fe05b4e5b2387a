/*
 * Holds one entry of a topic list: title, body text, picture, author name and avatar, time, two
 * counters and several int flags. It is a mutable Serializable object that other code fills
 * through its setters and reads through its getters. No method does more than store or return a
 * field.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;

public class MyHomeRes implements Serializable {

    /**
     * tuid is an int while tid is a String, so the two ids cannot be compared without converting
     * one of them.
     */
    private int tuid;
    private String tid;
    private String ttopic;
    private String tcontents;
    private int status;
    private String real_name;

    /**
     * 是否热点
     */
    private int hotspot;
    private int type;
    private String tpicture;
    /**
     * click_like is a double while browse is an int. No constructor or initializer sets any field,
     * so unset numbers read back as 0 and unset Strings as null.
     */
    private double click_like;
    private int browse;
    private String avatar;
    private String ttime;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTtopic() {
        return ttopic;
    }

    public void setTtopic(String ttopic) {
        this.ttopic = ttopic;
    }

    public String getTcontents() {
        return tcontents;
    }

    public void setTcontents(String tcontents) {
        this.tcontents = tcontents;
    }

    public String getTpicture() {
        return tpicture;
    }

    public void setTpicture(String tpicture) {
        this.tpicture = tpicture;
    }

    public String getTtime() {
        return ttime;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

    public int getTuid() {
        return tuid;
    }

    public void setTuid(int tuid) {
        this.tuid = tuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHotspot() {
        return hotspot;
    }

    public void setHotspot(int hotspot) {
        this.hotspot = hotspot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getClick_like() {
        return click_like;
    }

    public void setClick_like(double click_like) {
        this.click_like = click_like;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

}
