/*
 * Connects CBDrugsSearchActivity's view fields to views found by id under a root view and sends
 * clicks on iv_back to the activity's onClick. unbind clears the fields and that listener once; a
 * second call throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class CBDrugsSearchActivity_ViewBinding implements Unbinder {
  private CBDrugsSearchActivity target;

  private View ivBackView;

  @UiThread
  public CBDrugsSearchActivity_ViewBinding(CBDrugsSearchActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBDrugsSearchActivity_ViewBinding(final CBDrugsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.rl_bar_layout, "field 'barLayout'", RelativeLayout.class);
    // The back view has no field in the activity, only a click method, so it is stored here just
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // A debouncing listener, so quick repeated taps on back do not call onClick again at once.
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
    CBDrugsSearchActivity target = this.target;
    // Clearing target marks the binding as used up, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.multiStateView = null;
    target.etSearch = null;
    target.barLayout = null;

    // Removing the listener drops its reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
