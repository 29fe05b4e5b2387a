/*
 * Connects CBDrugsListActivity's view fields to views found by id under a root view and sends
 * clicks on tv_search to the activity's onClick. unbind reverses this once: it clears the fields
 * and the listener, and a second call throws.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.SideBar;

public class CBDrugsListActivity_ViewBinding implements Unbinder {
  private CBDrugsListActivity target;

  private View tvSearchView;

  @UiThread
  public CBDrugsListActivity_ViewBinding(CBDrugsListActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CBDrugsListActivity_ViewBinding(final CBDrugsListActivity target, View source) {
    this.target = target;

    View view;
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.listDrug = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listDrug'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    // The search view needs both a typed field and a click listener, so it is found once, cast for
    // the field, and kept in tvSearchView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // A debouncing listener, so quick repeated taps do not call onClick again at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialogText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CBDrugsListActivity target = this.target;
    // Clearing target marks the binding as used up, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.listDrug = null;
    target.sideBar = null;
    target.tvSearch = null;
    target.dialogText = null;

    // Removing the listener drops its reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
