/*
 * Connects a CardHotFragment to its inflated layout. The constructor finds the list, the
 * pull-to-refresh container and the state switcher by id and stores them in the fragment's fields,
 * and unbind clears those fields again.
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

public class CardHotFragment_ViewBinding implements Unbinder {
  private CardHotFragment target;

  @UiThread
  public CardHotFragment_ViewBinding(CardHotFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CardHotFragment target = this.target;
    // Because target is cleared before the fields are, a second unbind call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.multiStateView = null;
  }
}
