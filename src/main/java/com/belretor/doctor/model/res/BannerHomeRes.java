/*
 * Holds one banner entry: a picture URL, an int is_url flag and tcontents text, with plain
 * accessors and no logic.
 */
package com.belretor.doctor.model.res;

public class BannerHomeRes {

    private String pic_url;
    /**
     * An int, not a boolean, so callers compare numbers; it reads zero when unset.
     */
    private int is_url;
    private String tcontents;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getIs_url() {
        return is_url;
    }

    public void setIs_url(int is_url) {
        this.is_url = is_url;
    }

    public String getTcontents() {
        return tcontents;
    }

    public void setTcontents(String tcontents) {
        this.tcontents = tcontents;
    }
}
