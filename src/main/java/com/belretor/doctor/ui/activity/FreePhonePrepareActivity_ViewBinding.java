/*
 * Binds FreePhonePrepareActivity's name label, its two phone labels and its end button, and sends
 * clicks on the two phone labels, btn_call and btn_end to the activity's onClick, which dispatches
 * by id. Each clickable view is also kept here so unbind can detach its listener after clearing
 * the activity's fields. unbind throws if it is called a second time.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class FreePhonePrepareActivity_ViewBinding implements Unbinder {
  private FreePhonePrepareActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View tvPatientPhoneView;

  private View tvDoctorPhoneView;

  private View btnCallView;

  private View btnEndView;

  @UiThread
  public FreePhonePrepareActivity_ViewBinding(FreePhonePrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreePhonePrepareActivity_ViewBinding(final FreePhonePrepareActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up once and then used both as the activity's field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_patient_phone, "field 'tvPatientPhone' and method 'onClick'");
    target.tvPatientPhone = Utils.castView(view, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
    tvPatientPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor_phone, "field 'tvDoctorPhone' and method 'onClick'");
    target.tvDoctorPhone = Utils.castView(view, R.id.tv_doctor_phone, "field 'tvDoctorPhone'", TextView.class);
    tvDoctorPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_call has no field in the activity, so btnCallView is its only reference.
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The activity shows and hides btnEnd itself; this binding only provides the field and the
    // click route.
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onClick'");
    target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", TextView.class);
    btnEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreePhonePrepareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared, so a second call throws above.
    this.target = null;

    target.tvName = null;
    target.tvPatientPhone = null;
    target.tvDoctorPhone = null;
    target.btnEnd = null;

    // Detaching all four listeners drops the references they hold to the activity.
    tvPatientPhoneView.setOnClickListener(null);
    tvPatientPhoneView = null;
    tvDoctorPhoneView.setOnClickListener(null);
    tvDoctorPhoneView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnEndView.setOnClickListener(null);
    btnEndView = null;
  }
}
