/*
 * Binds MedicinalDishesActivity's state view, list, side bar, letter popup text and search button
 * from its layout, and unbinds them again. The constructor sets the activity's fields and a click
 * listener on the search view. unbind clears both and may run only once.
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

public class MedicinalDishesActivity_ViewBinding implements Unbinder {
  private MedicinalDishesActivity target;

  private View viewTvSearch;

  @UiThread
  public MedicinalDishesActivity_ViewBinding(MedicinalDishesActivity target) {
    // Searches from the window's decor view, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicinalDishesActivity_ViewBinding(final MedicinalDishesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout and these fields must stay in step.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.listDrug = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listDrug'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialogText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    // The debouncing listener ignores repeat taps until it is re-enabled on the main thread, so a
    // burst of taps opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicinalDishesActivity target = this.target;
    // A second call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.listDrug = null;
    target.sideBar = null;
    target.dialogText = null;

    // Removing the listener releases its reference to the activity.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
