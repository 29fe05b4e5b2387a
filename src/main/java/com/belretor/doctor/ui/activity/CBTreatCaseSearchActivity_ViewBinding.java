/*
 * Finds the search activity's four views by id and stores them in its fields, and routes clicks on
 * the back view to the activity's onClick. unbind clears the fields, removes that click listener
 * and drops its reference to the activity, so a second unbind throws.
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

public class CBTreatCaseSearchActivity_ViewBinding implements Unbinder {
  private CBTreatCaseSearchActivity target;

  /**
   * The back view is kept so unbind can detach its click listener.
   */
  private View ivBackView;

  @UiThread
  public CBTreatCaseSearchActivity_ViewBinding(CBTreatCaseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBTreatCaseSearchActivity_ViewBinding(final CBTreatCaseSearchActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // A debouncing listener drops a second click that arrives before the first one has been
    // handled, so finish is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CBTreatCaseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above instead of touching
    // the views again.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearch = null;

    // Removing the listener stops the back view from holding the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
