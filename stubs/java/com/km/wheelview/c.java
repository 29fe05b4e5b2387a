/*
 * Stand-in for the maker's com.km.wheelview date picker (an unpublished module, not in the tree),
 * under the name the code uses: a dialog with year, month and day wheels, starting at the date
 * given to a(year, month, day); "确定" hands the chosen date (month counted from 1) to the
 * listener and closes it.
 */
package com.km.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class c extends Dialog {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectedListener listener;

    public c(Activity activity) {
        super(activity);
        yearPicker = new NumberPicker(activity);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker = new NumberPicker(activity);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> fitDays();
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(wheels);
        root.addView(buttons);
        setContentView(root);
        a(1990, 1, 1);
    }

    /** The date the wheels start at; the month counts from 1. */
    public void a(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        fitDays();
        dayPicker.setValue(day);
    }

    public void a(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
