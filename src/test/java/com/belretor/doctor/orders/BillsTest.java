/*
 * Drives the bill screen against the stub backend as a logged-in doctor. Before each test, the
 * summary opens and the test waits for its balance to load. The tests then check the sums, the
 * help page, or the prescription detail with its date filter. Every test works on the one activity
 * held in the bill field. The after method drains the main looper, so work queued by the last tap
 * runs before the next test starts.
 */
package com.belretor.doctor.orders;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.BillActivity;
import com.belretor.doctor.ui.activity.BillDetailActivity;
import com.belretor.doctor.ui.activity.OrderDetailActivity;
import com.belretor.doctor.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's earnings: the summary, its help, and the detail by kind and date range. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * The rule runs the stub server that answers the app's requests during each test; the sums
     * asserted below come from its data for this login.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    private BillActivity bill;

    /** The doctor opens "my bill" from home. */
    @Before
    public void openTheBill() {
        Session.login("13800000003", "123456");
        bill = Robolectric.setupActivity(BillActivity.class);
        // The balance is filled in by an asynchronous load, so the tests start only once its text
        // is non-empty; before that the field still shows nothing.
        StubBackend.await(() -> text(R.id.tv_balance).length() > 0);
    }

    @After
    public void settle() {
        // Runs what the last tap left queued on the main looper, so it cannot spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // The cast assumes the id names a TextView on the bill screen.
        return ((TextView) bill.findViewById(id)).getText().toString();
    }

    @Test
    public void earningsAreSummedFromOrdersAndInvitations() {
        // The finished order: 10% of 100.00 in drugs, a 20.00 fee; two invited doctors at 50 each.
        assertEquals("10.00", text(R.id.tv_prec_fee));
        assertEquals("20.00", text(R.id.tv_consultation_fee));
        assertEquals("100.00", text(R.id.tv_invite_fee));
        // The balance is the three lines above added up: 10.00 + 20.00 + 100.00 = 130.00.
        assertEquals("130.00", text(R.id.tv_balance));
    }

    @Test
    public void theHelpOpens() {
        bill.findViewById(R.id.tv_help).performClick();
        // The help screen is started asynchronously, so the test first waits until an intent is
        // queued, then takes it off the queue.
        StubBackend.await(() -> shadowOf(bill).peekNextStartedActivity() != null);
        Intent help = shadowOf(bill).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // The help's content travels in the CONTENT extra, so the check is on the extra's text,
        // not on a loaded page.
        assertTrue(help.getStringExtra(WebActivity.CONTENT).contains("积分说明"));
    }

    @Test
    public void prescriptionEarningsAreDetailedAndFilteredByDate() {
        bill.findViewById(R.id.ll_pres_profit).performClick();
        // Screens.next builds the screen from the app's last queued intent and fails if a
        // different screen was asked for.
        BillDetailActivity detail = Screens.next(BillDetailActivity.class);
        StubBackend.await(() -> ((TextView) detail.findViewById(R.id.tv_price)).getText().length() > 0);
        assertEquals("共 10.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(Screens.texts(detail).contains("处方积分"));
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // Screens.row lays the list out at a fixed size first, so row 0 has a view holder although
        // no real layout pass ran.
        assertTrue(Screens.texts(Screens.row(rows, 0)).contains("陈小梅"));

        // A range that ends before it starts is refused.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select));
        // Each range change goes through the filter menu item, which shows the dialog that choose
        // fills in; here the start is nine days after the end.
        choose("2026-12-10", "2026-12-01");
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // November holds no finished order.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select));
        choose("2026-11-01", "2026-11-30");
        // The total is reloaded asynchronously after the filter, so the test waits for it instead
        // of reading it at once.
        StubBackend.await(() -> ((TextView) detail.findViewById(R.id.tv_price)).getText().toString().equals("共 0.00"));

        Screens.row(rows, 0).performClick();
        // Only the started intent is checked; the order's detail screen itself is not built.
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the dates in the range dialog and confirms. */
    private static void choose(String start, String end) {
        // The latest dialog is the range picker that the filter menu item just opened; the date
        // fields are set as text, no date picker is used, and btn_yes submits them.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_start_time)).setText(start);
        ((TextView) dialog.findViewById(R.id.tv_end_time)).setText(end);
        dialog.findViewById(R.id.btn_yes).performClick();
    }
}
