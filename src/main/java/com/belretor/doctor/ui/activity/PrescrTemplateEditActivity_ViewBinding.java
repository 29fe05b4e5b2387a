/*
 * Connects PrescrTemplateEditActivity's recyclerView and etTemplateName fields to views in its
 * layout, and routes clicks on the save button to save(). The one-argument constructor searches
 * the window's decor view. unbind clears the fields and the click listener, and it can run only
 * once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class PrescrTemplateEditActivity_ViewBinding implements Unbinder {
  private PrescrTemplateEditActivity target;

  /**
   * The save button is kept here so unbind can detach its listener.
   */
  private View view2131296374;

  @UiThread
  public PrescrTemplateEditActivity_ViewBinding(PrescrTemplateEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescrTemplateEditActivity_ViewBinding(final PrescrTemplateEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.etTemplateName = Utils.findRequiredViewAsType(source, R.id.et_template_name, "field 'etTemplateName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view2131296374 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not call save() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescrTemplateEditActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etTemplateName = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
