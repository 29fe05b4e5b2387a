/*
 * Binds EditMedicinalActivity's scroll view and drug list container to its fields by view ID, and
 * clears those fields on unbind. A missing view, or one of the wrong type, makes the lookup fail.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EditMedicinalActivity_ViewBinding implements Unbinder {
  private EditMedicinalActivity target;

  @UiThread
  public EditMedicinalActivity_ViewBinding(EditMedicinalActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMedicinalActivity_ViewBinding(EditMedicinalActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llDrugList = Utils.findRequiredViewAsType(source, R.id.ll_drugs_list, "field 'llDrugList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMedicinalActivity target = this.target;
    // The target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.llDrugList = null;
  }
}
