package com.belretor.doctor.model.req;

/**
 * Records a view of a post (type 0) or video (1).
 */
public class SetTopicbrowseReq extends SetTopicClickLikeReq {

    private int type;

    public SetTopicbrowseReq(String tid, String userId, int type) {
        setTid(tid);
        setUser_id(userId);
        setBrowse("1");
        setValid_ind("1");
        this.type = type;
    }

    public SetTopicbrowseReq() {
    }

    public void setType(int type) {
        this.type = type;
    }
}
