/*
 * Holds one Discover entry as read-only fields. There are no setters and no constructor, so each
 * value stays at its default (null or 0) unless it is filled reflectively.
 */
package com.belretor.doctor.model.res;

/**
 * A hot post or lecture of Discover.
 */
public class FindHotRes {

    private String id;
    /**
     * type and videotype are primitive ints, so a missing value reads as 0 rather than null.
     */
    private int type;
    private int videotype;
    private String title;
    private String content;
    private String pic_url;
    private String avatar;
    private String realname;
    private String create_time;
    /**
     * The duration and view count are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    private String timelengthsum;
    private String browsesum;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getVideotype() {
        return videotype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealname() {
        return realname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTimelengthsum() {
        return timelengthsum;
    }

    public String getBrowsesum() {
        return browsesum;
    }
}
