/*
 * Connects twelve views of MyHomeActivity by id under a source view. These are the list, the
 * avatar and arrow images, four profile texts, the validation-status and no-data texts, two
 * expandable texts and the scroll view. No listeners are attached. unbind nulls the same twelve
 * fields, and only once, since the first call clears target.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class MyHomeActivity_ViewBinding implements Unbinder {
  private MyHomeActivity target;

  @UiThread
  public MyHomeActivity_ViewBinding(MyHomeActivity target) {
    // Searches from the decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomeActivity_ViewBinding(MyHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type. Binding stops at the first
    // failure, leaving fields bound before it already set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'doctorName'", TextView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'doctorTitle'", TextView.class);
    target.doctorDepart = Utils.findRequiredViewAsType(source, R.id.tv_doctor_depart, "field 'doctorDepart'", TextView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'hospitalName'", TextView.class);
    target.validateStatus = Utils.findRequiredViewAsType(source, R.id.tv_validate_status, "field 'validateStatus'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrow'", ImageView.class);
    target.etvIntro = Utils.findRequiredViewAsType(source, R.id.expand_text_view_intro, "field 'etvIntro'", ExpandableTextView.class);
    target.etvExpert = Utils.findRequiredViewAsType(source, R.id.expand_text_view_good_at, "field 'etvExpert'", ExpandableTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The id tv_no_data is bound to the field errorText; the names differ, so renaming must follow
    // the id.
    target.errorText = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHomeActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's bindings field for field, or a field keeps its view
    // after unbinding.
    target.recyclerView = null;
    target.avatar = null;
    target.doctorName = null;
    target.doctorTitle = null;
    target.doctorDepart = null;
    target.hospitalName = null;
    target.validateStatus = null;
    target.arrow = null;
    target.etvIntro = null;
    target.etvExpert = null;
    target.scrollView = null;
    target.errorText = null;
  }
}
