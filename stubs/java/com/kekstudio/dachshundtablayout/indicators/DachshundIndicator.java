/*
 * Stand-in for DachshundTabLayout (com.kekstudio:dachshund-tab-layout, not served): the
 * "dachshund" indicator, a bar under the selected tab that stretches towards the next tab as the
 * pager scrolls (its front edge moves in the first half of the scroll, its back edge in the
 * second) and shrinks back to the new tab's width.
 */
package com.kekstudio.dachshundtablayout.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class DachshundIndicator implements AnimatedIndicatorInterface {

    private final DachshundTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DachshundIndicator(DachshundTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void draw(Canvas canvas) {
        float[] tabs = tabLayout.getIndicatorTabs();
        if (tabs == null) {
            return;
        }
        float fraction = tabs[4];
        float front = Math.min(1f, fraction * 2);
        float back = Math.max(0f, fraction * 2 - 1);
        float left = tabs[0] + (tabs[2] - tabs[0]) * back;
        float right = tabs[1] + (tabs[3] - tabs[1]) * front;
        float height = tabLayout.getIndicatorHeight();
        paint.setColor(tabLayout.getIndicatorColor());
        rect.set(left, tabLayout.getHeight() - height, right, tabLayout.getHeight());
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
    }
}
