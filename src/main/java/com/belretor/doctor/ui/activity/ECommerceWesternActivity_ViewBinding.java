/*
 * Looks up listViewId in the activity's decor view and stores it in listView, failing at bind time
 * if the id is missing or is not a ListView; unbind() nulls the field and throws on a second call.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class ECommerceWesternActivity_ViewBinding implements Unbinder {
    private ECommerceWesternActivity target;

    @UiThread
    public ECommerceWesternActivity_ViewBinding(ECommerceWesternActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECommerceWesternActivity_ViewBinding(ECommerceWesternActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listViewId, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ECommerceWesternActivity target = this.target;
        // target also serves as the bound marker, so a second unbind finds it null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
