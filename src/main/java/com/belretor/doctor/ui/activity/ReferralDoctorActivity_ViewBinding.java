/*
 * Looks up the list, refresh layout, state view and search field, assigns them to
 * ReferralDoctorActivity's fields, and clears them on unbind.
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

public class ReferralDoctorActivity_ViewBinding implements Unbinder {
  private ReferralDoctorActivity target;

  @UiThread
  public ReferralDoctorActivity_ViewBinding(ReferralDoctorActivity target) {
    // Without an explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferralDoctorActivity_ViewBinding(ReferralDoctorActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view has the wrong type, and names
    // the field in the error. So a layout missing any of the four views fails at binding time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralDoctorActivity target = this.target;
    // Guards against unbinding twice. target is cleared before the fields, so a repeated call
    // always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.etSearch = null;
  }
}
