/*
 * Binds the three TextViews of CongBaoPrescrDetailActivity from the given root view and nulls them
 * on unbind. The activity-only constructor uses the window's decor view, so it must run after the
 * content view is set. A second unbind throws IllegalStateException.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CongBaoPrescrDetailActivity_ViewBinding implements Unbinder {
  private CongBaoPrescrDetailActivity target;

  @UiThread
  public CongBaoPrescrDetailActivity_ViewBinding(CongBaoPrescrDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CongBaoPrescrDetailActivity_ViewBinding(CongBaoPrescrDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView; the quoted text names
    // the field in the error.
    target.tvPrescrName = Utils.findRequiredViewAsType(source, R.id.tv_prescr_name, "field 'tvPrescrName'", TextView.class);
    target.tvEfficacy = Utils.findRequiredViewAsType(source, R.id.tv_efficacy, "field 'tvEfficacy'", TextView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongBaoPrescrDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.tvPrescrName = null;
    target.tvEfficacy = null;
    target.tvItems = null;
  }
}
