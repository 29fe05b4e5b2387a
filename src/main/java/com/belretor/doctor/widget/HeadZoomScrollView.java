/*
 * Zooms a header inside a ScrollView. Once the content sits at scroll position 0 and the finger
 * keeps dragging down, the first child of the content ViewGroup is scaled up in proportion to the
 * drag, with its top edge fixed. On release or cancel it animates back to normal size. Touch state
 * lives in firstY and zooming across events, and every scroll change is also passed to the
 * optional OnScrollListener.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可下拉放大的 ScrollView:滚到顶后继续下拉,内容的第一个子 View(头部)随手指放大,松手后复原;
 * 滚动位置通过 OnScrollListener 回调
 */
public class HeadZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Only this fraction of finger travel counts toward zoom, and the scale never goes above
     * MAX_ZOOM.
     */
    private static final float ZOOM_RATIO = 0.4f;
    private static final float MAX_ZOOM = 1.6f;
    private OnScrollListener onScrollListener;
    /**
     * Finger Y at the moment zoom began; distance is measured from here, not from ACTION_DOWN.
     */
    private float firstY;
    private boolean zooming;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * The zoom target is the first child of the scroll view's single content ViewGroup; null when
     * there is no content, the content isn't a ViewGroup, or it has no children, and that turns
     * zooming off.
     */
    private View getZoomView() {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                return content.getChildAt(0);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View zoomView = getZoomView();
        // A zero height would divide by zero in the scale formula, so unmeasured headers fall back
        // to plain scrolling.
        if (zoomView == null || zoomView.getHeight() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // Zooming starts only on a move event while the content is at the top, so a
                    // drag that begins mid-list and reaches the top starts counting from that
                    // point.
                    if (getScrollY() == 0) {
                        firstY = ev.getY();
                        zooming = true;
                    } else {
                        break;
                    }
                }
                // Example: header 200 px tall, finger 100 px below firstY gives distance 40 and
                // scale 1 + 40/200 = 1.2; a 750 px drag gives 2.5, capped to 1.6.
                float distance = (ev.getY() - firstY) * ZOOM_RATIO;
                // Dragging back above the start point ends the zoom, resets the scale and lets the
                // ScrollView handle the event as a normal scroll.
                if (distance < 0) {
                    zooming = false;
                    setZoom(zoomView, 1f);
                    break;
                }
                setZoom(zoomView, Math.min(MAX_ZOOM, 1f + distance / zoomView.getHeight()));
                // Consuming the move keeps the ScrollView from scrolling while the header is being
                // stretched.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    // Animates both scales back to 1 over 200 ms; the event still reaches the
                    // ScrollView below.
                    zoomView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(View zoomView, float scale) {
        // Pivot at top centre so the header grows downward and sideways while its top edge stays
        // in place.
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        zoomView.setPivotY(0);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }
}
