/*
 * Connects EpChPatentFragment to its layout. The constructor stores the tv_order_money view into
 * the fragment's field and routes taps on tv_check_order_detail to clickWestern. unbind undoes
 * this and then lets the parent binding release its own views. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class EpChPatentFragment_ViewBinding extends EPBaseWesternUIFragment_ViewBinding {
    private EpChPatentFragment target;

    private View tvCheckOrderDetailView;

    @UiThread
    public EpChPatentFragment_ViewBinding(final EpChPatentFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no such view or the view is not a TextView.
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_check_order_detail, "method 'clickWestern'");
        tvCheckOrderDetailView = view;
        // The debouncing listener collapses rapid repeat taps into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWestern(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EpChPatentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderMoney = null;

        // The listener is detached so the view no longer holds a reference to the fragment.
        tvCheckOrderDetailView.setOnClickListener(null);
        tvCheckOrderDetailView = null;

        super.unbind();
    }
}
