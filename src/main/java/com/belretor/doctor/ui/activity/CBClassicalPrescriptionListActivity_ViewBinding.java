/*
 * Fills the list activity's swipe-refresh layout, state view and recycler view from its layout,
 * and clears them again on unbind. The one-argument constructor looks views up under the window's
 * decor view, so the content view must already be set. A missing id or a mismatched widget type
 * fails right away, during binding. With no click listeners here, unbind only nulls the fields,
 * and a second unbind throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class CBClassicalPrescriptionListActivity_ViewBinding implements Unbinder {
  private CBClassicalPrescriptionListActivity target;

  @UiThread
  public CBClassicalPrescriptionListActivity_ViewBinding(CBClassicalPrescriptionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBClassicalPrescriptionListActivity_ViewBinding(CBClassicalPrescriptionListActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBClassicalPrescriptionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check instead of
    // running twice.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
  }
}
