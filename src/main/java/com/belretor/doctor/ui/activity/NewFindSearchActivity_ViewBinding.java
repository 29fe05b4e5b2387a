/*
 * Wires NewFindSearchActivity's annotated fields and its back-button click to views found under a
 * root view, and undoes that wiring in unbind.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class NewFindSearchActivity_ViewBinding implements Unbinder {
  private NewFindSearchActivity target;

  /**
   * Holds the iv_back view so that unbind can still detach its click listener.
   */
  private View view2131296665;

  @UiThread
  public NewFindSearchActivity_ViewBinding(NewFindSearchActivity target) {
    // With no explicit root, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFindSearchActivity_ViewBinding(final NewFindSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296665 = view;
    // The debouncing wrapper filters rapid repeat taps before it forwards the view to the
    // activity's onClick.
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
    NewFindSearchActivity target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.etSearch = null;

    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
