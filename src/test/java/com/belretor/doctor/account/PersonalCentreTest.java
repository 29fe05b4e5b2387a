/*
 * Tests the main screen of a logged-in doctor: its tab switching and what each personal-centre row
 * does, all against the stub backend. Setup logs in and clears queued launches. It then opens the
 * personal-centre tab and advances the main looper past the delayed login event. Finally it waits
 * for the doctor name, so every test starts with the profile already loaded. Some tests reach past
 * the UI to trigger paths directly: they bind home-list holders through the adapter, read the app
 * database, post on the default EventBus, or call the chat library's connection listener by
 * reflection.
 */
package com.belretor.doctor.account;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.event.SendToAliasOrderEvent;
import com.belretor.doctor.ui.activity.CommitYWQActivity;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.SettingsActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.ui.fragment.HomeFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and the personal centre of a logged-in doctor. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Built anew in setup for each test.
     */
    private MainActivity main;

    @Before
    public void openPersonalCentre() {
        Session.login("13800000003", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main = Robolectric.setupActivity(MainActivity.class);
        Ui.tap(main, R.id.radio_personal_center);
        // the login event that loads the profile is posted half a second after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StubBackend.await(() -> "王守仁".equals(text(R.id.tv_doctor_name)));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so two calls read two different
        // launches.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void personalCentreTabShowsTheDoctorsProfile() {
        // The personal centre is pager page 3 and home is page 0. The consult switch is on because
        // the seeded row has is_consult_service 1.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("主任医师", text(R.id.tv_doctor_title));
        assertEquals("中医内科", text(R.id.tv_doctor_depart));
        assertEquals("仁和中医院", text(R.id.tv_hospital_name));
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_consult_service)).isChecked());

        Ui.tap(main, R.id.radio_home);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void homeTabBannerOpensItsPage() {
        Ui.tap(main, R.id.radio_home);
        RecyclerView home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // the banner sits in the list's header, which the list shows first
        RecyclerView list = home;
        // The list is not laid out, so the header holder is created and bound through the adapter
        // by hand. Position 0's view type selects the header.
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(header, 0);
        ViewPager pages = (ViewPager) ((ViewGroup) header.itemView.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its ViewPager, whose adapter is filled only after the banner
        // data arrives. The test waits for exactly two pages.
        StubBackend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        Ui.tap((View) pages.getAdapter().instantiateItem(pages, 0));
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link is matched anywhere in the extras' text, so the check does not depend on the
        // extra's key.
        assertTrue(web.getExtras().toString().contains("https://mob.doctorapp.example/activity/spring"));
    }

    @Test
    public void homeTabRowOpensTheCustomerServiceChat() {
        Ui.tap(main, R.id.radio_home);
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // the one row below the header
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        // Position 1 is bound with its own view type, which gives the row holder rather than the
        // header.
        list.getAdapter().bindViewHolder(row, 1);
        Ui.tap(row.itemView);
        Uri chat = started().getData();
        // The chat is addressed by a URI whose last path segment names the conversation; its title
        // is passed as a query parameter.
        assertEquals("customer_service", chat.getLastPathSegment());
        assertEquals(main.getString(R.string.yilin_contact), chat.getQueryParameter("title"));
    }

    @Test
    public void switchingConsultServiceOffAsksFirstThenIsStored() {
        SwitchCompat consult = main.findViewById(R.id.switch_consult_service);
        tap(consult);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Cancelling keeps the switch on. The server value is checked at once, since a cancel
        // sends nothing.
        assertTrue(consult.isChecked());
        assertEquals(1, backend.server.find("doctors", "user_id", "10003").get("is_consult_service").getAsInt());

        tap(consult);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // Only after submit does the server value turn 0, and then the switch shows off.
        StubBackend.await(() -> backend.server.find("doctors", "user_id", "10003").get("is_consult_service").getAsInt() == 0);
        assertFalse(consult.isChecked());
    }

    /** A finger's tap: the switch is pressed while it toggles. */
    private static void tap(SwitchCompat view) {
        view.setPressed(true);
        view.performClick();
        // The pressed state is cleared afterwards, so the second tap starts from the same
        // unpressed view.
        view.setPressed(false);
    }

    @Test
    public void certificationAndSignatureRowsFollowTheDoctorsStatus() {
        // certified (is_auth 2): the certification row says so, the signature row opens the signature form
        Ui.tap(main, R.id.super_organizing);
        StubBackend.await(() -> main.getString(R.string.toast_user_auth_success).equals(ShadowToast.getTextOfLatestToast()));
        Ui.tap(main, R.id.super_ywq);
        // Ui.opened is polled because the signature form opens only after the status is known.
        StubBackend.await(() -> Ui.opened(main, CommitYWQActivity.class));
    }

    @Test
    public void helpOpensTheHelpPage() {
        Ui.tap(main, R.id.super_help);
        // The help page is launched only after an asynchronous step, so the test peeks until an
        // intent is queued before taking it.
        StubBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("https://mob.doctorapp.example/help/doctor"));
    }

    @Test
    public void settingsLogOutReturnsToLogin() {
        Ui.tap(main, R.id.super_setting);
        // Settings is built from the started intent. Logging out there must start the login screen
        // and clear is_login.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started()).setup().get();
        Ui.tap(settings, R.id.tv_exit_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharePreUtil.getBoolean(settings, "is_login"));
    }

    @Test
    public void contactCallsCustomerServiceAfterConfirming() {
        // CALL_PHONE is granted first, so confirming leads straight to the call intent instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.tap(main, R.id.super_contact);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the server_phone1 resource behind a tel: scheme.
        assertEquals("tel:" + main.getString(R.string.server_phone1), call.getDataString());
    }

    @Test
    public void patientTabIsRefusedToAStorePharmacist() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        Ui.tap(main, R.id.radio_fans);
        // For this account the patient tab is page 1.
        assertEquals(1, pager.getCurrentItem());

        // A second account is logged in, and a new main screen is built for it.
        Session.login("13800000012", "123456");
        MainActivity pharmacist = Robolectric.setupActivity(MainActivity.class);
        ViewPager pages = pharmacist.findViewById(R.id.view_pager);
        Ui.tap(pharmacist, R.id.radio_find);
        Ui.tap(pharmacist, R.id.radio_fans);
        assertEquals("该功能暂不对药店药师开放", ShadowToast.getTextOfLatestToast());
        // Moving to page 2 first means that staying on 2 after the refused tap shows the tab
        // change was blocked; an untouched pager starting at 0 would not show that.
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void drugDictionaryIsSyncedOnEntry() {
        // both halves of the dictionary are fetched and kept on the phone for the prescription screens
        StubBackend.await(() -> !SharePreUtil.getString(main, "share_sql_num_zy").isEmpty()
                && !SharePreUtil.getString(main, "share_sql_num_xy").isEmpty());
        // Opening DB sets the static DB.db that names() queries.
        new DB(main).open();
        // Rows of type 0 and type 1 are compared in id order against the seeded names.
        assertEquals(Arrays.asList("当归", "黄芪", "甘草"), names("0"));
        assertEquals(Arrays.asList("阿莫西林胶囊"), names("1"));
    }

    private static List<String> names(String type) {
        List<String> names = new ArrayList<>();
        // Try-with-resources closes the cursor even when a read fails. Ordering by id keeps the
        // comparison stable.
        try (Cursor c = DB.db.rawQuery("select drug_name from dyf_herbs where type = ? order by id", new String[]{type})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void kickedOffByAnotherDeviceLogsOutToLogin() throws Exception {
        // The token is read before logout, so the test can later check that the server dropped it.
        String token = SharePreUtil.getString(main, "usertoken");
        // the chat service tells the app's connection listener that the account signed in elsewhere
        Field listener = RongIMClient.class.getDeclaredField("statusListener");
        // The private statusListener field holds the listener the app registered. Calling its
        // onChanged acts as the library would.
        listener.setAccessible(true);
        ((RongIMClient.ConnectionStatusListener) listener.get(RongIMClient.getInstance()))
                .onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // Runs whatever the listener posted to the main thread before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharePreUtil.getBoolean(main, "is_login"));
        assertTrue(main.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started()).setup().get();
        // The login screen is built from the launched intent and comes up with the old mobile
        // number already filled in.
        assertEquals("13800000003", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        // the login screen ends the old session on the server
        StubBackend.await(() -> !backend.server.userTokens.containsKey(token));
    }

    @Test
    public void issuedPrescriptionIsPushedToThePatient() {
        // what the prescription screens post once a prescription is issued
        SendToAliasOrderEvent issued = new SendToAliasOrderEvent();
        issued.setRelationId("RX20261218001");
        issued.setPatientId("20001");
        // A subscriber on the default bus turns the event into a push record in the backend's
        // pushes table.
        EventBus.getDefault().post(issued);
        StubBackend.await(() -> !backend.server.table("pushes").isEmpty());
        JsonObject push = backend.server.table("pushes").get(0);
        assertEquals("王守仁医生为您开具处方", push.get("Title").getAsString());
        // Alias is an array whose first entry is the patient id. DoctorId is the logged-in
        // doctor's id, 10003.
        assertEquals("20001", push.getAsJsonArray("Alias").get(0).getAsString());
        assertEquals("RX20261218001", push.get("RelationId").getAsString());
        assertEquals("10003", push.get("DoctorId").getAsString());
    }
}
