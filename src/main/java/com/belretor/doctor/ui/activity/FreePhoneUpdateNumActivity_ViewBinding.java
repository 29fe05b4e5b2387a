/*
 * Connects FreePhoneUpdateNumActivity to its layout in the ButterKnife binding style. The
 * constructor finds the refresh layout, the list and the add-number button under a root view,
 * fills the activity's fields and sends button clicks to onClick; unbind undoes all of that once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class FreePhoneUpdateNumActivity_ViewBinding implements Unbinder {
  private FreePhoneUpdateNumActivity target;

  private View view2131297505;

  @UiThread
  public FreePhoneUpdateNumActivity_ViewBinding(FreePhoneUpdateNumActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreePhoneUpdateNumActivity_ViewBinding(final FreePhoneUpdateNumActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type, so layout and field
    // must agree.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_num, "method 'onClick'");
    view2131297505 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity.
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
    FreePhoneUpdateNumActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;

    // Clears the listener so the button no longer holds a reference to the activity.
    view2131297505.setOnClickListener(null);
    view2131297505 = null;
  }
}
