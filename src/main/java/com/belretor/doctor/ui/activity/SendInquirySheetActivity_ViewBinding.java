/*
 * Connects SendInquirySheetActivity to its layout. It finds the question container and wires the
 * send button to clickSend through a debouncing listener, so a rapid second tap is ignored. unbind
 * clears the field and the listener so neither keeps the activity alive.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class SendInquirySheetActivity_ViewBinding implements Unbinder {
  private SendInquirySheetActivity target;

  private View view2131297818;

  @UiThread
  public SendInquirySheetActivity_ViewBinding(SendInquirySheetActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendInquirySheetActivity_ViewBinding(final SendInquirySheetActivity target, View source) {
    this.target = target;

    View view;
    target.llInquirySheet = Utils.findRequiredViewAsType(source, R.id.ll_inquiry_sheet, "field 'llInquirySheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'clickSend'");
    view2131297818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSend();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SendInquirySheetActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInquirySheet = null;

    view2131297818.setOnClickListener(null);
    view2131297818 = null;
  }
}
