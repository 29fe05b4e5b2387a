/*
 * Shows one adapter page at a time, filling the whole view, and turns pages on horizontal swipes.
 * showPage is the only method that changes the page. It clamps the position into the adapter's
 * range, asks the adapter for the view while passing the old page for reuse, and swaps the child
 * only when a different view comes back. It also clears mPageLaidOut, so the next onLayout reports
 * the page to the listener once. setAdapter, setSelection, data-set changes and swipes all go
 * through showPage, and onMeasure forces the page to exactly this view's size.
 */
package com.km.reader.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows one page of its adapter at a time, filling the view. A horizontal swipe turns to the next
 * page (leftward) or the previous one (rightward); setSelection jumps to a page. The listener
 * hears of each page laid out and of each swipe, also one that meets the first or last page.
 */
public class FlipViewController extends AdapterView<Adapter> {

    public interface ViewFlipListener {
        /**
         * A swipe ended on this page.
         */
        void onViewFlipped(View view, int position);

        /**
         * This page was laid out on screen.
         */
        void onLayout(View view, int position);

        void onPreChapter();

        void onNextChapter();
    }

    private Adapter mAdapter;
    private ViewFlipListener mListener;
    /**
     * After showPage this is within 0 to count - 1. With no pages it is 0, because max(0, min(p,
     * -1)) gives 0.
     */
    private int mPosition;
    private View mPage;
    /**
     * Set false by each showPage and true by the first onLayout after it, so the listener hears
     * once per page shown and not on every layout pass.
     */
    private boolean mPageLaidOut;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    /**
     * Re-shows the current position on any data change, so the clamp pulls the position back when
     * the list shrinks: from page 9 with 5 pages left, min(9, 4) gives 4.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(mPosition);
        }

        @Override
        public void onInvalidated() {
            showPage(mPosition);
        }
    };

    public FlipViewController(Context context) {
        this(context, null);
    }

    public FlipViewController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewFlipListener(ViewFlipListener listener) {
        mListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter first, so its changes stop re-showing pages here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter always starts on the first page; with no adapter, no page is shown.
        showPage(0);
    }

    @Override
    public View getSelectedView() {
        return mPage;
    }

    @Override
    public int getSelectedItemPosition() {
        return mPosition;
    }

    /**
     * Shows the page at position, kept within the first and last page.
     */
    @Override
    public void setSelection(int position) {
        showPage(position);
    }

    /**
     * Pages are plain views, so there is nothing to resume or pause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    private void showPage(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Clamps the requested position: -1 becomes 0, and 7 with 5 pages becomes 4.
        mPosition = Math.max(0, Math.min(position, count - 1));
        View old = mPage;
        // The old page is offered as the convert view; an adapter that returns it keeps the same
        // child and skips the removal below.
        mPage = count == 0 ? null : mAdapter.getView(mPosition, old, this);
        if (old != mPage) {
            removeAllViewsInLayout();
            if (mPage != null) {
                LayoutParams params = mPage.getLayoutParams();
                // addViewInLayout with preventRequestLayout true adds the child without requesting
                // a layout itself; the requestLayout below asks for one.
                addViewInLayout(mPage, 0, params != null ? params
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        // Cleared even when the view is reused, so a changed position is still reported through
        // onLayout.
        mPageLaidOut = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size first; the page is then forced to exactly that width and
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPage != null) {
            mPage.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mPage == null) {
            return;
        }
        // The page fills the view from its top-left corner, in this view's own coordinates.
        mPage.layout(0, 0, right - left, bottom - top);
        if (!mPageLaidOut) {
            mPageLaidOut = true;
            if (mListener != null) {
                mListener.onLayout(mPage, mPosition);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true on the down event claims the gesture, so the matching up event
                // arrives here.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                // A swipe needs horizontal travel beyond the touch slop and larger than the
                // vertical travel: dx -120 with dy 30 turns forward, while dx 40 with dy 80 does
                // nothing.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    // A leftward swipe (dx < 0) moves to the next page. On the last page the clamp
                    // keeps the position, and the listener still hears the swipe.
                    showPage(dx < 0 ? mPosition + 1 : mPosition - 1);
                    if (mListener != null) {
                        // Called after showPage, so the listener receives the new page and its
                        // clamped position.
                        mListener.onViewFlipped(mPage, mPosition);
                    }
                }
                return true;
            default:
                // Every other action is consumed as well, so none reaches views behind this one.
                return true;
        }
    }
}
