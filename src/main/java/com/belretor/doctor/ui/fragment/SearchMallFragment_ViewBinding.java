/*
 * Connects the three view fields of SearchMallFragment to views found by id in the given layout
 * and clears them again on unbind. The constructor fails if any id is missing or points to a view
 * of another type.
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

public class SearchMallFragment_ViewBinding implements Unbinder {
  private SearchMallFragment target;

  @UiThread
  public SearchMallFragment_ViewBinding(SearchMallFragment target, View source) {
    // Kept so that unbind can clear the fields of this same fragment.
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMallFragment target = this.target;
    // Bindings can be cleared only once: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
