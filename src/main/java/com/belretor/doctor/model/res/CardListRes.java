/*
 * Holds one entry of a card list as plain mutable state: each private field is read and written
 * only through its matching getter and setter, with no checks, conversions or links between
 * fields. Besides the card's own data it carries the owner's user, title, department and hospital
 * details, three counters and loop-display settings. Every field is a String or an int and the
 * class is Serializable, so an instance can go through Java serialization as it stands. Unset
 * String fields stay null and unset int fields stay 0.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;

/**
 * 名片列表返回
 */

public class CardListRes implements Serializable{

    /**
     * The t-prefixed fields describe the card itself; tcontents belongs to this group even though
     * its accessors sit at the end of the class.
     */
    private String tid;
    private String ttopic;
    private String tpicture;
    private String ttime;
    private String tuid;
    private String tcontents;
    /**
     * Numeric flags default to 0 when never set, so a missing status, hotspot or is_url reads the
     * same as an explicit 0; for hotspot that means not a hot card.
     */
    private int status;
    private int hotspot;  //是否为热点名片，1：是；0：否
    private int is_url;

    /**
     * Owner fields are kept as text, ids included, so they get no numeric range check and may be
     * null.
     */
    private String user_id;
    private String mobile;
    private String real_name;
    private String avatar;
    private String title_id;
    private String title_name;
    //浏览量
    private int browsesum;
    //分享量
    private int sharesum;
    //名片点赞总数
    private int clicksum;

    /**
     * Department and hospital are each held as an id and a display name set independently, so
     * nothing here keeps a name in step with its id.
     */
    private String depart_id;
    private String depart_name;
    private String hos_id;
    private String hosname;

    /**
     * In the loop-display settings, is_loop and sequence are ints that default to 0, while
     * loopicture and focus_title default to null.
     */
    private String loopicture;
    private int is_loop;
    private String focus_title;
    private int sequence;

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

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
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

    public int getIs_url() {
        return is_url;
    }

    public void setIs_url(int is_url) {
        this.is_url = is_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    /**
     * The three counters are plain ints with no overflow or sign check; a negative value passed to
     * a setter is stored as given.
     */
    public int getBrowsesum() {
        return browsesum;
    }

    public void setBrowsesum(int browsesum) {
        this.browsesum = browsesum;
    }

    public int getSharesum() {
        return sharesum;
    }

    public void setSharesum(int sharesum) {
        this.sharesum = sharesum;
    }

    public int getClicksum() {
        return clicksum;
    }

    public void setClicksum(int clicksum) {
        this.clicksum = clicksum;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getHos_id() {
        return hos_id;
    }

    public void setHos_id(String hos_id) {
        this.hos_id = hos_id;
    }

    public String getHosname() {
        return hosname;
    }

    public void setHosname(String hosname) {
        this.hosname = hosname;
    }

    public String getLoopicture() {
        return loopicture;
    }

    public void setLoopicture(String loopicture) {
        this.loopicture = loopicture;
    }

    public int getIs_loop() {
        return is_loop;
    }

    public void setIs_loop(int is_loop) {
        this.is_loop = is_loop;
    }

    public String getFocus_title() {
        return focus_title;
    }

    public void setFocus_title(String focus_title) {
        this.focus_title = focus_title;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getTcontents() {
        return tcontents;
    }

    public void setTcontents(String tcontents) {
        this.tcontents = tcontents;
    }

}
