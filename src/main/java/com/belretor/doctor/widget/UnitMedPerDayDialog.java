/*
 * Edits three fields of an ElecPresWesternModel in place: a type code, a dose text and a unit
 * text. Type 0 means the two text fields hold the values. Ticking one of two boxes sets type 1 or
 * 2 and empties both fields, and typing into either field switches back to 0. The checkbox and
 * text listeners keep these states exclusive by triggering each other through setChecked and
 * setText, and they write to the bean as the user acts. Cancel restores values captured when the
 * view was built; confirm copies the trimmed texts into the bean for type 0 and hands the bean to
 * the callback.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.ElecPresWesternModel;

/**
 * 说明：西药单次剂量及单位弹窗
 */

public class UnitMedPerDayDialog extends Dialog {
    private Activity context;
    private Display mDisplay;
    private IUnitMedPerDay onSuerClick;
    /**
     * This is the caller's object, and the listeners below change it directly rather than a copy.
     */
    ElecPresWesternModel bean;

    public UnitMedPerDayDialog(@NonNull Activity context, ElecPresWesternModel bean, IUnitMedPerDay onSuerClick) {
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
        this.onSuerClick = onSuerClick;
        this.bean = bean;
    }

    public interface IUnitMedPerDay {
        void sureClick(ElecPresWesternModel bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.dialog_unit_medperday, null);
        mView.setMinimumWidth(mDisplay.getWidth());
        setContentView(mView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        initView(mView);
    }

    private void initView(View view) {
        // The snapshot is taken before any listener is attached, so cancel can undo every change
        // the listeners make.
        final int originalType = bean.getMedperdos_type();
        final String originalEveryEat = bean.getEveryEat();
        final String originalUnit = bean.getMedPerDosUnit();
        ClearEditText clearEtDos = view.findViewById(R.id.et_dos);
        ClearEditText clearEtUnit = view.findViewById(R.id.et_unit);
        CheckBox checkBoxLess = view.findViewById(R.id.check_less);
        CheckBox checkBoxProper = view.findViewById(R.id.check_proper);
        // Type 0 fills the fields from the bean; types 1 and 2 tick their box and leave the fields
        // empty; other values set nothing. These calls come before the listeners are attached, so
        // ticking a box here does not clear the bean.
        if (bean.getMedperdos_type() == 0) {
            clearEtDos.setText(bean.getEveryEat());
            clearEtUnit.setText(bean.getMedPerDosUnit());
            clearEtUnit.setCursorVisible(true);
            clearEtDos.setCursorVisible(true);
        } else if (bean.getMedperdos_type() == 1) {
            clearEtUnit.setCursorVisible(false);
            clearEtDos.setCursorVisible(false);
            checkBoxLess.setChecked(true);
        } else if (bean.getMedperdos_type() == 2) {
            checkBoxProper.setChecked(true);
            clearEtUnit.setCursorVisible(false);
            clearEtDos.setCursorVisible(false);
        }
        // Checking one box clears both fields and the bean's dose and unit, and unchecks the other
        // box. Unchecking the checked box switches back to type 0.
        checkBoxLess.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Any box change hides both cursors; a later touch on a field shows them again.
            clearEtUnit.setCursorVisible(false);
            clearEtDos.setCursorVisible(false);
            if (isChecked) {
                // Clearing the text fires the text watchers, but they act only on non-empty text,
                // so this does not undo the tick.
                clearEtDos.setText("");
                clearEtUnit.setText("");
                // If the other box was ticked, its listener runs now, sees its own type and resets
                // it to 0; the next line then sets 1. For example, with type 2 and Proper ticked,
                // ticking Less makes Proper's listener set 0, then this sets 1.
                checkBoxProper.setChecked(false);
                bean.setMedperdos_type(1);
                bean.setMedPerDosUnit("");
                bean.setEveryEat("");
            } else if (bean.getMedperdos_type() == 1) {
                bean.setMedperdos_type(0);
            }
        });
        checkBoxProper.setOnCheckedChangeListener((buttonView, isChecked) -> {
            clearEtUnit.setCursorVisible(false);
            clearEtDos.setCursorVisible(false);
            if (isChecked) {
                clearEtDos.setText("");
                clearEtUnit.setText("");
                checkBoxLess.setChecked(false);
                bean.setMedperdos_type(2);
                bean.setMedPerDosUnit("");
                bean.setEveryEat("");
            } else if (bean.getMedperdos_type() == 2) {
                bean.setMedperdos_type(0);
            }
        });
        clearEtDos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing unticks both boxes, whose listeners reset the type to 0 if it was theirs;
                // this line then sets 0 regardless.
                if (editable.length() > 0) {
                    checkBoxLess.setChecked(false);
                    checkBoxProper.setChecked(false);
                    bean.setMedperdos_type(0);
                }
            }
        });
        clearEtUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    checkBoxLess.setChecked(false);
                    checkBoxProper.setChecked(false);
                    bean.setMedperdos_type(0);
                }
            }
        });
        // Returning false leaves the touch to the field's own handling, so focus and cursor
        // placement still work.
        clearEtDos.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearEtUnit.setCursorVisible(true);
                clearEtDos.setCursorVisible(true);
            }
            return false;
        });
        clearEtUnit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearEtDos.setCursorVisible(true);
                clearEtUnit.setCursorVisible(true);
            }
            return false;
        });
        // Restores the snapshot because the listeners have already written into the bean.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            bean.setMedperdos_type(originalType);
            bean.setEveryEat(originalEveryEat);
            bean.setMedPerDosUnit(originalUnit);
            dismiss();
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String eachDose = clearEtDos.getText().toString().trim();
            String dosUnit = clearEtUnit.getText().toString().trim();
            // For types 1 and 2 the bean keeps the empty dose and unit set when the box was
            // ticked; for type 0 a dose typed as " 2 " is stored as "2".
            if (bean.getMedperdos_type() == 0) {
                bean.setMedPerDosUnit(dosUnit);
                bean.setEveryEat(eachDose);
            }
            if (onSuerClick != null) {
                onSuerClick.sureClick(bean);
            }
            dismiss();
        });
    }
}
