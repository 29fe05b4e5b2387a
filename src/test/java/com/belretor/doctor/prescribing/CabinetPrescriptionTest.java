/*
 * Robolectric tests of a cloud-cabinet prescription: before each test a cabinet doctor is logged
 * in, the prescription form is opened for a patient built in code, and its drug picker is opened.
 * The form and the picker are kept in fields that the tests and the helpers share. pick searches
 * the cabinet, adds a drug row and fills in its usage, frequency, a dose of 1袋 and a number.
 * submit fills in the diagnosis, confirms the signature dialog and waits for the form to close.
 * Tests then read the newest entry of the backend's orders table and check the stored drug
 * details, and other tests cover adding a drug from the whole stock and an empty search.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.bean.UsageMedperDaySingleton;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.AddCabinetDrugActivity;
import com.belretor.doctor.ui.activity.CabinetCategoryActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A cloud-cabinet doctor picks drugs from the cabinet's stock into a cabinet prescription. */
@RunWith(RobolectricTestRunner.class)
public class CabinetPrescriptionTest {

    /**
     * The stub backend holds the cabinet stock and the orders table that the tests read back after
     * submitting.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Set in openDrugPicker and read by submit, which needs it to be the same form the picker
     * returns to.
     */
    private Activity form;
    /**
     * pick always adds rows to this picker, and its menu_save returns the picked drugs to the
     * form.
     */
    private Activity picker;

    /**
     * Every test starts inside the picker, after the form has shown the patient's name, so the
     * form has finished loading before the picker opens.
     */
    @Before
    public void openDrugPicker() {
        Screens.freshEventBus();
        // the usage and frequency lists are process-wide: a fresh app has none until a screen loads them
        ReflectionHelpers.setStaticField(UsageMedperDaySingleton.class, "instance", null);
        Session.login("13800000007", "123456");
        // The patient is built in code rather than picked from a list, and the form only needs
        // these fields.
        FriendSortModel patient = new FriendSortModel();
        patient.setId("20002");
        patient.setName("赵建国");
        patient.setPhone("13911110002");
        patient.setAge("58");
        patient.setGender(1);
        patient.setRole(1);
        // A bare activity serves as the launcher, because EPCabinetActivity.start needs a context
        // to start the form from.
        EPCabinetActivity.start(Robolectric.setupActivity(Activity.class), patient);
        form = Screens.openNext();
        Screens.awaitText(form, "赵建国");
        Screens.tap(form.findViewById(R.id.tv_edit_drug));
        picker = Screens.openNext();
        assertTrue(picker instanceof AddCabinetDrugActivity);
    }

