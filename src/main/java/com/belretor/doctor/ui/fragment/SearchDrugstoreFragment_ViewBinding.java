/*
 * Binds SearchDrugstoreFragment's swipeRefresh, recyclerView and multiStateView fields, all
 * package-private there, from the supplied view tree, and sets them back to null on unbind.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class SearchDrugstoreFragment_ViewBinding implements Unbinder {
  private SearchDrugstoreFragment target;

  @UiThread
  public SearchDrugstoreFragment_ViewBinding(SearchDrugstoreFragment target, View source) {
    this.target = target;

    // Each view must exist under its id with the cast class; otherwise binding fails with an error
    // naming the field.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDrugstoreFragment target = this.target;
    // Because target is cleared before the fields, calling unbind again reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
