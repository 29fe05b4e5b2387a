/*
 * Binds SelfInfoActivity's seven view fields by id and wires six of them to the activity's single
 * onClick method, which switches on the clicked view's id. Each clickable view is also kept in a
 * field of its own so unbind can detach its listener. The mobile row is bound without a listener,
 * so it is not kept. Lookups throw when an id is missing or a view has another type, and unbind
 * may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.belretor.doctor.R;

public class SelfInfoActivity_ViewBinding implements Unbinder {
  private SelfInfoActivity target;

  private View doctorNameView;
  private View doctorAgeView;
  private View doctorGenderView;
  private View introView;
  private View expertView;
  private View avatarView;

  @UiThread
  public SelfInfoActivity_ViewBinding(SelfInfoActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfInfoActivity_ViewBinding(final SelfInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are separate steps so the same view can be stored as a field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.super_doctor_name, "field 'doctorName' and method 'onClick'");
    target.doctorName = Utils.castView(view, R.id.super_doctor_name, "field 'doctorName'", SuperTextView.class);
    doctorNameView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_doctor_age, "field 'doctorAge' and method 'onClick'");
    target.doctorAge = Utils.castView(view, R.id.super_doctor_age, "field 'doctorAge'", SuperTextView.class);
    doctorAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_doctor_gender, "field 'doctorGender' and method 'onClick'");
    target.doctorGender = Utils.castView(view, R.id.super_doctor_gender, "field 'doctorGender'", SuperTextView.class);
    doctorGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Mobile is display-only: it is found and type-checked in one step, with no listener and no
    // stored view.
    target.doctorMobile = Utils.findRequiredViewAsType(source, R.id.super_doctor_mobile, "field 'doctorMobile'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'intro' and method 'onClick'");
    target.intro = Utils.castView(view, R.id.tv_intro, "field 'intro'", TextView.class);
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expert, "field 'expert' and method 'onClick'");
    target.expert = Utils.castView(view, R.id.tv_expert, "field 'expert'", TextView.class);
    expertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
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
    SelfInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorName = null;
    target.doctorAge = null;
    target.doctorGender = null;
    target.doctorMobile = null;
    target.intro = null;
    target.expert = null;
    target.avatar = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the activity after unbind.
    doctorNameView.setOnClickListener(null);
    doctorNameView = null;
    doctorAgeView.setOnClickListener(null);
    doctorAgeView = null;
    doctorGenderView.setOnClickListener(null);
    doctorGenderView = null;
    introView.setOnClickListener(null);
    introView = null;
    expertView.setOnClickListener(null);
    expertView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
