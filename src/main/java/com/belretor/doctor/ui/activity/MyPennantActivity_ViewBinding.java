/*
 * Binds the three view fields of the pennant screen from a root view and clears them on unbind;
 * there are no click bindings. The one-argument constructor takes the window's decor view, so it
 * only works after the content view is set.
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

public class MyPennantActivity_ViewBinding implements Unbinder {
  private MyPennantActivity target;

  @UiThread
  public MyPennantActivity_ViewBinding(MyPennantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPennantActivity_ViewBinding(MyPennantActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPennantActivity target = this.target;
    // A second unbind throws, since a null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.multiStateView = null;
  }
}
