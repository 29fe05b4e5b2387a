/*
 * Binds SearchProductListActivity's three mark views, sort icon, pager, radio group, radio buttons
 * and search field from the given root into the activity's fields. Clicks on the sort icon are
 * routed to the no-argument onClick. unbind clears every one of those fields, removes the click
 * listener and throws if it is called a second time.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class SearchProductListActivity_ViewBinding implements Unbinder {
  private SearchProductListActivity target;

  private View sortView;

  @UiThread
  public SearchProductListActivity_ViewBinding(SearchProductListActivity target) {
    // Lookups start from the window's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductListActivity_ViewBinding(final SearchProductListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mark1 = Utils.findRequiredView(source, R.id.view_mark1, "field 'mark1'");
    target.mark2 = Utils.findRequiredView(source, R.id.view_mark2, "field 'mark2'");
    target.mark3 = Utils.findRequiredView(source, R.id.view_mark3, "field 'mark3'");
    // The sort icon is looked up once and serves both the field and the click listener. castView
    // then checks that it is an ImageView, and the untyped view is kept in sortView so that unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onClick'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    sortView = view;
    // The debouncing listener drops a click that arrives straight after another, so a double tap
    // opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_product_list, "field 'radioGroup'", RadioGroup.class);
    target.radioStore = Utils.findRequiredViewAsType(source, R.id.radio_store, "field 'radioStore'", RadioButton.class);
    target.radioLightning = Utils.findRequiredViewAsType(source, R.id.radio_lightning, "field 'radioLightning'", RadioButton.class);
    target.radioAskFor = Utils.findRequiredViewAsType(source, R.id.radio_ask_for, "field 'radioAskFor'", RadioButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductListActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mark1 = null;
    target.mark2 = null;
    target.mark3 = null;
    target.ivSort = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.radioStore = null;
    target.radioLightning = null;
    target.radioAskFor = null;
    target.etSearch = null;

    // Removing the listener drops the activity reference it captured, so the icon no longer
    // reaches the activity.
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
