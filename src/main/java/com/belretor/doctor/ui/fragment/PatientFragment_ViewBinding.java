/*
 * Binds PatientFragment's tab layout and pager from the inflated layout, fills its two title
 * strings from resources, and routes taps on the add-patient row to addSuffer. unbind clears only
 * the view fields and the click listener. The strings stay set, since they do not hold views.
 */
package com.belretor.doctor.ui.fragment;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;

public class PatientFragment_ViewBinding implements Unbinder {
    private PatientFragment target;

    private View rlAddSuffer;

    @UiThread
    public PatientFragment_ViewBinding(final PatientFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source,
                R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source,
                R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View view;
        // The row is kept in a field only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.rl_add_suffer, "method 'addSuffer'");
        rlAddSuffer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addSuffer();
            }
        });

        // Strings are resolved through the source view's context, so they reflect that context's
        // resource configuration.
        Resources res = source.getContext().getResources();
        target.consulteHistoryTitle = res.getString(R.string.consulting_history_text);
        target.patientManagerTitle = res.getString(R.string.patient_manager_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientFragment target = this.target;
        // A second unbind throws instead of silently clearing null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        rlAddSuffer.setOnClickListener(null);
        rlAddSuffer = null;
    }
}
