/*
 * Connects EditDiagnosisActivity's annotated view fields and its click handler to views in its
 * layout, and undoes both on unbind.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EditDiagnosisActivity_ViewBinding implements Unbinder {
  private EditDiagnosisActivity target;

  private View view2131297573;

  @UiThread
  public EditDiagnosisActivity_ViewBinding(EditDiagnosisActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDiagnosisActivity_ViewBinding(final EditDiagnosisActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'recyclerView'", RecyclerView.class);
    target.etExplore = Utils.findRequiredViewAsType(source, R.id.et_explore_edit, "field 'etExplore'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llDrugList = Utils.findRequiredViewAsType(source, R.id.ll_drugs_list, "field 'llDrugList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_custom_diagnosis, "method 'onClick'");
    // Kept so that unbind can remove the click listener.
    view2131297573 = view;
    // Taps reach the activity's onClick through a debouncing listener, which drops a second tap
    // that arrives too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDiagnosisActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etExplore = null;
    target.scrollView = null;
    target.llDrugList = null;

    view2131297573.setOnClickListener(null);
    view2131297573 = null;
  }
}
