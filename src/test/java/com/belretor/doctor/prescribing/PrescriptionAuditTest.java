package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.ui.activity.EditDiagnosisActivity;
import com.belretor.doctor.ui.activity.ExamineActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditForDoctorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacist's review queue: today's counts and claiming the next prescription. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionAuditTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity queue;

    @Before
    public void openQueue() {
        Screens.freshEventBus();
        Session.login("13800000001", "123456");
        queue = Robolectric.buildActivity(PrescriptionAuditForDoctorActivity.class).setup().get();
        StubBackend.await(() -> ((TextView) queue.findViewById(R.id.unclaimed_number)).getText().toString().equals("1"));
    }

    @Test
    public void claimingOpensTheReviewOfTheNextPrescription() {
        Screens.tap(queue.findViewById(R.id.get_prescription));
        StubBackend.await(() -> "10001".equals(backend.server.find("ydsfPrescriptions", "id", "pa1").get("pharmacist_id").getAsString()));
        StubBackend.await(() -> shadowOf(queue).peekNextStartedActivity() != null);
        Intent review = shadowOf(queue).getNextStartedActivity();
        assertEquals(ExamineActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, backend.server.find("ydsfPrescriptions", "id", "pa1").get("status").getAsInt());
    }

    /** In the review of a claimed prescription the pharmacist picks another diagnosis. */
    @Test
    public void theReviewerPicksADiagnosis() {
        Screens.tap(queue.findViewById(R.id.get_prescription));
        StubBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity review = Screens.openNext();
        Screens.awaitText(review, "赵建国");
        Screens.tap(review.findViewById(R.id.et_zhenduan));
        Activity diagnoses = Screens.openNext();
        assertTrue(diagnoses instanceof EditDiagnosisActivity);

        // the prescription already has 眩晕: choosing it again is refused
        ViewGroup chosen = diagnoses.findViewById(R.id.ll_drugs_list);
        int before = chosen.getChildCount();
        EditText search = diagnoses.findViewById(R.id.et_explore_edit);
        search.setText("眩");
        Screens.awaitText(diagnoses, "眩晕");
        Screens.clickRow(diagnoses, "眩晕");
        StubBackend.await(() -> diagnoses.getString(R.string.toast_can_not_repeat_choose_zhenduan).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, chosen.getChildCount());

        search.setText("胃");
        Screens.awaitText(diagnoses, "胃痛");
        Screens.clickRow(diagnoses, "胃痛");
        StubBackend.await(() -> chosen.getChildCount() == before + 1);
        diagnoses.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(diagnoses.isFinishing());
        assertEquals(EditDiagnosisActivity.RESULT_CODE, shadowOf(diagnoses).getResultCode());
        List<?> picked = (List<?>) shadowOf(diagnoses).getResultIntent().getSerializableExtra("zhenduan");
        assertEquals("眩晕", ((PrescripDetailRes.ZhenduandetailsBean) picked.get(0)).getZhenduan_name());
        assertEquals("胃痛", ((PrescripDetailRes.ZhenduandetailsBean) picked.get(1)).getZhenduan_name());
    }

    @Test
    public void anEmptyQueueSaysSo() {
        backend.server.find("ydsfPrescriptions", "id", "pa1").addProperty("status", 1);
        Screens.tap(queue.findViewById(R.id.get_prescription));
        StubBackend.await(() -> "暂无待领取的处方".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(queue).getNextStartedActivity());
    }
}
