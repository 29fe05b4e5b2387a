/*
 * Binds the search screen's three view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root
 * view. findRequiredViewAsType is used for each lookup, so a missing id or a wrong view type fails
 * at bind time instead of later.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class SearchECommerceWesternActivity_ViewBinding implements Unbinder {
  private SearchECommerceWesternActivity target;

  @UiThread
  public SearchECommerceWesternActivity_ViewBinding(SearchECommerceWesternActivity target) {
    // The activity's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchECommerceWesternActivity_ViewBinding(SearchECommerceWesternActivity target,
      View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchECommerceWesternActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.recyclerView = null;
    target.etContent = null;
  }
}
