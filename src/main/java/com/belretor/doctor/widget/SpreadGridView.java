/*
 * A GridView that replaces the parent's height limit with a very large AT_MOST bound, so it
 * reports the full height of all its rows instead of scrolling them itself.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 说明:自定义全展开GridView(用于嵌套在ScrollView中使用)
 */

public class SpreadGridView extends GridView {

	public SpreadGridView(Context context) {
		super(context);
	}
    public SpreadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 (536870911) fits within a MeasureSpec's size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
