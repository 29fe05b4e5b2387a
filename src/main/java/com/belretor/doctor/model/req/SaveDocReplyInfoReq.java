/*
 * Serializable request holding five strings, tid, ruid, tuid, rcontents and vid. Each is a plain
 * property with a getter and setter and is null until set.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class SaveDocReplyInfoReq implements Serializable {
    /**
     * No constructor is declared, so Java's default no-argument one is used, and the caller must
     * call each setter for the fields it needs.
     */
    private String tid;
    private String ruid;
    private String tuid;
    private String rcontents;
    private String vid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRuid() {
        return ruid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getRcontents() {
        return rcontents;
    }

    public void setRcontents(String rcontents) {
        this.rcontents = rcontents;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
