/*
 * Holds one recommendid String whose accessors use the differently cased property name
 * recommendId.
 */
package com.belretor.doctor.model.res;

public class InsertRecommendDrugRes {
    private String recommendid;

    public String getRecommendId() {
        return recommendid;
    }

    public void setRecommendId(String recommendId) {
        recommendid = recommendId;
    }
}
