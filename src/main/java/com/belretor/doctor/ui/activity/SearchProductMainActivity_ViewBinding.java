/*
 * Binds SearchProductMainActivity's three section layouts, three tag clouds and search field from
 * the given root into its fields. Clicks on the delete-history icon are sent to onClick(View).
 * unbind nulls those fields, detaches that listener and throws on a second call.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchProductMainActivity_ViewBinding implements Unbinder {
  private SearchProductMainActivity target;

  private View deleteHistoryView;

  @UiThread
  public SearchProductMainActivity_ViewBinding(SearchProductMainActivity target) {
    // Lookups start from the window's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductMainActivity_ViewBinding(final SearchProductMainActivity target,
      View source) {
    this.target = target;

    View view;
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.layoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'layoutHot'", LinearLayout.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
    target.tagflowHistory = Utils.findRequiredViewAsType(source, R.id.tagflow_history, "field 'tagflowHistory'", TagFlowLayout.class);
    target.tagflowHot = Utils.findRequiredViewAsType(source, R.id.tagflow_hot, "field 'tagflowHot'", TagFlowLayout.class);
    target.tagflowType = Utils.findRequiredViewAsType(source, R.id.tagflow_type, "field 'tagflowType'", TagFlowLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Only the icon's click is used, so it gets no field; the view is kept in deleteHistoryView
    // solely so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onClick'");
    deleteHistoryView = view;
    // Debouncing ignores a click that comes right after another, so a double tap opens the
    // confirmation dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductMainActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHistory = null;
    target.layoutHot = null;
    target.layoutType = null;
    target.tagflowHistory = null;
    target.tagflowHot = null;
    target.tagflowType = null;
    target.etSearch = null;

    // The listener captured the activity, so removing it stops the icon from keeping the activity
    // reachable.
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
