/*
 * Drives the prescription form for one patient against the stub backend. The setup logs in, starts
 * the form with a patient model from a bare host activity, and waits until the patient's name is
 * shown. Each test follows one path off the form: the template picker's tabs and their detail and
 * search screens, the herb editor, the advice dialog or the paste accessories. It then checks what
 * the form shows afterwards, the toast a refused step leaves, or the rows the stub server holds.
 * Tests that need extra data deep-copy an existing server record, change its id or name and add it
 * before any screen loads, so the lists come up with it.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.AccessoriesSetValueActivity;
import com.belretor.doctor.ui.activity.CommitOrderResultActivity;
import com.belretor.doctor.ui.activity.CongBaoRecipeDetailActivity;
import com.belretor.doctor.ui.activity.CongBaoRecipeSearchActivity;
import com.belretor.doctor.ui.activity.CustomDoctorAdviceActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.EditSearchDrugActivity;
import com.belretor.doctor.ui.activity.FixedPasteDetailActivity;
import com.belretor.doctor.ui.activity.PrescrStandardDetailActivity;
import com.belretor.doctor.ui.activity.PrescrStandardListActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateActivity;
import com.belretor.doctor.ui.activity.SearchFixedPasteListActivity;
import com.belretor.doctor.ui.activity.SearchHistoryPrescrActivity;
import com.belretor.doctor.ui.activity.SearchPrescrStandardListActivity;
import com.belretor.doctor.ui.activity.SearchPrescrTemplatePersionActivity;
import com.belretor.doctor.ui.activity.SearchStandardPasteListActivity;
import com.belretor.doctor.ui.activity.StandardPasteDetailActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogEditDrugDoubleSign;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing an electronic prescription for a patient: herbs, templates and formulas, pastes, advice and accessories, signing. */
@RunWith(RobolectricTestRunner.class)
public class EPrescriptionTest {

    /**
     * A new StubBackend is made for each test instance; tests read and add rows through
     * backend.server before or after driving the screens.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The prescription form opened in the setup. Every test and helper taps or reads it, even
     * while another screen is open above it.
     */
    private Activity form;

