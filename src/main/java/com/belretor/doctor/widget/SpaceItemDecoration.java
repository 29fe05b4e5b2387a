/*
 * Adds a fixed bottom gap under every RecyclerView item, sized once in the constructor from dp.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距:每项下方留出指定dp的空白(列表背景色即为分隔线颜色)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(Context context, float dp) {
        // Rounds dp times density to the nearest pixel, with a floor of 1: 0.2dp at density 2
        // gives 0.4 + 0.5 = 0.9, truncated to 0, so 1.
        space = Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
