/*
 * Zoomable ImageView built on three matrices. baseMatrix fits the drawable, centred, into the
 * padded view; suppMatrix holds the user's zoom and pan on top of it; drawMatrix is their product
 * and is set as the image matrix. A new drawable or a frame change rebuilds the base and resets
 * the zoom. Every gesture edits suppMatrix and then goes through applyMatrix, which shifts it so
 * the image never leaves a gap at an edge. getScale reads only suppMatrix, so scale 1 means the
 * fitted size.
 */
package com.belretor.doctor.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的图片:图片先居中完整显示,双指缩放(1 到 4 倍)、放大后拖动、双击在原始大小和 2 倍间切换
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper limit on the user's zoom, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array that getScale reuses to read matrix values without allocating.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so the resulting scale stays between 1 and MAX_SCALE. At scale
                // 3.5, a gesture factor of 1.5 would give 5.25, so the factor becomes 4 / 3.5 ≈
                // 1.14.
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                if (target < 1f) {
                    factor = 1f / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scaling about the focus point keeps the spot under the fingers in place, before
                // applyMatrix clamps the edges.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning works only while zoomed. The detector's distances point opposite to the
                // finger's motion, hence the negation.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the fitted size and 2x about the tapped point; any zoom above 1
                // counts as zoomed.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps become ordinary clicks once the double-tap window has passed.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调到这里,那时矩阵还没创建
        if (baseMatrix != null) {
            // Each new drawable gets a fresh fit and loses any zoom.
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The base fit depends on the view size, so a changed frame refits the image.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && baseMatrix != null) {
            updateBaseMatrix();
        }
        return changed;
    }

    /**
     * 基础矩阵:把图片等比缩放到完整显示在控件中央
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // The available size excludes padding. Before layout, or for a drawable without an
        // intrinsic size, both matrices stay at identity.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit inside the view and centres the result. A 2000x1000
            // image in a 1000x1000 view becomes 1000x500, placed 250 from the top.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Reads only the X scale, which is enough because every scale applied here is uniform and
     * nothing rotates.
     */
    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 限制拖动范围:放大后图片边缘不离开控件边缘,小于控件的方向保持居中
     */
    private void applyMatrix() {
        // Base first, then the user's matrix, so zoom and pan work in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the drawable's bounds to where they land on screen, to measure the gaps at each
            // edge.
            drawMatrix.mapRect(rect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = fix(rect.left, rect.right, viewWidth);
            float dy = fix(rect.top, rect.bottom, viewHeight);
            // The correction also goes into suppMatrix, so the next gesture starts from the
            // clamped position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis. An image no longer than the view is centred: a span of 0
     * to 500 in a 1000 view gives 250. A longer image closes the gap at its start or end: a span
     * of 100 to 1600 gives -100, and -800 to 700 gives 300.
     */
    private float fix(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. Scrolls and taps are skipped during a pinch, so two
        // fingers don't also drag the image.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            // While zoomed, the parent is asked not to intercept, so drags pan the image; at
            // fitted size the parent may take them.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Always consumes the event so the rest of the gesture keeps arriving.
        return true;
    }
}