    /** The doctor opens 开处方 on the patient 陈小梅, as the patient detail screen does. */
    @Before
    public void openFormForPatient() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        // The model holds the id, name and phone that the form and later the stored order carry.
        // The search test looks this phone up in the history.
        FriendSortModel patient = new FriendSortModel();
        patient.setId("20001");
        patient.setName("陈小梅");
        patient.setPhone("13911110001");
        patient.setAge("34");
        patient.setGender(0);
        patient.setRole(1);
        // The form is started from a plain Activity built by Robolectric, so the form is the next
        // screen started, and openNext returns it.
        EPActivity.start(Robolectric.setupActivity(Activity.class), patient);
        form = Screens.openNext();
        Screens.awaitText(form, "陈小梅");
    }

    /** Fills the form from the template 健脾益气方 through 选用模板. */
    private void useTemplate() {
        // The default template and one herb it holds; seeing that herb on the form is how the
        // helper knows the template was applied.
        useTemplate("健脾益气方", "党参");
    }

    private void useTemplate(String name, String drug) {
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        assertTrue(templates instanceof PrescrTemplateActivity);
        Screens.awaitText(templates, name);
        // Tapping the row's select control picks the template at once, while clicking a row
        // elsewhere in the picker opens a detail screen instead.
        Screens.tap(Screens.row(templates, name).findViewById(R.id.tv_selected));
        // The picker must close itself on selection before the form is checked for the herb.
        assertTrue(templates.isFinishing());
        Screens.awaitText(form, drug);
    }

    /**
     * Sets text straight on a form field without key events; each id passed must be an EditText on
     * the form.
     */
    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void prescriptionFromATemplateIsSignedAndStored() {
        useTemplate();
        // The form needs both et_diagnosis and et_zhenduan; the test below asserts that the
        // zhenduan value reaches the stored order.
        type(R.id.et_diagnosis, "胃脘隐痛");
        type(R.id.et_zhenduan, "胃脘痛");
        type(R.id.et_dose_number, "7");
        type(R.id.et_dose_seq, "2");
        type(R.id.et_dose_g, "150");
        // a doctor who has a photo signature on file
        SharePreUtil.setValue(form, "aotugraph", "https://uploads.doctorapp.example/sign.png");

        // The wait checks all three conditions because the latest dialog may be null, or may lack
        // the signing control, until the signing dialog is showing.
        Screens.tap(form.findViewById(R.id.tv_commit));
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign) != null);
        // Choosing the signature option is what commits the prescription.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign));

        Screens.await(form::isFinishing);
        Activity result = Screens.openNext();
        assertTrue(result instanceof CommitOrderResultActivity);
        // The newest order is the last row of the orders table; its patient id must be the one set
        // on the model in the setup.
        List<JsonObject> orders = backend.server.table("orders");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("20001", order.get("patient_id").getAsString());
        JsonObject prescription = order.getAsJsonArray("docprescriptions").get(0).getAsJsonObject();
        assertEquals("胃脘痛", order.get("zhenduan").getAsString());
        // Two detail rows are expected, one for each herb the template put on the form.
        assertEquals(2, prescription.getAsJsonArray("docprescriptiondetails").size());
    }

    /** 选用模板 → 经典方剂: a category, a formula, its detail, 选用 fills the form. */
    @Test
    public void aStandardFormulaFillsTheForm() {
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        ((ViewPager) templates.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The picker's tab 1 lists categories of standard formulas. Tapping a category's label
        // opens that category's formula list.
        Screens.awaitText(templates, "补益剂");
        Screens.tap(Screens.row(templates, "补益剂").findViewById(R.id.tv_label));
        Activity list = Screens.openNext();
        assertTrue(list instanceof PrescrStandardListActivity);
        Screens.awaitText(list, "四君子汤");
        Screens.clickRow(list, "四君子汤");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof PrescrStandardDetailActivity);
        assertTrue(Screens.texts(detail).contains("脾胃气虚证"));

        // Choosing on the detail screen closes both the detail and the picker, so the form is back
        // on top when it is checked.
        Screens.tap(detail.findViewById(R.id.iv_choose));
        assertTrue(detail.isFinishing());
        assertTrue(templates.isFinishing());
        Screens.awaitText(form, "党参");
    }

    /** 甘草 with 甘遂 is one of the 十八反: the server's rule check stops the order before signing. */
    @Test
    public void clashingHerbsAreStoppedBeforeSigning() {
        // The copy keeps PT1 untouched. A new id and name make it a separate template, and its
        // first two herbs are replaced by the clashing pair.
        JsonObject clash = backend.server.find("templates", "id", "PT1").deepCopy();
        clash.addProperty("id", "PT9");
        clash.addProperty("name", "十枣汤");
        JsonArray details = clash.getAsJsonArray("docprescriptiondetailstemplates");
        details.get(0).getAsJsonObject().addProperty("medicines", "甘草");
        details.get(1).getAsJsonObject().addProperty("medicines", "甘遂");
        backend.server.table("templates").add(clash);
        // The order count before commit, used to show that the refused commit stored nothing.
        int orders = backend.server.table("orders").size();

        useTemplate("十枣汤", "甘遂");
        type(R.id.et_diagnosis, "水饮内停");
        type(R.id.et_zhenduan, "悬饮");
        type(R.id.et_dose_number, "3");
        type(R.id.et_dose_seq, "1");
        type(R.id.et_dose_g, "100");
        Screens.tap(form.findViewById(R.id.tv_commit));

        // The warning dialog is found by its text. All of its texts are joined so both herb names
        // can be checked in order, separated by 、, and so the message is printed if the assertion
        // fails.
        Screens.await(() -> Screens.texts(ShadowDialog.getLatestDialog()).stream().anyMatch(t -> t.contains("十八反")));
        String warning = String.join("", Screens.texts(ShadowDialog.getLatestDialog()));
        assertTrue(warning, warning.contains("甘草、甘遂"));
        // The warning dialog has no signing control, so nothing can be signed from it.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign));
        assertEquals(orders, backend.server.table("orders").size());
    }

    @Test
    public void aPrescriptionNeedsDrugsAndADiagnosis() {
        // An empty form is refused for its missing drugs first. Once a template and et_diagnosis
        // are filled in, the missing et_zhenduan gives its own toast, so et_diagnosis alone does
        // not satisfy the check.
        Screens.tap(form.findViewById(R.id.tv_commit));
        assertEquals(form.getString(R.string.toast_please_add_drug_text), ShadowToast.getTextOfLatestToast());

        useTemplate();
        type(R.id.et_diagnosis, "胃脘隐痛");
        Screens.tap(form.findViewById(R.id.tv_commit));
        assertEquals(form.getString(R.string.please_input_zhenduan_text2), ShadowToast.getTextOfLatestToast());
    }

    /** A template's dose in tenths of a gram comes onto the form as written. */
    @Test
    public void aTemplateDoseInTenthsIsTakenAsWritten() {
        // The first herb's dose on the server becomes 1.1 before the template loads, so the form
        // must show "1.1g" rather than a rounded weight.
        backend.server.find("templates", "id", "PT1").getAsJsonArray("docprescriptiondetailstemplates")
                .get(0).getAsJsonObject().addProperty("dose", 1.1);
        useTemplate();
        assertTrue(Screens.texts(form).contains("1.1g"));
    }

    /** The 诊断 kept over a tab switch is searched with the keyboard's search key. */
    @Test
    public void aZhenduanKeptOverATabSwitchIsSearched() {
        // The zhenduan text has to survive the switch to the paste tab before it is searched.
        type(R.id.et_zhenduan, "胃脘");
        Screens.tap(form.findViewById(R.id.tv_paste));
        EditText zhenduan = form.findViewById(R.id.et_zhenduan);
        assertEquals("胃脘", zhenduan.getText().toString());
        // The previous popup is kept so that the wait can compare by identity and notice a new
        // popup, even when an older popup is still the latest one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        zhenduan.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
    /** 选用模板 → the knowledge base's formulas: a formula's detail, and 选用 there fills the form. */
    @Test
    public void aKnowledgeBaseFormulaIsReadAndUsed() {
        // Without a tab change, the picker opens on tab 0, the knowledge-base formulas. There,
        // clicking a row opens its detail rather than picking it.
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        Screens.awaitText(templates, "四君子汤");
        Screens.clickRow(templates, "四君子汤");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof CongBaoRecipeDetailActivity);
        Screens.awaitText(detail, "方剂来源: 《太平惠民和剂局方》");
        // The texts must match exactly, with their label prefixes; the composition text ends in a
        // trailing space.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("适应症: 脾胃气虚证", "组成: 党参 白术 茯苓 甘草 ")));

        Screens.tap(detail.findViewById(R.id.iv_choose));
        Screens.await(detail::isFinishing);
        assertTrue(templates.isFinishing());
        Screens.awaitText(form, "茯苓");
    }

    /** 医嘱 → 自定义: the doctor's own advice takes the place of the preset ones; an empty one is refused. */
    @Test
    public void aCustomAdviceReplacesThePresets() {
        // Tapping the custom entry inside the advice dialog's decor view opens the custom advice
        // screen.
        Screens.tap(form.findViewById(R.id.rl_advice_desc));
        Screens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义");
        Activity custom = Screens.openNext();
        assertTrue(custom instanceof CustomDoctorAdviceActivity);

        // The confirm menu item is fired directly through onOptionsItemSelected. With an empty
        // field it gives a toast and the screen stays open.
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        assertEquals("请输入医嘱", ShadowToast.getTextOfLatestToast());
        assertFalse(custom.isFinishing());

        ((EditText) custom.findViewById(R.id.et_doctor_advice)).setText("忌食生冷油腻");
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        assertTrue(custom.isFinishing());
        // The advice line must equal the custom text exactly, which shows that it replaced the
        // preset advice rather than adding to it.
        Screens.await(() -> "忌食生冷油腻".equals(((TextView) form.findViewById(R.id.tv_advice_desc)).getText().toString()));
    }

    /** 膏方 → 添加辅料 → a sweetener with a weight of the doctor's own (自定义); one already added is not taken twice. */
    @Test
    public void aPasteAccessoryGetsACustomWeight() {
        // The accessories control belongs to the paste tab. Picking the sweetener then opens a
        // dialog with a weight wheel.
        Screens.tap(form.findViewById(R.id.tv_paste));
        Screens.tap(form.findViewById(R.id.tv_add_accessories));
        Screens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冰糖");
        Dialog weights = ShadowDialog.getLatestDialog();
        // the wheel is dragged to its last entry, 自定义
        View wheel = weights.findViewById(R.id.pickerView);
        // Three events, all at x 10 and 10 ms apart, press at y 2000 and lift at y 0: a fast
        // upward drag of 2000 pixels that carries the wheel to its last entry.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
        // Confirming the custom entry opens the screen where the weight is typed.
        Screens.tap(weights.findViewById(R.id.btn_sure));
        Activity custom = Screens.openNext();
        assertTrue(custom instanceof AccessoriesSetValueActivity);

        EditText weight = custom.findViewById(R.id.et_content);
        // A weight of 0 is refused with a toast. A weight of 80 is accepted and then shows on the
        // form as "80g".
        weight.setText("0");
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        assertEquals(custom.getString(R.string.toast_please_set_weight_text), ShadowToast.getTextOfLatestToast());
        weight.setText("80");
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));
        assertTrue(custom.isFinishing());
        Screens.awaitText(form, "80g");
        assertTrue(Screens.texts(form).contains("冰糖"));

        // Picking the same accessory a second time only gives a toast, so it is not added twice.
        Screens.tap(form.findViewById(R.id.tv_add_accessories));
        Screens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冰糖");
        assertEquals("已选择！", ShadowToast.getTextOfLatestToast());
    }
    /** Opens 选用模板 on the paste tab, on the tab of the given index. */
    private Activity pasteTemplates(int tab) {
        // The paste tab must be selected before the picker opens, so that the picker's tabs list
        // pastes. Tab 1 holds fixed pastes and tab 2 standard pastes.
        Screens.tap(form.findViewById(R.id.tv_paste));
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        ((ViewPager) templates.findViewById(R.id.viewpager)).setCurrentItem(tab);
        return templates;
    }

    /** 膏方 → 选用模板 → 固定膏方: the house paste's detail, and 选用 there makes the form that fixed paste. */
    @Test
    public void aFixedPasteIsChosenFromItsDetail() {
        Activity templates = pasteTemplates(1);
        Screens.awaitText(templates, "三伏贴");
        Screens.clickRow(templates, "三伏贴");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof FixedPasteDetailActivity);
        assertTrue(Screens.texts(detail).contains("三伏贴"));

        // On a fixed paste's detail screen the select control is tv_selected. It closes the detail
        // and the picker together.
        Screens.tap(detail.findViewById(R.id.tv_selected));
        assertTrue(detail.isFinishing());
        assertTrue(templates.isFinishing());
        Screens.awaitText(form, "白芥子");
        // a fixed paste takes no accessories of the doctor's choice
        assertFalse(form.findViewById(R.id.ll_layout_accessories).isShown());
    }

    /** 膏方 → 选用模板 → 经典膏方: a group, a paste of it, its detail, 选用 fills the form. */
    @Test
    public void aStandardPasteIsChosenFromItsDetail() {
        // Standard pastes are grouped: a group row opens that group's list, and a paste row there
        // opens the paste's detail.
        Activity templates = pasteTemplates(2);
        Screens.awaitText(templates, "滋补类");
        Screens.clickRow(templates, "滋补类");
        Activity list = Screens.openNext();
        Screens.awaitText(list, "八珍膏");
        Screens.clickRow(list, "八珍膏");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof StandardPasteDetailActivity);
        // The texts are joined so the phrase can be found inside any single text. The separator
        // keeps two neighbouring texts from running together into a false match.
        assertTrue(String.join("|", Screens.texts(detail)).contains("气血两虚"));

        Screens.tap(detail.findViewById(R.id.iv_choose));
        assertTrue(detail.isFinishing());
        Screens.awaitText(form, "党参");
    }
    /** 选用模板 → 历史处方 → search: the patient's mobile finds the doctor's past prescriptions for him; 选用 fills the form. */
    @Test
    public void aPastPrescriptionFoundByMobileFillsTheForm() {
        // A copy of an existing order under a new id, patient name and phone. It puts another
        // patient's order in the history, which the mobile search must then drop.
        JsonObject other = backend.server.find("orders", "order_id", "DD20261216001").deepCopy();
        other.addProperty("order_id", "DD20261216009");
        other.addProperty("username", "孙丽");
        other.addProperty("tel", "13911110004");
        backend.server.table("orders").add(other);
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        ((ViewPager) templates.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Tab 3 is the history. Its search menu item opens a search screen that first lists every
        // order, the copied one included.
        templates.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Activity search = Screens.openNext();
        assertTrue(search instanceof SearchHistoryPrescrActivity);
        Screens.awaitText(search, "孙丽");

        EditText key = search.findViewById(R.id.et_search_content);
        // Searching with an empty key only shows a toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.toast_please_input_search_content_text), ShadowToast.getTextOfLatestToast());

        // The patient's phone from the setup is the key; the search is done once the other
        // patient's row has gone.
        key.setText("13911110001");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(() -> !Screens.texts(search).contains("孙丽"));
        // the newest first: 当归 and 黄芪 of 2026-12-16
        Screens.tap(Screens.row(search, "陈小梅").findViewById(R.id.tv_selected));
        assertTrue(search.isFinishing());
        assertTrue(templates.isFinishing());
        Screens.awaitText(form, "黄芪");
    }
    /**
     * The search of a tab of 选用模板: it lists all rows at first, and then only those the keyword
     * names. Returns the search screen.
     */
    private Activity search(Activity templates, int tab, String keyword, String kept, String left) {
        ((ViewPager) templates.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // The search is reached through the picker's menu item for whichever tab is current.
        // Waiting for left first ensures that the unfiltered list has loaded.
        templates.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Activity search = Screens.openNext();
        Screens.awaitText(search, left);
        EditText key = search.findViewById(R.id.et_search_content);
        key.setText(keyword);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends only when left has dropped out of the list, so callers must pass a left
        // row that the keyword does not match.
        Screens.await(() -> !Screens.texts(search).contains(left));
        assertTrue(Screens.texts(search).contains(kept));
        return search;
    }

    /** 选用模板 → the search of each tab but 历史处方 finds by name; 选用 on a paste found fills the form. */
    @Test
    public void eachTemplateTabSearchesByName() {
        // Each tab searched below gets a second row that its keyword must exclude: a copied
        // template, a copied fixed paste and a copied standard paste.
        JsonObject template = backend.server.find("templates", "id", "PT1").deepCopy();
        template.addProperty("id", "PT9");
        template.addProperty("name", "温中散寒方");
        backend.server.table("templates").add(template);
        JsonObject fixed = backend.server.find("pasteFixed", "name", "三伏贴").deepCopy();
        fixed.addProperty("name", "三九贴");
        backend.server.table("pasteFixed").add(fixed);
        // Standard pastes sit inside their group's listdocunguentstandards array, so the extra
        // paste is appended to the first group's array.
        JsonArray pastes = backend.server.find("pasteStandard", "id", "PS1").getAsJsonArray("listdocunguentstandards");
        JsonObject paste = pastes.get(0).getAsJsonObject().deepCopy();
        paste.addProperty("name", "十全大补膏");
        pastes.add(paste);

        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.openNext();
        // Each tab of the prescription picker opens its own search screen class: tab 0 knowledge
        // base, tab 1 standard formulas, tab 2 the doctor's own templates.
        assertTrue(search(templates, 0, "四君", "四君子汤", "逍遥散") instanceof CongBaoRecipeSearchActivity);
        assertTrue(search(templates, 1, "逍遥", "逍遥散", "四君子汤") instanceof SearchPrescrStandardListActivity);
        assertTrue(search(templates, 2, "健脾", "健脾益气方", "温中散寒方") instanceof SearchPrescrTemplatePersionActivity);

        // A second picker is opened from the form on the paste tab; the first picker is not
        // closed.
        templates = pasteTemplates(2);
        Screens.awaitText(templates, "滋补类");
        assertTrue(search(templates, 1, "三伏", "三伏贴", "三九贴") instanceof SearchFixedPasteListActivity);
        Activity found = search(templates, 2, "八珍", "八珍膏", "十全大补膏");
        assertTrue(found instanceof SearchStandardPasteListActivity);
        // On a search result, tv_selected picks the paste and closes the search screen.
        Screens.tap(Screens.row(found, "八珍膏").findViewById(R.id.tv_selected));
        assertTrue(found.isFinishing());
        Screens.awaitText(form, "党参");
    }

    /** 经典膏方's search lists the pastes of every group, while a group that has none yet comes without its list. */
    @Test
    public void standardPasteSearchListsPastesBesideAnEmptyGroup() {
        // A group that has only an id and a name, with no paste array; the paste search must still
        // load the pastes of the other groups.
        JsonObject group = new JsonObject();
        group.addProperty("id", "PS9");
        group.addProperty("name", "外用类");
        backend.server.table("pasteStandard").add(group);
        Activity templates = pasteTemplates(2);
        Screens.awaitText(templates, "外用类");
        templates.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Activity search = Screens.openNext();
        assertTrue(search instanceof SearchStandardPasteListActivity);
        Screens.awaitText(search, "八珍膏");
    }

    /** 编辑药材: a herb found by its pinyin initials joins the prescription with the dose set, and only once; a second one found by name joins too. */
    @Test
    public void aHerbFoundByPinyinIsAddedWithItsDose() {
        // The herb is synced before the editor opens, so that its pinyin initials "dg" find it.
        Screens.syncHerbs("当归");
        Screens.tap(form.findViewById(R.id.tv_edit_drug));
        Activity herbs = Screens.openNext();
        assertTrue(herbs instanceof EditSearchDrugActivity);
        EditText search = herbs.findViewById(R.id.et_explore_edit);

        search.setText("dg");
        Screens.awaitText(herbs, "当归");
        Screens.clickRow(herbs, "当归");
        ViewGroup picked = herbs.findViewById(R.id.ll_drugs_list);
        Screens.await(() -> picked.getChildCount() == 1);
        // One tap on the row's add control makes the dose field read "2.0".
        Screens.tap(picked.getChildAt(0).findViewById(R.id.iv_add));
        assertEquals("2.0", ((EditText) picked.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());

        // Typing the initials again brings the result list back over the picked list. A second
        // pick of the same herb then gives a toast, and the picked count stays at 1.
        search.setText("dg");
        // the found names show over the picked ones
        Screens.await(() -> herbs.findViewById(R.id.recyclerview_search).isShown());
        Screens.awaitText(herbs, "当归");
        Screens.clickRow(herbs, "当归");
        assertEquals(herbs.getString(R.string.toast_can_not_repeat_choose_drug_text), ShadowToast.getTextOfLatestToast());
        assertEquals(1, picked.getChildCount());
        // a second herb, searched after the first was picked
        search.setText("黄");
        Screens.awaitText(herbs, "黄芪");
        // A herb found by name also joins, which makes two picked rows.
        Screens.clickRow(herbs, "黄芪");
        Screens.await(() -> picked.getChildCount() == 2);

        // The done menu item closes the editor and carries both herbs back to the form.
        herbs.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertTrue(herbs.isFinishing());
        Screens.awaitText(form, "黄芪");
    }

    /** 编辑药材: a herb's edit dialog that was open when the process died closes when the screen is restored. */
    @Test
    public void anEditDialogOpenWhenTheProcessDiedClosesOnRestore() throws Exception {
        Screens.syncHerbs("当归");
        Screens.tap(form.findViewById(R.id.tv_edit_drug));
        // The editor is built from its started intent through an ActivityController, instead of
        // through openNext, so that its state can be saved and restored from the same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<EditSearchDrugActivity> herbs = Robolectric.buildActivity(EditSearchDrugActivity.class, started).setup();
        ((EditText) herbs.get().findViewById(R.id.et_explore_edit)).setText("dg");
        Screens.awaitText(herbs.get(), "当归");
        Screens.clickRow(herbs.get(), "当归");
        ViewGroup picked = herbs.get().findViewById(R.id.ll_drugs_list);
        Screens.await(() -> picked.getChildCount() == 1);
        // The row's edit control opens the edit dialog, which the final wait looks for as a
        // fragment tagged with the editor's simple class name.
        Screens.tap(picked.getChildAt(0).findViewById(R.id.tv_edit));
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Bundle saved = new Bundle();
        herbs.saveInstanceState(saved);
        // the new process starts without the dialog's static fields
        for (Field field : DialogEditDrugDoubleSign.class.getDeclaredFields()) {
            // Only static fields of reference type are set to null; Field.set with null on a
            // primitive field would throw.
            if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Rebuilt from the saved bundle. The test passes once no fragment with that tag remains.
        EditSearchDrugActivity restored = Robolectric.buildActivity(EditSearchDrugActivity.class, started).setup(saved).get();
        Screens.await(() -> restored.getSupportFragmentManager().findFragmentByTag(EditSearchDrugActivity.class.getSimpleName()) == null);
    }
}
