/*
 * Binds EPBaseCabinetUIFragment to its layout. Fourteen view fields are filled from source, and
 * eleven views get click listeners that all call target.click with the tapped view. A view that is
 * both a field and a click target is found once, cast for the field, and also kept in a private
 * field here; a click-only view is kept in a private field alone. unbind reverses this once per
 * binding. It nulls the fragment's fields first and then detaches every listener through the
 * private references, which is why those references must outlive the fragment fields.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

/**
 * ButterKnife binding: assigns EPBaseCabinetUIFragment's bound view fields and wires its click
 * handlers.
 */
public class EPBaseCabinetUIFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value marks the binding as already
   * released.
   */
  private EPBaseCabinetUIFragment target;

  /**
   * Each of these private View fields exists so unbind can remove the click listener later. This
   * includes views the fragment also holds in its own fields.
   */
  private View etNameView;

  private View tvImportFansView;

  private View tvOrderCreateTimeView;

  private View tvUseTemplateDescView;

  private View tvEditDrugView;

  private View rlAdviceDescView;

  private View rlRemarkDescView;

  private View rlCaseDescView;

  private View tvCommitView;

  private View tvAddCasePicView;

  private View rlStatmentTipDeleteView;

  @UiThread
  public EPBaseCabinetUIFragment_ViewBinding(final EPBaseCabinetUIFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView skips the cast so the untyped View can be stored and given a listener.
    // castView then checks the type and throws IllegalStateException on a mismatch.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'click'");
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
    // etNameView is the same object as target.mEtName. unbind nulls the fragment field first, so
    // this copy is what it uses to detach the listener.
    etNameView = view;
    // The debouncing listener drops a second tap that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // calling the fragment until the listener is removed.
        target.click(p0);
      }
    });
    // Lookups run in order and throw on the first missing or mistyped id. Everything bound before
    // that point, listeners included, stays in place.
    target.mEtAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mEtAge'", EditText.class);
    target.etSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'etSex'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_import_fans, "field 'tvImportFans' and method 'click'");
    target.tvImportFans = Utils.castView(view, R.id.tv_import_fans, "field 'tvImportFans'", TextView.class);
    tvImportFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mEtDiagnosis = Utils.findRequiredViewAsType(source, R.id.et_diagnosis, "field 'mEtDiagnosis'", EditText.class);
    target.etZhenduan = Utils.findRequiredViewAsType(source, R.id.et_zhenduan, "field 'etZhenduan'", EditText.class);
    // This layout uses the id recyclerView, not recycler_view as in the list fragment bindings.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime' and method 'click'");
    target.tvOrderCreateTime = Utils.castView(view, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    tvOrderCreateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvAdviceDesc = Utils.findRequiredViewAsType(source, R.id.tv_advice_desc, "field 'tvAdviceDesc'", TextView.class);
    // tvRemarks is filled from the tv_remark_desc id, so the field name and the id differ.
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remark_desc, "field 'tvRemarks'", TextView.class);
    target.etConsulate = Utils.findRequiredViewAsType(source, R.id.et_consulate, "field 'etConsulate'", EditText.class);
    target.tvCaseDesc = Utils.findRequiredViewAsType(source, R.id.tv_case_desc, "field 'tvCaseDesc'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.spreadGridView, "field 'mGridView'", GridView.class);
    // From here on, the eight remaining views are bound for their click alone. The fragment gets
    // no field for them, and the description string names only the method.
    view = Utils.findRequiredView(source, R.id.tv_use_template_desc, "method 'click'");
    tvUseTemplateDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_drug, "method 'click'");
    tvEditDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advice_desc, "method 'click'");
    rlAdviceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remark_desc, "method 'click'");
    rlRemarkDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_case_desc, "method 'click'");
    rlCaseDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'click'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tapping tv_commit, for example, reaches target.click with the tv_commit view as its
        // argument, the same entry point every other view here uses.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_case_pic, "method 'click'");
    tvAddCasePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_statment_tip_delete, "method 'click'");
    rlStatmentTipDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EPBaseCabinetUIFragment target = this.target;
    // this.target is nulled next, so a second unbind fails here rather than later on the already
    // nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fourteen fragment fields are cleared before the listeners, which works because the
    // listener views are still held separately below.
    target.mEtName = null;
    target.mEtAge = null;
    target.etSex = null;
    target.mEtPhone = null;
    target.tvImportFans = null;
    target.mEtDiagnosis = null;
    target.etZhenduan = null;
    target.recyclerView = null;
    target.tvOrderCreateTime = null;
    target.tvAdviceDesc = null;
    target.tvRemarks = null;
    target.etConsulate = null;
    target.tvCaseDesc = null;
    target.mGridView = null;

    // Replacing each listener with null drops the view's hold on the fragment through the captured
    // target. The binding's own reference to the view is cleared right after.
    etNameView.setOnClickListener(null);
    etNameView = null;
    tvImportFansView.setOnClickListener(null);
    tvImportFansView = null;
    tvOrderCreateTimeView.setOnClickListener(null);
    tvOrderCreateTimeView = null;
    tvUseTemplateDescView.setOnClickListener(null);
    tvUseTemplateDescView = null;
    tvEditDrugView.setOnClickListener(null);
    tvEditDrugView = null;
    rlAdviceDescView.setOnClickListener(null);
    rlAdviceDescView = null;
    rlRemarkDescView.setOnClickListener(null);
    rlRemarkDescView = null;
    rlCaseDescView.setOnClickListener(null);
    rlCaseDescView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvAddCasePicView.setOnClickListener(null);
    tvAddCasePicView = null;
    rlStatmentTipDeleteView.setOnClickListener(null);
    rlStatmentTipDeleteView = null;
  }
}
