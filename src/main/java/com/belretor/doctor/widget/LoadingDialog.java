/*
 * Shows a loading dialog built in the constructor: a centred vertical panel with a spinner and a
 * message line, on a rounded, translucent black background. The window background is made
 * transparent so only the panel shows, and outside taps don't close it. setMessage fills the text
 * and shows the line only when the text is non-empty.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈，有文字时在下面显示文字；点击外部不关闭。
 */
public class LoadingDialog extends Dialog {

    private final TextView messageTxt;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels drives the panel padding, half of it the corner radius and the gap above
        // the message; at density 2 that is 40 px padding and 20 px radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: black with alpha CC, so the screen behind shows through slightly.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        messageTxt = new TextView(context);
        messageTxt.setTextColor(Color.WHITE);
        messageTxt.setPadding(0, padding / 2, 0, 0);
        // Hidden until setMessage supplies non-empty text.
        messageTxt.setVisibility(View.GONE);
        layout.addView(messageTxt);

        setContentView(layout);
        if (getWindow() != null) {
            // Removes the default dialog frame so the rounded corners of the panel show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageTxt.setText(message);
        // Null or empty text hides the line, so the spinner sits alone in the centre.
        messageTxt.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
