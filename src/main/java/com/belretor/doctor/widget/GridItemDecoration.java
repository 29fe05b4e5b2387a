/*
 * Draws grid lines of width size around cells of a RecyclerView, using the GridLayoutManager span
 * count (or one column for any other layout manager). getItemOffsets reserves size pixels below
 * every cell and to the right of every cell outside the last column, and onDraw fills those same
 * gaps with one shared paint. Both methods use the same last-column test, so a change to one must
 * be mirrored in the other.
 */
package com.belretor.doctor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线:每个格子的右侧和下方画出给定宽度(px)和颜色的线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels, used both as the reserved gap and as the width of each painted strip.
     */
    private int size;
    private Paint paint;

    public GridItemDecoration(int size, int color) {
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager other than a grid counts as one column, so every item is a last
        // column and gets only a bottom line.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int span = spanCount(parent);
        // Each position counts as one span: with span 3, position 2 gives 3 % 3 == 0 (last column,
        // no right gap) and position 4 gives 5 % 3 == 2 (right gap). A view without an adapter
        // position (-1) gives 0 % span == 0 and is treated as a last column.
        boolean lastColumn = (position + 1) % span == 0;
        outRect.set(0, 0, lastColumn ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int span = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The bottom strip runs size pixels past the right edge so it also fills the corner
            // where the right and bottom gaps meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            // Right strip only outside the last column, matching the zero right offset from
            // getItemOffsets.
            if ((position + 1) % span != 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
