package com.belretor.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.utils.DialogUtils;
import stubserver.EsignStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-signature jobs through the SDK's entries as the app's screens call them, against the
 * stand-in: the certificate web flow (its page's bridge calls made by hand, since Robolectric's
 * WebView runs no script), signing an id the backend issued, and a wrong PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class ESignatureTest {

    /** The client id and mobile of a seeded doctor (the backend hands the client id at login). */
    private static final String CLIENT = "bjca-client-10001", PHONE = "13800000001", PIN = "135790";

    @Rule
    public StubBackend backend = new StubBackend();

    /** A screen of the app: starts the SDK and receives its results. */
    public static class Host extends Activity {
        int requestCode;
        Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.data = data;
        }
    }

    private Host host;
    /** What the SDK started for its signing result. */
    private ShadowActivity.IntentForResult signRequest;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.setupActivity(Host.class);
    }

    @Test
    public void withoutCertificateTheCertificatePagesOpen() {
        assertFalse(BJCASDK.getInstance().existsCert(host));
        BJCASDK.getInstance().startDoctor(host, CLIENT);
        CertMainActivity pages = launch(host, CertMainActivity.class);
        assertTrue(shadowOf(webView(pages)).getLastLoadedUrl()
                .startsWith(DoctorUrl.localUrl("https://www.signing.example/ywq/h5/index.html?page=0")));
    }

    @Test
    public void signRecipeSignsTheIssuedIdAndReturnsIt() throws Exception {
        registerCertificate();
        assertTrue(BJCASDK.getInstance().existsCert(host));
        String id = issuedId();

        assertEquals(0, BJCASDK.getInstance().signRecipe(host, CLIENT, id));
        Activity sign = sign(PIN);
        // After a signing the SDK offers to remember the PIN; the doctor confirms.
        StubBackend.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent remember = shadowOf(sign).peekNextStartedActivity();
        Activity dialog = launch(sign, remember.getComponent().getClassName());
        dialog.findViewById(dialog.getResources().getIdentifier("mo_module_ywq_id_remember_tv_sure", "id",
                dialog.getPackageName())).performClick();
        shadowOf(sign).receiveResult(remember, Activity.RESULT_OK, null);
        returnResult(sign);

        assertEquals(2010, host.requestCode);
        JsonObject back = new JsonParser().parse(host.data.getStringExtra("signBack")).getAsJsonObject();
        assertEquals("0", back.get("status").getAsString());
        assertEquals(id, back.getAsJsonArray("uniqueIds").get(0).getAsString());
        EsignStub.Job job = backend.server.esign.jobs.values().iterator().next();
        assertTrue(job.submitted);
        assertTrue(job.signatures.containsKey(id));
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        registerCertificate();
        assertEquals(0, BJCASDK.getInstance().signRecipe(host, CLIENT, issuedId()));
        Activity sign = sign("246800");
        StubBackend.await(sign::isFinishing);
        returnResult(sign);

        JsonObject back = new JsonParser().parse(host.data.getStringExtra("signBack")).getAsJsonObject();
        assertEquals("007x001", back.get("status").getAsString());
        assertTrue(back.get("message").getAsString().contains("PIN"));
        assertFalse(backend.server.esign.jobs.values().iterator().next().submitted);
    }

    // ---- steps -------------------------------------------------------------------------------

    /** The web flow: the page gets an activation code, downloads the certificate, saves a stamp. */
    private void registerCertificate() throws Exception {
        BJCASDK.getInstance().startDoctor(host, CLIENT);
        CertMainActivity pages = launch(host, CertMainActivity.class);
        WebView web = webView(pages);
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("android");
        JsonObject code = api("ywq/api/cert/authCode", "{\"clientId\":\"" + CLIENT + "\",\"phone\":\"" + PHONE + "\"}");
        bridge.downloadCert(code.get("data").toString());
        Activity core = launch(pages, shadowOf(pages).peekNextStartedActivity().getComponent().getClassName());
        typePin(PIN);
        StubBackend.await(() -> shadowOf(web).getLastLoadedUrl().contains("\"businessId\":101"));
        String url = shadowOf(web).getLastLoadedUrl();
        JsonObject result = new JsonParser().parse(url.substring("javascript:callback(".length(), url.length() - 1))
                .getAsJsonObject();
        assertEquals("0", result.get("status").getAsString());
        assertTrue(core.isFinishing());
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

    /** The signing screen the SDK started, through the PIN keypad of the signing component. */
    private Activity sign(String pin) {
        signRequest = shadowOf(host).getNextStartedActivityForResult();
        Activity sign = launch(host, signRequest.intent.getComponent().getClassName());
        StubBackend.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
        launch(sign, shadowOf(sign).peekNextStartedActivity().getComponent().getClassName());
        typePin(pin);
        return sign;
    }

    private void typePin(String pin) {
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

    private void returnResult(Activity sign) {
        ShadowActivity s = shadowOf(sign);
        shadowOf(host).receiveResult(signRequest.intent, s.getResultCode(), s.getResultIntent());
    }

    private String issuedId() {
        for (List<JsonObject> rows : backend.server.store.values()) {
            for (JsonObject row : rows) {
                if (row.has("recipefileid") && !row.get("recipefileid").getAsString().isEmpty()) {
                    return row.get("recipefileid").getAsString();
                }
            }
        }
        throw new AssertionError("no issued id");
    }

    // ---- plumbing ----------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Activity from, String className) {
        try {
            return launch(from, (Class<T>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that from asked for, as the system would. */
    private static <T extends Activity> T launch(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView webView(Activity pages) {
        return (WebView) ((ViewGroup) ((ViewGroup) pages.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** A request the page's script makes to the doctor-side service. */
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
        JsonObject reply = new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
        assertEquals(reply.toString(), "0", reply.get("status").getAsString());
        return reply;
    }
}
