/*
 * Connects OrganizingDataFirstFragment's five input fields and its click handling to views found
 * under a given root view, and removes these links in unbind. The constructor looks up each view
 * with Utils, which fails at once if a required view is missing or has the wrong type. It then
 * casts the view and stores it in the fragment. The views that get listeners are also kept in the
 * view... fields so unbind can detach them.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class OrganizingDataFirstFragment_ViewBinding implements Unbinder {
  private OrganizingDataFirstFragment target;

  private View view2131296506;

  private View view2131296497;

  private View view2131296537;

  private View view2131296365;

  /**
   * Taps on the department, title and pharmacy fields and on the next button all call the
   * fragment's single onClick, each through a DebouncingOnClickListener so that quick repeated
   * taps are ignored.
   */
  @UiThread
  public OrganizingDataFirstFragment_ViewBinding(final OrganizingDataFirstFragment target,
      View source) {
    this.target = target;

    View view;
    // The real name and hospital fields are bound without a listener; only the four views kept in
    // fields get one.
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etHospitalName = Utils.findRequiredViewAsType(source, R.id.et_hospital_name, "field 'etHospitalName'", AppCompatAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.et_depart_name, "field 'etDepartName' and method 'onClick'");
    target.etDepartName = Utils.castView(view, R.id.et_depart_name, "field 'etDepartName'", EditText.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_title_name, "field 'etTitleName' and method 'onClick'");
    target.etTitleName = Utils.castView(view, R.id.et_title_name, "field 'etTitleName'", EditText.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_drug_store, "field 'etDrugStore' and method 'onClick'");
    target.etDrugStore = Utils.castView(view, R.id.et_drug_store, "field 'etDrugStore'", EditText.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button has no field in the fragment; it is stored here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind runs once: a second call finds target null and throws. It nulls the fragment's view
   * fields and clears each listener, so neither side keeps the other's views reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrganizingDataFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etHospitalName = null;
    target.etDepartName = null;
    target.etTitleName = null;
    target.etDrugStore = null;

    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}
