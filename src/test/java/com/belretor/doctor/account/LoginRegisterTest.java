/*
 * Covers the login screen's three paths against a fresh stub backend per test: logging in,
 * registering and resetting a forgotten password. A screen reached by a tap is rebuilt from the
 * intent the previous screen started, so it gets the same extras as on a device. Texted codes are
 * read straight from the backend's codes map once the get-code button has turned disabled. Each
 * outcome is checked both in the UI (toasts, finishing, dialogs) and in stored state: shared
 * preferences and the backend's doctors table, where passwords are kept as MD5 digests.
 */
package com.belretor.doctor.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ForgetPwdActivity;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.activity.RegisterActivity;
import com.belretor.doctor.ui.activity.ServiceProvisionActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.encryption.MD5;
import com.belretor.doctor.widget.DialogHint;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, registering and resetting a forgotten password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void doctorLogsInAndMainOpens() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Ui.type(login, R.id.et_username, "13800000003");
        Ui.type(login, R.id.et_pwd, "123456");
        Ui.tap(login, R.id.btn_login);
        // Finishing marks the end of the asynchronous login. Only after that are the started
        // intent and the saved preferences checked.
        StubBackend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharePreUtil.getBoolean(login, "is_login"));
        assertEquals("10003", SharePreUtil.getString(login, "userId"));
        // The saved token must be one the server actually issued, so the stored session matches
        // the backend.
        assertTrue(backend.server.userTokens.containsKey(SharePreUtil.getString(login, "usertoken")));
    }

    @Test
    public void loginMistakesAreToldAndNothingIsStored() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Ui.type(login, R.id.et_username, "1380000");
        Ui.type(login, R.id.et_pwd, "123456");
        Ui.tap(login, R.id.btn_login);
        // A seven-digit number is refused on the phone itself. The toast is checked at once
        // without waiting, so no request is involved.
        assertEquals(login.getString(R.string.toast_username_error), ShadowToast.getTextOfLatestToast());

        Ui.type(login, R.id.et_username, "13800000003");
        Ui.type(login, R.id.et_pwd, "654321");
        Ui.tap(login, R.id.btn_login);
        // The wrong password is only reported after a round trip to the backend, hence the wait
        // for this toast.
        StubBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SharePreUtil.getBoolean(login, "is_login"));
    }

    @Test
    public void newDoctorRegistersWithTheTextedCodeAndCertifiesNow() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Ui.tap(login, R.id.tv_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        // RegisterActivity is built from the intent that login started, so it receives whatever
        // extras the login screen set.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        Ui.type(register, R.id.et_account, "13900000123");
        Ui.tap(register, R.id.get_code);
        // The test waits for the button to disable before it reads the code the backend recorded
        // for this number.
        StubBackend.await(() -> !register.findViewById(R.id.get_code).isEnabled());
        Ui.type(register, R.id.et_code, backend.server.codes.get("13900000123"));
        Ui.type(register, R.id.et_pwd, "abc123");
        // the code of 王守仁's invitation
        Ui.type(register, R.id.tv_invite_code, "10003");
        // The role field opens a chooser dialog. Picking its doctor entry must fill the field with
        // the doctor string.
        Ui.tap(register, R.id.et_register_type);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_doctor));
        assertEquals(register.getString(R.string.doctor), ((EditText) register.findViewById(R.id.et_register_type)).getText().toString());
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        Ui.tap(register, R.id.btn_register);

        // Both the new account row and the hint dialog are awaited together, since one can appear
        // before the other.
        StubBackend.await(() -> backend.server.find("doctors", "mobile", "13900000123") != null && ShadowDialog.getLatestDialog() instanceof DialogHint);
        JsonObject doctor = backend.server.find("doctors", "mobile", "13900000123");
        // The password is stored as the MD5 digest of what was typed, and the typed invite code is
        // saved as invite_user_id.
        assertEquals(MD5.EncoderByMd5("abc123"), doctor.get("password").getAsString());
        assertEquals("10003", doctor.get("invite_user_id").getAsString());
        Dialog certify = ShadowDialog.getLatestDialog();
        // Submitting the hint dialog must lead to the data-completion screen. The loop peeks until
        // that specific activity is the next launch.
        Ui.tap(certify.findViewById(R.id.submit));
        StubBackend.await(() -> {
            Intent started = shadowOf(register).peekNextStartedActivity();
            return started != null && OrganizingDataActivity.class.getName().equals(started.getComponent().getClassName());
        });
        // The newly created row's user id becomes the logged-in user's id.
        assertEquals(doctor.get("user_id").getAsString(), SharePreUtil.getString(register, "userId"));
    }

    @Test
    public void registeringNeedsTheAgreementAndARole() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        Ui.tap(register, R.id.tv_agreement);
        ServiceProvisionActivity agreement = Robolectric.buildActivity(ServiceProvisionActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        // The agreement link opens a screen whose texts include the full agreement resource.
        assertTrue(Ui.texts(agreement).contains(agreement.getString(R.string.service_provision_content)));

        Ui.type(register, R.id.et_account, "13900000123");
        Ui.type(register, R.id.et_code, "123456");
        Ui.type(register, R.id.et_pwd, "abc123");
        Ui.tap(register, R.id.btn_register);
        // With neither the agreement ticked nor a role chosen, the agreement toast comes first.
        // After ticking it, the role toast follows, so the agreement is checked before the role.
        assertEquals(register.getString(R.string.toast_check_agreement_error), ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        Ui.tap(register, R.id.btn_register);
        assertEquals(register.getString(R.string.toast_register_trpe_error), ShadowToast.getTextOfLatestToast());
        // A refused form sends no registration: no doctor row exists for the number.
        assertEquals(null, backend.server.find("doctors", "mobile", "13900000123"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Ui.tap(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Ui.type(forget, R.id.et_mobile, "13800000003");
        Ui.tap(forget, R.id.get_code);
        StubBackend.await(() -> !forget.findViewById(R.id.get_code).isEnabled());
        Ui.type(forget, R.id.et_code, backend.server.codes.get("13800000003"));
        Ui.type(forget, R.id.et_password, "newpass1");
        Ui.type(forget, R.id.et_password_again, "newpass2");
        Ui.tap(forget, R.id.btn_commit);
        // Mismatched new passwords are refused on the spot, with no wait and no request.
        assertEquals(forget.getString(R.string.toast_reset_pwd_error), ShadowToast.getTextOfLatestToast());

        Ui.type(forget, R.id.et_password_again, "newpass1");
        Ui.tap(forget, R.id.btn_commit);
        StubBackend.await(forget::isFinishing);
        // Once the screen finishes, the server row holds the MD5 digest of the new password.
        assertEquals(MD5.EncoderByMd5("newpass1"), backend.server.find("doctors", "mobile", "13800000003").get("password").getAsString());
    }
}
