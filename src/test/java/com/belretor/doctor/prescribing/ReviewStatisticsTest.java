/*
 * A Robolectric test of PrescriptionAuditForDoctorActivity in its statistics mode, chosen by the
 * "id" extra. It reads the per-day figures, switches to monthly figures through the popup menu,
 * and then opens a second screen to check that the chosen period is remembered.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.PrescriptionAuditForDoctorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacist's review statistics: reviews counted by day, by month or in total. */
@RunWith(RobolectricTestRunner.class)
public class ReviewStatisticsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity openStatistics() {
        // The extra "id" 2 opens the statistics view of the activity that PrescriptionAuditTest
        // opens, without an extra, as the queue.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionAuditForDoctorActivity.class).putExtra("id", 2);
        return Robolectric.buildActivity(PrescriptionAuditForDoctorActivity.class, intent).setup().get();
    }

    @Test
    public void reviewsAreCountedByDayAndTheChosenPeriodIsKept() {
        Screens.freshEventBus();
        // 王医生 reviewed two prescriptions on 2026-12-17, 10 and 60 minutes after they came in
        Session.login("13800000003", "123456");
        Activity screen = openStatistics();
        Screens.awaitText(screen, "2026-12-17");
        List<String> day = Screens.texts(screen);
        // The day's row shows the count 2 and 35, the mean of the 10 and 60 minutes; the list is
        // the failure message, so a mismatch prints what was shown.
        assertTrue(day.toString(), day.contains("2") && day.contains("35"));

        Screens.tap(screen.findViewById(R.id.menu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's menu entries are list rows, so the entry is found with Screens.row inside
        // the popup's content view.
        Screens.tap(Screens.row(menu.getContentView(), "按月统计"));
        Screens.awaitText(screen, "2026-12");
        // Monthly figures replace the per-day rows.
        assertFalse(Screens.texts(screen).contains("2026-12-17"));

        // the next visit opens on the period chosen last
        Activity again = openStatistics();
        // The new activity holds no state from the first one, so the monthly period must have been
        // stored elsewhere and read back when it opened.
        Screens.awaitText(again, "2026-12");
        assertFalse(Screens.texts(again).contains("2026-12-17"));
    }
}
