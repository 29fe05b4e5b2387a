/*
 * Connects AuditChildFragment's annotated view fields to the inflated layout and routes taps on
 * tv_select_all and tv_sign to its OnClick method. The constructor looks up each view by id and
 * throws when a required view is missing or has the wrong type. unbind reverses every assignment
 * and listener and may run only once.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class AuditChildFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it.
   */
  private AuditChildFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View tvSelectAllView;

  private View tvSignView;

  @UiThread
  public AuditChildFragment_ViewBinding(final AuditChildFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.ll_select_all = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'll_select_all'", LinearLayout.class);
    // The description string names both the field and the method, and is used in the error raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'OnClick'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    tvSelectAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling OnClick with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'OnClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditChildFragment target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.multiStateView = null;
    target.ll_select_all = null;
    target.tv_select_all = null;
    target.tv_sign = null;

    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
