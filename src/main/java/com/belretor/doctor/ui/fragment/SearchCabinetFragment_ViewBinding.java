/*
 * Fills SearchCabinetFragment's swipe-refresh, recycler and multi-state fields from the given view
 * tree and empties them on unbind, so those fields are null after unbinding.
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

public class SearchCabinetFragment_ViewBinding implements Unbinder {
  private SearchCabinetFragment target;

  @UiThread
  public SearchCabinetFragment_ViewBinding(SearchCabinetFragment target, View source) {
    this.target = target;

    // Each id must be present and of the cast class, or the lookup fails with a message naming
    // that field.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCabinetFragment target = this.target;
    // target doubles as the bound flag: it is nulled first, so a repeat unbind throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
