/*
 * Binds UploadRecipeActivity's annotated view fields to views found under a given root, and routes
 * clicks from the submit button, sample text, patient picker image and tip close button to the
 * activity's onClick. The constructor fills every field and fails when a required view is missing
 * or has the wrong type. unbind nulls the fields, removes the four listeners and may run only
 * once.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class UploadRecipeActivity_ViewBinding implements Unbinder {
  private UploadRecipeActivity target;

  private View view2131296354;

  private View view2131297807;

  private View view2131296630;

  private View view2131297292;

  @UiThread
  public UploadRecipeActivity_ViewBinding(UploadRecipeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadRecipeActivity_ViewBinding(final UploadRecipeActivity target, View source) {
    this.target = target;

    View view;
    target.patientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'patientName'", TextView.class);
    target.patientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'patientPhone'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'fee'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remark'", EditText.class);
    target.cbAddPhoto = Utils.findRequiredViewAsType(source, R.id.cb_add, "field 'cbAddPhoto'", CheckBox.class);
    target.photoList = Utils.findRequiredViewAsType(source, R.id.rl_photo_list, "field 'photoList'", RelativeLayout.class);
    target.gridViewData = Utils.findRequiredViewAsType(source, R.id.sg_gridView, "field 'gridViewData'", GridView.class);
    target.gridViewData1 = Utils.findRequiredViewAsType(source, R.id.sg_gridView1, "field 'gridViewData1'", GridView.class);
    target.careful = Utils.findRequiredViewAsType(source, R.id.tv_careful, "field 'careful'", TextView.class);
    // The submit button is both a field and a click target. It is looked up once as a plain View,
    // cast for the field, and kept in view2131296354 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_add_comment, "field 'addComment' and method 'onClick'");
    target.addComment = Utils.castView(view, R.id.btn_add_comment, "field 'addComment'", AppCompatButton.class);
    view2131296354 = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main looper has
    // run once more, so rapid repeat taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only take clicks are not stored on the activity; the references kept here exist
    // only so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.tv_sample, "method 'onClick'");
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select, "method 'onClick'");
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_statment_tip_delete, "method 'onClick'");
    view2131297292 = view;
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
    UploadRecipeActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw, instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientName = null;
    target.patientPhone = null;
    target.fee = null;
    target.remark = null;
    target.cbAddPhoto = null;
    target.photoList = null;
    target.gridViewData = null;
    target.gridViewData1 = null;
    target.careful = null;
    target.addComment = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds a
    // reference to the activity.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
  }
}
