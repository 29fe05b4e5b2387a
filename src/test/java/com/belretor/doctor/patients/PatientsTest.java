package com.belretor.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ChatActivity;
import com.belretor.doctor.ui.activity.ModifyPatientActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doctor's patients: the patient file, editing it and messaging the patient. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private PatientDetailActivity openFile(Activity from, String patientId) {
        PatientDetailActivity.start(from, patientId);
        PatientDetailActivity file = Screens.open(PatientDetailActivity.class, shadowOf(from).getNextStartedActivity());
        Screens.awaitText(file, "13911110001");
        return file;
    }

    @Test
    public void patientFileShowsTheRecordAndMessageOpensTheConsultChat() {
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity file = openFile(main, "20001");
        assertTrue(Screens.texts(file).containsAll(Arrays.asList(
                "陈小梅", "34岁", "女", "162cm", "52kg", "慢性胃炎", "青霉素", "修改备注")));

        Screens.tap(file.findViewById(R.id.tv_send_msg));
        StubBackend.await(() -> shadowOf(file).peekNextStartedActivity() != null);
        Intent chat = shadowOf(file).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertEquals(ChatActivity.class.getName(), target.activityInfo.name);
        assertEquals("G20001", chat.getData().getQueryParameter("targetId"));
        assertEquals("group", chat.getData().getLastPathSegment());
    }

    @Test
    public void editingTheRemarkSavesItAndShowsItInTheFile() {
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity file = openFile(main, "20001");
        Screens.tap(file.findViewById(R.id.iv_edit));
        ModifyPatientActivity edit = Screens.open(ModifyPatientActivity.class, shadowOf(file).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_update_data)).setText("梅姐");
        Screens.tap(edit.findViewById(R.id.tv_save));
        StubBackend.await(edit::isFinishing);

        assertEquals("梅姐", Screens.held(backend, "patients", "patientid", "20001").get("remark").getAsString());
        assertTrue(Screens.texts(file).contains("梅姐"));
    }

    @Test
    public void anEmptyEntryIsNotSaved() {
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity file = openFile(main, "20001");
        Screens.tap(file.findViewById(R.id.layout_medical_history));
        ModifyPatientActivity edit = Screens.open(ModifyPatientActivity.class, shadowOf(file).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_edit)).setText(" ");
        Screens.tap(edit.findViewById(R.id.tv_save));

        assertEquals(edit.getString(R.string.toast_input_complete), ShadowToast.getTextOfLatestToast());
        assertEquals("慢性胃炎", Screens.held(backend, "patients", "patientid", "20001").get("medical_history").getAsString());
    }
}
