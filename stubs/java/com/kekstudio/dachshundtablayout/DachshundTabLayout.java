/*
 * Stand-in for DachshundTabLayout (com.kekstudio:dachshund-tab-layout, not served): the design
 * library's TabLayout with its own indicator turned off and an AnimatedIndicatorInterface drawn
 * under the tabs instead, following the ViewPager as it scrolls. Indicator colour and height come
 * from the ddIndicatorColor and ddIndicatorHeight attributes (res/values/attrs_stubs.xml), else
 * the accent colour and 3dp.
 */
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.kekstudio.dachshundtablayout.indicators.AnimatedIndicatorInterface;

public class DachshundTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    private AnimatedIndicatorInterface animatedIndicator;
    private ViewPager viewPager;
    private int pagePosition;
    private float pageOffset;
    private int indicatorColor;
    private int indicatorHeight;

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue accent = new TypedValue();
        int accentAttr = getResources().getIdentifier("colorAccent", "attr", context.getPackageName());
        indicatorColor = accentAttr != 0 && context.getTheme().resolveAttribute(accentAttr, accent, true)
                ? accent.data : 0xFF566F8E;
        indicatorHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        TypedArray a = obtain(attrs, "ddIndicatorColor");
        if (a != null) {
            indicatorColor = a.getColor(0, indicatorColor);
            a.recycle();
        }
        a = obtain(attrs, "ddIndicatorHeight");
        if (a != null) {
            indicatorHeight = a.getDimensionPixelSize(0, indicatorHeight);
            a.recycle();
        }
        setSelectedTabIndicatorHeight(0);
    }

    private TypedArray obtain(AttributeSet attrs, String attrName) {
        int attr = getResources().getIdentifier(attrName, "attr", getContext().getPackageName());
        return attrs == null || attr == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{attr});
    }

    public void setAnimatedIndicator(AnimatedIndicatorInterface animatedIndicator) {
        this.animatedIndicator = animatedIndicator;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    /** The selected tab, or the page the ViewPager shows. */
    public int getCurrentPosition() {
        return viewPager != null ? viewPager.getCurrentItem() : getSelectedTabPosition();
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            pagePosition = viewPager.getCurrentItem();
            pageOffset = 0;
            viewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Left and right edges of the indicator's start and end tabs, for the current scroll: the tab
     * the pager is leaving and the one it goes to, with the fraction of the way between them.
     */
    public float[] getIndicatorTabs() {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        int from = viewPager != null ? pagePosition : getSelectedTabPosition();
        if (strip == null || from < 0 || from >= strip.getChildCount()) {
            return null;
        }
        View start = strip.getChildAt(from);
        View end = from + 1 < strip.getChildCount() ? strip.getChildAt(from + 1) : start;
        float fraction = viewPager != null ? pageOffset : 0;
        return new float[]{strip.getLeft() + start.getLeft(), strip.getLeft() + start.getRight(),
                strip.getLeft() + end.getLeft(), strip.getLeft() + end.getRight(), fraction};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animatedIndicator != null) {
            animatedIndicator.draw(canvas);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pagePosition = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (pageOffset == 0) {
            pagePosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
