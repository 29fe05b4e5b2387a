/*
 * Fills the fragment's annotated view fields from the inflated layout and routes clicks on the
 * "more" text to onViewClick, then undoes both in unbind. The constructor runs on the UI thread
 * against the fragment's root view. unbind may run only once; after it, every bound field on the
 * fragment is null and the click listener is detached.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class BookRecommendFragment_ViewBinding implements Unbinder {
  private BookRecommendFragment target;

  /**
   * Holds the clickable view so that unbind can remove the listener set in the constructor.
   */
  private View view2131296899;

  @UiThread
  public BookRecommendFragment_ViewBinding(final BookRecommendFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time, naming the field, if the id is missing from the layout
    // or the view has another type, so layout and fields must stay in step.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.hotRecommendLayout = Utils.findRequiredViewAsType(source, R.id.hot_recommend_layout, "field 'hotRecommendLayout'", LinearLayout.class);
    // This view needs both a field and a click handler, so it is found once as a plain View, cast
    // for the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.more_physicians_tv, "field 'morePhysiciansTv' and method 'onViewClick'");
    target.morePhysiciansTv = Utils.castView(view, R.id.more_physicians_tv, "field 'morePhysiciansTv'", TextView.class);
    view2131296899 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the search
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.famousPhysiciansLayout = Utils.findRequiredViewAsType(source, R.id.famous_physicians_layout, "field 'famousPhysiciansLayout'", LinearLayout.class);
    target.categoryRc = Utils.findRequiredViewAsType(source, R.id.category_rc, "field 'categoryRc'", RecyclerView.class);
    target.hotRecommendRc = Utils.findRequiredViewAsType(source, R.id.hot_recommend_rc, "field 'hotRecommendRc'", RecyclerView.class);
    target.famousPhysiciansRc = Utils.findRequiredViewAsType(source, R.id.famous_physicians_rc, "field 'famousPhysiciansRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecommendFragment target = this.target;
    // target is nulled by the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.banner = null;
    target.hotRecommendLayout = null;
    target.morePhysiciansTv = null;
    target.famousPhysiciansLayout = null;
    target.categoryRc = null;
    target.hotRecommendRc = null;
    target.famousPhysiciansRc = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
  }
}
