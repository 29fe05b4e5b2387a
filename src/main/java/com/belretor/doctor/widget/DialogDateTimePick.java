/*
 * Dialog with date and time pickers that reports only the chosen date when the confirm button is
 * pressed. The date is sent as a year-month-day string joined by hyphens, without zero padding.
 * The constructors store the callback and an optional flag that stops the date at the current
 * moment. onCreate finds both pickers; initView then sets 24-hour time, hides the time picker's
 * first child, starts the date picker at today and wires the two buttons.
 */
package com.belretor.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.belretor.doctor.R;

import java.util.Calendar;

/**
 * 时间选择器
 */

public class DialogDateTimePick extends Dialog {

    private OnListenDataValue mOnListenDataValue;
    /**
     * When true, the latest selectable date is the moment initView runs, so future days cannot be
     * picked.
     */
    private boolean isMaxDate;


    public DialogDateTimePick(Context context, int themeResId, OnListenDataValue dataValue) {
        super(context, themeResId);
        mOnListenDataValue = dataValue;
        isMaxDate = false;
    }
    public DialogDateTimePick(Context context, int themeResId, OnListenDataValue dataValue, boolean isMaxDate) {
        super(context, themeResId);
        mOnListenDataValue = dataValue;
        this.isMaxDate = isMaxDate;
    }



    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_time_pick);

        mDatePicker = findViewById(R.id.datepicker);
        mTimePicker = findViewById(R.id.timepicker);

        initView();
    }

    private void initView() {


        Calendar calendar = Calendar.getInstance();
        mTimePicker.setIs24HourView(true);

        if (isMaxDate) {
            mDatePicker.setMaxDate(System.currentTimeMillis());
        }

        //隐藏时间选择器的第一个子视图
        mTimePicker.getChildAt(0).setVisibility(View.GONE);


        // Calendar.MONTH is zero-based, as DatePicker.init expects. The change listener is empty
        // because the date is read only on confirm.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), (datePicker, year, monthOfYear, dayOfMonth) -> {

        });

        findViewById(R.id.btn_no).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_yes).setOnClickListener(v -> {

            // The dialog is dismissed before the picker is read; the picker views still hold their
            // values.
            dismiss();
            int year = mDatePicker.getYear();
            // getMonth is zero-based, so the fifth day of the third month gives index 2 and a
            // string ending in "-3-5".
            int month = mDatePicker.getMonth()+1;
            int day = mDatePicker.getDayOfMonth();
            if (mOnListenDataValue!=null){
                mOnListenDataValue.date(year + "-" + month + "-" + day );
            }
        });
    }

    public interface OnListenDataValue {
        void date(String date);
    }
}
