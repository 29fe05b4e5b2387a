/*
 * Connects GeneralInquirySheetActivity to its layout in the ButterKnife binding style. The
 * constructor fills viewPager and tabLayout and routes both the create and send buttons to the
 * single click method, which tells them apart by view id. unbind clears the fields and both
 * listeners, and may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;

public class GeneralInquirySheetActivity_ViewBinding implements Unbinder {
  private GeneralInquirySheetActivity target;

  private View view2131297570;

  private View view2131297818;

  @UiThread
  public GeneralInquirySheetActivity_ViewBinding(GeneralInquirySheetActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralInquirySheetActivity_ViewBinding(final GeneralInquirySheetActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type, so layout ids and field types must match.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'click'");
    view2131297570 = view;
    // Both buttons share one click method. The debouncing listener filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'click'");
    view2131297818 = view;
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
    GeneralInquirySheetActivity target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Detaches both listeners so the buttons stop referencing the activity.
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131297818.setOnClickListener(null);
    view2131297818 = null;
  }
}
