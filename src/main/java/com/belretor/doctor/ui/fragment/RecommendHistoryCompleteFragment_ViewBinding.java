/*
 * Looks up the recycler, swipe-refresh and multi-state views of a RecommendHistoryCompleteFragment
 * by id, stores them in its fields, and later nulls them through ButterKnife's Unbinder contract.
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

public class RecommendHistoryCompleteFragment_ViewBinding implements Unbinder {
  private RecommendHistoryCompleteFragment target;

  @UiThread
  public RecommendHistoryCompleteFragment_ViewBinding(RecommendHistoryCompleteFragment target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing from the layout or the view
    // has another type, so the layout must contain all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHistoryCompleteFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.multiStateView = null;
  }
}
