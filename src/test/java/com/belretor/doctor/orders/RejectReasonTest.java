/*
 * Opens the reject-reason screen directly with a prescription id and a source, then saves through
 * the menu twice. The first save, with no reason, only shows a prompt. The second, with a reason,
 * must leave the stub's stored prescription at status 3 with that reason, and start the audit
 * screen. The after method drains the main looper, so work queued by the saves ends within the
 * test.
 */
package com.belretor.doctor.orders;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.PrescriptionAuditForDoctorActivity;
import com.belretor.doctor.ui.activity.RejectReasonActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rejecting a prescription under review, with a reason (the screen that ExamineActivity opens). */
@RunWith(RobolectricTestRunner.class)
public class RejectReasonTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPrescriptionIsRejectedWithAReason() {
        Session.login("13800000003", "123456");
        // Opened from the review of a prescription that came from the audit list (source 2).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RejectReasonActivity.class)
                .putExtra("id", "p1").putExtra("source", 2);
        RejectReasonActivity reject = Robolectric.buildActivity(RejectReasonActivity.class, intent).setup().get();

        // The save item is fired through onOptionsItemSelected, not by tapping the toolbar; with
        // no reason typed, only the prompt toast appears.
        reject.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertEquals("请填写驳回理由", ShadowToast.getTextOfLatestToast());

        ((EditText) reject.findViewById(R.id.reason_message)).setText("剂量过大");
        reject.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // The screen finishes once the rejection has gone through; the stored record is then read
        // straight from the stub's data.
        StubBackend.await(reject::isFinishing);
        JsonObject prescription = backend.server.find("ydsfPrescriptions", "id", "p1");
        assertEquals(3, prescription.get("status").getAsInt());
        assertEquals("剂量过大", prescription.get("reason").getAsString());
        assertEquals(PrescriptionAuditForDoctorActivity.class.getName(),
                shadowOf(reject).getNextStartedActivity().getComponent().getClassName());
    }
}
