/*
 * Follows a doctor's patient file into the screens it opens. It covers the record and cases, the
 * chat, edits of remark, height, gender and history, and prescribing again by photo upload or by
 * hand. prescribeAgain taps the file's prescribe-again button and one entry of the dialog that
 * opens, then returns the intent that entry started. prescribeForAFu and openMembers build on it
 * to reach the hand-written form of patient 20003 and its store member list, which the last two
 * tests search, tap and confirm. Saved edits are checked both in the server's patients table via
 * Screens.held and on the file screen that stayed open.
 */
package com.belretor.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.ChatActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.EditMedicalCaseActivity;
import com.belretor.doctor.ui.activity.ModifyPatientActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;
import com.belretor.doctor.ui.activity.PatientDetailHeadActivity;
import com.belretor.doctor.ui.activity.PatientForStoreListActivity;
import com.belretor.doctor.ui.activity.PatientListActivity;
import com.belretor.doctor.ui.activity.UploadRecipeActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doctor's patients: the patient file, editing it and messaging the patient. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** 再次开方 on the patient file, then one of the dialog's two ways (拍照上传处方, 手写处方). */
    /** 阿福's file, prescribed again by hand: the prescription form. */
    private EPActivity prescribeForAFu() {
        // Patient 20003 is also the store_id of the members that theStorePatientTappedLastIsPicked
        // adds.
        PatientDetailActivity file = Screens.openFile(Screens.loginAndConnect(), "20003");
        EPActivity form = Screens.open(EPActivity.class, prescribeAgain(file, R.id.rl_input_recipe));
        // The name shows once the form has loaded the patient.
        Screens.awaitText(form, "#阿福");
        return form;
    }

    /** The store's members, opened from the form's name field, once they are listed. */
    private PatientForStoreListActivity openMembers(EPActivity form) {
        Screens.tap(form.findViewById(R.id.et_name));
        PatientForStoreListActivity members = Screens.open(PatientForStoreListActivity.class, shadowOf(form).getNextStartedActivity());
        // Result unused: waiting for a known member's row means the list has loaded.
        Screens.row(members.findViewById(R.id.recycler_view), "刘芳");
        return members;
    }

    private Intent prescribeAgain(PatientDetailActivity file, int way) {
        Screens.tap(file.findViewById(R.id.tv_again_order));
        // The dialog opened by the tap is the latest one; way is the id of the entry to take in
        // it.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(way));
        return shadowOf(file).getNextStartedActivity();
    }

    @Test
    public void patientFileShowsTheRecordOpensTheCasesAndMessageOpensTheConsultChat() {
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity file = Screens.openFile(main, "20001");
        // The header shows age, height and weight with their units appended.
        assertTrue(Screens.texts(file).containsAll(Arrays.asList(
                "陈小梅", "34岁", "女", "162cm", "52kg", "慢性胃炎", "青霉素", "修改备注")));

        Screens.tap(file.findViewById(R.id.layout_case));
        EditMedicalCaseActivity cases = Screens.open(EditMedicalCaseActivity.class, shadowOf(file).getNextStartedActivity());
        // The cases load after the screen opens, so one diagnosis is awaited before the others are
        // checked.
        StubBackend.await(() -> Screens.texts(cases).contains("脾胃虚寒"));
        assertTrue(Screens.texts(cases).containsAll(Arrays.asList("胃脘痛", "党参", "15.0g")));

        Screens.tap(file.findViewById(R.id.tv_send_msg));
        // The chat is not started at once, so the queue is peeked until it has an entry; peeking
        // leaves the entry for the get below.
        StubBackend.await(() -> shadowOf(file).peekNextStartedActivity() != null);
        Intent chat = shadowOf(file).getNextStartedActivity();
        // The intent is matched against the app's activities to find the one that would handle it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertEquals(ChatActivity.class.getName(), target.activityInfo.name);
        assertEquals("G20001", chat.getData().getQueryParameter("targetId"));
        // The URI's last segment names the conversation type: a patient file opens the group chat.
        assertEquals("group", chat.getData().getLastPathSegment());
    }

    @Test
    public void editingTheRemarkSavesItAndShowsItInTheFile() {
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity file = Screens.openFile(main, "20001");
        Screens.tap(file.findViewById(R.id.iv_edit));
        ModifyPatientActivity edit = Screens.open(ModifyPatientActivity.class, shadowOf(file).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_update_data)).setText("梅姐");
        Screens.tap(edit.findViewById(R.id.tv_save));
        // Once the edit screen finishes, the file is expected to show the new remark without being
        // reopened.
        StubBackend.await(edit::isFinishing);

        assertEquals("梅姐", Screens.held(backend, "patients", "patientid", "20001").get("remark").getAsString());
        assertTrue(Screens.texts(file).contains("梅姐"));
    }

    @Test
    public void theHeightAndGenderEditedInTheHeaderAreSavedTogether() {
        PatientDetailActivity file = Screens.openFile(Screens.loginAndConnect(), "20001");
        Screens.tap(file.findViewById(R.id.iv_modify));
        PatientDetailHeadActivity head = Screens.open(PatientDetailHeadActivity.class, shadowOf(file).getNextStartedActivity());
        // Each header field opens ModifyPatientActivity for a single value.
        Screens.tap(head.findViewById(R.id.super_height));
        ModifyPatientActivity height = Screens.open(ModifyPatientActivity.class, shadowOf(head).getNextStartedActivity());
        ((EditText) height.findViewById(R.id.et_update_data)).setText("165");
        Screens.tap(height.findViewById(R.id.tv_save));
        StubBackend.await(height::isFinishing);
        // The header shows the entered height with cm added.
        assertTrue(Screens.texts(head).contains("165cm"));

        Screens.tap(head.findViewById(R.id.super_gender));
        // The gender dialog's tv_man entry sets 男.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_man));
        assertTrue(Screens.texts(head).contains("男"));
        // Saving the header stores both changes together: the server row then holds gender 1 and
        // height "165".
        Screens.tap(head.findViewById(R.id.tv_save));
        StubBackend.await(head::isFinishing);

        JsonObject patient = Screens.held(backend, "patients", "patientid", "20001");
        assertEquals(1, patient.get("gender").getAsInt());
        assertEquals("165", patient.get("height").getAsString());
        // The file screen that stayed open shows both new values.
        assertTrue(Screens.texts(file).containsAll(Arrays.asList("男", "165cm")));
    }

    @Test
    public void anEmptyEntryIsNotSaved() {
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity file = Screens.openFile(main, "20001");
        Screens.tap(file.findViewById(R.id.layout_medical_history));
        ModifyPatientActivity edit = Screens.open(ModifyPatientActivity.class, shadowOf(file).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_edit)).setText(" ");
        Screens.tap(edit.findViewById(R.id.tv_save));

        assertEquals(edit.getString(R.string.toast_input_complete), ShadowToast.getTextOfLatestToast());
        // The stored history keeps its earlier value, so the blank entry never reached the server.
        assertEquals("慢性胃炎", Screens.held(backend, "patients", "patientid", "20001").get("medical_history").getAsString());
    }

    @Test
    public void prescribingAgainFromTheFileOpensThePrescriptionForThePatient() {
        PatientDetailActivity file = Screens.openFile(Screens.loginAndConnect(), "20001");
        // rl_input_recipe is the hand-written way and starts EPActivity.
        Intent again = prescribeAgain(file, R.id.rl_input_recipe);
        assertEquals(EPActivity.class.getName(), again.getComponent().getClassName());
        EPActivity form = Screens.open(EPActivity.class, again);
        Screens.awaitText(form, "陈小梅");
        // The form is filled from the patient's record, with age and phone number.
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("34", "13911110001")));
    }

    @Test
    public void anotherPatientPickedForAnUploadedPrescriptionReplacesTheFirst() {
        PatientDetailActivity file = Screens.openFile(Screens.loginAndConnect(), "20001");
        // rl_take_photo is the photo way; it starts UploadRecipeActivity already filled with the
        // patient.
        UploadRecipeActivity upload = Screens.open(UploadRecipeActivity.class, prescribeAgain(file, R.id.rl_take_photo));
        assertTrue(Screens.texts(upload).containsAll(Arrays.asList("陈小梅", "13911110001")));

        Screens.tap(upload.findViewById(R.id.img_select));
        PatientListActivity pick = Screens.open(PatientListActivity.class, shadowOf(upload).getNextStartedActivity());
        ListView list = pick.findViewById(R.id.lv_contacts);
        Screens.awaitText(pick, "共3位患者");
        // Finds the adapter position of the wanted patient by name; the loop relies on that
        // patient being in the list.
        int row = 0;
        while (!"老赵".equals(((FriendSortModel) list.getAdapter().getItem(row)).getName())) {
            row++;
        }
        // The position found above names the row; the view passed is simply the first child on
        // screen.
        list.performItemClick(list.getChildAt(0), row, 0);

        // Picking closes the picker and hands the patient back to the upload screen.
        assertTrue(pick.isFinishing());
        assertTrue(Screens.texts(upload).containsAll(Arrays.asList("老赵", "13911110002")));
    }

    @Test
    public void aStorePatientPickedOnThePrescriptionFillsItsName() {
        EPActivity form = prescribeForAFu();
        PatientForStoreListActivity members = openMembers(form);
        RecyclerView list = members.findViewById(R.id.recycler_view);

        EditText search = members.findViewById(R.id.et_search);
        search.setText("黄");
        // Typing alone does not search; the editor's search action starts it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A member without the typed character leaving the list marks the search as done.
        StubBackend.await(() -> !Screens.texts(list).contains("刘芳"));
        Screens.tap(Screens.row(list, "黄伟").findViewById(R.id.layout_view));
        // Advances the main looper's clock by 100 ms so work the tap posted runs before the choice
        // is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Confirming through the menu handler finishes the picker and fills the form.
        members.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));

        assertTrue(members.isFinishing());
        Screens.awaitText(form, "黄伟");
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("62", "13722220002")));
    }

    /** The patient tapped last is the one picked, also when the one tapped before has scrolled out of view. */
    @Test
    public void theStorePatientTappedLastIsPicked() {
        // Adds 18 members to store 20003 so the list grows long enough to scroll; member 1 gets
        // number 13733330011 and member 18 gets 13733330028.
        for (int i = 1; i <= 18; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("store_id", "20003");
            member.addProperty("name", "会员" + i);
            member.addProperty("gender", 1);
            member.addProperty("age", "30");
            member.addProperty("mobile", "137333300" + (10 + i));
            backend.server.table("storePatients").add(member);
        }
        EPActivity form = prescribeForAFu();
        PatientForStoreListActivity members = openMembers(form);
        RecyclerView list = members.findViewById(R.id.recycler_view);

        // Scrolls toward the end so the last added member's row is laid out and can be tapped.
        list.scrollToPosition(19);
        Screens.tap(Screens.row(list, "会员18").findViewById(R.id.layout_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Back at the top, the row tapped first has scrolled out of view before the seeded member
        // is tapped.
        list.scrollToPosition(0);
        Screens.tap(Screens.row(list, "刘芳").findViewById(R.id.layout_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        members.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sure));

        // The form must take the member tapped last, shown by that member's name and number.
        Screens.awaitText(form, "刘芳");
        assertTrue(Screens.texts(form).contains("13722220001"));
    }
}
