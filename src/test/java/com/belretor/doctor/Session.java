package com.belretor.doctor;

import android.app.Activity;
import android.widget.EditText;

import com.belretor.doctor.contact.PersonalCenterContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.UserTokenReq;
import com.belretor.doctor.model.res.DoctorInfoRes;
import com.belretor.doctor.presenter.PersonalCenterPresenter;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.utils.SharePreUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static org.robolectric.Shadows.shadowOf;

/** The session the app keeps: a seeded doctor logs in through the login screen. */
public class Session {

    /** Types the mobile and password on the login screen and taps login; the app stores the login. */
    public static void login(String mobile, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        StubBackend.await(login::isFinishing);
        // The login screen opens the main screen; the caller opens the screen it needs.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Fetches the doctor's profile and stores it as the personal centre does (certification, client id, signature). */
    @SuppressWarnings("unchecked")
    public static void refreshDoctorInfo(Activity activity) {
        boolean[] done = {false};
        PersonalCenterContact.IPersonalCenterView view = (PersonalCenterContact.IPersonalCenterView) Proxy.newProxyInstance(
                Session.class.getClassLoader(), new Class<?>[]{PersonalCenterContact.IPersonalCenterView.class}, (p, m, args) -> {
                    if (m.getName().equals("getDoctorInfoSuccess")) {
                        SharePreUtil.saveDoctorInfo(activity, ((BaseResult<DoctorInfoRes>) args[0]).getData());
                    }
                    done[0] |= m.getName().startsWith("getDoctorInfo");
                    return null;
                });
        new PersonalCenterPresenter(view).getDoctorInfo(new UserTokenReq(SharePreUtil.getString(activity, "usertoken")), 0);
        StubBackend.await(() -> done[0]);
    }
}
