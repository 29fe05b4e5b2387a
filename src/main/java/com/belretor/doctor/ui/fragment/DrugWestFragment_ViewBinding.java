/*
 * Binds DrugWestFragment's four view fields from the inflated layout and routes clicks on the
 * category and save views to its click method. unbind clears those fields and listeners, and it
 * can run only once.
 */
package com.belretor.doctor.ui.fragment;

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

public class DrugWestFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private DrugWestFragment target;

    private View viewa;
    private View viewb;

    @UiThread
    public DrugWestFragment_ViewBinding(final DrugWestFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has the wrong type, and names the field in
        // the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'recyclerView'", RecyclerView.class);
        target.etExplore = Utils.findRequiredViewAsType(source, R.id.et_explore_edit, "field 'etExplore'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llDrugList = Utils.findRequiredViewAsType(source, R.id.ll_drugs_list, "field 'llDrugList'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_by_category, "method 'click'");
        viewa = view;
        // The debouncing listener filters rapid repeated clicks before passing the view to click,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
        viewb = view;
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
        // Clears the fields and listeners so the fragment and views can be released after the view
        // is gone.
        DrugWestFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.etExplore = null;
        target.scrollView = null;
        target.llDrugList = null;
        viewa.setOnClickListener(null);
        viewa = null;

        viewb.setOnClickListener(null);
        viewb = null;

    }
}
