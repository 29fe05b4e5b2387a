/*
 * Shows a fixed rules layout in a window sized to 80% of the screen width and 60% of its height,
 * closed with its close icon.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belretor.doctor.R;

public class DialogIntegralRule extends Dialog {

    private Context context;

    public DialogIntegralRule(Context context) {
        super(context, R.style.OtherDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    /**
     * Runs from onCreate; each call inflates a new view and sets it as the content.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_integral_rule, null);
        setContentView(view);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        //设置宽高
        Window mWindow = this.getWindow();
        // The percentages are cut down to whole pixels; for example, a 1080-pixel-wide screen
        // gives a width of 864.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
        lp.height = (int) (d.heightPixels * 0.6); // 高度为屏幕60%
        mWindow.setAttributes(lp);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogIntegralRule.this.dismiss();
            }
        });
    }

}
