/*
 * Carries one collect id as text through a plain getter and setter; it stays null until set.
 */
package com.belretor.doctor.model.res;

/**
 * 验证是否已经收藏
 */

public class CheckCBCollectRes {
    /**
     * collectid : 256
     */

    private String collectid;

    public String getCollectid() {
        return collectid;
    }

    public void setCollectid(String collectid) {
        this.collectid = collectid;
    }
}
