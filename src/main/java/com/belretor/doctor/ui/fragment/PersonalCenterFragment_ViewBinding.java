/*
 * Binds a PersonalCenterFragment to its inflated layout with ButterKnife. The constructor looks up
 * each view by resource id and stores it in the fragment's fields. It also attaches debounced
 * click listeners, and every one of them forwards to the fragment's single onClick(View), which
 * must tell the views apart by id. The view-named fields keep the ten clickable views so that
 * unbind can detach their listeners. Create the binding once, after the layout is inflated, and
 * call unbind once when the views are torn down; a second call throws.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.belretor.doctor.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set while bindings are live; unbind sets it to null, and that null is the only marker that the
   * bindings were already cleared.
   */
  private PersonalCenterFragment target;

  /**
   * Each of these ten fields holds one clickable view, kept only so unbind can remove its
   * listener. Three of the views are also fragment fields (superOrganizing, superYwq,
   * superPhotoGraph); the other seven are bound for clicks alone.
   */
  private View view2131230984;

  private View view2131230983;

  private View view2131230982;

  private View view2131230991;

  private View view2131230988;

  private View view2131230993;

  private View view2131230990;

  private View view2131230989;

  private View view2131230986;

  private View view2131230987;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text is used in that error message.
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'doctorName'", TextView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'doctorTitle'", TextView.class);
    target.doctorDepart = Utils.findRequiredViewAsType(source, R.id.tv_doctor_depart, "field 'doctorDepart'", TextView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'hospitalName'", TextView.class);
    target.validateStatus = Utils.findRequiredViewAsType(source, R.id.tv_validate_status, "field 'validateStatus'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // For views that are both a field and a click target, the view is found once and then cast,
    // and the description names both uses so a lookup failure points at each.
    view = Utils.findRequiredView(source, R.id.super_organizing, "field 'superOrganizing' and method 'onClick'");
    target.superOrganizing = Utils.castView(view, R.id.super_organizing, "field 'superOrganizing'", SuperTextView.class);
    view2131230984 = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap reaches target.onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_ywq, "field 'superYwq' and method 'onClick'");
    target.superYwq = Utils.castView(view, R.id.super_ywq, "field 'superYwq'", SuperTextView.class);
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_photo_graph, "field 'superPhotoGraph' and method 'onClick'");
    target.superPhotoGraph = Utils.castView(view, R.id.super_photo_graph, "field 'superPhotoGraph'", SuperTextView.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; no listener is attached to the switch here.
    target.switchConsultService = Utils.findRequiredViewAsType(source, R.id.switch_consult_service, "field 'switchConsultService'", SwitchCompat.class);
    // Click-only bindings: the fragment has no field for these views, but they must still exist in
    // the layout or the lookup throws.
    view = Utils.findRequiredView(source, R.id.super_setting, "method 'onClick'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_self_info, "method 'onClick'");
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_help, "method 'onClick'");
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_feedback, "method 'onClick'");
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_collect, "method 'onClick'");
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_contact, "method 'onClick'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_my_home, "method 'onClick'");
    view2131230987 = view;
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
    // The target is read into a local and the field is cleared before any other work, so a second
    // unbind fails fast on the null check.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view hierarchy be collected while the fragment instance
    // itself lives on.
    target.doctorName = null;
    target.doctorTitle = null;
    target.doctorDepart = null;
    target.hospitalName = null;
    target.validateStatus = null;
    target.avatar = null;
    target.swipeRefresh = null;
    target.superOrganizing = null;
    target.superYwq = null;
    target.superPhotoGraph = null;
    target.switchConsultService = null;

    // Each anonymous listener captures the fragment, so its listener is removed before the view
    // reference is dropped; otherwise the views would keep the fragment reachable.
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
  }
}
