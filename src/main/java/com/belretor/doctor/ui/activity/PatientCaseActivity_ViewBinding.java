/*
 * Binds PatientCaseActivity's state view, case list and swipe-refresh layout, and routes taps on
 * the add button to onClick. unbind clears those fields and the listener, and a second unbind
 * throws.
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

public class PatientCaseActivity_ViewBinding implements Unbinder {
  private PatientCaseActivity target;

  private View viewTvAdd;

  @UiThread
  public PatientCaseActivity_ViewBinding(PatientCaseActivity target) {
    // With no explicit root, the decor view is searched, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientCaseActivity_ViewBinding(final PatientCaseActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here right away, and the field description appears in
    // the message.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    viewTvAdd = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    // Taps are debounced, so a quick double tap opens the editor once. The tapped view is passed
    // on as onClick's argument.
    viewTvAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientCaseActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so later calls fail on this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
