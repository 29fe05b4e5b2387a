/*
 * Binds the prescription search screen's list, refresh, state and search-box views into
 * CBClassicalPrescriptionSearchActivity, and routes the back button to its onClick. The
 * single-argument constructor uses the window's decor view as the lookup root, so it needs the
 * content view already set. Each required lookup fails immediately on a missing id or wrong widget
 * type. unbind nulls every bound field, detaches the back listener, and throws if called a second
 * time.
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

public class CBClassicalPrescriptionSearchActivity_ViewBinding implements Unbinder {
  private CBClassicalPrescriptionSearchActivity target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View ivBackView;

  @UiThread
  public CBClassicalPrescriptionSearchActivity_ViewBinding(
      CBClassicalPrescriptionSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBClassicalPrescriptionSearchActivity_ViewBinding(
      final CBClassicalPrescriptionSearchActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onClick once.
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
    CBClassicalPrescriptionSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into the exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearch = null;

    // Removing the listener drops the back view's reference to the activity through the anonymous
    // listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
