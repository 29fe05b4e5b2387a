/*
 * Connects the history screen's tag layout, delete icon and search box to
 * MedicalBookSearchHistoryActivity fields. Delete and back clicks both go to its onClick, which
 * tells them apart by view id. unbind clears the fields and both listeners, and throws if called a
 * second time.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MedicalBookSearchHistoryActivity_ViewBinding implements Unbinder {
  private MedicalBookSearchHistoryActivity target;

  /**
   * Kept so unbind can detach the listeners; the delete view is also stored in the activity as
   * ivDelete.
   */
  private View tv_deleteView;

  private View iv_backView;

  @UiThread
  public MedicalBookSearchHistoryActivity_ViewBinding(MedicalBookSearchHistoryActivity target) {
    // The decor view is the search root, so ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalBookSearchHistoryActivity_ViewBinding(final MedicalBookSearchHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabHistory = Utils.findRequiredViewAsType(source, R.id.tagflowlayout_history, "field 'tabHistory'", TagFlowLayout.class);
    // Found once without a type, so the same view serves both as the ivDelete field, cast to
    // ImageView, and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.tv_delete, "field 'ivDelete'", ImageView.class);
    tv_deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing search box, or one that is not a ClearEditText, throws here with the field name in
    // the message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    iv_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalBookSearchHistoryActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHistory = null;
    target.ivDelete = null;
    target.etSearch = null;

    tv_deleteView.setOnClickListener(null);
    tv_deleteView = null;
    iv_backView.setOnClickListener(null);
    iv_backView = null;
  }
}
