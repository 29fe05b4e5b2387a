/*
 * Connects PrescriptionAuditForPharmacistActivity's tab strip and view pager fields to the views
 * in its layout, and clears them again. The constructor looks up each view by id and writes it
 * into the activity's field. Calling unbind nulls those fields, and it may be called only once per
 * binding.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;

public class PrescriptionAuditForPharmacistActivity_ViewBinding implements Unbinder {
  private PrescriptionAuditForPharmacistActivity target;

  @UiThread
  public PrescriptionAuditForPharmacistActivity_ViewBinding(PrescriptionAuditForPharmacistActivity target) {
    // With no root given, the lookup searches the activity's whole window, so this form must run
    // after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionAuditForPharmacistActivity_ViewBinding(PrescriptionAuditForPharmacistActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionAuditForPharmacistActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
