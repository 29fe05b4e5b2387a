/*
 * Binds NewFindFragment's view fields and its two click handlers to views found by id under the
 * given root view, and clears them all again in unbind. Each lookup throws if its id is missing or
 * the view has the wrong type, and the message names the field or method involved. Both clickable
 * views forward to target.onClick through DebouncingOnClickListener, which filters rapid repeat
 * clicks. The two click views are kept in fields so unbind can detach their listeners.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;

public class NewFindFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings that have already been cleared.
   */
  private NewFindFragment target;

  private View tvBooksMoreView;

  private View tvSearchContentView;

  @UiThread
  public NewFindFragment_ViewBinding(final NewFindFragment target, View source) {
    this.target = target;

    target.viewPagerMenu = Utils.findRequiredViewAsType(source, R.id.view_pager_menu, "field 'viewPagerMenu'", ViewPager.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.recyclerBanner = Utils.findRequiredViewAsType(source, R.id.recycler_banner, "field 'recyclerBanner'", RecyclerView.class);
    target.recyclerBook = Utils.findRequiredViewAsType(source, R.id.recycler_book, "field 'recyclerBook'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.viewPagerBootom = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPagerBootom'", ViewPager.class);
    View view;
    // Throws if tv_books_more is absent, naming the onClick method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_books_more, "method 'onClick'");
    // Kept so that unbind can remove this listener later.
    tvBooksMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_content, "method 'onClick'");
    tvSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFindFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone.
    target.viewPagerMenu = null;
    target.llPoint = null;
    target.recyclerBanner = null;
    target.recyclerBook = null;
    target.tabLayout = null;
    target.viewPagerBootom = null;

    // Removing the listeners breaks the reference from each view back to the fragment.
    tvBooksMoreView.setOnClickListener(null);
    tvBooksMoreView = null;
    tvSearchContentView.setOnClickListener(null);
    tvSearchContentView = null;
  }
}
