/*
 * Builds a bottom sheet in code as a vertical list of text rows, each 48 dp tall, and shows it
 * full width at the bottom of the screen. The WeChat row is added only when isIM is false. Each
 * row first dismisses the dialog and then runs its action on the OnSendClick callback, and the
 * cancel row has no action so it only closes.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretor.doctor.R;

/**
 * Bottom sheet choosing where an inquiry sheet is sent: to WeChat (not offered inside a chat) or
 * to a patient.
 */
public class InquirySheetDialog extends Dialog {

    private Context context;
    private boolean isIM;
    private OnSendClick onSendClick;

    /**
     * A null onSendClick is allowed: every row then only dismisses.
     */
    public InquirySheetDialog(Context context, boolean isIM, OnSendClick onSendClick) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.isIM = isIM;
        this.onSendClick = onSendClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // When isIM is true the sheet shows only the patient and cancel rows.
        if (!isIM) {
            layout.addView(item("发送到微信", Color.parseColor("#333333"), () -> onSendClick.sendWechat()));
        }
        layout.addView(item("发送给患者", Color.parseColor("#333333"), () -> onSendClick.sendPatient()));
        layout.addView(item("取消", Color.parseColor("#999999"), null));
        setContentView(layout);
        // Full-width, wrap-content window anchored to the bottom, so the rows appear as a sheet
        // across the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds one centred 16 sp row whose height is 48 dp in pixels, for example 144 px at density
     * 3. A null action makes a row that only closes the dialog.
     */
    private TextView item(String text, int color, Runnable action) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tv.setOnClickListener(v -> {
            // Dismisses before running the action. The null check on onSendClick guards the
            // lambdas from onCreate, which call it directly.
            dismiss();
            if (action != null && onSendClick != null) {
                action.run();
            }
        });
        return tv;
    }

    /**
     * One method per destination, called from the matching row after the dialog is dismissed.
     */
    public interface OnSendClick {
        void sendWechat();

        void sendPatient();
    }
}
