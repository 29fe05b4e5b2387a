/*
 * Shows an update notice whose remark text scrolls inside a window sized to 80% of the screen
 * width and 90% of its height, and hands button taps to a caller-supplied listener. The
 * constructor fixes the cancel behaviour from the forced flag before any view exists. onCreate
 * then inflates the layout and, only when not forced, inserts a second text view into the confirm
 * view's parent. setClicklistener must be called before the user can tap, because both tap
 * handlers call the listener directly.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;

/**
 * Update notice dialog. Forced (the default): it can't be dismissed by back or outside touch and
 * closes only if the clickYes handler closes it. Not forced: it also has a cancel button (clickNo)
 * and back closes it.
 */
public class DialogCheckUpdate2 extends Dialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private TextView tvRemark;
    private String remark;

    public interface ClickListenerInterface {
        public void clickYes();

        /**
         * Only offered when the update is not forced.
         */
        default void clickNo() {
        }
    }

    private TextView yes;
    private boolean forced;

    public DialogCheckUpdate2(Context context, String remarks) {
        this(context, remarks, true);
    }

    public DialogCheckUpdate2(Context context, String remarks, boolean forced) {
        super(context, R.style.OtherDialog);
        this.context = context;
        this.remark = remarks;
        this.forced = forced;
        // Back closes the dialog only when not forced; outside touch is disabled in both modes.
        setCancelable(!forced); // 设置点击周围是否消失 true消失 false不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  //此处可以设置dialog显示的xml布局,还可以设置宽和高
        init();
    }


    public void init() {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_check_update2, null);
        setContentView(mView);

        yes = (TextView) mView.findViewById(R.id.tv_yes);

        tvRemark = (TextView) mView.findViewById(R.id.tv_remark);
        tvRemark.setText(remark);
        tvRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Casting truncates, so a 1080 by 2340 pixel screen gives 864 by 2106. These values take
        // effect only when setAttributes runs at the end of init.
        lp.width = (int) (dm.widthPixels * 0.8); // 宽度
        lp.height = (int) (dm.heightPixels * 0.90); // 高度


        yes.setOnClickListener(new ClickListener());
        if (!forced) {
            // The cancel view is built in code and placed at the index just after the confirm
            // view, so it sits beside it in whatever container the layout uses. It exists only
            // when not forced, so clickNo can never fire for a forced dialog.
            TextView no = new TextView(context);
            no.setText("以后再说");
            no.setTextColor(0xFF666666);
            // Copying the confirm view's padding gives both tap targets the same size.
            no.setPadding(yes.getPaddingLeft(), yes.getPaddingTop(), yes.getPaddingRight(), yes.getPaddingBottom());
            no.setOnClickListener(v -> clickListenerInterface.clickNo());
            ((ViewGroup) yes.getParent()).addView(no, ((ViewGroup) yes.getParent()).indexOfChild(yes) + 1);
        }


        dialogWindow.setAttributes(lp);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only tv_yes is given this listener, so it has a single case. The tap itself does not
            // dismiss the dialog.
            switch (view.getId()) {
                case R.id.tv_yes:
                    clickListenerInterface.clickYes();
                    break;
            }
        }

    }
}
