/*
 * Binds the acupoint search screen's list, refresh, state and search-box views into a
 * CBAcupointSearchActivity, wires its back button, and undoes both on unbind. Both constructors
 * end in the two-argument one. The single-argument form searches under the window's decor view, so
 * it only works once the activity's content view is set. Every lookup is required, so a missing id
 * or a widget of the wrong type fails while binding, not later when the field is used. unbind
 * clears the activity's fields and the back-button listener, and it may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class CBAcupointSearchActivity_ViewBinding implements Unbinder {
  private CBAcupointSearchActivity target;

  /**
   * Kept so unbind can detach the click listener attached below.
   */
  private View ivBackView;

  @UiThread
  public CBAcupointSearchActivity_ViewBinding(CBAcupointSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBAcupointSearchActivity_ViewBinding(final CBAcupointSearchActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener filters out rapid repeat taps, so a double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CBAcupointSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above catch a repeated unbind instead of touching
    // the views again.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearch = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
