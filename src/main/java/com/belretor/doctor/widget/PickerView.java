/*
 * Draws a vertical wheel of strings centred on mCurrentSelected, with the whole list shifted by
 * mMoveLen pixels while dragging. A drag adds the finger movement to mMoveLen and turns every
 * half-row of offset into an index step, keeping the leftover as offset. On release the offset
 * animates back to 0 and the listener gets the centred string at once. Rows are drawn larger and
 * more opaque the nearer they are to the centre.
 */
package com.belretor.doctor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器:上下拖动切换选项,中间一项为选中项,松手停稳后回调 onSelect
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Preferred height in rows, used only in onMeasure.
     */
    private static final int VISIBLE_ITEMS = 5;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Index of the centred item; mMoveLen is the list's pixel shift, positive downward, and drops
     * to 0 after the snap animation.
     */
    private int mCurrentSelected;
    private float mMoveLen;
    private float mLastDownY;
    /**
     * 40 dp per row in pixels, for example 80 px at density 2.
     */
    private float itemHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;
    private ValueAnimator mAnimator;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = 40 * context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // A null list becomes empty, and selection starts at the middle: 5 items give index 2, 4
        // items give 2, an empty list gives 0.
        mDataList = datas == null ? new ArrayList<>() : datas;
        mCurrentSelected = mDataList.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        // Indexes outside the list are ignored and leave the selection unchanged.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows (400 px at density 2), with resolveSize honouring an exact or at-most
        // height spec; width takes the spec size as is.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mDataList.size(); i++) {
            // Row i sits (i - selected) rows from centre plus the drag offset; height 400, rows
            // 80, selected 2, offset 0 puts row 0 at y 40 and row 2 at y 200.
            float y = centerY + (i - mCurrentSelected) * itemHeight + mMoveLen;
            float distance = Math.abs(y - centerY);
            // Rows farther than half the view plus one row from centre are skipped.
            if (distance > getHeight() / 2f + itemHeight) {
                continue;
            }
            // Scale falls from 1 at centre to 0 at that cutoff, giving text from 20 dp down to 12
            // dp and alpha from 255 down to 80. In the example above, row 0 is 160 px from centre
            // with cutoff 280, so scale ≈ 0.43 and text ≈ 15.4 dp.
            float scale = Math.max(0f, 1f - distance / (getHeight() / 2f + itemHeight));
            mPaint.setTextSize((12 + 8 * scale) * density);
            mPaint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on y rather
            // than using y as the baseline.
            canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data nothing can be dragged, which also keeps the release branch from reading
        // index 0 of an empty list.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap-back so it doesn't overwrite mMoveLen during the new drag.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event, so mLastDownY is updated on
                // every move.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 拖过半行就切换当前项,并把偏移折算回来
                while (mMoveLen > itemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= itemHeight;
                }
                // Example with rows of 80: offset -130 steps to the next item and leaves -50,
                // which is still below -40, so it steps again and leaves 30. At the first or last
                // item the loops stop and the offset may exceed half a row until release.
                while (mMoveLen < -itemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Animates the leftover offset to 0 over 150 ms; the index already holds the final
                // choice.
                ValueAnimator animator = ValueAnimator.ofFloat(mMoveLen, 0);
                animator.setDuration(150);
                animator.addUpdateListener(animation -> {
                    mMoveLen = (float) animation.getAnimatedValue();
                    invalidate();
                });
                mAnimator = animator;
                animator.start();
                // The listener fires at release, before the snap animation ends.
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Every event is consumed once the list has data.
        return true;
    }
}
