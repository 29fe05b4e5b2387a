/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout, and
 * clears them again when unbinding. The constructor looks up each required view by id and routes
 * clicks on the add-by-category view to the activity's click method; unbind nulls every reference.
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

public class AddCabinetDrugActivity_ViewBinding implements Unbinder {
    private AddCabinetDrugActivity target;

    /**
     * Kept so unbind can detach the click listener from this view.
     */
    private View viewAddByCategory;

    @UiThread
    public AddCabinetDrugActivity_ViewBinding(AddCabinetDrugActivity target) {
        // Looks views up in the window's decor view, so the layout must already be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCabinetDrugActivity_ViewBinding(final AddCabinetDrugActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong type, naming the
        // field in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'recyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llDrugList = Utils.findRequiredViewAsType(source, R.id.ll_drugs_list, "field 'llDrugList'", LinearLayout.class);
        target.etExplore = Utils.findRequiredViewAsType(source, R.id.et_explore_edit, "field 'etExplore'", EditText.class);

        viewAddByCategory = Utils.findRequiredView(source, R.id.tv_add_by_category, "method 'click'");
        // DebouncingOnClickListener ignores rapid repeat clicks before calling the activity's
        // click method.
        viewAddByCategory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCabinetDrugActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.scrollView = null;
        target.llDrugList = null;
        target.etExplore = null;

        // Removing the listener stops it from holding a reference to the activity through the
        // view.
        viewAddByCategory.setOnClickListener(null);
        viewAddByCategory = null;
    }
}
