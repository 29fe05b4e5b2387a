/*
 * Drives SettingsActivity under Robolectric against the StubBackend rule. Each test logs in, opens
 * the settings screen, taps one row and builds the screen that row started from the intent it
 * queued. The version notes, password change, phone change and about screens are then exercised.
 * Their effects are checked on the stub server's doctors table, shared preferences, toasts,
 * dialogs and started intents. The password and phone tests read the doctors row with user_id
 * 10003, so they expect the logged-in account to have that id.
 */
package com.belretor.doctor.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.AboutActivity;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.ui.activity.ModifyPhoneActivity;
import com.belretor.doctor.ui.activity.ModifyPwdActivity;
import com.belretor.doctor.ui.activity.SettingsActivity;
import com.belretor.doctor.ui.activity.UpdateInstructActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.encryption.MD5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings: version notes, about, changing the password and the phone number. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The stub server behind every request; its server field is read directly to see what the app
     * stored.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    private SettingsActivity settings;

    @Before
    public void openSettings() {
        Session.login("13800000003", "123456");
        // Empties the application's queue of started activities, so a later getNextStartedActivity
        // returns what the settings screen starts and not an intent queued before it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        settings = Robolectric.setupActivity(SettingsActivity.class);
    }

    /**
     * Taps the settings row with the given id, takes the intent the tap queued and builds that
     * screen through create, start and resume. getNextStartedActivity removes the intent from the
     * queue, so each call works on the next start.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        Ui.tap(settings, row);
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void versionNotesAreListedAndOpenTheirDetails() {
        UpdateInstructActivity notes = open(R.id.super_version_explain, UpdateInstructActivity.class);
        RecyclerView list = notes.findViewById(R.id.recycler_view);
        // Ui.rows creates and binds a holder for every adapter item, so the condition holds only
        // once the notes request has filled the adapter with both versions.
        StubBackend.await(() -> Ui.rows(list).contains("2.1.0") && Ui.rows(list).contains("2.0.0"));
        // Binds position 0 by hand, the way the list binds a row that scrolls into view, so the
        // tapped itemView is a bound row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        Ui.tap(row.itemView);
        Intent details = shadowOf(notes).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), details.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, details).setup().get();
        // The details page is checked through the HTML it passed to loadDataWithBaseURL, which
        // must contain the note text.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("新增电子签名认证"));
    }

    @Test
    public void passwordIsChangedAndLoginOpens() {
        ModifyPwdActivity pwd = open(R.id.super_update_pwd, ModifyPwdActivity.class);
        Ui.type(pwd, R.id.et_old_pwd, "123456");
        Ui.type(pwd, R.id.et_new_pwd, "654321");
        Ui.type(pwd, R.id.et_suer_pwd, "654321");
        // Calls onOptionsItemSelected directly with a RoboMenuItem carrying menu_send, as a tap on
        // that toolbar action would.
        pwd.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        StubBackend.await(() -> Ui.opened(pwd, LoginActivity.class));
        // The server keeps the password as its MD5 digest, so the new password is compared in that
        // form.
        assertEquals(MD5.EncoderByMd5("654321"), backend.server.find("doctors", "user_id", "10003").get("password").getAsString());
    }

    @Test
    public void passwordChangeRefusesMismatchAndAWrongOldPassword() {
        ModifyPwdActivity pwd = open(R.id.super_update_pwd, ModifyPwdActivity.class);
        Ui.type(pwd, R.id.et_old_pwd, "111111");
        Ui.type(pwd, R.id.et_new_pwd, "654321");
        Ui.type(pwd, R.id.et_suer_pwd, "654320");
        pwd.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        // The confirmation 654320 does not match 654321, so the screen refuses with
        // toast_reset_pwd_error, and the toast is checked at once without waiting on the backend.
        assertEquals(pwd.getString(R.string.toast_reset_pwd_error), ShadowToast.getTextOfLatestToast());

        // With the confirmation fixed, the form reaches the server, which rejects the old password
        // 111111 because the stored digest is that of 123456.
        Ui.type(pwd, R.id.et_suer_pwd, "654321");
        pwd.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        StubBackend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored digest is unchanged after the refusal.
        assertEquals(MD5.EncoderByMd5("123456"), backend.server.find("doctors", "user_id", "10003").get("password").getAsString());
    }

    @Test
    public void phoneNumberIsChangedWithTheTextedCodeAndLoginOffersTheNewOne() {
        ModifyPhoneActivity phone = open(R.id.super_update_phone, ModifyPhoneActivity.class);
        Ui.type(phone, R.id.et_mobile, "13900000777");
        // get_code has the server text a code to the typed number; the stub keeps every code it
        // sent in codes, keyed by that number.
        Ui.tap(phone, R.id.get_code);
        // the countdown starts once the code is sent
        StubBackend.await(() -> !phone.findViewById(R.id.get_code).isEnabled());
        Ui.type(phone, R.id.et_code, backend.server.codes.get("13900000777"));
        Ui.type(phone, R.id.et_password, "123456");
        Ui.tap(phone, R.id.ic_update);
        StubBackend.await(() -> Ui.opened(phone, LoginActivity.class));
        assertEquals("13900000777", backend.server.find("doctors", "user_id", "10003").get("mobile").getAsString());
        // is_login reading false in shared preferences shows the local session was ended along
        // with the change.
        assertFalse(SharePreUtil.getBoolean(phone, "is_login"));

        // The login intent is taken here, and the login screen built from it must prefill
        // et_username with the new number.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(phone).getNextStartedActivity()).setup().get();
        assertEquals("13900000777", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndCallsCustomerServiceOnlyWhenConfirmed() {
        // CALL_PHONE is granted before the screen opens, so the confirmed tap can start the call
        // intent without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutActivity about = open(R.id.super_about, AboutActivity.class);
        // version_name is a format string; it is filled with the package's version name from
        // PhoneUtils and looked for among all texts on the screen.
        assertTrue(Ui.texts(about).contains(String.format(about.getString(R.string.version_name), PhoneUtils.getVersionName(about))));
        Ui.tap(about, R.id.tv_tel_phone1);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Cancelling the confirmation dialog must start nothing, so no intent is queued.
        assertNull(shadowOf(about).getNextStartedActivity());

        Ui.tap(about, R.id.tv_tel_phone1);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming starts ACTION_CALL on a tel: URI built from the server_phone1 string.
        assertEquals("tel:" + about.getString(R.string.server_phone1), call.getDataString());
    }
}
