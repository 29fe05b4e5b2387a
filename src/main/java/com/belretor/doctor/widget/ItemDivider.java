/*
 * Draws a drawable as a divider under each RecyclerView item except the last one in the adapter.
 * getItemOffsets reserves dividerHeight() below each such item and onDraw paints the drawable into
 * that gap across the padded width. Both rely on the same last-item test and height, and a null
 * drawable disables both.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线:在每项下方画出给定的drawable(最后一项除外)
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    /**
     * Null means no offsets and no drawing.
     */
    private Drawable mDivider;

    public ItemDivider(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int dividerHeight() {
        // At least 1 px, so a drawable with no intrinsic height (a ColorDrawable reports -1) still
        // gets a one-pixel line.
        return mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The last item is found by comparing its adapter position with the item count from
            // state, so only the final adapter item lacks a divider, not the last visible child.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the bottom margin, so it lands in the gap reserved by getItemOffsets
            // rather than over the margin.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight());
        }
    }
}
