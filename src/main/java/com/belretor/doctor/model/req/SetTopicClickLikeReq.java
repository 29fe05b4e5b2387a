/*
 * Holds the values for a like action on a topic as eight private String fields with matching
 * getters and setters. There is no validation and there are no defaults, so unset fields stay
 * null. Even browse, share and click_like are Strings, so callers pass text rather than numbers.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class SetTopicClickLikeReq implements Serializable {

    private String id;
    private String tid;
    private String user_id;
    /**
     * A String rather than a boolean, so whatever text a caller sets is what is held; no values
     * are checked here.
     */
    private String valid_ind;
    private String remark;
    private String browse;
    private String share;
    private String click_like;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getValid_ind() {
        return valid_ind;
    }

    public void setValid_ind(String valid_ind) {
        this.valid_ind = valid_ind;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getClick_like() {
        return click_like;
    }

    public void setClick_like(String click_like) {
        this.click_like = click_like;
    }
}
