/*
 * Shows a full-width dialog pinned to the bottom of the screen with two choices and a cancel
 * action. Choosing either choice passes its string resource to the listener given to the
 * constructor and then dismisses. Cancel dismisses without calling back. The display is captured
 * at construction so onCreate can size the content to the screen width.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;

/**
 * 说明：西药具体服法弹窗
 */

public class TakeInOutDialog extends Dialog {
    private Activity context;
    private Display mDisplay;
    private TakePriceOnClickListener iTakeInOut;

    public TakeInOutDialog(@NonNull Activity context, TakePriceOnClickListener iTakeInOut) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.iTakeInOut = iTakeInOut;
        // Resolved here rather than in onCreate, because onCreate reads mDisplay's width and needs
        // it set first.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    public interface TakePriceOnClickListener {
        /**
         * Receives the chosen description text, resolved from resources at click time.
         */
        void TakePriceOnClick(String takeDesc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.dialog_take_in_out, null);
        // A minimum width equal to the display width makes the content span the screen.
        mView.setMinimumWidth(mDisplay.getWidth());
        setContentView(mView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        initView(mView);
    }

    private void initView(View view) {
        TextView tvTakeIn = view.findViewById(R.id.tv_take_in);
        TextView tvTakeOut = view.findViewById(R.id.tv_take_out);
        // The listener may be null; the dialog still closes either way.
        tvTakeIn.setOnClickListener(v -> {
            if (iTakeInOut != null) {
                iTakeInOut.TakePriceOnClick(context.getResources().getString(R.string.take_in_desc));
            }
            dismiss();
        });
        tvTakeOut.setOnClickListener(v -> {
            if (iTakeInOut != null) {
                iTakeInOut.TakePriceOnClick(context.getResources().getString(R.string.take_out_desc));
            }
            dismiss();
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
