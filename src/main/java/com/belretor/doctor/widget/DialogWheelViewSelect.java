/*
 * Date picker dialog built in code. Three PickerView wheels for year, month and day sit under a
 * cancel/confirm bar, and the window is stretched full width along the bottom edge. The year,
 * month and day fields hold the current choice: wheel listeners update them, and after each year
 * or month change updateDays refills the day wheel to that month's length. When a callback is set,
 * either button passes it the fields, and closing the dialog is then left to that callback.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belretor.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet picking a date on three wheels (year, month, day), starting on the given date or
 * today; returns year "yyyy", month "MM" and day "dd", with whether it was confirmed.
 */
public class DialogWheelViewSelect extends Dialog {

    public interface OnItemClick {
        void onItemClick(boolean confirm, String year, String month, String day);
    }

    /**
     * The year wheel always reaches back at least this many years before the current one.
     */
    private static final int YEARS_BACK = 10;
    private Activity context;
    private OnItemClick mOnItemClick;
    private int year, month, day;
    /**
     * Kept as a field because updateDays, run from the year and month listeners, has to refill it.
     */
    private PickerView dayPicker;

    public DialogWheelViewSelect(Activity context, String year, String month, String day) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        // An empty or non-numeric argument falls back to today's part; Calendar months start at 0,
        // hence the +1.
        this.year = parse(year, calendar.get(Calendar.YEAR));
        this.month = parse(month, calendar.get(Calendar.MONTH) + 1);
        this.day = parse(day, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static int parse(String value, int defaultValue) {
        try {
            // The value is trimmed before parsing, so " 7 " gives 7; anything else that can't be
            // parsed uses the default.
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setmOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * %02d pads to two digits, so 3 becomes "03".
     */
    private static String two(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button("取消", Color.parseColor("#999999"), false));
        buttons.addView(button("确定", Color.parseColor("#3F7FD0"), true));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The range runs from the earlier of the start year and ten years back, up to the later of
        // the start year and this year: with this year Y and start year Y-4, the wheel lists Y-10
        // through Y and selects index 6.
        int firstYear = Math.min(year, thisYear - YEARS_BACK);
        List<String> years = new ArrayList<>();
        for (int y = firstYear; y <= Math.max(year, thisYear); y++) {
            years.add(String.valueOf(y));
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(two(m));
        }
        LinearLayout wheels = new LinearLayout(context);
        PickerView yearPicker = new PickerView(context);
        PickerView monthPicker = new PickerView(context);
        dayPicker = new PickerView(context);
        yearPicker.setData(years);
        yearPicker.setSelected(year - firstYear);
        monthPicker.setData(months);
        // The row index is clamped to 0..11, so an out-of-range month still selects a valid row.
        monthPicker.setSelected(Math.max(0, Math.min(11, month - 1)));
        yearPicker.setOnSelectListener(text -> {
            // Wheel rows are plain number strings, so parseInt gets the value back ("03" gives 3).
            year = Integer.parseInt(text);
            updateDays();
        });
        monthPicker.setOnSelectListener(text -> {
            month = Integer.parseInt(text);
            updateDays();
        });
        dayPicker.setOnSelectListener(text -> day = Integer.parseInt(text));
        // Fills the day wheel once for the starting year and month, and clamps the starting day.
        updateDays();
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * 按当前年月重建日期列表,原来选的日超过当月天数时取当月最后一天
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 so the lenient Calendar can't roll a kept day such as 31 into the
        // next month before the maximum is read.
        calendar.set(year, month - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, day 31 moving to a 28-day February becomes 28; the lower bound turns 0 or
        // negatives into 1.
        day = Math.max(1, Math.min(day, max));
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) {
            days.add(two(d));
        }
        dayPicker.setData(days);
        // Rows hold days 1..max, so the row for a day is day - 1.
        dayPicker.setSelected(day - 1);
    }

    private TextView button(String text, int color, boolean confirm) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // With no callback set, either button only closes the dialog. With one set, the dialog
        // stays open and the callback gets the choice, on cancel as well, with confirm telling the
        // two apart.
        tv.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(confirm, String.valueOf(year), two(month), two(day));
            } else {
                dismiss();
            }
        });
        return tv;
    }
}
