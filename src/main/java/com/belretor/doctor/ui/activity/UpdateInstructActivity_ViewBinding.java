/*
 * Sets UpdateInstructActivity's list and pull-to-refresh fields from the views with the ids
 * recycler_view and swipe_refresh. On unbind it clears both fields; a binding can be unbound once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns UpdateInstructActivity's bound view fields.
 */
public class UpdateInstructActivity_ViewBinding implements Unbinder {
  private UpdateInstructActivity target;

  @UiThread
  public UpdateInstructActivity_ViewBinding(UpdateInstructActivity target) {
    // The one-argument form searches the window's decor view, which holds the activity's content,
    // so it must be called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInstructActivity_ViewBinding(UpdateInstructActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Either lookup throws on its own if its id is absent or its view has the wrong class, and the
    // message names the field that failed.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInstructActivity target = this.target;
    // Unbind is allowed once; a repeat throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
