/*
 * Builds a confirm/cancel dialog from a title and message held in the fragment's arguments. An
 * optional mode colours the tail of the message and shows the title container. A static factory
 * creates each instance: it stores the callback on the instance and the text in the arguments
 * bundle, which onCreateDialog reads back when it inflates the title and body layouts. Either
 * button reports to the callback, if one was set, and then dismisses the fragment.
 */
package com.belretor.doctor.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretor.doctor.R;

/**
 * 说明：提示Dialog
 */

public class TipDialog extends DialogFragment {
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String MORE_COLOR = "moreColor";
    private OnTipCallback mOnTipCallback;

    /**
     * Leaves MORE_COLOR unset, so onCreateDialog reads it as false and shows the plain message.
     */
    public static TipDialog getTip(String title, String message, OnTipCallback onTipCallback) {
        TipDialog tipDialog = new TipDialog();
        tipDialog.mOnTipCallback = onTipCallback;
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        tipDialog.setArguments(args);
        return tipDialog;
    }

    /**
     * With isMoreColor true, the message must be at least six characters long.
     */
    public static TipDialog getTip(String title, String message, boolean isMoreColor, OnTipCallback onTipCallback) {
        TipDialog tipDialog = new TipDialog();
        tipDialog.mOnTipCallback = onTipCallback;
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putBoolean(MORE_COLOR, isMoreColor);
        tipDialog.setArguments(args);
        return tipDialog;
    }

    public interface OnTipCallback {
        void OnclickPositiveButton();

        void OnCancle();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String strTitle = getArguments().getString(TITLE);
        String strMessage = getArguments().getString(MESSAGE);
        boolean moreColor = getArguments().getBoolean(MORE_COLOR, false);
        // Both layouts are inflated with a null parent because the AlertDialog builder attaches
        // them later as title and body.
        View title = getActivity().getLayoutInflater().inflate(R.layout.dialog_tip_title_layout, null);
        View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_tip_layout, null);
        LinearLayout llTitle = title.findViewById(R.id.ll_title_view);
        TextView tvTipTitle = title.findViewById(R.id.tv_tip_title);
        tvTipTitle.setText(strTitle);
        TextView tvTipMessage = content.findViewById(R.id.tv_tip_message);
        if (moreColor) {
            // Only this branch touches the title container's visibility; in plain mode it keeps
            // whatever the layout declares.
            llTitle.setVisibility(View.VISIBLE);
            // For a 10-character message the span covers indices 4 to 10, which are the last six
            // characters; a message shorter than six gives a negative start and setSpan throws.
            SpannableString spannableString = new SpannableString(strMessage);
            // 消息末尾6个字符高亮
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8e21")),
                    strMessage.length() - 6, strMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTipMessage.setText(spannableString);
        } else {
            tvTipMessage.setText(strMessage);
        }
        Button btn_yes = content.findViewById(R.id.btn_yes);
        Button btn_no = content.findViewById(R.id.btn_no);
        // The callback runs before dismissal, so it fires while the dialog is still showing.
        btn_yes.setOnClickListener(new MOnClickListener() {
            @Override
            public void onMClick(View view) {
                if (mOnTipCallback != null) {
                    mOnTipCallback.OnclickPositiveButton();
                }
                TipDialog.this.dismiss();
            }
        });
        btn_no.setOnClickListener(new MOnClickListener() {
            @Override
            public void onMClick(View view) {
                if (mOnTipCallback != null) {
                    mOnTipCallback.OnCancle();
                }
                TipDialog.this.dismiss();
            }
        });
        // The dialog is created here and returned to the DialogFragment, which shows it
        // and controls dismissal.
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(title)
                .setView(content)
                .create();
    }
}
