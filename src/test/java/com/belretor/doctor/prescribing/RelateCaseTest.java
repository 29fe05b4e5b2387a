/*
 * A Robolectric test of linking a medical case to a patient through RelateMedicalCaseActivity
 * against StubBackend. It builds the patient by hand, starts the screen, and waits for the case
 * list. It then checks that relating without a selection is refused and that relating after a
 * selection closes the screen and links one case on the server.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.RelateMedicalCaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 关联医案 on a patient's cases: one of the doctor's medical cases is linked to the patient. */
@RunWith(RobolectricTestRunner.class)
public class RelateCaseTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Counts the server's cases whose patientid equals the given id; rows without that field are
     * skipped.
     */
    private long casesOf(String patientId) {
        return backend.server.table("cases").stream().filter(c -> c.has("patientid") && patientId.equals(c.get("patientid").getAsString())).count();
    }

    @Test
    public void aChosenCaseIsLinkedToThePatient() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        // Only the id is checked afterwards, through casesOf; the other fields fill the bean the
        // screen is started with.
        FriendSortModel patient = new FriendSortModel();
        patient.setId("20004");
        patient.setName("孙丽");
        patient.setAge("41");
        patient.setGender(0);
        RelateMedicalCaseActivity.start(Robolectric.setupActivity(Activity.class), patient);
        Activity relate = Screens.openNext();
        RecyclerView cases = relate.findViewById(R.id.recycler_view);
        // The case list loads asynchronously, so rows are awaited before one is selected.
        Screens.await(() -> cases.getChildCount() > 0);

        // With nothing selected, relating shows a toast and keeps the screen open.
        relate.onOptionsItemSelected(new RoboMenuItem(R.id.item_relate));
        assertEquals("请选择医案", ShadowToast.getTextOfLatestToast());
        assertFalse(relate.isFinishing());

        // Tapping the first row's srb view selects that case.
        Screens.tap(cases.getChildAt(0).findViewById(R.id.srb));
        relate.onOptionsItemSelected(new RoboMenuItem(R.id.item_relate));
        Screens.await(relate::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // Exactly one case ends up carrying the patient's id.
        assertEquals(1, casesOf("20004"));
    }
}
