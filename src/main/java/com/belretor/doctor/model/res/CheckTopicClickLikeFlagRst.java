/*
 * Holds a like status and a like count as two ints with plain accessors and no checks between
 * them.
 */
package com.belretor.doctor.model.res;

/**
 * ProjectName:DoctorAssistant
 * Description:验证话题是否已点赞返回
 */
public class CheckTopicClickLikeFlagRst {

    /**
     * click_like_status : 1，点赞了；0，没有点赞
     * click_like_sum : 13
     */
    private int click_like_status;
    /**
     * Both ints default to 0, so an instance never set reads as not liked with a count of 0.
     */
    private int click_like_sum ;

    public int getClick_like_status() {
        return click_like_status;
    }

    public void setClick_like_status(int click_like_status) {
        this.click_like_status = click_like_status;
    }

    public int getClick_like_sum() {
        return click_like_sum;
    }

    public void setClick_like_sum(int click_like_sum) {
        this.click_like_sum = click_like_sum;
    }
}
