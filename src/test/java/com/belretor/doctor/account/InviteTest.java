/*
 * Drives the invitation screens with Robolectric against the stub backend that the JUnit rule
 * supplies. Before each test, a fixed doctor account is logged in and any queued activity launches
 * are cleared. One test follows the share flow: invite button, share dialog, first platform cell,
 * launched share intent, shared text. The other stamps one invited doctor's join time with the
 * current time, then compares the two tabs of the invite list.
 */
package com.belretor.doctor.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.InviteActivity;
import com.belretor.doctor.ui.activity.InviteListActivity;
import com.belretor.doctor.ui.fragment.InviteListFragment;
import com.umeng.library.dialog.UmengShareDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inviting colleagues and seeing whom the doctor invited. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void logIn() {
        Session.login("13800000003", "123456");
        // Later checks read the next started activity, so a launch queued during login would
        // otherwise be read in place of the one the test caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void doctorSharesHisInvitationLinkToWeChat() {
        InviteActivity invite = Robolectric.setupActivity(InviteActivity.class);
        Ui.tap(invite, R.id.btn_to_invite);
        StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UmengShareDialog);
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_view);
        // The grid is not laid out, so the adapter is asked for the cell at position 0 directly,
        // which is the first platform the dialog offers.
        View weChat = platforms.getAdapter().getView(0, null, platforms);
        Ui.tap(weChat.findViewById(R.id.iv_share_icon));
        // Sharing starts an activity only after the tap is handled, so the test polls with peek,
        // which leaves the intent queued for the read below.
        StubBackend.await(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent shared = shadowOf(invite).getNextStartedActivity();
        // The text is looked up on the started intent itself or on an intent wrapped under
        // EXTRA_INTENT, as a chooser carries it, so either launch form passes.
        String text = shared.hasExtra(Intent.EXTRA_INTENT)
                ? ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                : shared.getStringExtra(Intent.EXTRA_TEXT);
        // The failure message is the shared text itself. The invite code in the link is 10003, the
        // logged-in doctor's user id.
        assertTrue(text, text.contains("https://mob.doctorapp.example/invite/register?inviteCode=10003"));
    }

    @Test
    public void invitedDoctorsAreListedAllAndOfTheLastMonth() {
        // 赵明华 joined today, 钱文博 more than a month ago
        backend.server.find("doctors", "user_id", "10006").addProperty("invite_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // setupActivity runs the activity through resume, so the tab fragments already have views
        // to search.
        InviteListActivity list = Robolectric.setupActivity(InviteListActivity.class);
        List<View> tabs = new ArrayList<>();
        // Tabs are gathered in the fragment manager's order. Index 0 is then read as the all-time
        // list and index 1 as the last-month list.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof InviteListFragment) {
                tabs.add(f.getView().findViewById(R.id.recyclerView));
            }
        }
        StubBackend.await(() -> Ui.rows(tabs.get(0)).contains("钱文博") && Ui.rows(tabs.get(0)).contains("赵明华"));
        StubBackend.await(() -> Ui.rows(tabs.get(1)).contains("赵明华"));
        // This runs only after the recent row has appeared in the second tab, so the missing older
        // row means it was filtered out, not that the list was still loading.
        assertFalse(Ui.rows(tabs.get(1)).contains("钱文博"));
    }
}
