/*
 * Stacks its children vertically, each sized to the full layout, and shifts them all by mOffset,
 * which runs from 0 (first page shown, CLOSE) to minus the height (second page shown, OPEN).
 * onInterceptTouchEvent takes a vertical drag from the children only when the first page can't
 * scroll further down and the finger moves up, or the second page can't scroll further up and the
 * finger moves down. onTouchEvent then moves mOffset with the finger, and on release animateTo
 * settles fully open or closed using a 20% threshold, updating mStatus and notifying the listener.
 */
package com.belretor.doctor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上拉查看详情:两个子 View 上下相接,第一个(商品信息)滚到底后继续上拉,整体上移露出第二个(详情)即 OPEN;
 * 详情滚到顶后继续下拉回到第一个即 CLOSE。状态变化回调 OnSlideDetailsListener
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN,
        CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Fraction of the height a drag must cover to switch pages; 200 px on a 1000 px layout.
     */
    private static final float SWITCH_PERCENT = 0.2f;
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mOnSlideDetailsListener;
    /**
     * Kept within minus the height to 0 while dragging; every child is shifted by it in onLayout.
     */
    private float mOffset;
    /**
     * mDownY is the start of the gesture for the slop test, while mLastY is the previous position
     * for step-by-step dragging.
     */
    private float mDownY;
    private float mLastY;
    private int mTouchSlop;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mOnSlideDetailsListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        // If the size changes while open, the offset jumps to the new full height so the second
        // page stays fully in view.
        if (changed && mStatus == Status.OPEN) {
            mOffset = -height;
        }
        int top = (int) mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i is placed at offset + i × height: height 1000 and offset -300 put the first
            // child at -300 and the second at 700.
            child.layout(0, top, getMeasuredWidth(), top + height);
            top += height;
        }
    }

    /**
     * Looks recursively for the view or any visible descendant that can still scroll that way; 1
     * checks for more content below and -1 for more content above.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to slide to, so children get every event.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A negative dy past the slop means an upward drag; it is taken only when nothing
                // inside the first page can scroll further down.
                if (mStatus == Status.CLOSE && dy < -mTouchSlop && !canScroll(getChildAt(0), 1)) {
                    // Resetting mLastY here keeps the first drag step from jumping by the slop
                    // distance already travelled.
                    mLastY = ev.getY();
                    return true;
                }
                if (mStatus == Status.OPEN && dy > mTouchSlop && !canScroll(getChildAt(1), -1)) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getMeasuredHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN makes the later events of a gesture no child consumed
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to the two end positions: height 1000, offset -950 and a 100 px upward
                // move give -1050, held at -1000.
                mOffset = Math.max(-height, Math.min(0, mOffset + event.getY() - mLastY));
                mLastY = event.getY();
                // Children are repositioned through layout, so each step asks for a new layout
                // pass.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Status target = mStatus;
                // From CLOSE, offset below -200 on a 1000 px layout opens; from OPEN, pulling from
                // -1000 to -700 gives height + offset = 300 > 200 and closes.
                if (mStatus == Status.CLOSE && -mOffset > height * SWITCH_PERCENT) {
                    target = Status.OPEN;
                } else if (mStatus == Status.OPEN && height + mOffset > height * SWITCH_PERCENT) {
                    target = Status.CLOSE;
                }
                // Also called when the status stays the same, to snap back to the current page.
                animateTo(target);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Animates mOffset to the target end over 250 ms; mStatus and the callback change as soon as
     * the animation starts, and only when the status actually differs.
     */
    private void animateTo(final Status target) {
        float end = target == Status.OPEN ? -getMeasuredHeight() : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(mOffset, end);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            requestLayout();
        });
        animator.start();
        if (target != mStatus) {
            mStatus = target;
            if (mOnSlideDetailsListener != null) {
                mOnSlideDetailsListener.onStatucChanged(target);
            }
        }
    }
}
