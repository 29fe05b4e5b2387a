/*
 * Holds the user, item and flag values of a collect action, each set through its own setter.
 */
package com.belretor.doctor.model.req;

/**
 * Collects a post (collecttype 0) or video (1).
 */
public class SaveDocCollectInfoReq {

    private String userid;
    private String articleid;
    /**
     * isdel, status and collecttype all default to 0. An unset collecttype therefore means a post.
     */
    private int isdel;
    private int status;
    private int collecttype;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCollecttype(int collecttype) {
        this.collecttype = collecttype;
    }
}
