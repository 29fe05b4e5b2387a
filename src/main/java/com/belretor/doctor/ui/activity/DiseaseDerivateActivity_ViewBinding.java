/*
 * Connects DiseaseDerivateActivity to its layout. Five views are looked up by id and written into
 * the activity's fields, and the popup toggle and confirm buttons get debouncing listeners that
 * both call the activity's click(View). The two buttons are held here so unbind() can remove their
 * listeners. unbind() clears the activity's fields first, then detaches and drops the buttons, and
 * may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class DiseaseDerivateActivity_ViewBinding implements Unbinder {
  private DiseaseDerivateActivity target;

  private View viewShow;

  private View viewSure;

  @UiThread
  public DiseaseDerivateActivity_ViewBinding(DiseaseDerivateActivity target) {
    // The window decor view is the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseDerivateActivity_ViewBinding(final DiseaseDerivateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has another type, so the layout must supply all
    // five.
    target.tvDiseaseName = Utils.findRequiredViewAsType(source, R.id.tv_disease_name, "field 'tvDiseaseName'", TextView.class);
    target.tvDiseaseContent = Utils.findRequiredViewAsType(source, R.id.tv_disease_content, "field 'tvDiseaseContent'", TextView.class);
    target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tv_symptom, "field 'tvSymptom'", TextView.class);
    target.etTreat = Utils.findRequiredViewAsType(source, R.id.et_treat, "field 'etTreat'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_show, "method 'click'");
    viewShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'click'");
    viewSure = view;
    // The same handler serves both ids; click chooses the action with v.getId().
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
    DiseaseDerivateActivity target = this.target;
    // A repeated unbind throws here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiseaseName = null;
    target.tvDiseaseContent = null;
    target.tvSymptom = null;
    target.etTreat = null;
    target.recyclerView = null;

    viewShow.setOnClickListener(null);
    viewShow = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
