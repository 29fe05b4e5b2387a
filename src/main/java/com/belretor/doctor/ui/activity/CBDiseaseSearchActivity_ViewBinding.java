/*
 * Binds the search activity's five annotated fields to views found under its window, and sends
 * clicks on iv_back to the activity's onClick through a debouncing listener. The back view has no
 * field in the activity and is held only here. unbind sets the fields back to null and removes the
 * listener, and calling it a second time throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class CBDiseaseSearchActivity_ViewBinding implements Unbinder {
  private CBDiseaseSearchActivity target;

  /**
   * The only reference to the back button; unbind needs it to remove the listener.
   */
  private View ivBackView;

  @UiThread
  public CBDiseaseSearchActivity_ViewBinding(CBDiseaseSearchActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBDiseaseSearchActivity_ViewBinding(final CBDiseaseSearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or has another type; the quoted text names
    // the field in that message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.rl_bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    View view;
    // The message names only the method because the back view is not stored in any field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // Repeated taps in quick succession are dropped, so a double tap cannot call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CBDiseaseSearchActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.barLayout = null;
    target.etSearch = null;

    // Removing the listener drops the view's last link to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
