/*
 * Connects ChineseMedicalBooksActivity's tab layout and pager fields to their views and routes
 * clicks on the navigation and search icons to onViewClick. Both listeners are ButterKnife
 * DebouncingOnClickListeners, which ignore further clicks until the current click has been
 * handled. The bound views are kept in fields so that unbind can clear everything it set.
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

public class ChineseMedicalBooksActivity_ViewBinding implements Unbinder {
  private ChineseMedicalBooksActivity target;

  /**
   * The clicked views are stored because unbind must detach their listeners; the activity fields
   * alone do not reference these icons.
   */
  private View viewNavigationIv;

  private View viewSearchIv;

  @UiThread
  public ChineseMedicalBooksActivity_ViewBinding(ChineseMedicalBooksActivity target) {
    // With no explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChineseMedicalBooksActivity_ViewBinding(final ChineseMedicalBooksActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.navigation_iv, "method 'onViewClick'");
    viewNavigationIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClick'");
    viewSearchIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseMedicalBooksActivity target = this.target;
    // Unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    viewNavigationIv.setOnClickListener(null);
    viewNavigationIv = null;
    viewSearchIv.setOnClickListener(null);
    viewSearchIv = null;
  }
}
