/*
 * Assigns the three required views of FamousDoctorsRecommendItemActivity from a root view and
 * clears them again in unbind. By default the root is the window's decor view, so the layout must
 * already be set. No click listeners are attached here. A missing view id makes the lookup throw.
 * unbind nulls the activity's fields and drops target, so calling it a second time throws
 * IllegalStateException.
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

public class FamousDoctorsRecommendItemActivity_ViewBinding implements Unbinder {
  private FamousDoctorsRecommendItemActivity target;

  @UiThread
  public FamousDoctorsRecommendItemActivity_ViewBinding(FamousDoctorsRecommendItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamousDoctorsRecommendItemActivity_ViewBinding(FamousDoctorsRecommendItemActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousDoctorsRecommendItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
  }
}
