/*
 * Connects the four view fields of PatientForStoreListActivity to the views in its layout and
 * clears them again. The one-argument constructor looks the views up under the activity window's
 * decor view. Each lookup fails, naming the field in its message, if the id is missing or the view
 * has another type. unbind nulls the fields.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class PatientForStoreListActivity_ViewBinding implements Unbinder {
  private PatientForStoreListActivity target;

  @UiThread
  public PatientForStoreListActivity_ViewBinding(PatientForStoreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientForStoreListActivity_ViewBinding(PatientForStoreListActivity target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientForStoreListActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.multiStateView = null;
    target.recyclerView = null;
    target.etSearch = null;
  }
}
