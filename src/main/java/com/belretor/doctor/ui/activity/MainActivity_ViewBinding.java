/*
 * Binds MainActivity's pager, radio group and four tab buttons by id, and clears those fields on
 * unbind. The one-argument constructor uses the window's decor view as the search root. Every
 * lookup is required, so construction fails if any id is missing or its view has a different type,
 * and the exception names the field. unbind nulls the target first and throws if called twice.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The content view must already be set on the window, or none of the ids will be found under
    // the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // view_pager must be a NoScrollViewPager, not any other ViewPager, for the type check to pass.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.mainRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_radio_group, "field 'mainRadioGroup'", RadioGroup.class);
    target.homeRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_home, "field 'homeRadioButton'", RadioButton.class);
    target.fansRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_fans, "field 'fansRadioButton'", RadioButton.class);
    target.findRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_find, "field 'findRadioButton'", RadioButton.class);
    target.personalCenterRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_personal_center, "field 'personalCenterRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mainRadioGroup = null;
    target.homeRadioButton = null;
    target.fansRadioButton = null;
    target.findRadioButton = null;
    target.personalCenterRadioButton = null;
  }
}
