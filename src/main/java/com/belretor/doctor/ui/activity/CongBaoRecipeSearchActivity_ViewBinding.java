/*
 * Binds the search screen's clearable text box to the activity's etContent field when constructed
 * and clears that field on unbind, which throws if called a second time.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class CongBaoRecipeSearchActivity_ViewBinding implements Unbinder {
  private CongBaoRecipeSearchActivity target;

  @UiThread
  public CongBaoRecipeSearchActivity_ViewBinding(CongBaoRecipeSearchActivity target) {
    // Defaults the lookup root to the window's decor view, so the id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CongBaoRecipeSearchActivity_ViewBinding(CongBaoRecipeSearchActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongBaoRecipeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
