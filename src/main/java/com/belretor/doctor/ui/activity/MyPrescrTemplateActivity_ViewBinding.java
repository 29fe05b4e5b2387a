/*
 * Binds the template screen's pager, tab layout and search field from a root view. It also wires
 * the back and add icons to the activity's click method, which branches on view id. The
 * one-argument constructor uses the window's decor view, so the content view must be set first.
 * unbind clears the fields and listeners and may run only once.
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

public class MyPrescrTemplateActivity_ViewBinding implements Unbinder {
  private MyPrescrTemplateActivity target;

  private View ivBackView;
  private View ivAddView;

  @UiThread
  public MyPrescrTemplateActivity_ViewBinding(MyPrescrTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrescrTemplateActivity_ViewBinding(final MyPrescrTemplateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // any of these views fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etContent'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap on back finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'click'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrescrTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.etContent = null;

    // Detaching the listeners drops the views' hold on the old activity through the anonymous
    // listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
