/*
 * Binds the search screen's refresh layout, state view, list and search box to
 * MedicalBookSearchActivity fields and sends back-button clicks to its onClick. Each binding is
 * unbound once; unbind clears the fields and detaches the back listener.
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

public class MedicalBookSearchActivity_ViewBinding implements Unbinder {
  private MedicalBookSearchActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View iv_backView;

  @UiThread
  public MedicalBookSearchActivity_ViewBinding(MedicalBookSearchActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalBookSearchActivity_ViewBinding(final MedicalBookSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of another class, fails here with an exception that names the
    // field.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    iv_backView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls onClick once.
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
    MedicalBookSearchActivity target = this.target;
    // Guards against a second unbind, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearch = null;

    iv_backView.setOnClickListener(null);
    iv_backView = null;
  }
}
