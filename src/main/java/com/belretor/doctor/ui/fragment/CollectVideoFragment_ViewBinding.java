/*
 * Connects CollectVideoFragment's three view fields to the views with the matching ids under
 * source, and clears them again on unbind. The constructor fails if an id is missing or its view
 * has the wrong type. unbind may run only once; a second call throws IllegalStateException because
 * target is already null.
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

public class CollectVideoFragment_ViewBinding implements Unbinder {
  private CollectVideoFragment target;

  @UiThread
  public CollectVideoFragment_ViewBinding(CollectVideoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the once-only check work.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.multiStateView = null;
  }
}
