/*
 * Converts dp and sp sizes to pixels using the display density or the font-scaled density.
 */
package com.belretor.doctor.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        // The +0.5 before the cast rounds: 10dp at density 2.75 gives (int)28.0 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
