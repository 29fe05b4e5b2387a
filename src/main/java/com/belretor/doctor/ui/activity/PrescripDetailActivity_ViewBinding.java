/*
 * Finds each of PrescripDetailActivity's bound views in its layout, assigns it to the matching
 * field, and sends clicks on the two arrows and the sign text to onClick. findRequiredView throws
 * an exception naming the field when an id is missing from the layout, so a layout change that
 * drops a view fails at bind time rather than later. unbind clears every field and detaches the
 * three listeners, and it can run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class PrescripDetailActivity_ViewBinding implements Unbinder {
  private PrescripDetailActivity target;

  /**
   * The three clickable views are held here, apart from the activity's fields, so unbind can still
   * reach them to remove their listeners after it has nulled those fields.
   */
  private View view2131296659;

  private View view2131296658;

  private View view2131297824;

  @UiThread
  public PrescripDetailActivity_ViewBinding(PrescripDetailActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescripDetailActivity_ViewBinding(final PrescripDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivBasic = Utils.findRequiredViewAsType(source, R.id.iv_img_basic, "field 'ivBasic'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.tvZhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tvZhenduan'", TextView.class);
    target.layoutPatient = Utils.findRequiredViewAsType(source, R.id.ll_layout_patient, "field 'layoutPatient'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast to its field type, saved
    // here, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_arrow_top, "field 'ivArrowTop' and method 'onClick'");
    target.ivArrowTop = Utils.castView(view, R.id.iv_arrow_top, "field 'ivArrowTop'", ImageView.class);
    view2131296659 = view;
    // Each listener forwards the clicked view so onClick can switch on its id. Debouncing drops a
    // click that arrives too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_bottom, "field 'ivArrowBottom' and method 'onClick'");
    target.ivArrowBottom = Utils.castView(view, R.id.iv_arrow_bottom, "field 'ivArrowBottom'", ImageView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    view2131297824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_reason is bound like the other fields and starts in the visibility the layout gives it
    // until the status shows it.
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescripDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the null check above.
    this.target = null;

    target.ivBasic = null;
    target.tvStatus = null;
    target.tv_reason = null;
    target.tvOrderId = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvPatientPhone = null;
    target.tvDiagnose = null;
    target.tvZhenduan = null;
    target.layoutPatient = null;
    target.ivArrowTop = null;
    target.ivArrowBottom = null;
    target.recyclerView = null;
    target.tv_sign = null;
    target.ll_reason = null;

    // Removing the listeners stops the views from keeping the activity reachable through them once
    // the views outlive this binding.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297824.setOnClickListener(null);
    view2131297824 = null;
  }
}
