/*
 * Binds the disease list activity's annotated fields to views found under its window, and sends
 * clicks on tv_search to the activity's onClick through a debouncing listener. unbind sets the
 * fields back to null and removes the listener, and a second unbind throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class CBDiseaseListActivity_ViewBinding implements Unbinder {
  private CBDiseaseListActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View tvSearchView;

  @UiThread
  public CBDiseaseListActivity_ViewBinding(CBDiseaseListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBDiseaseListActivity_ViewBinding(final CBDiseaseListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the tvSearch field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing wrapper drops repeated taps that come in quick succession before it calls the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CBDiseaseListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.tvSearch = null;

    // Clears the listener so the view no longer keeps the activity reachable.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
