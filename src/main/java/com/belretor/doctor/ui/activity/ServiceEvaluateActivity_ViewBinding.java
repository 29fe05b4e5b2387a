/*
 * Finds the list, refresh layout and state view of ServiceEvaluateActivity inside the given root
 * and assigns them to its fields. Each lookup throws if the id is missing or the view has a
 * different type. unbind nulls the fields, and throws if called a second time.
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

public class ServiceEvaluateActivity_ViewBinding implements Unbinder {
  private ServiceEvaluateActivity target;

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target) {
    // Searches from the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ServiceEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
  }
}
