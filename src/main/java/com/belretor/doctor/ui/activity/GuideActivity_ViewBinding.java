/*
 * Connects GuideActivity to its layout in the ButterKnife binding style. The constructor fills
 * ivGo, viewPage and llPoint and sends go-button clicks to onClick; unbind clears them once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View view2131296689;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivGo field and the click binding, then it is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_guide_go, "field 'ivGo' and method 'onClick'");
    target.ivGo = Utils.castView(view, R.id.iv_guide_go, "field 'ivGo'", ImageView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if the pager or the dot row is absent or of another type.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPage'", ViewPager.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGo = null;
    target.viewPage = null;
    target.llPoint = null;

    // Removes the click listener so the button no longer holds the activity.
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
  }
}
