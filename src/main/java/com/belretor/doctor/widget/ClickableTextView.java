/*
 * A ClickableSpan that forwards every click to the given listener and paints the span text in a
 * fixed color resource. updateDrawState does not call super, so the default link color and
 * underline are never applied. mListener is final and called without a null check, so it must be
 * non-null.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belretor.doctor.R;

/**
 * 类说明：继承自ClickSpan, 设置的文字没有下划线
 */
public class ClickableTextView extends ClickableSpan {

    private final View.OnClickListener mListener;
    private Context context;

    public ClickableTextView(Context context ,View.OnClickListener listener) {
        mListener = listener;
        this.context = context;
    }

    public void onClick(View view) {
        mListener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.black_1a1a1a));
    }
}
