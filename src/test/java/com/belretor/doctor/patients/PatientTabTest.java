/*
 * Checks the main screen's patient tab: the A–Z list of a doctor's or pharmacist's patients with
 * its search and pull-to-refresh, the inbox row of a new patient message, and the QR code for
 * adding patients. patientTab opens the main screen from a login and switches to the tab. names
 * reads the list's adapter rather than its visible rows and leaves out the count footer. Intents
 * are read from Robolectric's record of started activities instead of opening their target
 * screens.
 */
package com.belretor.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.AddSuffererActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's patient tab: the consultations inbox and the A–Z list of my patients. */
@RunWith(RobolectricTestRunner.class)
public class PatientTabTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Opens the main screen that the login starts, then its patient tab. */
    private MainActivity patientTab(Activity login) {
        MainActivity main = Screens.main(login);
        // radio_fans is the tab button that shows the patient tab.
        Screens.tap(main.findViewById(R.id.radio_fans));
        return main;
    }

    /** The names in the list (the rows a user scrolls through), without its count footer. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Rows are taken to start at adapter position 0, with the footers after them; with 3
        // patients and one footer, the loop reads positions 0 to 2.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((FriendSortModel) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void myPatientsAreListedSearchedAndOpened() {
        MainActivity main = patientTab(Screens.loginAndConnect());
        Screens.awaitText(main, "共3位患者");
        ListView list = main.findViewById(R.id.lv_contacts);
        // The entry whose name starts with '#' is expected after the lettered ones.
        assertEquals(Arrays.asList("陈小梅", "老赵", "#阿福"), names(list));

        ((EditText) main.findViewById(R.id.et_search)).setText("13911110002");
        Screens.awaitText(main, "共1位患者");
        assertEquals(Arrays.asList("老赵"), names(list));

        // The single match sits at position 0, so the first child is its row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent file = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("20002", file.getStringExtra("PATIENT_ID"));
    }

    @Test
    public void aPullWhileSearchingKeepsTheMatchesAndTheirCount() {
        MainActivity main = patientTab(Screens.loginAndConnect());
        Screens.awaitText(main, "共3位患者");
        ListView list = main.findViewById(R.id.lv_contacts);
        ((EditText) main.findViewById(R.id.et_search)).setText("13911110002");
        // The refresh layout is the list's direct parent.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // Footer and rows are compared with the search only once the layout stops refreshing.
        StubBackend.await(() -> !pull.isRefreshing());
        // the count footer comes after the rows
        assertEquals(Arrays.asList("共1位患者"), Screens.texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)));
        assertEquals(Arrays.asList("老赵"), names(list));
    }

    @Test
    public void aPatientsNewMessageShowsInTheInboxAndOpensTheChat() {
        Activity login = Screens.loginAndConnect();
        // The message enters the in-process chat before the main screen opens, so the inbox has to
        // show it when it loads.
        Message fromPatient = Message.obtain("G20001", Conversation.ConversationType.GROUP, TextMessage.obtain("医生您好，胃又疼了"));
        // The sender id marks it as the patient's own message rather than the doctor's.
        fromPatient.setSenderUserId("20001");
        RongIMClient.getInstance().sendMessage(fromPatient, null, null, null);

        MainActivity main = patientTab(login);
        Screens.awaitText(main, "医生您好，胃又疼了");
        View row = Screens.find(main.getWindow().getDecorView(), "医生您好，胃又疼了");
        // Climbs from the message text to the row that is a direct child of the inbox list.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The row's texts serve as the failure message; the row must show the name and an unread
        // count of 1.
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).containsAll(Arrays.asList("陈小梅", "1")));
        ListView inbox = (ListView) row.getParent();
        // The position comes from the list itself, so the click reaches the row that was found.
        inbox.performItemClick(row, inbox.getPositionForView(row), 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("G20001", chat.getData().getQueryParameter("targetId"));
        // The intent must resolve to at least one activity.
        assertFalse(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(chat, 0).isEmpty());
    }

    @Test
    public void aPharmacistsPatientsAreListedAndMessageOpensAPrivateChat() {
        MainActivity main = patientTab(Screens.loginAndConnect("13800000001"));
        Screens.awaitText(main, "共1位患者");
        ListView list = main.findViewById(R.id.lv_contacts);
        assertEquals(Arrays.asList("孙丽"), names(list));

        // Each row has its own message button; tapping it in the first row starts the chat.
        Screens.tap(list.getChildAt(0).findViewById(R.id.tv_send_msg));
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The URI's last segment is private here, where a doctor's patient file opens a group
        // chat.
        assertEquals("private", chat.getData().getLastPathSegment());
        assertEquals("20004", chat.getData().getQueryParameter("targetId"));
        assertEquals("孙丽", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void addingAPatientShowsTheDoctorsQrCode() {
        MainActivity main = patientTab(Screens.loginAndConnect());
        Screens.tap(main.findViewById(R.id.rl_add_suffer));
        AddSuffererActivity add = Screens.open(AddSuffererActivity.class, shadowOf(main).getNextStartedActivity());

        // the image view holds the request of the picture it shows
        View code = add.findViewById(R.id.iv_qr_code);
        // The tag is set once the image request is made, so the wait ends when the code's picture
        // has been asked for.
        StubBackend.await(() -> code.getTag() != null);
        // The request's model field, read by reflection, is the invite URL carrying doctor 10003
        // and type 0.
        assertEquals("https://mob.doctorapp.example/invite?doctor=10003&type=0", ReflectionHelpers.getField(code.getTag(), "model"));
    }
}
