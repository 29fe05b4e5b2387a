/*
 * A WebView that swaps the parent's height limit for a very large AT_MOST bound, so it measures to
 * the height its content asks for rather than the space offered.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 说明:自定义全展开WebView(用于嵌套在ScrollView中使用)
 */



public class SpreadWebView extends WebView {

	public SpreadWebView(Context context) {
		super(context);
	}
    public SpreadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is replaced; the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
