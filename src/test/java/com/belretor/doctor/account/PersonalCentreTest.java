package com.belretor.doctor.account;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.CommitYWQActivity;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.SettingsActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.ui.fragment.HomeFragment;
import com.belretor.doctor.utils.SharePreUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and the personal centre of a logged-in doctor. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @Rule
    public StubBackend backend = new StubBackend();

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
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void personalCentreTabShowsTheDoctorsProfile() {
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
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(header, 0);
        ViewPager pages = (ViewPager) ((ViewGroup) header.itemView.findViewById(R.id.banner)).getChildAt(0);
        StubBackend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        Ui.tap((View) pages.getAdapter().instantiateItem(pages, 0));
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("https://mob.doctorapp.example/activity/spring"));
    }

    @Test
    public void switchingConsultServiceOffAsksFirstThenIsStored() {
        SwitchCompat consult = main.findViewById(R.id.switch_consult_service);
        tap(consult);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(consult.isChecked());
        assertEquals(1, backend.server.find("doctors", "user_id", "10003").get("is_consult_service").getAsInt());

        tap(consult);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        StubBackend.await(() -> backend.server.find("doctors", "user_id", "10003").get("is_consult_service").getAsInt() == 0);
        assertFalse(consult.isChecked());
    }

    /** A finger's tap: the switch is pressed while it toggles. */
    private static void tap(SwitchCompat view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    @Test
    public void certificationAndSignatureRowsFollowTheDoctorsStatus() {
        // certified (is_auth 2): the certification row says so, the signature row opens the signature form
        Ui.tap(main, R.id.super_organizing);
        StubBackend.await(() -> main.getString(R.string.toast_user_auth_success).equals(ShadowToast.getTextOfLatestToast()));
        Ui.tap(main, R.id.super_ywq);
        StubBackend.await(() -> Ui.opened(main, CommitYWQActivity.class));
    }

    @Test
    public void helpOpensTheHelpPage() {
        Ui.tap(main, R.id.super_help);
        StubBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("https://mob.doctorapp.example/help/doctor"));
    }

    @Test
    public void settingsLogOutReturnsToLogin() {
        Ui.tap(main, R.id.super_setting);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started()).setup().get();
        Ui.tap(settings, R.id.tv_exit_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharePreUtil.getBoolean(settings, "is_login"));
    }
}
