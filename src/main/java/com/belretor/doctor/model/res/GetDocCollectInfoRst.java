package com.belretor.doctor.model.res;

/**
 * Whether the doctor collected an item (status 0 = collected).
 */
public class GetDocCollectInfoRst {

    private String id;
    private int status;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
