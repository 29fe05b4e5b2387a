/*
 * Assigns the ScrollView with id scrollView to EditSearchDrugActivity.scrollView, and unbind sets
 * it back to null.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns EditSearchDrugActivity's bound view fields.
 */
public class EditSearchDrugActivity_ViewBinding implements Unbinder {
  private EditSearchDrugActivity target;

  @UiThread
  public EditSearchDrugActivity_ViewBinding(EditSearchDrugActivity target) {
    // Uses the window's decor view as the search root, so binding must come after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSearchDrugActivity_ViewBinding(EditSearchDrugActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSearchDrugActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
  }
}
