/*
 * Connects AboutActivity's version field and phone-number click handler to views in its layout,
 * and undoes both on unbind.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View telPhone1View;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The window's decor view is the root searched for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    View view;
    // The clicked view is kept so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_tel_phone1, "method 'onClick'");
    telPhone1View = view;
    // DebouncingOnClickListener drops taps that arrive too close together, so a quick double tap
    // yields one permission request.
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
    AboutActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;

    // Removing the listener drops its reference to the activity.
    telPhone1View.setOnClickListener(null);
    telPhone1View = null;
  }
}
