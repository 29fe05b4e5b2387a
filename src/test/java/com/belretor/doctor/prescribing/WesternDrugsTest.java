package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.AddECommerceOrChPatentDrugActivity;
import com.belretor.doctor.ui.activity.EPActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picking western drugs from the mall catalogue for the western tab of a prescription. */
@RunWith(RobolectricTestRunner.class)
public class WesternDrugsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void aFoundDrugIsAddedAndMustGetItsUsageBeforeSaving() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        FriendSortModel patient = new FriendSortModel();
        patient.setId("20001");
        patient.setName("陈小梅");
        patient.setPhone("13911110001");
        patient.setAge("34");
        patient.setRole(1);
        EPActivity.start(Robolectric.setupActivity(Activity.class), patient);
        Activity form = Screens.openNext();
        Screens.awaitText(form, "陈小梅");
        Screens.tap(form.findViewById(R.id.tv_western));
        Screens.tap(form.findViewById(R.id.tv_edit_drug));
        Activity picker = Screens.openNext();
        assertTrue(picker instanceof AddECommerceOrChPatentDrugActivity);

        ((EditText) picker.findViewById(R.id.et_explore_edit)).setText("布洛芬");
        Screens.awaitText(picker, "布洛芬缓释胶囊");
        Screens.clickRow(picker, "布洛芬缓释胶囊");
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        StubBackend.await(() -> picked.getChildCount() == 1);

        // usage and frequency not chosen yet: the picker names the drug and stays open
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(String.join("", Screens.texts(tip)), String.join("", Screens.texts(tip)).contains("布洛芬缓释胶囊"));
        assertFalse(picker.isFinishing());
    }
}
