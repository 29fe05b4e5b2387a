/*
 * Bottom-anchored dialog offering two packaging choices. Tapping one passes that choice's string
 * resource text to the IPastePkg callback and then closes the dialog; cancel only closes it. The
 * screen width read in the constructor is used in onCreate as the content's minimum width, so the
 * sheet spans the display.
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
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;

public class PastePkgDialog extends Dialog {


    private Activity context;

    private Display mDisplay;
    private IPastePkg iPastePkg;

    public PastePkgDialog(@NonNull Activity context, IPastePkg iPastePkg) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.iPastePkg = iPastePkg;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Kept so that onCreate can size the inflated layout to the display width.
        mDisplay = windowManager.getDefaultDisplay();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_paste_pkg, null);
        //填入布局
        view.setMinimumWidth(mDisplay.getWidth());//设置最小宽度

        setContentView(view);//设置dialog布局加入窗口
        // Set after setContentView so the sheet sits at the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        initView(view);
    }

    private void initView(View view) {
        TextView tv_bottled = view.findViewById(R.id.tv_bottled);
        TextView tv_bag = view.findViewById(R.id.tv_bag);

        // The callback may be null; the dialog is dismissed either way.
        tv_bottled.setOnClickListener(v -> {
            if (iPastePkg != null) {
                iPastePkg.onPastePkg(context.getResources().getString(R.string.bottled_text));
            }
            dismiss();
        });

        tv_bag.setOnClickListener(v -> {
            if (iPastePkg != null) {
                iPastePkg.onPastePkg(context.getResources().getString(R.string.bag_text));
            }
            dismiss();
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PastePkgDialog.this.dismiss();
            }
        });
    }

    /**
     * The receiver gets the localized label text itself, not a resource id, so comparisons must
     * use the same string resources.
     */
    public interface IPastePkg {
        void onPastePkg(String pkgMsg);
    }
}
