package com.belretor.doctor.orders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.OrderDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.utils.DialogUtils;
import stubserver.EsignStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing an order that awaits the doctor's e-signature, from the order's screen: the first tap
 * opens the certificate pages (their page's bridge calls made by hand, as in ESignatureTest), the
 * next signs the id the backend issues for the order.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOrderTest {

    private static final String ORDER = "DD20261216001", CLIENT = "bjca-client-10003", PHONE = "13800000003", PIN = "135790";

    @Rule
    public StubBackend backend = new StubBackend();

    private OrderDetailActivity detail;

    @Before
    public void openTheOrder() throws Exception {
        // A device without a certificate: the SDK keeps its session in a static, which outlives
        // each test's app.
        SessionCache.getInstance(RuntimeEnvironment.getApplication()).deleteCert(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Session.login(PHONE, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.ORDER_ID, ORDER);
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        StubBackend.await(() -> Screens.texts(detail).contains("去签名"));
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCertifiedDoctorSignsTheOrder() throws Exception {
        backend.server.find("doctors", "mobile", PHONE).addProperty("is_auth", 4);
        Session.refreshDoctorInfo(detail);

        detail.findViewById(R.id.tv_again).performClick();
        registerCertificate();
        settle();

        detail.findViewById(R.id.tv_again).performClick();
        Intent request = started();
        Activity sign = launch(request);
        launch(started());
        typePin(PIN);
        // After signing the SDK offers to remember the PIN; the doctor confirms.
        Activity remember = launch(started());
        remember.findViewById(remember.getResources().getIdentifier("mo_module_ywq_id_remember_tv_sure", "id",
                remember.getPackageName())).performClick();
        shadowOf(sign).receiveResult(remember.getIntent(), Activity.RESULT_OK, null);
        StubBackend.await(sign::isFinishing);
        shadowOf(detail).receiveResult(request, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(detail.isFinishing());
        String id = backend.server.find("orders", "order_id", ORDER).get("recipefileid").getAsString();
        EsignStub.Job job = backend.server.esign.jobs.values().iterator().next();
        assertTrue(job.submitted);
        assertTrue(job.signatures.containsKey(id));
    }

    @Test
    public void aDoctorNotYetCertifiedIsToldSo() {
        Session.refreshDoctorInfo(detail);
        detail.findViewById(R.id.tv_again).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(backend.server.esign.jobs.isEmpty());
    }

    // ---- the SDK's screens, as in ESignatureTest ---------------------------------------------

    /** The certificate pages that the first tap opened: activation code, certificate, stamp. */
    private void registerCertificate() throws Exception {
        Intent opened = started();
        assertEquals(CertMainActivity.class.getName(), opened.getComponent().getClassName());
        CertMainActivity pages = Robolectric.buildActivity(CertMainActivity.class, opened).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) pages.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("android");
        JsonObject code = api("ywq/api/cert/authCode", "{\"clientId\":\"" + CLIENT + "\",\"phone\":\"" + PHONE + "\"}");
        bridge.downloadCert(code.get("data").toString());
        launch(started());
        typePin(PIN);
        StubBackend.await(() -> shadowOf(web).getLastLoadedUrl().contains("\"businessId\":101"));
        String url = shadowOf(web).getLastLoadedUrl();
        JsonObject result = new JsonParser().parse(url.substring("javascript:callback(".length(), url.length() - 1)).getAsJsonObject();
        JsonObject info = api("ywq/api/user/info", "{\"clientId\":\"" + CLIENT + "\",\"openId\":\""
                + result.get("openId").getAsString() + "\"}").getAsJsonObject("data");
        JsonObject stamp = new JsonObject();
        stamp.add("startDate", info.get("startDate"));
        stamp.add("endDate", info.get("endDate"));
        stamp.addProperty("stamp", "handwritten");
        stamp.addProperty("stampPic", "iVBORw0KGgo=");
        stamp.addProperty("stampType", "1");
        bridge.saveCertInfo(stamp.toString());
        pages.finish();
    }

    /** The screen that the app or the SDK started next (with or without asking for a result):
     * the shadows of all screens share one record of them. */
    private Intent started() {
        ShadowActivity screens = shadowOf(detail);
        StubBackend.await(() -> screens.peekNextStartedActivity() != null);
        Intent next = screens.getNextStartedActivity();
        while (screens.getNextStartedActivity() != null || screens.getNextStartedActivityForResult() != null) {
            // what was already opened
        }
        return next;
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void typePin(String pin) {
        StubBackend.await(() -> DialogUtils.passwordPopup != null && DialogUtils.passwordPopup.isShowing());
        View keypad = DialogUtils.passwordPopup.getContentView();
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < 10; i++) {
                Button key = keypad.findViewById(536875008 + i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    /** A request the certificate page's script makes to the signing service. */
    private static JsonObject api(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(DoctorUrl.localUrl("https://www.signing.example/" + path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        return new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
    }
}
