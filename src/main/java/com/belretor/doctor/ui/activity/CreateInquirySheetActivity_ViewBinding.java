/*
 * Connects a CreateInquirySheetActivity to its layout. The constructor looks up the inquiry
 * container and the title field by id and writes them into the activity's fields. It then attaches
 * debouncing click listeners to four buttons, and all four call the activity's single click(View)
 * handler. The four button views are kept here so unbind() can detach their listeners later;
 * unbind() may run only once, and it clears both the activity's fields and the stored views.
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

public class CreateInquirySheetActivity_ViewBinding implements Unbinder {
  private CreateInquirySheetActivity target;

  private View viewAddSingle;

  private View viewAddMulti;

  private View viewAddComplate;

  private View viewCommit;

  @UiThread
  public CreateInquirySheetActivity_ViewBinding(CreateInquirySheetActivity target) {
    // The one-argument form searches the whole window decor view, so every bound id must already
    // be in the content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateInquirySheetActivity_ViewBinding(final CreateInquirySheetActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.llInquirySheet = Utils.findRequiredViewAsType(source, R.id.ll_inquiry_sheet, "field 'llInquirySheet'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_single, "method 'click'");
    viewAddSingle = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four buttons share click(v), so the activity must tell them apart by v.getId().
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_multi, "method 'click'");
    viewAddMulti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_complate, "method 'click'");
    viewAddComplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'click'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateInquirySheetActivity target = this.target;
    // A second unbind fails here instead of calling methods on views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInquirySheet = null;
    target.etTitle = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // anonymous listener that captures the activity.
    viewAddSingle.setOnClickListener(null);
    viewAddSingle = null;
    viewAddMulti.setOnClickListener(null);
    viewAddMulti = null;
    viewAddComplate.setOnClickListener(null);
    viewAddComplate = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
