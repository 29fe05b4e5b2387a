package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StartApp;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.DrugsActivity;
import com.belretor.doctor.ui.activity.EditMedicalCaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drugs of a visit in a patient's medical case: 输入处方 on a visit card, herbs or western drugs picked and saved into the card. */
@RunWith(RobolectricTestRunner.class)
public class CaseDrugsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private View visit;

    /** 输入处方 on the first visit card of 赵建国's case records, as his patient page opens them. */
    private Activity openDrugs() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        Screens.syncHerbs("当归");
        EditMedicalCaseActivity.start(Robolectric.setupActivity(Activity.class), "20002", "赵建国");
        Activity editor = Screens.openNext();
        Screens.awaitText(editor, "复诊，头晕减轻");
        visit = ((LinearLayout) editor.findViewById(R.id.ll_medical_case)).getChildAt(0);
        Screens.tap(visit.findViewById(R.id.tv_input_prescr));
        Activity drugs = Screens.openNext();
        assertTrue(drugs instanceof DrugsActivity);
        return drugs;
    }

    @Test
    public void herbsPickedForAVisitShowOnItsCard() {
        Activity drugs = openDrugs();
        ((EditText) drugs.findViewById(R.id.et_explore_edit)).setText("dg");
        Screens.awaitText(drugs, "当归");
        Screens.clickRow(drugs, "当归");
        Screens.tap(drugs.findViewById(R.id.btn_save));
        assertTrue(drugs.isFinishing());
        Screens.await(() -> StartApp.texts(visit).stream().anyMatch(t -> t.contains("当归")));
    }

    /** A herb of the visit taken off the list stays off when the herbs are turned into a paste, and is not saved. */
    @Test
    public void aHerbTakenOffStaysOffWhenTheFormChanges() {
        Activity drugs = openDrugs();
        ((EditText) drugs.findViewById(R.id.et_explore_edit)).setText("dg");
        Screens.awaitText(drugs, "当归");
        Screens.clickRow(drugs, "当归");
        LinearLayout picked = drugs.findViewById(R.id.ll_drugs_list);
        // the visit's 天麻 is the first row
        Screens.tap(picked.getChildAt(0).findViewById(R.id.iv_delete));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // the form tabs keep their own static one-second window, which an earlier test may hold
        ReflectionHelpers.setStaticField(DrugsActivity.class, "lastClickTime", 0L);
        Screens.tap(drugs.findViewById(R.id.tv_paste));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Screens.await(() -> drugs.findViewById(R.id.tv_paste).isSelected());
        assertTrue(Screens.texts(drugs).contains("当归"));
        assertFalse(Screens.texts(drugs).contains("天麻"));

        Screens.tap(drugs.findViewById(R.id.btn_save));
        Screens.await(() -> StartApp.texts(visit).stream().anyMatch(t -> t.contains("当归")));
        assertFalse(StartApp.texts(visit).stream().anyMatch(t -> t.contains("天麻")));
    }

    /** 西药: a drug found in the mall catalogue, given its usage, frequency and dose, shows on the card with them. */
    @Test
    public void aWesternDrugPickedForAVisitShowsWithItsUsage() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        Activity drugs = openDrugs();
        Screens.tap(drugs.findViewById(R.id.tv_western));
        // the visit's herbs give way to western drugs once the doctor agrees
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        ((EditText) drugs.findViewById(R.id.et_explore_edit)).setText("布洛芬");
        Screens.awaitText(drugs, "布洛芬缓释胶囊");
        Screens.clickRow(drugs, "布洛芬缓释胶囊");
        ViewGroup picked = drugs.findViewById(R.id.ll_drugs_list);
        Screens.await(() -> picked.getChildCount() == 1);

        Screens.tap(picked.findViewById(R.id.tv_usage));
        Screens.choose("口服");
        Screens.tap(picked.findViewById(R.id.tv_frequency));
        Screens.choose("一日两次");
        Screens.tap(picked.findViewById(R.id.tv_consumption));
        Dialog dose = ShadowDialog.getLatestDialog();
        ((CheckBox) dose.findViewById(R.id.check_less)).setChecked(true);
        Screens.tap(dose.findViewById(R.id.tv_sure));

        Screens.tap(drugs.findViewById(R.id.btn_save));
        assertTrue(drugs.isFinishing());
        Screens.await(() -> StartApp.texts(visit).contains("用法用量：口服。一日两次，每次服用少量"));
    }
}
