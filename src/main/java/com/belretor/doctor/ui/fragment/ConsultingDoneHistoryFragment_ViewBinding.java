/*
 * Connects ConsultingDoneHistoryFragment's RecyclerView, SwipeRefreshLayout and MultiStateView
 * fields to the views with ids recyclerView, swipe_refresh and multi_state_view under source. The
 * constructor fails if an id is missing or its view has the wrong type. unbind clears the three
 * fields and may run only once; calling it again throws IllegalStateException.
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

public class ConsultingDoneHistoryFragment_ViewBinding implements Unbinder {
  private ConsultingDoneHistoryFragment target;

  @UiThread
  public ConsultingDoneHistoryFragment_ViewBinding(ConsultingDoneHistoryFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultingDoneHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.multiStateView = null;
  }
}
