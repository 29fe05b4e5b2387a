/*
 * Connects the fragment's annotated view fields and its click method to the inflated layout, and
 * later releases them. The constructor looks up the state view, the list and the refresh layout by
 * id and assigns them to the fragment. It then gives each of the three buttons a listener that
 * forwards to click. unbind reverses all of this and may run only once.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;

public class PatientDetailMedicalCaseFragment_ViewBinding implements Unbinder {
  private PatientDetailMedicalCaseFragment target;

  /**
   * Each button is kept so unbind can remove the listener attached to it.
   */
  private View viewBtnRelateCase;

  private View viewBtnNewCase;

  private View viewBtnSendMsg;

  @UiThread
  public PatientDetailMedicalCaseFragment_ViewBinding(final PatientDetailMedicalCaseFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in its message, if the id is absent from the
    // layout or the view has another type.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_relate_case, "method 'click'");
    viewBtnRelateCase = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_case, "method 'click'");
    viewBtnNewCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "method 'click'");
    viewBtnSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientDetailMedicalCaseFragment target = this.target;
    // Clearing target first makes a second call fail here instead of acting on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops their references to the fragment.
    viewBtnRelateCase.setOnClickListener(null);
    viewBtnRelateCase = null;
    viewBtnNewCase.setOnClickListener(null);
    viewBtnNewCase = null;
    viewBtnSendMsg.setOnClickListener(null);
    viewBtnSendMsg = null;
  }
}
