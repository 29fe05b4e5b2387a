/*
 * Binds OrganizingDataActivity's description text view by id and clears it on unbind.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class OrganizingDataActivity_ViewBinding implements Unbinder {
    @UiThread
    public OrganizingDataActivity_ViewBinding(OrganizingDataActivity target) {
        // The one-argument form looks the view up in the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrganizingDataActivity_ViewBinding(OrganizingDataActivity target, View source) {
        this.target = target;
        target.authDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_desc, "field 'authDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrganizingDataActivity target = this.target;
        // A second unbind throws, since the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.authDesc = null;
    }

    private OrganizingDataActivity target;
}
