/*
 * Exercises the case-record editor EditMedicalCaseActivity against the stub server's cases table.
 * The editor is reached from a patient's row in MedicalCaseActivity or from that screen's add
 * button. openZhao finds the fragment whose view lists the patient, taps that row and builds the
 * editor from the queued intent. card returns the visit cards in layout order, and stored reads a
 * case row by caseid. Editing and saving, recording a new case with a picked patient and a
 * prescription photo, refusing a case without a patient, moving the patient's cases and deleting
 * one or all visits are each checked on screen and in the stored rows.
 */
package com.belretor.doctor.cases;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.EditMedicalCaseActivity;
import com.belretor.doctor.ui.activity.MedicalCaseActivity;
import com.belretor.doctor.ui.activity.MoveToMedicalCaseFolderActivity;
import com.belretor.doctor.ui.activity.PatientListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.belretor.doctor.cases.Screens.awaitText;
import static com.belretor.doctor.cases.Screens.row;
import static com.belretor.doctor.cases.Screens.tap;
import static com.belretor.doctor.cases.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's case records (EditMedicalCaseActivity): open, edit and save, record a new case, move, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EditMedicalCaseTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
    }

    /** Taps 赵建国 in the case list of MedicalCaseActivity and opens the editor it starts. */
    private EditMedicalCaseActivity openZhao() {
        MedicalCaseActivity cases = Robolectric.buildActivity(MedicalCaseActivity.class).setup().get();
        awaitText(cases, "赵建国");
        RecyclerView list = null;
        // The case list sits in one of several fragments; the loop keeps the recycler_view of the
        // last fragment whose view shows the patient, and list stays null if none does.
        for (android.support.v4.app.Fragment f : cases.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && texts(f.getView()).contains("赵建国")) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        tap(row(list, "赵建国"));
        Intent next = shadowOf(cases).getNextStartedActivity();
        assertEquals(EditMedicalCaseActivity.class.getName(), next.getComponent().getClassName());
        EditMedicalCaseActivity editor = Robolectric.buildActivity(EditMedicalCaseActivity.class, next).setup().get();
        // The editor counts as loaded once the second visit's complaint is on screen.
        awaitText(editor, "复诊，头晕减轻");
        return editor;
    }

    /** The visit cards, in order. */
    private View card(EditMedicalCaseActivity editor, int i) {
        // Card 0 holds case K2 and card 1 holds case K3, as the save and delete tests show.
        return ((LinearLayout) editor.findViewById(R.id.ll_medical_case)).getChildAt(i);
    }

    /**
     * Returns null once the row is deleted, which the delete tests wait on.
     */
    private JsonObject stored(String caseId) {
        return backend.server.find("cases", "caseid", caseId);
    }

    @Test
    public void openAPatientsCaseRecords() {
        EditMedicalCaseActivity editor = openZhao();
        assertTrue(texts(editor).contains("赵建国"));
        assertTrue(texts(editor).contains("男"));
        assertTrue(texts(editor).contains("58"));
        assertTrue(texts(card(editor, 0)).contains("眩晕"));
        assertTrue(texts(card(editor, 0)).contains("头晕目眩，肝阳上亢"));
        assertTrue(texts(card(editor, 0)).contains("忌辛辣"));
        // the visit's herbs, each with its amount
        assertTrue(texts(card(editor, 0)).containsAll(Arrays.asList("天麻", "10.0g", "钩藤", "12.0g")));
        assertTrue(texts(card(editor, 1)).contains("复诊，头晕减轻"));
    }

    @Test
    public void editAVisitAndSave() {
        EditMedicalCaseActivity editor = openZhao();
        ((EditText) card(editor, 1).findViewById(R.id.et_main_complaint)).setText("复诊，头晕已止");
        // The editor finishes only after the server has taken the save.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        StubBackend.await(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Only K3 got the edited complaint in its diagnosis; K2's diagnosis and remark must stay
        // as loaded.
        assertEquals("复诊，头晕已止", stored("K3").get("diagnosis").getAsString());
        assertEquals("头晕目眩，肝阳上亢", stored("K2").get("diagnosis").getAsString());
        assertEquals("忌辛辣", stored("K2").get("remark").getAsString());
    }

    @Test
    public void recordANewCaseWithAPrescriptionPhoto() throws Exception {
        Screens.freshEventBus();
        MedicalCaseActivity cases = Robolectric.buildActivity(MedicalCaseActivity.class).setup().get();
        tap(cases.findViewById(R.id.iv_add));
        EditMedicalCaseActivity editor = Robolectric.buildActivity(EditMedicalCaseActivity.class, shadowOf(cases).getNextStartedActivity()).setup().get();

        // the patient, from the patient list
        tap(editor.findViewById(R.id.tv_import_fans));
        // tv_import_fans starts the patient list, which is built from the editor's queued intent.
        PatientListActivity pick = Robolectric.buildActivity(PatientListActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        awaitText(pick, "陈小梅");
        // Starts from the first visible row; the loop replaces it with each row whose texts
        // contain the name, so the last match wins.
        ListView patients = pick.findViewById(R.id.lv_contacts);
        View patient = patients.getChildAt(0);
        for (int i = 0; i < patients.getChildCount(); i++) {
            patient = texts(patients.getChildAt(i)).contains("陈小梅") ? patients.getChildAt(i) : patient;
        }
        // performItemClick needs the row's adapter position from getPositionForView. No activity
        // result is delivered, yet the name must show in the editor straight after.
        patients.performItemClick(patient, patients.getPositionForView(patient), 0);
        assertTrue(texts(editor).contains("陈小梅"));

        ((EditText) card(editor, 0).findViewById(R.id.et_main_complaint)).setText("胃痛三天，喜温喜按");
        // a photo of the prescription, picked in the image picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(card(editor, 0).findViewById(R.id.tv_select_prescr));
        // tv_select_prescr starts the image picker for a result, and that result is supplied by
        // hand below.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        File photo = File.createTempFile("recipe", ".png");
        // A real 40 by 30 PNG is written to a temp file, so the app reads and uploads an actual
        // image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The picked path goes back under select_result as a one-item string list.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        StubBackend.await(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new row is found by its diagnosis, the complaint typed in card 0; its patientid must
        // be 20001, the picked patient's id.
        JsonObject stored = backend.server.find("cases", "diagnosis", "胃痛三天，喜温喜按");
        assertEquals("20001", stored.get("patientid").getAsString());
        // The row must contain an upload URL, which shows the photo was uploaded before the save;
        // the row's JSON is the failure message.
        assertTrue(stored.toString(), stored.toString().contains("https://uploads.doctorapp.example/files/"));
    }

    @Test
    public void aNewCaseNeedsAPatient() {
        MedicalCaseActivity cases = Robolectric.buildActivity(MedicalCaseActivity.class).setup().get();
        tap(cases.findViewById(R.id.iv_add));
        Intent next = shadowOf(cases).getNextStartedActivity();
        EditMedicalCaseActivity editor = Robolectric.buildActivity(EditMedicalCaseActivity.class, next).setup().get();
        ((EditText) card(editor, 0).findViewById(R.id.et_main_complaint)).setText("胃痛三天");
        // Counting rows before the save shows that the refused save adds none.
        int before = backend.server.table("cases").size();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Without a patient the save stops at once with 请导入患者信息.
        assertEquals("请导入患者信息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.server.table("cases").size());
    }

    @Test
    public void moveThePatientsCasesToAnotherFolder() {
        EditMedicalCaseActivity editor = openZhao();
        // action_move opens a popup window, found through the application's latest popup; its
        // atv_move entry starts the folder picker.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_move));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.atv_move));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(MoveToMedicalCaseFolderActivity.class.getName(), next.getComponent().getClassName());
        MoveToMedicalCaseFolderActivity move = Robolectric.buildActivity(MoveToMedicalCaseFolderActivity.class, next).setup().get();
        awaitText(move, "默认医案夹");

        move.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Saving before any folder is chosen is refused with 请选择医案夹.
        assertEquals("请选择医案夹", ShadowToast.getTextOfLatestToast());

        RecyclerView list = move.findViewById(R.id.recycler_view);
        // A folder is chosen by tapping the srb control inside its row.
        tap(row(list, "默认医案夹").findViewById(R.id.srb));
        move.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        StubBackend.await(move::isFinishing);
        // Both of the patient's cases, K2 and K3, must end in folder F10003, the one picked above.
        assertEquals("F10003", stored("K2").get("folderid").getAsString());
        assertEquals("F10003", stored("K3").get("folderid").getAsString());
        // the editor of the moved cases closes too
        assertTrue(editor.isFinishing());
    }

    @Test
    public void deleteOneVisit() {
        EditMedicalCaseActivity editor = openZhao();
        // iv_time_delete on card 1 asks for confirmation, and btn_yes deletes that visit, K3.
        tap(card(editor, 1).findViewById(R.id.iv_time_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // The row goes first, then its card; the first visit's text must remain.
        StubBackend.await(() -> stored("K3") == null);
        StubBackend.await(() -> !texts(editor).contains("复诊，头晕减轻"));
        assertTrue(texts(editor).contains("头晕目眩，肝阳上亢"));
    }

    @Test
    public void deleteAllOfThePatientsRecords() {
        EditMedicalCaseActivity editor = openZhao();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_move));
        // atv_delete in the same popup deletes every record of the patient, with no confirmation
        // tapped, and the editor then finishes.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.atv_delete));
        StubBackend.await(editor::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored("K2"));
        assertNull(stored("K3"));
    }
}
