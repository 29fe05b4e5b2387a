/*
 * Binds CommitYWQActivity's two ClearEditText fields. Clicks on the questions link, the sample
 * link and the submit button are routed to the single click(View) method, each through its own
 * debouncing listener. unbind nulls the fields and detaches all three listeners; calling it twice
 * throws IllegalStateException.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class CommitYWQActivity_ViewBinding implements Unbinder {
  private CommitYWQActivity target;

  /**
   * One field per clicked view, so unbind can detach each listener it installed.
   */
  private View view2131297782;

  private View view2131297807;

  private View view2131296377;

  @UiThread
  public CommitYWQActivity_ViewBinding(CommitYWQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitYWQActivity_ViewBinding(final CommitYWQActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a ClearEditText.
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", ClearEditText.class);
    target.etSeniorityNum = Utils.findRequiredViewAsType(source, R.id.et_seniority_num, "field 'etSeniorityNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_questions, "method 'click'");
    view2131297782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that click can switch on its id.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sample, "method 'click'");
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_button, "method 'click'");
    view2131296377 = view;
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
    CommitYWQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.etIdCard = null;
    target.etSeniorityNum = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the activity.
    view2131297782.setOnClickListener(null);
    view2131297782 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