    /** Two drugs found in the cabinet, each given its usage, frequency, dose and number, are submitted and stored. */
    @Test
    public void aCabinetPrescriptionOfTwoDrugsIsSubmittedAndStored() {
        pick("板蓝根颗粒", "口服", "一日三次", "2");
        pick("藿香正气水", "口服", "一日两次", "3");
        // Saving goes through the menu item that the picker's options menu handles, which closes
        // the picker and hands its rows to the form.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(picker.isFinishing());
        Screens.awaitText(form, "藿香正气水");
        // The form shows the dose as the amount and unit together, for example "1" and "袋" become
        // 1袋.
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("板蓝根颗粒", "1袋", "一日三次")));

        submit();

        List<JsonObject> orders = backend.server.table("orders");
        // The newest order is the one just submitted, because the table may already hold orders
        // seeded by the stub.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("M001", order.get("machine_id").getAsString());
        JsonArray drugs = order.getAsJsonArray("docprescriptions").get(0).getAsJsonObject().getAsJsonArray("docprescriptiondetails");
        assertEquals(2, drugs.size());
        JsonObject first = drugs.get(0).getAsJsonObject();
        // The fields are traced from pick: a dose of "1" is stored in medperdos as "1", and the
        // number "2" is stored in dose as "2.0".
        assertEquals(Arrays.asList("板蓝根颗粒", "口服", "一日三次", "1", "2.0"), Arrays.asList(first.get("medicines").getAsString(),
                first.get("m_usage").getAsString(), first.get("medperday").getAsString(), first.get("medperdos").getAsString(), first.get("dose").getAsString()));
        // The second drug's number "3" is stored as "3.0", so each drug keeps its own number.
        assertEquals("3.0", drugs.get(1).getAsJsonObject().get("dose").getAsString());
    }

    /** A number of 2.5 typed before the usage is picked again stays 2.5 in the stored prescription. */
    @Test
    public void aFractionalNumberOutlivesALaterPick() {
        // The number is typed before the usage is picked a second time, and the assertion below
        // checks that this second pick leaves the typed 2.5 unchanged.
        pick("板蓝根颗粒", "口服", "一日三次", "2.5");
        // The only picked row is child 0.
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        Screens.tap(picked.getChildAt(0).findViewById(R.id.tv_usage));
        Screens.choose("口服");
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Screens.awaitText(form, "板蓝根颗粒");
        submit();

        List<JsonObject> orders = backend.server.table("orders");
        JsonObject drug = orders.get(orders.size() - 1).getAsJsonArray("docprescriptions").get(0).getAsJsonObject()
                .getAsJsonArray("docprescriptiondetails").get(0).getAsJsonObject();
        assertEquals("2.5", drug.get("dose").getAsString());
    }

    /** Gives the form its diagnosis and submits it with the doctor's signature. */
    private void submit() {
        ((EditText) form.findViewById(R.id.et_diagnosis)).setText("发热咽痛");
        ((EditText) form.findViewById(R.id.et_zhenduan)).setText("感冒");
        // a doctor who has a photo signature on file
        SharePreUtil.setValue(form, "aotugraph", "https://uploads.doctorapp.example/sign.png");
        // tv_commit opens the signature dialog, and rl_yesSign on the latest dialog chooses to
        // sign.
        Screens.tap(form.findViewById(R.id.tv_commit));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign));
        // Submission waits on a backend answer, so the test waits until the form finishes before
        // it reads the orders.
        Screens.await(form::isFinishing);
    }

    /** Finds the drug in the cabinet by its first two characters and gives its row the usage and frequency, a dose of 1袋 and the number, as the user taps them. */
    private void pick(String drug, String usage, String frequency, String number) {
        ((EditText) picker.findViewById(R.id.et_explore_edit)).setText(drug.substring(0, 2));
        // No search action is sent here, so the result comes from typing the first two characters
        // alone, for example "板蓝" for 板蓝根颗粒.
        Screens.awaitText(picker, drug);
        Screens.clickRow(picker, drug);
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        // A newly picked drug is appended as the last child, so the row taken here belongs to the
        // drug just clicked.
        View row = picked.getChildAt(picked.getChildCount() - 1);
        Screens.tap(row.findViewById(R.id.tv_usage));
        Screens.choose(usage);
        Screens.tap(row.findViewById(R.id.tv_frequency));
        Screens.choose(frequency);
        Screens.tap(row.findViewById(R.id.tv_consumption));
        // Tapping tv_consumption opens the dose dialog, which is taken as the latest dialog.
        Dialog dose = ShadowDialog.getLatestDialog();
        ((EditText) dose.findViewById(R.id.et_dos)).setText("1");
        ((EditText) dose.findViewById(R.id.et_unit)).setText("袋");
        // The dose reaches the row only when the dialog is confirmed, which happens before the
        // number is typed.
        Screens.tap(dose.findViewById(R.id.tv_sure));
        ((EditText) row.findViewById(R.id.et_number)).setText(number);
    }

    /** 按分类添加: the cabinet's whole stock, a drug of it joins the picked ones. */
    @Test
    public void aDrugPickedFromTheCabinetsStockIsAdded() {
        // 按分类添加 opens a separate screen that lists the cabinet's stock.
        Screens.tap(picker.findViewById(R.id.tv_add_by_category));
        Activity stock = Screens.openNext();
        assertTrue(stock instanceof CabinetCategoryActivity);
        Screens.awaitText(stock, "板蓝根颗粒");
        Screens.clickRow(stock, "板蓝根颗粒");
        // Picking a drug closes the stock screen, which hands the drug back to the picker.
        Screens.await(stock::isFinishing);
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        // The row is added after the stock screen returns, so the test waits for exactly one
        // picked row.
        Screens.await(() -> picked.getChildCount() == 1);
        assertTrue(Screens.texts(picker).contains("板蓝根颗粒"));
    }

    /**
     * A search with an empty field shows the please-input toast and leaves the picker open.
     */
    @Test
    public void anEmptySearchAsksForAName() {
        EditText search = picker.findViewById(R.id.et_explore_edit);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(picker.getString(R.string.toast_please_input_search_content_text), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
