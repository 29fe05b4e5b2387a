/*
 * Holds first-trial discount data, storing price and flag as text and turning them into a float
 * and a boolean in the getters.
 */
package com.belretor.doctor.model.res;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Title: FirstDiscountRst.java
 * <p>
 * Description: 首次体验相关返回
 */

public class FirstDiscountRst implements Serializable {
    private String discountDesc;//标注
    private String discountPrice="100.0";//优惠价
    private String discountFlag;//是否优惠
    private float showDiscountPrice;//显示的优惠价格

    /**
     * Null or empty text gives 0.0f; otherwise Float.valueOf parses it, so the default "100.0"
     * yields 100.0f and non-numeric text throws NumberFormatException.
     */
    public float getDiscountPrice() {
         return  TextUtils.isEmpty(discountPrice)?0.0f:Float.valueOf(discountPrice);
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    /**
     * Only the exact string "true" gives true; null, "TRUE" or "1" all give false.
     */
    public boolean getDiscountFlag() {
        return "true".equals(discountFlag) ? true:false;
    }

    public void setDiscountFlag(String discountFlag) {
        this.discountFlag = discountFlag;
    }

    public float getShowDiscountPrice() {
        return showDiscountPrice;
    }

    public void setShowDiscountPrice(float showDiscountPrice) {
        this.showDiscountPrice = showDiscountPrice;
    }
}
