/*
 * Seeds the stub server's docVersions table with one release and opens LoginActivity, whose start
 * runs the update check. A release with versionCode 2 is offered in a DialogCheckUpdate2 showing
 * its remark. Its put-off button closes the offer, and its confirm button brings up a
 * DialogDownload that has to close once the download fails. A release with versionCode 1 is not
 * offered; BaseApplication.isQuit turning true is taken as the check being done.
 */
package com.belretor.doctor.account;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.StubBackend;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.ui.activity.LoginActivity;
import com.belretor.doctor.widget.DialogCheckUpdate2;
import com.belretor.doctor.widget.DialogDownload;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login screen's check for a newer release of the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * isQuit is static, so its value lasts across tests in one JVM; resetting it lets each test's
     * login screen run the check again.
     */
    @Before
    public void freshProcess() {
        // the check runs once per process
        BaseApplication.isQuit = false;
    }

    /**
     * Adds one release row with app_type 2, iscoerce 0 and a fixed remark; the download link is
     * built from the version, so versionCode 2 gives a link ending in doctor-2.apk.
     */
    private void release(int versionCode) {
        JsonObject v = new JsonObject();
        v.addProperty("app_type", 2);
        v.addProperty("versionCode", versionCode);
        v.addProperty("iscoerce", 0);
        v.addProperty("remark", "新增处方批量审核");
        v.addProperty("downLoad", "https://mob.doctorapp.example/app/doctor-" + versionCode + ".apk");
        backend.server.table("docVersions").add(v);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; it returns
     * null when none matches, so the tap that follows would fail.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newerReleaseIsOfferedAndCanBePutOff() {
        release(2);
        Robolectric.setupActivity(LoginActivity.class);
        StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof DialogCheckUpdate2);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(offer.getWindow().getDecorView()).contains("新增处方批量审核"));
        // 以后再说 is the put-off button; after it the offer must no longer be showing.
        Ui.tap(find(offer.getWindow().getDecorView(), "以后再说"));
        assertFalse(offer.isShowing());
    }

    /** A download that fails closes its progress dialog instead of leaving the user stuck on it. */
    @Test
    public void aFailedDownloadClosesItsProgress() {
        release(2);
        Robolectric.setupActivity(LoginActivity.class);
        StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof DialogCheckUpdate2);
        // Confirming the offer at once makes a DialogDownload the latest dialog.
        Ui.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DialogDownload);
        StubBackend.await(() -> !download.isShowing());
    }

    @Test
    public void currentReleaseIsNotOffered() {
        release(1);
        Robolectric.setupActivity(LoginActivity.class);
        // Only after isQuit turns true can the absence of an offer be asserted; before that, the
        // check may still be pending.
        StubBackend.await(() -> BaseApplication.isQuit);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogCheckUpdate2);
    }
}
