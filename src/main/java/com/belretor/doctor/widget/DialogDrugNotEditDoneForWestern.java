/*
 * Shows a tip message in a dialog sized to 80% of the screen width and 85% of its height. Its one
 * wired button, "yes", just closes it. The layout is set in onCreate before initView looks up the
 * button and the tip view.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belretor.doctor.R;

public class DialogDrugNotEditDoneForWestern extends Dialog {
    private ClickListener onListenResponse;
    private Context context;
    private String tipText;

    public DialogDrugNotEditDoneForWestern(Context context, int themeResId, String tipText, ClickListener onListenResponse) {
        super(context, themeResId);
        this.context = context;
        this.onListenResponse = onListenResponse;
        this.tipText = tipText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_drug_not_edit_done_for_western);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // For example, a 1080x1920 screen gives a window of 864x1632.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.height = (int) (d.heightPixels * 0.85);
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        // Touches outside the dialog are ignored. The dialog closes through the "yes" button or,
        // since cancelable is left unchanged, through the back key.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tipTextView = findViewById(R.id.tv_tip);
        // The text given to the constructor is shown as it is.
        tipTextView.setText(tipText);
    }

    public interface ClickListener {
        void onSubmitClick();
    }
}
