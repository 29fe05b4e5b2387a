/*
 * Holds one Serializable qurl string for an invite with plain accessors; null until set.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;

public class GetInviteFriendQrcodeRst implements Serializable{
    private String qurl;

    public String getQurl() {
        return qurl;
    }

    public void setQurl(String qurl) {
        this.qurl = qurl;
    }
}
