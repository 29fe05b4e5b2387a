/*
 * Holds one banner's picture reference, a flag and content text, all as Strings with plain
 * accessors.
 */
package com.belretor.doctor.model.res;

/**
 * ProjectName:DoctorAssistant
 * Description:首页横幅
 */
public class DocBannerFlash {

    /**
     * pic_url :
     * is_url : 0
     * tcontents :
     */
    private String pic_url;
    private String is_url;
    private String tcontents;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * The flag is a String here, unlike the int is_url in CardListRes, so compare it with equals
     * rather than ==.
     */
    public String getIs_url() {
        return is_url;
    }

    public void setIs_url(String is_url) {
        this.is_url = is_url;
    }

    public String getTcontents() {
        return tcontents;
    }

    public void setTcontents(String tcontents) {
        this.tcontents = tcontents;
    }
}
