/*
 * Looks up the ll_inquiry_sheet view and assigns it to PreviewInquirySheetActivity's
 * llInquirySheet field, and clears that field again on unbind.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class PreviewInquirySheetActivity_ViewBinding implements Unbinder {
  private PreviewInquirySheetActivity target;

  @UiThread
  public PreviewInquirySheetActivity_ViewBinding(PreviewInquirySheetActivity target) {
    // With no root given, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewInquirySheetActivity_ViewBinding(PreviewInquirySheetActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a LinearLayout. The quoted name is used in the error
    // message.
    target.llInquirySheet = Utils.findRequiredViewAsType(source, R.id.ll_inquiry_sheet, "field 'llInquirySheet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewInquirySheetActivity target = this.target;
    // A second unbind fails here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInquirySheet = null;
  }
}
