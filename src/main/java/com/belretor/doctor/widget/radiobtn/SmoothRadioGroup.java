/*
 * Plain RadioGroup subclass with the two standard constructors for use in code and layouts;
 * SmoothRadioButtons inside it stay single-choice.
 */
package com.belretor.doctor.widget.radiobtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * SmoothRadioButton 的单选组
 */
public class SmoothRadioGroup extends RadioGroup {

    public SmoothRadioGroup(Context context) {
        super(context);
    }

    public SmoothRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
