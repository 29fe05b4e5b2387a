/*
 * Binds the advice input field and its character counter from the layout into
 * CustomDoctorAdviceActivity, and clears both on unbind so the activity no longer points at the
 * views; no click listeners are involved.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CustomDoctorAdviceActivity_ViewBinding implements Unbinder {
  private CustomDoctorAdviceActivity target;

  @UiThread
  public CustomDoctorAdviceActivity_ViewBinding(CustomDoctorAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDoctorAdviceActivity_ViewBinding(CustomDoctorAdviceActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_doctor_advice, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDoctorAdviceActivity target = this.target;
    // Unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCount = null;
  }
}
