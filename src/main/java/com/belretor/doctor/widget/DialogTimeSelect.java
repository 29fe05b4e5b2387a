/*
 * Shows a full-width dialog at the bottom of the screen with a start and end time and leaves the
 * actual picking to the caller. Tapping either time hands its TextView to OnItemClickDialogTime,
 * so the caller can write a chosen time into it. Yes reads both texts back and passes them to
 * sure, no calls cancle, and both dismiss first.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belretor.doctor.R;

/**
 * 时间选择对话框
 */
public class DialogTimeSelect extends Dialog {
    private Context        mContext;
    private String         _startTime;
    private String         _endTime;
    private OnItemClickDialogTime mOnItemClickDialogTime;

    /**
     * Taken from the window service in the constructor and used in onCreate to give the content
     * the display's full width.
     */
    private Display        mDisplay;

    /**
     *传入时间
     */
    public DialogTimeSelect(Context context, int themeResId, OnItemClickDialogTime onItemClickDialogTime,String startTime,String endTime) {
        super(context, themeResId);
        mContext = context;
        _startTime = startTime;
        _endTime = endTime;
        mOnItemClickDialogTime = onItemClickDialogTime;
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = m.getDefaultDisplay();
    }

    public interface OnItemClickDialogTime {
        void startTime(TextView startTime);

        void endTime(TextView endTime);

        void sure(String startTime, String endTime);

        void cancle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_layout, null);
        // The minimum width equals the display width, so the content spans the screen; gravity
        // BOTTOM then places it along the lower edge.
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);

    }

    private void initView(View view) {
        TextView startTimeTxt = (TextView) view.findViewById(R.id.tv_start_time);
        TextView endTimeTxt = (TextView) view.findViewById(R.id.tv_end_time);
        Button yesBtn = (Button) view.findViewById(R.id.btn_yes);
        Button noBtn = (Button) view.findViewById(R.id.btn_no);

        startTimeTxt.setText(_startTime);
        endTimeTxt.setText(_endTime);

        startTimeTxt.setOnClickListener(v -> {
            if (mOnItemClickDialogTime != null) {
                 mOnItemClickDialogTime.startTime(startTimeTxt);
            }
        });

        endTimeTxt.setOnClickListener(v -> {
            if (mOnItemClickDialogTime != null) {
                mOnItemClickDialogTime.endTime(endTimeTxt);
            }
        });

        // The times are read and trimmed at tap time, so they hold whatever the caller wrote into
        // the TextViews, or the constructor values if nothing was picked.
        yesBtn.setOnClickListener(v -> {
            dismiss();
            if (mOnItemClickDialogTime != null) {
                mOnItemClickDialogTime.sure(startTimeTxt.getText().toString().trim(), endTimeTxt.getText().toString().trim());
            }
        });

        noBtn.setOnClickListener(v -> {
            dismiss();
            if (mOnItemClickDialogTime != null) {
                mOnItemClickDialogTime.cancle();
            }
        });
    }
}
