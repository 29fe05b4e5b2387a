package com.km.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The reading area. A tap (a touch that does not move) in its left or right third is a side
 * click, elsewhere a centre click; touches still reach the pages inside, so swipes turn pages.
 */
public class BookReadFrameLayout extends FrameLayout {

    public interface OnScreenClickListener {
        void onSideClick(boolean isLeft);

        void onCenterClick();
    }

    private OnScreenClickListener mListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public BookReadFrameLayout(Context context) {
        this(context, null);
    }

    public BookReadFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookReadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenClickListener(OnScreenClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Keeps the gesture coming here even when no page view takes it.
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                        && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                    float third = getWidth() / 3f;
                    if (ev.getX() < third) {
                        mListener.onSideClick(true);
                    } else if (ev.getX() > getWidth() - third) {
                        mListener.onSideClick(false);
                    } else {
                        mListener.onCenterClick();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }
}
