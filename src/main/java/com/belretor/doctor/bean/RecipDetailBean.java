/*
 * Holds a card's title, two subtitles and a URL. Only title has a setter, so subTitle, ssubTitle
 * and url stay null unless filled by reflection.
 */
package com.belretor.doctor.bean;

/**
 * Payload of a prescription-detail card.
 */
public class RecipDetailBean {

    private String title;
    private String subTitle;
    private String ssubTitle;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSsubTitle() {
        return ssubTitle;
    }

    public String getUrl() {
        return url;
    }
}
