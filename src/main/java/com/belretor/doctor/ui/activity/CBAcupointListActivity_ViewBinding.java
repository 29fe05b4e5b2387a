/*
 * Binds CBAcupointListActivity's list view, letter side bar and popup text view by id, and unbind
 * clears them again.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.SideAcupointBar;

public class CBAcupointListActivity_ViewBinding implements Unbinder {
    private CBAcupointListActivity target;


    @UiThread
    public CBAcupointListActivity_ViewBinding(CBAcupointListActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CBAcupointListActivity_ViewBinding(CBAcupointListActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another type.
        target.listDrug = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listDrug'", ListView.class);

        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideAcupointBar.class);

        target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialogText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CBAcupointListActivity target = this.target;
        // A repeated unbind finds target null and throws, so each binding can be released only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listDrug = null;
        target.sideBar = null;
        target.dialogText = null;
    }
}
