/*
 * Divides its height evenly among the entries from getLetters, draws each one centred in its row,
 * and highlights the row at index choose. dispatchTouchEvent turns the finger's Y into a row
 * index, reports each new row to the listener, shows it in the optional TextView, and clears
 * everything on release or cancel. Subclasses swap the entries by overriding getLetters, which
 * both drawing and touch handling call.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条:触摸时把所在字母回调给监听,并在 setTextView 给出的 TextView 中放大显示
 */
public class SideBar extends View {

    /**
     * Default entries, shared by every instance that doesn't override getLetters.
     */
    public static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Highlighted row, -1 for none; also compared with the new row so repeated touches on one row
     * don't repeat the callback.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 索引条上显示的文字,子类可换成自己的分组
     */
    protected String[] getLetters() {
        return b;
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] letters = getLetters();
        int height = getHeight();
        int width = getWidth();
        // Integer division: height 540 with 27 entries gives 20 px rows; any remainder is left
        // empty at the bottom.
        int singleHeight = height / letters.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < letters.length; i++) {
            paint.reset();
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // The smaller of 12 dp and 80% of a row: at density 3 with 20 px rows that is min(36,
            // 16) = 16 px.
            paint.setTextSize(Math.min(12 * density, singleHeight * 0.8f));
            float xPos = width / 2f - paint.measureText(letters[i]) / 2;
            // Baseline at the bottom of row i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    /**
     * Handling touches here rather than in onTouchEvent means every event is processed by this
     * view, and returning true claims the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        String[] letters = getLetters();
        int oldChoose = choose;
        // Y as a fraction of height times entry count: y 250 on a 540 px bar with 27 entries gives
        // 12.5, truncated to 12 ("M"). Slightly negative Y truncates to 0; Y below the bar gives
        // an index past the end, rejected below.
        int c = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel removes the tint, the highlight and the enlarged letter.
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Any other action, such as down or move, tints the bar.
                setBackgroundColor(Color.parseColor("#22000000"));
                // Reports only when the row changes and lies in range, so holding still on one row
                // fires once.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        return true;
    }
}
