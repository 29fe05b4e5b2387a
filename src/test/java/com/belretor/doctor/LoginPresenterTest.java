/*
 * Runs LoginPresenter.login against the stub backend and records what it tells a fake screen: the
 * success result, the error and the loading flag. Each test waits until success or an error is
 * set. It then checks the shown name or message, that the loading dialog was dismissed, and how
 * many user tokens the stub handed out: one on success, none for a wrong password.
 */
package com.belretor.doctor;

import com.belretor.doctor.contact.LoginContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.model.res.VersionByTypeRes;
import com.belretor.doctor.presenter.LoginPresenter;
import com.belretor.doctor.utils.encryption.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Logging in: the presenter against the backend stand-in, seen through its view. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** What the login screen would show. */
    static class ScreenView implements LoginContact.ILoginView {
        BaseResult<LoginRes> success;
        /**
         * Holds the marker string, a resource id or the server's message, depending on which error
         * callback ran.
         */
        Object error;
        /**
         * True from showLoadingDialog until dismissLoadingDialog; asserting false after the wait
         * checks that the presenter closed it on both paths.
         */
        boolean loading;

        public void setLoginSuccess(BaseResult<LoginRes> loginRes) { success = loginRes; }
        public void setLoginError() { error = "error"; }
        public void setVersionByType(BaseResult<VersionByTypeRes> version) { }
        public void showLoadingDialog() { loading = true; }
        public void showLoadingDialog(String msg) { loading = true; }
        public void dismissLoadingDialog() { loading = false; }
        public void showToastError(int resId) { error = resId; }
        public void showToastError(String msg) { error = msg; }
        public void showToastSuccess(int resId) { }
        public void showToastSuccess(String msg) { }
    }

    private ScreenView login(String mobile, String password) {
        ScreenView view = new ScreenView();
        // The password is passed through MD5.EncoderByMd5 before it goes into the request, as in
        // the other tests against this stub.
        new LoginPresenter(view).login(new LoginReq(mobile, MD5.EncoderByMd5(password), "Robolectric", "1.0"), "登录中");
        StubBackend.await(() -> view.success != null || view.error != null);
        return view;
    }

    @Test
    public void registeredDoctorLogsIn() {
        ScreenView view = login("13800000001", "123456");
        assertNull(view.error);
        assertFalse(view.loading);
        assertEquals("张仲文", view.success.getData().getReal_name());
        assertEquals(1, backend.server.userTokens.size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ScreenView view = login("13800000001", "000000");
        // The server's message arrives through showToastError(String); setLoginError would instead
        // store the marker "error".
        assertEquals("密码错误", view.error);
        assertFalse(view.loading);
        assertEquals(0, backend.server.userTokens.size());
    }
}
