/*
 * Draws a read-only row of five stars, 14 dp each with 3 dp gaps, inside the padding. setRating
 * clamps the value to 0 to 5, onMeasure asks for exactly the row's size, and onDraw rebuilds one
 * ten-point path per star, filling the first rating stars yellow and the rest grey.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 只读星级:画 5 颗星,前 rating 颗为实心黄色,其余为灰色
 */
public class SimpleRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private int rating;
    private float starSize;
    private float starSpacing;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 14 * density;
        starSpacing = 3 * density;
    }

    public void setRating(int rating) {
        // Clamped to 0 to 5: -2 becomes 0 and 7 becomes 5.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars plus four gaps: at density 2 that is 5 × 28 + 4 × 6 = 164 px plus horizontal
        // padding, and 28 px plus vertical padding tall.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = starSize / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (starSize + starSpacing) + radius;
            float cy = getPaddingTop() + radius;
            path.reset();
            for (int k = 0; k < 10; k++) {
                // Points step 36° from π/2; subtracting cos and sin from the centre puts point 0
                // at (cx, cy - r), the top tip, since screen Y grows downward.
                double angle = Math.PI / 2 + k * Math.PI / 5;
                // Even points lie on the outer radius and odd points at 40% of it, giving five
                // tips.
                float r = k % 2 == 0 ? radius : radius * 0.4f;
                float x = cx - (float) (r * Math.cos(angle));
                float y = cy - (float) (r * Math.sin(angle));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // Stars with index below rating are filled, so rating 3 fills stars 0 to 2.
            paint.setColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(path, paint);
        }
    }
}
