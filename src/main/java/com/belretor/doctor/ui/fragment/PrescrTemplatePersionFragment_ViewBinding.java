/*
 * Finds the four views the fragment declares with @BindView and assigns them to its fields. Each
 * lookup is required, so a layout missing one of these ids makes the constructor throw. unbind
 * nulls those fields and drops the fragment reference, and a second call throws
 * IllegalStateException.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class PrescrTemplatePersionFragment_ViewBinding implements Unbinder {
  private PrescrTemplatePersionFragment target;

  @UiThread
  public PrescrTemplatePersionFragment_ViewBinding(PrescrTemplatePersionFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivAddTemplate = Utils.findRequiredViewAsType(source, R.id.iv_add_template, "field 'ivAddTemplate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescrTemplatePersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.ivAddTemplate = null;
  }
}
