/*
 * Butter Knife binding for the activity. It finds the four views by id and stores them in the
 * activity's fields, and it routes taps on tv_add_by_category to click() through a debouncing
 * listener. unbind clears those fields and the listener.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AddECommerceOrChPatentDrugActivity_ViewBinding implements Unbinder {
  private AddECommerceOrChPatentDrugActivity target;

  private View viewAddByCategory;

  @UiThread
  public AddECommerceOrChPatentDrugActivity_ViewBinding(AddECommerceOrChPatentDrugActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddECommerceOrChPatentDrugActivity_ViewBinding(AddECommerceOrChPatentDrugActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'recyclerView'", RecyclerView.class);
    target.etExplore = Utils.findRequiredViewAsType(source, R.id.et_explore_edit, "field 'etExplore'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llDrugList = Utils.findRequiredViewAsType(source, R.id.ll_drugs_list, "field 'llDrugList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_by_category, "method 'click'");
    viewAddByCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddECommerceOrChPatentDrugActivity target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etExplore = null;
    target.scrollView = null;
    target.llDrugList = null;

    // Removing the listener stops later taps from calling click() on the released activity.
    viewAddByCategory.setOnClickListener(null);
    viewAddByCategory = null;
  }
}
