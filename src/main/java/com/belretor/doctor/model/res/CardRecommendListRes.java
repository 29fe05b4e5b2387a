/*
 * Exposes the replier's avatar and name along with the reply's rcontents and rtime, through
 * getters only. Each is a String and nothing is parsed.
 */
package com.belretor.doctor.model.res;

/**
 * A reply to a post or lecture.
 */
public class CardRecommendListRes {

    private String avatar;
    private String real_name;
    private String rcontents;
    private String rtime;

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getRcontents() {
        return rcontents;
    }

    public String getRtime() {
        return rtime;
    }
}
