/*
 * Holds three independent fields, order_id, recipefileid and pushresult, each with a plain getter
 * and setter.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;

public class InsertManualOrderRst implements Serializable {
    private String order_id;

    private String recipefileid;//可能返回null，要判断

    /**
     * pushresult is an int, so an absent value reads as 0, the same as an explicit 0.
     */
    private int pushresult;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRecipefileid() {
        return recipefileid;
    }

    public void setRecipefileid(String recipefileid) {
        this.recipefileid = recipefileid;
    }

    public int getPushresult() {
        return pushresult;
    }

    public void setPushresult(int pushresult) {
        this.pushresult = pushresult;
    }
}
