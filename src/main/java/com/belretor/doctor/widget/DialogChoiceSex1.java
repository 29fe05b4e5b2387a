/*
 * Bottom-anchored sheet with two choices that reports the picked one as an int code, together with
 * the dialog itself, so the listener can dismiss it. The constructor captures the default display.
 * init, run from onCreate, inflates the layout with a minimum width equal to that display's width,
 * sets the window to full width and wrap-content height, and wires both text views. Choosing does
 * not close the sheet by itself, while a tap outside does.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;

public class DialogChoiceSex1 extends Dialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private Display mDisplay;

    public interface ClickListenerInterface {
        public void choiceClick(DialogChoiceSex1 dialog, int sexType);
    }

    private TextView tvMan;
    private TextView tvFemale;

    public DialogChoiceSex1(Context context) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  //此处可以设置dialog显示的xml布局,还可以设置宽和高
        init();
    }


    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chioce_sex1, null);
        // The minimum width, together with MATCH_PARENT below, makes the sheet span the screen
        // instead of shrinking to its content.
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        tvMan = (TextView) view.findViewById(R.id.tv_man);
        tvFemale = (TextView) view.findViewById(R.id.tv_female);
        // Each view gets its own instance of the inner listener; dispatch happens by view id, so
        // sharing one instance would behave the same.
        tvMan.setOnClickListener(new clickListener());
        tvFemale.setOnClickListener(new clickListener());
        // 设置window属性
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog

    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // tv_female reports 0 and tv_man reports 1. The listener is called without a check, so
            // it must be set before the dialog is shown.
            switch (view.getId()) {
                case R.id.tv_female:
                    clickListenerInterface.choiceClick(DialogChoiceSex1.this, 0);
                    break;
                case R.id.tv_man:
                    clickListenerInterface.choiceClick(DialogChoiceSex1.this, 1);
                    break;
            }
        }

    }
}
