package com.belretor.doctor.model.req;

/**
 * Body that removes one collected post or video by its collect id.
 */
public class DelDocCollectInfoByIdReq {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
