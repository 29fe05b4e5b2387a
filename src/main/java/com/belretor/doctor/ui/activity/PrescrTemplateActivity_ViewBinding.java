/*
 * Binds the pager and tab layout of PrescrTemplateActivity by id and copies seven string resources
 * into its title fields. The strings are read from the resources of the source view's context, so
 * they follow that context's configuration. unbind clears only the two view fields and leaves the
 * strings in place. A second unbind throws, because the first call nulls the stored target.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.belretor.doctor.R;

public class PrescrTemplateActivity_ViewBinding implements Unbinder {
    private PrescrTemplateActivity target;

    @UiThread
    public PrescrTemplateActivity_ViewBinding(PrescrTemplateActivity target) {
        // With no root given, views are searched from the activity window's decor view, so the
        // content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescrTemplateActivity_ViewBinding(PrescrTemplateActivity target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
        // These strings become both the tab labels and the keys that onOptionsItemSelected
        // compares with equals, so each resource must have distinct text for routing to work.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.presionalPrescrText = res.getString(R.string.persional_prescr_text);
        target.fixPasteText = res.getString(R.string.fix_paste_text);
        target.standardPasteText = res.getString(R.string.standard_paste_text);
        target.historyPrescText = res.getString(R.string.history_prescr_text);
        target.standardPrescText = res.getString(R.string.standard_presc_text);
        target.recipeSearchText = res.getString(R.string.recipe_search_congbao_text);
        target.patientConsiliaText = res.getString(R.string.patient_consilia_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescrTemplateActivity target = this.target;
        // The target is cleared before the fields, so a repeated call reaches this check and fails
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.tabLayout = null;
    }
}
