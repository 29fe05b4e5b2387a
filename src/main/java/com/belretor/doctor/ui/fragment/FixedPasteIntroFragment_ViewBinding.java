/*
 * Looks up the web view with id km_webView in the given root view and stores it in the fragment's
 * webView field. unbind() nulls that field. Construct this with the fragment and its inflated
 * layout before the field is used.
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
 * ButterKnife binding: assigns FixedPasteIntroFragment's bound view fields.
 */
public class FixedPasteIntroFragment_ViewBinding implements Unbinder {
  private FixedPasteIntroFragment target;

  @UiThread
  public FixedPasteIntroFragment_ViewBinding(FixedPasteIntroFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.km_webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixedPasteIntroFragment target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
