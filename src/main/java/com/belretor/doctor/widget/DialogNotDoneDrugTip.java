/*
 * Builds its message from patientName when created and reports the button choice through
 * OnListenDataValue.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belretor.doctor.R;

/**
 * 电子处方未完成提示对话框
 */
public class DialogNotDoneDrugTip extends Dialog {

    private               OnListenDataValue mOnListenDataValue;
    private               String            patientName;

    public DialogNotDoneDrugTip(Context context, int themeResId, String patientName, final OnListenDataValue onListenDataValue) {
        super(context, themeResId);
        mOnListenDataValue = onListenDataValue;
        this.patientName = patientName;
    }

    public interface OnListenDataValue {

        void yes();

        void no();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_done_drug_tip);
        initView();
    }

    private void initView() {
        // Touching outside does not close it, but the back key can still cancel the dialog, and
        // then neither yes nor no is called.
        this.setCanceledOnTouchOutside(false);
        TextView tv_tip_content = (TextView) findViewById(R.id.tv_tip_content);
        tv_tip_content.setText("给患者" + patientName + "开的电子处方尚未完成,是否要继续完成？");
        // Each button dismisses before calling back, so the dialog is already dismissed when the
        // callback runs; with a null listener the button only closes it.
        findViewById(R.id.btn_no).setOnClickListener(v -> {
            dismiss();
            if (mOnListenDataValue != null) {
                mOnListenDataValue.no();
            }
        });

        findViewById(R.id.btn_yes).setOnClickListener(v -> {
            dismiss();
            if (mOnListenDataValue != null) {
                mOnListenDataValue.yes();
            }
        });
    }
}
