/*
 * Wires the list, refresh and state views of CBDiseaseFragment's layout into its fields on
 * construction. unbind drops them again and is valid once per binding.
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
 * ButterKnife binding: assigns CBDiseaseFragment's bound view fields.
 */
public class CBDiseaseFragment_ViewBinding implements Unbinder {
  private CBDiseaseFragment target;

  @UiThread
  public CBDiseaseFragment_ViewBinding(CBDiseaseFragment target, View source) {
    this.target = target;

    // Lookups run in this order. A failure on swipe_refresh throws IllegalStateException naming
    // 'swipeRefreshLayout' and leaves recyclerView already set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBDiseaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment holds no reference to the old views, and these fields stay
    // null until a new binding is made.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
  }
}
