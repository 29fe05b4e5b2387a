/*
 * Binds SearchPrescrTemplatePersionActivity's single search field by id from a source view, which
 * defaults to the window's decor view, and clears it on unbind.
 */
package com.belretor.doctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belretor.doctor.R;
import com.belretor.doctor.widget.ClearEditText;

public class SearchPrescrTemplatePersionActivity_ViewBinding implements Unbinder {
    private SearchPrescrTemplatePersionActivity target;

    @UiThread
    public SearchPrescrTemplatePersionActivity_ViewBinding(SearchPrescrTemplatePersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchPrescrTemplatePersionActivity_ViewBinding(SearchPrescrTemplatePersionActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a ClearEditText.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etContent'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPrescrTemplatePersionActivity target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
    }
}
