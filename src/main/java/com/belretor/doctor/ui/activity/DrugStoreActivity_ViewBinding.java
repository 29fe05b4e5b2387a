/*
 * Looks up the refresh layout, the state view, the list and the search field by id on the given
 * root and stores them in DrugStoreActivity's fields; unbind() sets them to null again. Each
 * lookup throws if its id is missing or has another type, so the layout must supply all four. No
 * listeners are set here, because DrugStoreActivity attaches its own in initView.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class DrugStoreActivity_ViewBinding implements Unbinder {
  private DrugStoreActivity target;

  @UiThread
  public DrugStoreActivity_ViewBinding(DrugStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugStoreActivity_ViewBinding(DrugStoreActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugStoreActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearch = null;
  }
}
