/*
 * Shows a hint dialog with a content line, an optional title and two text buttons, and reports the
 * pressed button to an OnCloseListener. The chained setters only store strings; initView reads
 * them when the dialog is created, so they must be called before show. The window size is worked
 * out from the screen metrics in initView.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.StringUtils;

public class DialogHint extends Dialog implements View.OnClickListener {


    private Context mContext;

    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    /**
     * 内容
     */
    private String content;
    /**
     * 确定按钮显示内容
     */
    private String positiveName;
    /**
     * 取消按钮显示内容
     */
    private String negativeName;
    /**
     * 标题显示内容
     */
    private String title;

    /**
     * Optional; when it is null, cancel only dismisses and submit does nothing.
     */
    private OnCloseListener listener;

    public DialogHint(Context context) {
        super(context, R.style.HintDialog);
        this.mContext = context;
    }

    public DialogHint(Context context, String content) {
        super(context, R.style.HintDialog);
        this.mContext = context;
        this.content = content;
    }

    public DialogHint(Context context, String content, OnCloseListener listener) {
        super(context, R.style.HintDialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Uses the platform default theme and the given cancel settings instead of R.style.HintDialog,
     * and sets no content or listener.
     */
    protected DialogHint(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * 标题
     */
    public DialogHint setTitle(String title) {
        // Overloads Dialog.setTitle for a String and only stores the text for the layout's title
        // view; it returns this so calls can be chained.
        this.title = title;
        return this;
    }

    /**
     * 确定按钮显示
     */
    public DialogHint setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    /**
     * 取消按钮显示
     */
    public DialogHint setNegativeButton(String name) {
        this.negativeName = name;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hiht);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);

        // An empty name leaves the layout's own button or title text in place.
        if (!StringUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!StringUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!StringUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        //设置宽高
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
        lp.height = (int) (d.heightPixels * 0.3); // 高度为屏幕30%
        mWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View v) {
        // Cancel reports false and then dismisses; submit reports true but leaves the dialog open,
        // so the listener must dismiss it.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
        }
    }

    /**
     * 提供按钮的监听接口
     */
    public interface OnCloseListener {
        /**
         * confirm is true for the submit button and false for cancel.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

}
