/*
 * Stores the WebView found under id wv_detail in SearchProductDetailWebFragment's webView field
 * when constructed, and nulls it in unbind(), which may be called only once.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns SearchProductDetailWebFragment's bound view fields.
 */
public class SearchProductDetailWebFragment_ViewBinding implements Unbinder {
  private SearchProductDetailWebFragment target;

  @UiThread
  public SearchProductDetailWebFragment_ViewBinding(SearchProductDetailWebFragment target, View source) {
    this.target = target;

    // Throws if the layout has no wv_detail view or that view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductDetailWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
