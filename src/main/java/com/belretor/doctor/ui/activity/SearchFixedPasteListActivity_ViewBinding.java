/*
 * Binds the four view fields of the paste search screen by id and releases them again. The
 * one-argument constructor searches the activity's decor view, and the other searches the given
 * root. Each lookup uses findRequiredViewAsType, so a missing view or one of the wrong type fails
 * when binding. unbind may run only once.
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

public class SearchFixedPasteListActivity_ViewBinding implements Unbinder {
  private SearchFixedPasteListActivity target;

  @UiThread
  public SearchFixedPasteListActivity_ViewBinding(SearchFixedPasteListActivity target) {
    // The window's decor view is the root for all four lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFixedPasteListActivity_ViewBinding(SearchFixedPasteListActivity target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFixedPasteListActivity target = this.target;
    // target is cleared first, so any later unbind call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etContent = null;
  }
}
