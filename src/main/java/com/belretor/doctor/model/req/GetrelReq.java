/*
 * Holds an array of cyb_ids, set once by the constructor, with no accessors.
 */
package com.belretor.doctor.model.req;

public class GetrelReq {

    private String[] cyb_ids;

    public GetrelReq(String[] cyb_ids) {
        this.cyb_ids = cyb_ids;
    }
}
