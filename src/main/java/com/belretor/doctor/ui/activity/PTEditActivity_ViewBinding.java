/*
 * Binds PTEditActivity's name field, scroll view and drug list container, and routes the save
 * button to save(). unbind releases those references and the listener, and a second unbind throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class PTEditActivity_ViewBinding implements Unbinder {
  private PTEditActivity target;

  private View viewBtnSave;

  @UiThread
  public PTEditActivity_ViewBinding(PTEditActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTEditActivity_ViewBinding(final PTEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the id is missing or the view has the wrong type,
    // naming the field in its message.
    target.etTemplateName = Utils.findRequiredViewAsType(source, R.id.et_template_name, "field 'etTemplateName'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llDrugList = Utils.findRequiredViewAsType(source, R.id.ll_drugs_list, "field 'llDrugList'", LinearLayout.class);
    viewBtnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls save() once.
    viewBtnSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PTEditActivity target = this.target;
    // target is cleared before the fields, so a repeat call ends up on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTemplateName = null;
    target.scrollView = null;
    target.llDrugList = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
