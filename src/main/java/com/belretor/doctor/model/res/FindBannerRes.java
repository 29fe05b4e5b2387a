package com.belretor.doctor.model.res;

/**
 * A Discover banner: looptype 0 opens a card, 1 an audio or video.
 */
public class FindBannerRes {

    private String id;
    private int looptype;
    private String looppicture;

    public String getId() {
        return id;
    }

    public int getLooptype() {
        return looptype;
    }

    public String getLooppicture() {
        return looppicture;
    }
}
