/*
 * Shows a bottom sheet in code with three 48 dp rows, 是, 否 and 取消, full width at the bottom of the
 * screen. Tapping 是 or 否 passes that row's own text to the listener, tapping 取消 passes nothing,
 * and every tap then dismisses the dialog.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretor.doctor.R;

/**
 * Bottom sheet asking whether the pieces are decocted: returns "是" or "否".
 */
public class IsDecocteDialog extends Dialog {

    /**
     * Used only as the Context for building the rows and reading display density.
     */
    private Activity context;
    private ResultOnClickListener listener;

    public IsDecocteDialog(@NonNull Activity context, ResultOnClickListener listener) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Each row's label is also the value sent to the listener, so renaming a label changes
        // what callers receive.
        layout.addView(item("是", Color.parseColor("#333333")));
        layout.addView(item("否", Color.parseColor("#333333")));
        layout.addView(item("取消", Color.parseColor("#999999")));
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds one centred 16 sp row, 48 dp tall, whose click reports its own text.
     */
    private TextView item(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tv.setOnClickListener(v -> {
            // Cancel is recognised by comparing the label text, so this literal must stay
            // identical to the cancel row's label.
            if (listener != null && !"取消".equals(text)) {
                listener.ResultOnClick(text);
            }
            // Here the callback runs before dismiss, the reverse of InquirySheetDialog.
            dismiss();
        });
        return tv;
    }

    /**
     * Receives "是" or "否", the row labels, never the cancel label.
     */
    public interface ResultOnClickListener {
        void ResultOnClick(String s);
    }
}
