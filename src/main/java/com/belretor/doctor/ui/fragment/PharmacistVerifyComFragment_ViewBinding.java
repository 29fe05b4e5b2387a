/*
 * Binds PharmacistVerifyComFragment's swipeRefreshLayout, recyclerView and multiStateView from the
 * given root view, and clears the same three fields in unbind(). The ids and field names match
 * PharmacistVerifyIngFragment's binding view for view.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.kennyc.view.MultiStateView;

/**
 * ButterKnife binding: assigns PharmacistVerifyComFragment's bound view fields.
 */
public class PharmacistVerifyComFragment_ViewBinding implements Unbinder {
  private PharmacistVerifyComFragment target;

  @UiThread
  public PharmacistVerifyComFragment_ViewBinding(PharmacistVerifyComFragment target, View source) {
    this.target = target;

    // Each view must exist under its id in source and be of the stated class, or construction
    // throws at that lookup.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PharmacistVerifyComFragment target = this.target;
    // A cleared target means unbind() already ran, and this is reported as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
