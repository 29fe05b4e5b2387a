/*
 * Stand-in for SuperTextView (com.github.lygttpod:SuperTextView, not served): a settings-style row
 * with a text at the left, one in the middle and one at the right. The layout can give them with
 * the sLeftTextString, sCenterTextString and sRightTextString attributes (res/values/attrs_stubs.xml).
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Math.round(15 * getResources().getDisplayMetrics().density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, 0, pad, 0);
        }
        // Only these three text attributes are read. The library's SuperTextView also takes icons,
        // text sizes, colors and dividers from layout attributes, which this stub ignores in favor
        // of its fixed 15sp size and colors.
        leftView = addText(context, attrs, "sLeftTextString", RelativeLayout.ALIGN_PARENT_START, 0xFF333333);
        centerView = addText(context, attrs, "sCenterTextString", RelativeLayout.CENTER_HORIZONTAL, 0xFF333333);
        rightView = addText(context, attrs, "sRightTextString", RelativeLayout.ALIGN_PARENT_END, 0xFF888E99);
    }

    private TextView addText(Context context, AttributeSet attrs, String attrName, int rule, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int attr = getResources().getIdentifier(attrName, "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            view.setText(a.getText(0));
            a.recycle();
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, lp);
        return view;
    }

    public SuperTextView setLeftString(CharSequence string) {
        leftView.setText(string);
        return this;
    }

    public SuperTextView setCenterString(CharSequence string) {
        centerView.setText(string);
        return this;
    }

    public SuperTextView setRightString(CharSequence string) {
        rightView.setText(string);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        rightView.setTextColor(color);
        return this;
    }
}
