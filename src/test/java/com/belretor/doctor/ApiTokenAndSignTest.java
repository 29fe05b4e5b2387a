/*
 * Robolectric tests of the HTTP layer against a stub backend rule. One test issues the login from
 * inside Api.request's callback on the flagged service, and the other calls the unflagged service
 * directly. Each test waits until a subscriber stores its reply or error in a shared field. It
 * then checks the result code, and the first test also checks that the saved token is one the stub
 * issued.
 */
package com.belretor.doctor;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.encryption.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Api fetches an access token first, then signs the real call with it. */
@RunWith(RobolectricTestRunner.class)
public class ApiTokenAndSignTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Set by whichever subscriber branch runs, success or error, so the await conditions below end
     * either way.
     */
    private Object reply;

    private LoginReq login(String password) {
        return new LoginReq("13800000001", MD5.EncoderByMd5(password), "Robolectric", "1.0");
    }

    @Test
    public void requestFetchesTokenThenSignsTheCall() {
        Api.request(new CompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // This runs only when Api.request calls back, so the login follows the token step;
                // the second test makes the same call with false and no token step.
                Api.getInstance().getRS(true).login(login("123456"))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> reply = r, e -> reply = e);
            }
        });
        StubBackend.await(() -> reply != null);
        BaseResult<LoginRes> result = (BaseResult<LoginRes>) reply;
        assertEquals(0, result.getCode());
        assertEquals("10001", result.getData().getUser_id());
        // The token is read back from the get_access_token preference and must be one of the
        // tokens the stub handed out.
        String token = SharePreUtil.getString(BaseApplication.getContext(), "get_access_token");
        assertTrue(backend.server.accessTokens.contains(token));
    }

    @Test
    public void callWithoutSignedHeadersIsRefused() {
        Api.getInstance().getRS(false).login(login("123456"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> reply = r, e -> reply = e);
        StubBackend.await(() -> reply != null);
        // The test expects the stub's refusal as a normal reply carrying code 401, since it casts
        // the reply to BaseResult.
        assertEquals(401, ((BaseResult<?>) reply).getCode());
    }
}
