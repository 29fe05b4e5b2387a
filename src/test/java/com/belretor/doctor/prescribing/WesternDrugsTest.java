/*
 * Checks the western-drug picker reached from the prescription form. Setup logs in, opens the form
 * for one patient, switches to the western tab and opens the picker from the edit-drug button. One
 * test adds a drug found by name and saves before the drug's usage is set, expecting a tip dialog
 * that names the drug while the picker stays open. The other adds a drug through the category
 * screen, then picks the same drug again, expecting a repeat toast and the picker's list to stay
 * at one row.
 */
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
import com.belretor.doctor.ui.activity.ECommerceWesternActivity;
import com.belretor.doctor.ui.activity.EPActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picking western drugs from the mall catalogue for the western tab of a prescription. */
@RunWith(RobolectricTestRunner.class)
public class WesternDrugsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The drug picker; each test starts with its picked list empty.
     */
    private Activity picker;

    @Before
    public void openDrugPicker() {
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
        // The western tab must be chosen before tv_edit_drug, so the picker that opens is the one
        // type-checked below.
        Screens.tap(form.findViewById(R.id.tv_western));
        Screens.tap(form.findViewById(R.id.tv_edit_drug));
        picker = Screens.openNext();
        assertTrue(picker instanceof AddECommerceOrChPatentDrugActivity);
    }

    @Test
    public void aFoundDrugIsAddedAndMustGetItsUsageBeforeSaving() {
        ((EditText) picker.findViewById(R.id.et_explore_edit)).setText("布洛芬");
        Screens.awaitText(picker, "布洛芬缓释胶囊");
        Screens.clickRow(picker, "布洛芬缓释胶囊");
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        // Clicking a result adds one row to ll_drugs_list; waiting for exactly one also catches
        // the drug being added twice.
        Screens.await(() -> picked.getChildCount() == 1);

        // usage and frequency not chosen yet: the picker names the drug and stays open
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The dialog's texts are joined so the drug name is found in whichever view holds it; the
        // same joined text serves as the failure message.
        assertTrue(String.join("", Screens.texts(tip)), String.join("", Screens.texts(tip)).contains("布洛芬缓释胶囊"));
        assertFalse(picker.isFinishing());
    }

    /** 按分类添加: a category's drug joins the picked ones; a drug already picked is not taken twice. */
    @Test
    public void aDrugPickedByCategoryIsAddedOnce() {
        Screens.tap(picker.findViewById(R.id.tv_add_by_category));
        Activity categories = Screens.openNext();
        assertTrue(categories instanceof ECommerceWesternActivity);
        Screens.awaitText(categories, "消化系统");
        Screens.tapText(categories.getWindow().getDecorView(), "消化系统");
        Screens.awaitText(categories, "奥美拉唑肠溶胶囊");
        // Only the chosen category's drugs are listed: the ibuprofen capsule found by name in the
        // other test is not among the digestive-system ones.
        assertFalse(Screens.texts(categories).contains("布洛芬缓释胶囊"));
        Screens.clickRow(categories, "奥美拉唑肠溶胶囊");
        // Picking from the category closes that screen and hands the drug back to the picker,
        // which then shows one row.
        Screens.await(categories::isFinishing);
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        Screens.await(() -> picked.getChildCount() == 1);
        assertTrue(Screens.texts(picker).contains("奥美拉唑肠溶胶囊"));

        Screens.tap(picker.findViewById(R.id.tv_add_by_category));
        Activity again = Screens.openNext();
        Screens.awaitText(again, "消化系统");
        Screens.tapText(again.getWindow().getDecorView(), "消化系统");
        Screens.awaitText(again, "奥美拉唑肠溶胶囊");
        // The same drug picked a second time is refused with the repeat toast; the category screen
        // stays open and the picker still holds one row.
        Screens.clickRow(again, "奥美拉唑肠溶胶囊");
        Screens.await(() -> again.getString(R.string.toast_can_not_repeat_choose_drug_text).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(1, picked.getChildCount());
    }
}
