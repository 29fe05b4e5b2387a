/*
 * Binds the ivQrCode image view of AddSuffererActivity through ButterKnife and releases it in
 * unbind, which throws IllegalStateException on a second call.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AddSuffererActivity_ViewBinding implements Unbinder {
  private AddSuffererActivity target;

  @UiThread
  public AddSuffererActivity_ViewBinding(AddSuffererActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSuffererActivity_ViewBinding(AddSuffererActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the layout has no
    // iv_qr_code or that view is not an ImageView.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSuffererActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
  }
}
