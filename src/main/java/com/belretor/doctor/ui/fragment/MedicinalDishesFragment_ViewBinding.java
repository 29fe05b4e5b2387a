/*
 * Fills MedicinalDishesFragment's recyclerView, swipeRefreshLayout and multiStateView fields from
 * the given root view. unbind() empties them again so the fragment keeps no references to a
 * discarded layout.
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
 * ButterKnife binding: assigns MedicinalDishesFragment's bound view fields.
 */
public class MedicinalDishesFragment_ViewBinding implements Unbinder {
  private MedicinalDishesFragment target;

  @UiThread
  public MedicinalDishesFragment_ViewBinding(MedicinalDishesFragment target, View source) {
    this.target = target;

    // All three lookups are required. If any id is absent or the view's class differs,
    // construction fails with an exception naming that field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicinalDishesFragment target = this.target;
    // Guards against a double unbind by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
  }
}
