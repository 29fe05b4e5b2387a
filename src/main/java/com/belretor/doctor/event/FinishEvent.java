/*
 * Event whose only data is an int type, fixed at construction because there is no setter; the four
 * public constants name four of its values.
 */
package com.belretor.doctor.event;

public class FinishEvent {

    /**
     * 搜索方剂模板页面
     */

    public static final int SEARCH_PRESCR_TEMPLATE = 1;

    /**
     * 搜索西药页面
     */

    public static final int SEARCH_WESTERN_DRUG = 2;

    /**
     * 移动病历
     */
    public static final int MOVE_MEDICAL_CASE = 4;

    /**
     * 问诊单
     */
    public static final int INQUIRY_SHEET = 3;

    private int  type  ;
    public FinishEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
