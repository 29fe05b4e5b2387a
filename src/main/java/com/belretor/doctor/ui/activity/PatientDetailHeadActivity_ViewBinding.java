/*
 * Binds PatientDetailHeadActivity's seven SuperTextView rows into its fields. Clicks on the
 * remark, gender, age, height and weight rows and the save button go to the activity's onClick.
 * The layout must already be set when the constructor runs, since any missing or mismatched id
 * throws. unbind clears the fields and detaches the six listeners, and it may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.belretor.doctor.R;

public class PatientDetailHeadActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A second unbind call detects that null and throws.
   */
  private PatientDetailHeadActivity target;

  /**
   * These six View fields keep each clickable view so unbind can detach its listener.
   */
  private View superRemarkView;

  private View superGenderView;

  private View superAgeView;

  private View superHeightView;

  private View superWeightView;

  private View tvSaveView;

  @UiThread
  public PatientDetailHeadActivity_ViewBinding(PatientDetailHeadActivity target) {
    // Searches the window's decor view, which holds the whole content hierarchy of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientDetailHeadActivity_ViewBinding(final PatientDetailHeadActivity target, View source) {
    this.target = target;

    View view;
    // The name and phone rows are bound only as fields and get no click listener. This matches
    // their absence from the activity's @OnClick ids.
    target.superName = Utils.findRequiredViewAsType(source, R.id.super_name, "field 'superName'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.super_remark, "field 'superRemark' and method 'onClick'");
    target.superRemark = Utils.castView(view, R.id.super_remark, "field 'superRemark'", SuperTextView.class);
    superRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description uses the field name as the activity spells it, superGneder, so a lookup
    // error names that field.
    view = Utils.findRequiredView(source, R.id.super_gender, "field 'superGneder' and method 'onClick'");
    target.superGneder = Utils.castView(view, R.id.super_gender, "field 'superGneder'", SuperTextView.class);
    superGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.superPhone = Utils.findRequiredViewAsType(source, R.id.super_phone, "field 'superPhone'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.super_age, "field 'superAge' and method 'onClick'");
    target.superAge = Utils.castView(view, R.id.super_age, "field 'superAge'", SuperTextView.class);
    superAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_height, "field 'superHeight' and method 'onClick'");
    target.superHeight = Utils.castView(view, R.id.super_height, "field 'superHeight'", SuperTextView.class);
    superHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_weight, "field 'superWeight' and method 'onClick'");
    target.superWeight = Utils.castView(view, R.id.super_weight, "field 'superWeight'", SuperTextView.class);
    superWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_save has no activity field. tvSaveView is the only reference unbind can use to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientDetailHeadActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields gets a NullPointerException.
    target.superName = null;
    target.superRemark = null;
    target.superGneder = null;
    target.superPhone = null;
    target.superAge = null;
    target.superHeight = null;
    target.superWeight = null;

    // Each listener captures target, so leaving one on a view would keep the activity reachable
    // from that view.
    superRemarkView.setOnClickListener(null);
    superRemarkView = null;
    superGenderView.setOnClickListener(null);
    superGenderView = null;
    superAgeView.setOnClickListener(null);
    superAgeView = null;
    superHeightView.setOnClickListener(null);
    superHeightView = null;
    superWeightView.setOnClickListener(null);
    superWeightView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
