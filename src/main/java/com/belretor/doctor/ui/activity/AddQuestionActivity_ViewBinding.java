/*
 * Binds AddQuestionActivity's views through ButterKnife. The constructor finds etTitle, llOptions
 * and tvAddOption in the given root view and wires clicks on tvAddOption to onAddOption through a
 * debouncing listener. unbind clears those fields and the listener, and it may run only once: a
 * second call throws IllegalStateException.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AddQuestionActivity_ViewBinding implements Unbinder {
  private AddQuestionActivity target;

  private View tvAddOptionView;

  @UiThread
  public AddQuestionActivity_ViewBinding(AddQuestionActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQuestionActivity_ViewBinding(final AddQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_option, "field 'tvAddOption' and method 'onAddOption'");
    target.tvAddOption = Utils.castView(view, R.id.tv_add_option, "field 'tvAddOption'", TextView.class);
    // Kept so that unbind can remove the click listener later.
    tvAddOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddOption();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.llOptions = null;
    target.tvAddOption = null;

    tvAddOptionView.setOnClickListener(null);
    tvAddOptionView = null;
  }
}
