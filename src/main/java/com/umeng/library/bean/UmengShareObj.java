/*
 * A mutable holder for one share: the target platforms are fixed when it is built, while the
 * title, text, link and image URL are set afterwards and read back through getters.
 */
package com.umeng.library.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * What to share (title, text, link, image) and on which platforms.
 */
public class UmengShareObj {

    private SHARE_MEDIA[] shareMedia;
    private String title;
    private String content;
    private String qrUrl;
    private String imageUrl;

    /**
     * The varargs array is stored as passed, not copied; a call with no platforms gives an empty
     * array.
     */
    public UmengShareObj(SHARE_MEDIA... shareMedia) {
        this.shareMedia = shareMedia;
    }

    public SHARE_MEDIA[] getShareMedia() {
        return shareMedia;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
