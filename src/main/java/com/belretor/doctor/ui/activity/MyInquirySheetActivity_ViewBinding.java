/*
 * Binds the activity's annotated view fields and click handler to views found under a root view,
 * and undoes that on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. Both clickable views forward to the same click
 * method, which tells them apart by view id.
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

public class MyInquirySheetActivity_ViewBinding implements Unbinder {
  private MyInquirySheetActivity target;

  private View tvPatientWriteView;
  private View tvQuestionBankView;

  @UiThread
  public MyInquirySheetActivity_ViewBinding(MyInquirySheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInquirySheetActivity_ViewBinding(final MyInquirySheetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that drops
    // one of these views fails at bind time rather than later.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_patient_write, "method 'click'");
    tvPatientWriteView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_bank, "method 'click'");
    tvQuestionBankView = view;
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
    MyInquirySheetActivity target = this.target;
    // A second unbind throws; the stored target doubles as the flag that the bindings are still
    // live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from holding the old activity through the anonymous
    // listener classes.
    tvPatientWriteView.setOnClickListener(null);
    tvPatientWriteView = null;
    tvQuestionBankView.setOnClickListener(null);
    tvQuestionBankView = null;
  }
}
