/*
 * Binds a PatientDetailPrescrRecordFragment's views from an inflated layout and later undoes that
 * binding. The constructor looks up three required views by id and writes them into the fragment's
 * fields. It then wires two buttons to the fragment's single click(View) method through debouncing
 * listeners, and keeps the button views so unbind can detach them. unbind must run at most once,
 * because it clears the target first and a second call throws.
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

public class PatientDetailPrescrRecordFragment_ViewBinding implements Unbinder {
    private PatientDetailPrescrRecordFragment target;

    private View btnAgain;
    private View btnSendMsg;

    @UiThread
    public PatientDetailPrescrRecordFragment_ViewBinding(
            final PatientDetailPrescrRecordFragment target, View source) {
        this.target = target;

        // The quoted description names the field in the error Butterknife raises when the id is
        // missing from the layout or the view has another type.
        target.multiStateView = Utils.findRequiredViewAsType(source,
                R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source,
                R.id.btn_again, "method 'click'");
        btnAgain = view;
        // Both buttons call the same click(View), so the fragment tells them apart by the view
        // passed in. The debouncing listener ignores a tap that arrives while another debounced
        // click is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_msg, "method 'click'");
        btnSendMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientDetailPrescrRecordFragment target = this.target;
        // Fails fast on a second unbind rather than dereferencing cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiStateView = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners drops the anonymous classes, and with them the buttons' reference
        // to the fragment.
        btnAgain.setOnClickListener(null);
        btnAgain = null;
        btnSendMsg.setOnClickListener(null);
        btnSendMsg = null;
    }
}
