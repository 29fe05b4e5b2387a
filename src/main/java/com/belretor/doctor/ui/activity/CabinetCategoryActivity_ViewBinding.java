/*
 * Finds the cabinet screen's list view by id and stores it in the activity's field, failing if the
 * id is missing or holds another view type. unbind clears that field.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class CabinetCategoryActivity_ViewBinding implements Unbinder {
  private CabinetCategoryActivity target;

  @UiThread
  public CabinetCategoryActivity_ViewBinding(CabinetCategoryActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetCategoryActivity_ViewBinding(CabinetCategoryActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewId, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetCategoryActivity target = this.target;
    // Once the target has been cleared, any further unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
