/*
 * Bottom dialog built in code that lists advice entries as check boxes under a bar of cancel,
 * custom and confirm buttons. The constructor fills the dialog's own list with new models made
 * from the passed entries. Each check box writes straight into its model, and confirm hands that
 * list to the IDoctorAdvice callback. The list area scrolls and is capped at half the screen
 * height.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.DoctorAdviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of preset doctor's advice: tick any number, then 确定 returns a new list with the
 * ticks (the given list is left as it is), or 自定义 asks for free text.
 */
public class DoctorAdviceDialog extends Dialog {

    private Activity context;
    /**
     * The dialog's own models; the check boxes edit these, and onSure receives this same list
     * object.
     */
    private List<DoctorAdviceModel> list = new ArrayList<>();
    private IDoctorAdvice iDoctorAdvice;

    public DoctorAdviceDialog(@NonNull Activity context, List<DoctorAdviceModel> adviceList, IDoctorAdvice iDoctorAdvice) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        this.iDoctorAdvice = iDoctorAdvice;
        // A null list leaves the dialog empty; otherwise each entry becomes a new model with the
        // same text and selected flag, so ticking boxes never changes the caller's models.
        if (adviceList != null) {
            for (DoctorAdviceModel model : adviceList) {
                DoctorAdviceModel copy = new DoctorAdviceModel(model.getText());
                copy.setSelect(model.isSelect());
                list.add(copy);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeight = (int) (48 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("取消", Color.parseColor("#999999"), () -> dismiss()));
        buttons.addView(button("自定义", Color.parseColor("#333333"), () -> {
            // The dialog is closed before the callback runs, and the callback is skipped when none
            // was given.
            dismiss();
            if (iDoctorAdvice != null) {
                iDoctorAdvice.onCustom();
            }
        }));
        buttons.addView(button("确定", Color.parseColor("#3F7FD0"), () -> {
            dismiss();
            if (iDoctorAdvice != null) {
                // The whole list is passed, ticked and unticked entries alike, each carrying its
                // current flag.
                iDoctorAdvice.onSure(list);
            }
        }));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        for (DoctorAdviceModel model : list) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(model.getText());
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            checkBox.setChecked(model.isSelect());
            checkBox.setPadding((int) (8 * density), 0, 0, 0);
            // Each lambda captures its own loop's model, so the ticks are kept in the models and
            // confirm needs no pass over the boxes.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> model.setSelect(isChecked));
            items.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(items);
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        // One 48dp row per entry, at least one row, capped at half the screen: 5 rows at density 3
        // is 5 × 144 = 720px, under the 960px cap of a 1920px-high screen.
        int height = Math.min(maxHeight, rowHeight * Math.max(1, list.size()));
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds an equal-width (weight 1) text button that runs the given action on click.
     */
    private TextView button(String text, int color, Runnable action) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tv.setOnClickListener(v -> action.run());
        return tv;
    }

    /**
     * Callback for the custom and confirm buttons; cancel reports nothing.
     */
    public interface IDoctorAdvice {
        void onSure(List<DoctorAdviceModel> list);

        void onCustom();
    }
}
