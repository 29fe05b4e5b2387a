/*
 * Exposes a collect record's ids, type, time, picture and text fields through getters only.
 */
package com.belretor.doctor.model.res;

/**
 * A collected post (collect_type 0) or video (1).
 */
public class CollectRes {

    private String id;
    private String article_id;
    /**
     * Defaults to 0, so an unfilled record reads as a post. Values other than 0 and 1 are not
     * rejected here.
     */
    private int collect_type;
    private String create_time;
    private String pic_url;
    /**
     * title and the ttopic and tcontents pair are separate fields. Nothing here fills one from
     * another.
     */
    private String title;
    private String ttopic;
    private String tcontents;

    public String getId() {
        return id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public int getCollect_type() {
        return collect_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getTtopic() {
        return ttopic;
    }

    public String getTcontents() {
        return tcontents;
    }
}
