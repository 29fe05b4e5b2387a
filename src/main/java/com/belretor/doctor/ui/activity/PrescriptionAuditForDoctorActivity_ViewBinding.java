package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.widget.NoScrollViewPager;
import com.belretor.doctor.R;

public class PrescriptionAuditForDoctorActivity_ViewBinding implements Unbinder {
  private PrescriptionAuditForDoctorActivity target;

  @UiThread
  public PrescriptionAuditForDoctorActivity_ViewBinding(PrescriptionAuditForDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionAuditForDoctorActivity_ViewBinding(PrescriptionAuditForDoctorActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionAuditForDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.radioGroup = null;
  }
}
