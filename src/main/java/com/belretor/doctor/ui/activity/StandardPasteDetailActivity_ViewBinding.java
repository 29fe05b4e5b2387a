/*
 * Wires StandardPasteDetailActivity's annotated fields to views in its layout and connects the
 * choose button. The constructor looks up each TextView by id and stores it in the activity's
 * field. It then sets a debouncing click listener on iv_choose that calls choose. unbind reverses
 * this: it clears the target, nulls every bound field and removes the click listener, and it may
 * run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class StandardPasteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, which marks the binding as cleared.
   */
  private StandardPasteDetailActivity target;

  /**
   * Keeps the iv_choose view so unbind can detach its listener.
   */
  private View view2131296674;

  @UiThread
  public StandardPasteDetailActivity_ViewBinding(StandardPasteDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandardPasteDetailActivity_ViewBinding(StandardPasteDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view is not a TextView. A layout change that drops any of these sixteen ids therefore
    // fails here.
    target.tvOriginallyFrom = Utils.findRequiredViewAsType(source, R.id.originally_from, "field 'tvOriginallyFrom'", TextView.class);
    target.tvOriginallyFromFinal = Utils.findRequiredViewAsType(source, R.id.originally_from_final, "field 'tvOriginallyFromFinal'", TextView.class);
    target.tvForm = Utils.findRequiredViewAsType(source, R.id.tv_form, "field 'tvForm'", TextView.class);
    target.tvFormFinal = Utils.findRequiredViewAsType(source, R.id.tv_form_final, "field 'tvFormFinal'", TextView.class);
    target.tvPreparation = Utils.findRequiredViewAsType(source, R.id.tv_preparation, "field 'tvPreparation'", TextView.class);
    target.tvPreparationFinal = Utils.findRequiredViewAsType(source, R.id.tv_preparation_final, "field 'tvPreparationFinal'", TextView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    target.tvUsageFinal = Utils.findRequiredViewAsType(source, R.id.tv_usage_final, "field 'tvUsageFinal'", TextView.class);
    target.tvIndication = Utils.findRequiredViewAsType(source, R.id.tv_indication, "field 'tvIndication'", TextView.class);
    target.tvIndicationFinal = Utils.findRequiredViewAsType(source, R.id.tv_indication_final, "field 'tvIndicationFinal'", TextView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tvReview'", TextView.class);
    target.tvReviewFinal = Utils.findRequiredViewAsType(source, R.id.tv_review_final, "field 'tvReviewFinal'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvSourceFinal = Utils.findRequiredViewAsType(source, R.id.tv_source_final, "field 'tvSourceFinal'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvNoticeFinal = Utils.findRequiredViewAsType(source, R.id.tv_notice_final, "field 'tvNoticeFinal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_choose, "method 'choose'");
    view2131296674 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap calls choose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardPasteDetailActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOriginallyFrom = null;
    target.tvOriginallyFromFinal = null;
    target.tvForm = null;
    target.tvFormFinal = null;
    target.tvPreparation = null;
    target.tvPreparationFinal = null;
    target.tvUsage = null;
    target.tvUsageFinal = null;
    target.tvIndication = null;
    target.tvIndicationFinal = null;
    target.tvReview = null;
    target.tvReviewFinal = null;
    target.tvSource = null;
    target.tvSourceFinal = null;
    target.tvNotice = null;
    target.tvNoticeFinal = null;

    // Removing the listener drops the view's reference to the target through the listener.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
  }
}
