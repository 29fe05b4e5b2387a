/*
 * Binds ServiceProvisionActivity's single text view field to the tv_content view. On unbind it
 * sets that field back to null, so the activity no longer holds the view once the binding is
 * released.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class ServiceProvisionActivity_ViewBinding implements Unbinder {
  private ServiceProvisionActivity target;

  @UiThread
  public ServiceProvisionActivity_ViewBinding(ServiceProvisionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceProvisionActivity_ViewBinding(ServiceProvisionActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks tv_content or the view is not a TextView. The description string
    // names the field in that error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceProvisionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
