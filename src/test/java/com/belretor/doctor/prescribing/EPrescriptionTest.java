package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.CommitOrderResultActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.PrescrStandardDetailActivity;
import com.belretor.doctor.ui.activity.PrescrStandardListActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Writing a herbal electronic prescription for a patient, filled from a personal template. */
@RunWith(RobolectricTestRunner.class)
public class EPrescriptionTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity form;

    /** The doctor opens 开处方 on the patient 陈小梅, as the patient detail screen does. */
    @Before
    public void openFormForPatient() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        FriendSortModel patient = new FriendSortModel();
        patient.setId("20001");
        patient.setName("陈小梅");
        patient.setPhone("13911110001");
        patient.setAge("34");
        patient.setGender(0);
        patient.setRole(1);
        EPActivity.start(Robolectric.setupActivity(Activity.class), patient);
        form = Screens.openNext();
        Screens.awaitText(form, "陈小梅");
    }

    /** Fills the form from the template 健脾益气方 through 选用模板. */
    private void useTemplate() {
        useTemplate("健脾益气方", "党参");
    }

    private void useTemplate(String name, String drug) {
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        assertTrue(templates instanceof PrescrTemplateActivity);
        Screens.awaitText(templates, name);
        Screens.tap(Screens.row(templates, name).findViewById(R.id.tv_selected));
        assertTrue(templates.isFinishing());
        Screens.awaitText(form, drug);
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void prescriptionFromATemplateIsSignedAndStored() {
        useTemplate();
        type(R.id.et_diagnosis, "胃脘隐痛");
        type(R.id.et_zhenduan, "胃脘痛");
        type(R.id.et_dose_number, "7");
        type(R.id.et_dose_seq, "2");
        type(R.id.et_dose_g, "150");
        // a doctor who has a photo signature on file
        SharePreUtil.setValue(form, "aotugraph", "https://uploads.doctorapp.example/sign.png");

        Screens.tap(form.findViewById(R.id.tv_commit));
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign) != null);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign));

        StubBackend.await(form::isFinishing);
        Activity result = Screens.openNext();
        assertTrue(result instanceof CommitOrderResultActivity);
        List<JsonObject> orders = backend.server.table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("20001", order.get("patient_id").getAsString());
        JsonObject prescription = order.getAsJsonArray("docprescriptions").get(0).getAsJsonObject();
        assertEquals("胃脘痛", order.get("zhenduan").getAsString());
        assertEquals(2, prescription.getAsJsonArray("docprescriptiondetails").size());
    }

    /** 选用模板 → 经典方剂: a category, a formula, its detail, 选用 fills the form. */
    @Test
    public void aStandardFormulaFillsTheForm() {
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        ((ViewPager) templates.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.awaitText(templates, "补益剂");
        Screens.tap(Screens.row(templates, "补益剂").findViewById(R.id.tv_label));
        Activity list = Screens.openNext();
        assertTrue(list instanceof PrescrStandardListActivity);
        Screens.awaitText(list, "四君子汤");
        Screens.clickRow(list, "四君子汤");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof PrescrStandardDetailActivity);
        assertTrue(Screens.texts(detail).contains("脾胃气虚证"));

        Screens.tap(detail.findViewById(R.id.iv_choose));
        assertTrue(detail.isFinishing());
        assertTrue(templates.isFinishing());
        Screens.awaitText(form, "党参");
    }

    /** 甘草 with 甘遂 is one of the 十八反: the server's rule check stops the order before signing. */
    @Test
    public void clashingHerbsAreStoppedBeforeSigning() {
        JsonObject clash = backend.server.find("templates", "id", "PT1").deepCopy();
        clash.addProperty("id", "PT9");
        clash.addProperty("name", "十枣汤");
        JsonArray details = clash.getAsJsonArray("docprescriptiondetailstemplates");
        details.get(0).getAsJsonObject().addProperty("medicines", "甘草");
        details.get(1).getAsJsonObject().addProperty("medicines", "甘遂");
        backend.server.table("templates").add(clash);
        int orders = backend.server.table("orders").size();

        useTemplate("十枣汤", "甘遂");
        type(R.id.et_diagnosis, "水饮内停");
        type(R.id.et_zhenduan, "悬饮");
        type(R.id.et_dose_number, "3");
        type(R.id.et_dose_seq, "1");
        type(R.id.et_dose_g, "100");
        Screens.tap(form.findViewById(R.id.tv_commit));

        StubBackend.await(() -> Screens.texts(ShadowDialog.getLatestDialog()).stream().anyMatch(t -> t.contains("十八反")));
        String warning = String.join("", Screens.texts(ShadowDialog.getLatestDialog()));
        assertTrue(warning, warning.contains("甘草、甘遂"));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign));
        assertEquals(orders, backend.server.table("orders").size());
    }

    @Test
    public void aPrescriptionNeedsDrugsAndADiagnosis() {
        Screens.tap(form.findViewById(R.id.tv_commit));
        assertEquals(form.getString(R.string.toast_please_add_drug_text), ShadowToast.getTextOfLatestToast());

        useTemplate();
        type(R.id.et_diagnosis, "胃脘隐痛");
        Screens.tap(form.findViewById(R.id.tv_commit));
        assertEquals(form.getString(R.string.please_input_zhenduan_text2), ShadowToast.getTextOfLatestToast());
    }
}
