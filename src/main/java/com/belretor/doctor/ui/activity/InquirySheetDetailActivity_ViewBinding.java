/*
 * Connects InquirySheetDetailActivity to its layout through ButterKnife. The constructor looks up
 * each required view by id in the given root and assigns it to the matching package-visible field
 * of the activity. unbind nulls all those fields so the views can be released, and it refuses to
 * run twice.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class InquirySheetDetailActivity_ViewBinding implements Unbinder {
  private InquirySheetDetailActivity target;

  @UiThread
  public InquirySheetDetailActivity_ViewBinding(InquirySheetDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquirySheetDetailActivity_ViewBinding(InquirySheetDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type.
    // Binding therefore fails as soon as the layout and the fields disagree.
    target.llInquirySheet = Utils.findRequiredViewAsType(source, R.id.ll_inquiry_sheet, "field 'llInquirySheet'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMainSymptoms = Utils.findRequiredViewAsType(source, R.id.tv_main_symptoms, "field 'tvMainSymptoms'", TextView.class);
    target.tvMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'tvMedicalHistory'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvListHead = Utils.findRequiredViewAsType(source, R.id.tv_list_head, "field 'tvListHead'", TextView.class);
    target.tvAllergyHistory = Utils.findRequiredViewAsType(source, R.id.tv_allergy_history, "field 'tvAllergyHistory'", TextView.class);
    target.tvInquiryType = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_type, "field 'tvInquiryType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquirySheetDetailActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here. A field added there must also be
    // cleared here.
    target.llInquirySheet = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tvMainSymptoms = null;
    target.tvMedicalHistory = null;
    target.recyclerView = null;
    target.tvListHead = null;
    target.tvAllergyHistory = null;
    target.tvInquiryType = null;
  }
}
