package com.km.reader.easy;

import android.util.TypedValue;
import android.view.View;

import com.km.reader.common.ViewHolderHelper;

/**
 * A list row's views, with setters that return the holder so calls can be chained.
 */
public class EasyLVHolder extends ViewHolderHelper {

    public EasyLVHolder(View view) {
        super(view);
    }

    public EasyLVHolder setText(int viewId, String text) {
        getTextView(viewId).setText(text);
        return this;
    }

    /**
     * The size is in sp.
     */
    public EasyLVHolder setTextSize(int viewId, int size) {
        getTextView(viewId).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public EasyLVHolder setTextColor(int viewId, int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    /**
     * visibility is View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public EasyLVHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
