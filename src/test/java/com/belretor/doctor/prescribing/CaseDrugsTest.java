package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.view.View;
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

import static org.junit.Assert.assertTrue;

/** The drugs of a visit in a patient's medical case: 输入处方 on a visit card, herbs picked and saved into the card. */
@RunWith(RobolectricTestRunner.class)
public class CaseDrugsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void herbsPickedForAVisitShowOnItsCard() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        Screens.syncHerbs("当归");
        // the case records of 赵建国, as his patient page opens them
        EditMedicalCaseActivity.start(Robolectric.setupActivity(Activity.class), "20002", "赵建国");
        Activity editor = Screens.openNext();
        Screens.awaitText(editor, "复诊，头晕减轻");
        View visit = ((LinearLayout) editor.findViewById(R.id.ll_medical_case)).getChildAt(0);
        Screens.tap(visit.findViewById(R.id.tv_input_prescr));
        Activity drugs = Screens.openNext();
        assertTrue(drugs instanceof DrugsActivity);

        ((EditText) drugs.findViewById(R.id.et_explore_edit)).setText("dg");
        Screens.awaitText(drugs, "当归");
        Screens.clickRow(drugs, "当归");
        Screens.tap(drugs.findViewById(R.id.btn_save));
        assertTrue(drugs.isFinishing());
        Screens.await(() -> StartApp.texts(visit).stream().anyMatch(t -> t.contains("当归")));
    }
}
