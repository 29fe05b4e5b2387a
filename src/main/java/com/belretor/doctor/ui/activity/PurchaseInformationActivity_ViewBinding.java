/*
 * Looks up the phone text, the photo grid and the detail RecyclerView, assigns them to
 * PurchaseInformationActivity's fields, and sets those fields back to null on unbind.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class PurchaseInformationActivity_ViewBinding implements Unbinder {
  private PurchaseInformationActivity target;

  @UiThread
  public PurchaseInformationActivity_ViewBinding(PurchaseInformationActivity target) {
    // The single-argument form looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseInformationActivity_ViewBinding(PurchaseInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted field
    // name appears in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_oct_phone, "field 'tvPhone'", TextView.class);
    target.gvOrderPhotot = Utils.findRequiredViewAsType(source, R.id.grid_view_order_photo, "field 'gvOrderPhotot'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseInformationActivity target = this.target;
    // Unbinding twice is rejected, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds references to its views.
    target.tvPhone = null;
    target.gvOrderPhotot = null;
    target.recyclerView = null;
  }
}
