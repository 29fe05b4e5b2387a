/*
 * Radio button that behaves as a checkbox outside a RadioGroup. It can change its checked state
 * without calling the listener or without the transition, and keeps its own reference to the
 * change listener so it can detach and restore it.
 */
package com.belretor.doctor.widget.radiobtn;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 单选/多选按钮:在 SmoothRadioGroup 中为单选,单独放在其他布局中时点击可反复勾选/取消(多选)
 */
public class SmoothRadioButton extends AppCompatRadioButton {

    /**
     * Saved copy of the listener, so setChecked can restore it after a silent change.
     */
    private OnCheckedChangeListener listener;

    public SmoothRadioButton(Context context) {
        super(context);
    }

    public SmoothRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // Inside a RadioGroup the stock behaviour stays, where a tap can't uncheck a checked
        // button; anywhere else a tap flips the state.
        if (getParent() instanceof RadioGroup) {
            super.toggle();
        } else {
            setChecked(!isChecked());
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * @param animate 是否带过渡(系统勾选动画总是播放)
     * @param notify  false 时不回调 OnCheckedChangeListener
     */
    public void setChecked(boolean checked, boolean animate, boolean notify) {
        if (notify) {
            setChecked(checked);
        } else {
            // Detaching the listener around the change suppresses the callback, and the saved copy
            // is then put back.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(listener);
        }
        if (!animate) {
            // Skips the drawable transition, so the button shows its new state at once.
            jumpDrawablesToCurrentState();
        }
    }
}
