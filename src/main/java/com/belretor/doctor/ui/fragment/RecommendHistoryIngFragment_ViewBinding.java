/*
 * Binds the three views that RecommendHistoryIngFragment declares with @BindView, writing straight
 * into its package-private fields, and clears them again when unbind is called.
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

public class RecommendHistoryIngFragment_ViewBinding implements Unbinder {
  private RecommendHistoryIngFragment target;

  @UiThread
  public RecommendHistoryIngFragment_ViewBinding(RecommendHistoryIngFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding with an error that names the field,
    // so the view tree passed in as source must hold all three ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHistoryIngFragment target = this.target;
    // Unbinding is one-shot: target is nulled before the fields, so any later call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.multiStateView = null;
  }
}
