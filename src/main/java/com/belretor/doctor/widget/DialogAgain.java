/*
 * Shows a centered dialog with two tappable rows. Each tap calls clickAgain with this dialog and a
 * flag: true for the take-photo row, false for the input-recipe row. The dialog never dismisses
 * itself on a tap, so the listener decides through the dialog it receives. It is sized to 90% of
 * screen width and 30% of height, and a touch outside closes it.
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
import android.widget.RelativeLayout;

import com.belretor.doctor.R;

public class DialogAgain extends Dialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;


    /**
     * The handlers read this field at click time, so it can be set at any point before the first
     * tap. If it is not set, it stays null when a row is tapped.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    public DialogAgain(Context context) {
        super(context, R.style.OtherDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    /**
     * onCreate runs this once, after super.onCreate. The inflated view must be set as content
     * before its rows get listeners.
     */
    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_again, null);
        setContentView(view);

        RelativeLayout takePhoto = (RelativeLayout) view.findViewById(R.id.rl_take_photo);
        RelativeLayout inputRecipe = (RelativeLayout) view.findViewById(R.id.rl_input_recipe);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        lp.width = (int) (d.widthPixels * 0.9); // 宽度
        // The casts truncate, so a 1080x1920 screen gives 972 px width and 576 px height.
        lp.height = (int) (d.heightPixels * 0.3); // 高度
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this call unless the listener dismisses the dialog
                // it is passed.
                clickListenerInterface.clickAgain(DialogAgain.this,true);
            }
        });

        inputRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.clickAgain(DialogAgain.this,false);
            }
        });

    }


    /**************
     * 自定义提示类的接口事件,用于自定义提示框中按钮的监听
     *************/
    public interface ClickListenerInterface {
        void clickAgain(DialogAgain dialog,boolean isTakePhoto);
    }
}
