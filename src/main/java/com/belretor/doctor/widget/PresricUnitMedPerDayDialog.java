/*
 * Bottom dialog for editing the per-dose amount of one DrugInfoBean: a dose text, a unit text and
 * two checkboxes. The bean's medperdos_type selects the mode: 0 means the typed dose and unit
 * apply, and 1 and 2 correspond to check_less and check_proper. The checkbox and text listeners
 * change the bean in place while the user edits, so the caller's object changes before the user
 * confirms. Confirm copies the texts in mode 0 and hands the bean to the listener. Cancel puts
 * back the three values saved when the view was built.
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PrescripDetailRes;

/**
 * 单次用量设置对话框
 */
public class PresricUnitMedPerDayDialog extends Dialog {

    /**
     * Optional; confirm checks it for null before calling it.
     */
    private OnTakeUnitItemPickListener onSuerClick;
    /**
     * Held by reference and changed by the listeners while the dialog is open, so the caller sees
     * the edits in its own object.
     */
    PrescripDetailRes.DrugInfoBean bean;

    private Activity context;
    private Display mDisplay;

    /**
     * 构造函数
     */
    public PresricUnitMedPerDayDialog(@NonNull Activity context, PrescripDetailRes.DrugInfoBean bean, OnTakeUnitItemPickListener onSuerClick) {
        // The display is read here, but onCreate uses it only to make the content at least as wide
        // as the screen.
        super(context, R.style.umeng_dialogStyle);
        this.context = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        this.onSuerClick = onSuerClick;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_unit_medperday, null);
        // 获取屏幕宽度
        view.setMinimumWidth(mDisplay.getWidth());
        setContentView(view);
        // Together with the full-width minimum, this makes the dialog sit along the bottom edge of
        // the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
    }


    private void initView(View view) {
        // Snapshot taken before any listener is attached, so cancel can undo the edits the
        // listeners make to the bean while it is open.
        final int originalType = bean.getMedperdos_type();
        final String originalDos = bean.getMedperdos();
        final String originalUnit = bean.getMedperdos_unit();
        ClearEditText et_dos = (ClearEditText) view.findViewById(R.id.et_dos);
        ClearEditText et_unit = (ClearEditText) view.findViewById(R.id.et_unit);
        CheckBox check_less = (CheckBox) view.findViewById(R.id.check_less);
        CheckBox check_proper = (CheckBox) view.findViewById(R.id.check_proper);
        // Any type other than 0, 1 or 2 leaves both fields empty and both boxes unchecked.
        if (bean.getMedperdos_type() == 0) {
            et_dos.setText(bean.getMedperdos());
            et_unit.setText(bean.getMedperdos_unit());
            et_unit.setCursorVisible(true);
            et_dos.setCursorVisible(true);

        } else if (bean.getMedperdos_type() == 1) {
            et_unit.setCursorVisible(false);
            et_dos.setCursorVisible(false);
            check_less.setChecked(true);

        } else if (bean.getMedperdos_type() == 2) {
            et_unit.setCursorVisible(false);
            et_dos.setCursorVisible(false);
            check_proper.setChecked(true);
        }

        // Clearing the texts first is harmless: the watchers act only on non-empty text.
        // Unchecking check_proper can run its listener and reset the type to 0, so type 1 is
        // written afterwards to win.
        check_less.setOnCheckedChangeListener((compoundButton, b) -> {
            et_unit.setCursorVisible(false);
            et_dos.setCursorVisible(false);
            if (b) {
                et_dos.setText("");
                et_unit.setText("");
                check_proper.setChecked(false);
                bean.setMedperdos_type(1);
                bean.setMedperdos("");
                bean.setMedperdos_unit("");
            } else if (bean.getMedperdos_type() == 1) {
                bean.setMedperdos_type(0);
            }
        });
        // Mirrors check_less with mode 2. Unchecking check_less may reset the type to 0 first, and
        // setting 2 afterwards overrides that.
        check_proper.setOnCheckedChangeListener((compoundButton, b) -> {
            et_unit.setCursorVisible(false);
            et_dos.setCursorVisible(false);
            if (b) {
                et_dos.setText("");
                et_unit.setText("");
                check_less.setChecked(false);
                bean.setMedperdos_type(2);
                bean.setMedperdos("");
                bean.setMedperdos_unit("");
            } else if (bean.getMedperdos_type() == 2) {
                bean.setMedperdos_type(0);
            }
        });
        et_dos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any typed character switches to mode 0 and unchecks both boxes. Emptying a field
                // never changes the mode, so clearing text from a checkbox handler cannot cancel
                // the checkbox choice.
                if (editable.length() > 0) {
                    check_less.setChecked(false);
                    check_proper.setChecked(false);
                    bean.setMedperdos_type(0);
                }
            }
        });
        et_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the unit field: typing into it puts the bean back in mode 0.
                if (editable.length() > 0) {
                    check_less.setChecked(false);
                    check_proper.setChecked(false);
                    bean.setMedperdos_type(0);
                }
            }
        });

        // Returning false lets the edit text still handle the touch, so focus and the keyboard
        // work as usual; the listener only shows both cursors again.
        et_dos.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                et_unit.setCursorVisible(true);
                et_dos.setCursorVisible(true);
            }
            return false;
        });
        et_unit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                et_dos.setCursorVisible(true);
                et_unit.setCursorVisible(true);
            }
            return false;
        });
        // 确定
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(view1 -> {
            String dos = et_dos.getText().toString().trim();
            String unit = et_unit.getText().toString().trim();
            // In modes 1 and 2 the typed texts are not copied, and the bean keeps the empty dose
            // and unit set when the box was checked.
            if (bean.getMedperdos_type() == 0) {
                bean.setMedperdos_unit(unit);
                bean.setMedperdos(dos);
            }

            if (onSuerClick != null) {
                onSuerClick.onItemPicked(bean);
            }

            // Confirm closes the dialog after notifying, whether or not a listener was given.
            dismiss();
        });
        // 取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(view12 -> {
            // Only this handler restores the saved values; the bean was edited live, so closing
            // the dialog any other way keeps those edits.
            bean.setMedperdos_type(originalType);
            bean.setMedperdos(originalDos);
            bean.setMedperdos_unit(originalUnit);
            dismiss();
        });
    }

    public interface OnTakeUnitItemPickListener {
        public void onItemPicked(PrescripDetailRes.DrugInfoBean bean);
    }
}
