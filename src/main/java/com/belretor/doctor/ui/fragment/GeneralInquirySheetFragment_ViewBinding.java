/*
 * Stores the inquiry-sheet LinearLayout and the ScrollView from the fragment's root view into its
 * fields. unbind() sets both back to null so the fragment no longer holds them.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns GeneralInquirySheetFragment's bound view fields.
 */
public class GeneralInquirySheetFragment_ViewBinding implements Unbinder {
  private GeneralInquirySheetFragment target;

  @UiThread
  public GeneralInquirySheetFragment_ViewBinding(GeneralInquirySheetFragment target, View source) {
    this.target = target;

    target.llInquirySheet = Utils.findRequiredViewAsType(source, R.id.ll_inquiry_sheet, "field 'llInquirySheet'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralInquirySheetFragment target = this.target;
    // Calling unbind() again after the fields were cleared ends in an IllegalStateException
    // instead of a silent second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInquirySheet = null;
    target.scrollView = null;
  }
}
