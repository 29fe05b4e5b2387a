/*
 * A SideBar whose index shows fixed entries from MERIDIANS instead of letters. SideBar calls
 * getLetters for both drawing and touch mapping, so the strip's row count and reported values come
 * from this array.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 经络索引条:与 SideBar 相同,文字为 CBAcupointListAdapter 给各经络设置的排序名
 */
public class SideAcupointBar extends SideBar {

    /**
     * Fifteen entries, so each gets one fifteenth of the height, and touches report these exact
     * strings.
     */
    private static final String[] MERIDIANS = {"肝", "肺", "大", "胃", "脾", "心", "小", "膀", "肾",
            "包", "三", "胆", "督", "任", "奇"};

    public SideAcupointBar(Context context) {
        super(context);
    }

    public SideAcupointBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] getLetters() {
        return MERIDIANS;
    }
}
