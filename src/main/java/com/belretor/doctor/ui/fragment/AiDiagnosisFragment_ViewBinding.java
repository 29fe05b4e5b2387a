/*
 * Binds the five views of AiDiagnosisFragment by resource id when constructed and nulls them on
 * unbind, for use with ButterKnife. Each lookup is required and checked against the field's type,
 * and a failed lookup names the field in its message.
 */
package com.belretor.doctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;

public class AiDiagnosisFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null.
     */
    private AiDiagnosisFragment target;

    @UiThread
    public AiDiagnosisFragment_ViewBinding(AiDiagnosisFragment target, View source) {

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.cbBigType = Utils.findRequiredViewAsType(source, R.id.cb_big_type, "field 'cbBigType'", CheckBox.class);
        target.cbSmallType = Utils.findRequiredViewAsType(source, R.id.cb_small_type, "field 'cbSmallType'", CheckBox.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AiDiagnosisFragment target = this.target;
        // Calling unbind a second time throws instead of clearing a fragment that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from keeping references to views of a layout that
        // is gone.
        target.recyclerView = null;
        target.cbBigType = null;
        target.cbSmallType = null;
        target.tvDescribe = null;
        target.layoutType = null;
    }
}
