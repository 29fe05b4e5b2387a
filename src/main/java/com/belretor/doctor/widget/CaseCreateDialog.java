/*
 * Shows a centered dialog for entering a case folder name, used both to create and to rename. With
 * a non-empty folderName it retitles itself as an edit and prefills the field. Confirm trims the
 * input and, if the result is empty, calls a_2.e with the prompt string and stays open. Otherwise
 * it passes the trimmed text to OnSure and dismisses. Cancel calls OnCancle, then dismisses. The
 * window is sized to a fraction of the screen.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.KeybordUtil;
import com.mingle.widget.a_2;

public class CaseCreateDialog extends Dialog {

    private Context context;
    private OnTipCallback mOnTipCallback;
    /**
     * This stays null in create mode, which is what keeps the default title and an empty field.
     */
    private String folderName;

    public CaseCreateDialog(@NonNull Context context, OnTipCallback mOnTipCallback) {
        super(context, R.style.OtherDialog);
        this.context = context;
        this.mOnTipCallback = mOnTipCallback;
    }
    /**
     * Edit mode, but a null or empty name behaves exactly like the create constructor.
     */
    public CaseCreateDialog(@NonNull Context context,String  folderName, OnTipCallback mOnTipCallback) {
        super(context, R.style.OtherDialog);
        this.context = context;
        this.mOnTipCallback = mOnTipCallback;
        this.folderName = folderName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_case_create, null);
        setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final EditText etContent = (EditText) view.findViewById(R.id.et_content);
        KeybordUtil.openKeybord(etContent,context);
        if(!TextUtils.isEmpty(folderName)){
            tvTitle.setText("编辑医案夹");
            etContent.setText(folderName);
            // The cursor is placed at the end so that typing appends to the existing name.
            etContent.setSelection(folderName.length());
        }
        view.findViewById(R.id.btn_sure).setOnClickListener(new MOnClickListener() {
            @Override
            public void onMClick(View view) {

                // Trimming means "  abc " is reported as "abc", and input made only of spaces
                // counts as empty.
                String inputText = etContent.getText().toString().trim();
                if(TextUtils.isEmpty(inputText)){
                    a_2.e(context, context.getString(R.string.toast_please_input_folder_name), 300).show();
                }else{
                    if(mOnTipCallback != null){
                        mOnTipCallback.OnSure(inputText);
                    }
                    // The dialog is dismissed even when no callback was given.
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_cancle).setOnClickListener(new MOnClickListener() {
            @Override
            public void onMClick(View view) {
                if(mOnTipCallback != null){
                    mOnTipCallback.OnCancle();
                }
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        // The casts truncate, so a 1080x1920 screen gives 756 px width and 576 px height.
        lp.width = (int) (d.widthPixels * 0.7); // 宽度
        lp.height = (int) (d.heightPixels * 0.3); // 高度
        // The new size applies only once written back with setAttributes, which follows
        // setContentView here.
        dialogWindow.setAttributes(lp);
    }

    /**************
     * 自定义提示类的接口事件,用于自定义提示框中按钮的监听,回调点击确定按钮的处理事件
     *************/
    public interface OnTipCallback {
        void OnSure(String folderName);
        void OnCancle();
    }
}
