/*
 * Holds one lecture with its author, stats and a list of DocVideoDetails parts. Server fields have
 * only getters; the one writable value is the public playState on each part, which callers update
 * directly. Both classes implement Serializable, and playState is not transient, so it travels
 * with the object when it is serialized.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * A lecture (type 1 video, else audio) with its parts; playState is kept on the client.
 */
public class ListPageDocVideoResultModel implements Serializable {

    private String id;
    private String u_id;
    private String title;
    private String content;
    private String create_time;
    /**
     * type is a primitive int, so an unset value reads 0, which the class rule treats as audio.
     */
    private int type;
    private String pic_url;
    private String avatar;
    private String real_name;
    private String expert;
    /**
     * browse_sum is a boxed Double, while click_like and time_length_sum are strings, so each
     * needs its own null check or parse.
     */
    private Double browse_sum;
    private String click_like;
    private String time_length_sum;
    private List<DocVideoDetails> docVideoDetails;

    public String getId() {
        return id;
    }

    public String getU_id() {
        return u_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getExpert() {
        return expert;
    }

    public Double getBrowse_sum() {
        return browse_sum;
    }

    public String getClick_like() {
        return click_like;
    }

    public String getTime_length_sum() {
        return time_length_sum;
    }

    public List<DocVideoDetails> getDocVideoDetails() {
        return docVideoDetails;
    }

    public static class DocVideoDetails implements Serializable {

        private String videoUrl;
        private String titleDetail;
        private String picUrlDetail;
        private String time_length;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTitleDetail() {
            return titleDetail;
        }

        public String getPicUrlDetail() {
            return picUrlDetail;
        }

        public String getTime_length() {
            return time_length;
        }

        /**
         * playState is public with no accessor, and it starts at 0 for each new part.
         */
        public int playState;
    }
}
