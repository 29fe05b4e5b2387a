/*
 * Opens the review of prescription p1 for the auditing doctor whom @Before logs in, and checks
 * what the screen shows and what approving does. review() first stores the doctor's profile
 * through Session.refreshDoctorInfo, so the certification and signature state are in the store
 * before the screen opens. It then starts ExamineActivity from a plain activity and waits until
 * the patient's name has loaded.
 */
package com.belretor.doctor.account;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ExamineActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auditing doctor's review of a prescription (ExamineActivity). */
@RunWith(RobolectricTestRunner.class)
public class ExamineTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity from;

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Session.login("13800000003", "123456");
        from = Robolectric.setupActivity(Activity.class);
    }

    private ExamineActivity review() {
        Session.refreshDoctorInfo(from);
        // Start intents left from login are cleared so that the intent taken from from is the
        // review screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ExamineActivity.actionStart(from, "p1", 0);
        ExamineActivity examine = Robolectric.buildActivity(ExamineActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        StubBackend.await(() -> Ui.texts(examine).contains("陈秀兰"));
        return examine;
    }

    @Test
    public void reviewShowsThePatientAndTheDrugs() {
        ExamineActivity examine = review();
        String texts = Ui.texts(examine);
        assertTrue(texts, texts.contains("46") && texts.contains("女") && texts.contains("13900000011"));
        assertTrue(texts, texts.contains("纳差、乏力") && texts.contains("脾胃虚弱"));
        RecyclerView drugs = examine.findViewById(R.id.recyclerView);
        // The drug adapter holds exactly one row, the single seeded drug of p1.
        assertEquals(1, drugs.getAdapter().getItemCount());
        assertTrue(Ui.rows(drugs), Ui.rows(drugs).contains("阿莫西林胶囊"));
    }

    @Test
    public void approvingNeedsACertifiedSignatureFirst() {
        ExamineActivity examine = review();
        Ui.tap(examine, R.id.tv_commit);
        assertEquals(examine.getString(R.string.toast_ywq_status_6), ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.find("ydsfPrescriptions", "id", "p1").get("status").getAsInt());
    }
}
