/*
 * Connects a SearchProductDetailActivity to its layout. The constructor looks up the tab layout,
 * pager and title views, assigns them into the activity's fields, and wires the back icon to the
 * activity's onClick(View). unbind reverses this by nulling those fields and detaching the click
 * listener, and it may run only once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.NoScrollViewPager;

public class SearchProductDetailActivity_ViewBinding implements Unbinder {
  private SearchProductDetailActivity target;

  private View backView;

  @UiThread
  public SearchProductDetailActivity_ViewBinding(SearchProductDetailActivity target) {
    // Lookups start from the window's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductDetailActivity_ViewBinding(final SearchProductDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NoScrollViewPager.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'detailTitle'", TextView.class);
    // Only the back icon's view is kept, because unbind needs it to detach the listener. Each
    // lookup fails at once with the quoted description if the id is missing, and the typed lookups
    // also fail if the view is of the wrong class.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductDetailActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.detailTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
