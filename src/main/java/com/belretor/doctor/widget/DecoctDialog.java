/*
 * Shows a bottom sheet offering two decoction choices, each tied to a string resource. Tapping one
 * passes that string's resolved text to ResultOnClickListener when one is set. Cancel only
 * dismisses.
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

public class DecoctDialog extends Dialog {

    /**
     * The Activity supplies the window service for the display lookup and the resources for the
     * choice strings.
     */
    private Activity context;
    private ResultOnClickListener iDecoct;
    private Display mDisplay;

    public DecoctDialog(@NonNull Activity context, ResultOnClickListener iDecoct) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.iDecoct = iDecoct;
        // The display width is read later in onCreate, where it becomes the sheet's minimum width
        // so the sheet spans the screen.
        mDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_decoct, null);
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }

    private void initView(View view) {
        TextView tvTwo = view.findViewById(R.id.tv_decoct_two);
        TextView tvThree = view.findViewById(R.id.tv_decoct_three);
        // The dialog always closes after a choice, even with no listener set.
        tvTwo.setOnClickListener(v -> {
            if (iDecoct != null){
                // The listener gets resolved text in the current locale rather than a resource id,
                // so it sees exactly what the resource holds.
                iDecoct.ResultOnClick(context.getResources().getString(R.string.one_agent_two_bag_text));
            }
            dismiss();
        });

        tvThree.setOnClickListener(v -> {
            if (iDecoct != null){
                iDecoct.ResultOnClick(context.getResources().getString(R.string.one_agent_three_bag_text));
            }
            dismiss();
        });

        // Cancel gives no callback, so a listener only hears about actual choices.
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            dismiss();
        });
    }

    public interface ResultOnClickListener {
        void ResultOnClick(String decoctDesc);
    }

}
