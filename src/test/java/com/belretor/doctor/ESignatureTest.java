/*
 * Drives the e-signature SDK from a bare host activity under Robolectric, starting each screen the
 * SDK asks for by hand and feeding results back as the system would. setUp clears the SDK's static
 * certificate and session, so each test first registers a certificate through CertificatePages. It
 * then signs a backend-issued id, signs a login QR, or reads user info. Answers reach
 * Host.onActivityResult only after returnResult replays the signing screen's result, and the
 * stub's job and user maps show what reached the server. Every step waits for the next started
 * intent before building that screen, which keeps the screens in order.
 */
package com.belretor.doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.inner.beans.HeadBean;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.values.DoctorUrl;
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
        /**
         * Set by onActivityResult; the tests expect 2010 after a recipe signing and 2011 after a
         * QR login.
         */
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
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.setupActivity(Host.class);
        // A fresh start on a phone without a certificate: the SDK keeps its session and the
        // device's description in statics, which outlive each test's app.
        SessionCache.getInstance(host).deleteCert(host);
        // The SDK's config is pointed at this test's host, and the session gets an empty HeadBean,
        // replacing whatever a previous test left in the statics.
        ConfigHolder.getInstance().initContext(host);
        SessionCache.setHeadBean(new HeadBean());
    }

    @Test
    public void withoutCertificateTheCertificatePagesOpen() {
        assertFalse(BJCASDK.getInstance().existsCert(host));
        BJCASDK.getInstance().startDoctor(host, CLIENT);
        CertMainActivity pages = launch(host, CertMainActivity.class);
        // Only the start of the loaded URL is checked, mapped through DoctorUrl.localUrl to the
        // stub; since no script runs, the loaded URL is what the page shows of itself.
        assertTrue(shadowOf(CertificatePages.webView(pages)).getLastLoadedUrl()
                .startsWith(DoctorUrl.localUrl("https://www.signing.example/ywq/h5/index.html?page=0")));
    }

    @Test
    public void signRecipeSignsTheIssuedIdAndReturnsIt() throws Exception {
        registerCertificate();
        assertTrue(BJCASDK.getInstance().existsCert(host));
        String id = issuedId();

        // A 0 return means the SDK accepted the request; sign then picks up the screen it started.
        assertEquals(0, BJCASDK.getInstance().signRecipe(host, CLIENT, id));
        Activity sign = sign(PIN);
        // The remember-PIN dialog is answered before the result is read, because
        // confirmRememberingThePin is also what forwards the signing screen's result to the host.
        confirmRememberingThePin(sign);

        assertEquals(2010, host.requestCode);
        JsonObject back = new JsonParser().parse(host.data.getStringExtra("signBack")).getAsJsonObject();
        assertEquals("0", back.get("status").getAsString());
        assertEquals(id, back.getAsJsonArray("uniqueIds").get(0).getAsString());
        // The first job in the stub's map is the one checked.
        EsignStub.Job job = backend.server.esign.jobs.values().iterator().next();
        assertTrue(job.submitted);
        assertTrue(job.signatures.containsKey(id));
    }

    /** After a signing the SDK offers to remember the PIN; the doctor confirms, and the screen answers the host. */
    private void confirmRememberingThePin(Activity sign) {
        // peek leaves the dialog's intent queued, so launch can still take it with
        // getNextStartedActivity.
        StubBackend.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent remember = shadowOf(sign).peekNextStartedActivity();
        Activity dialog = launch(sign, remember.getComponent().getClassName());
        dialog.findViewById(dialog.getResources().getIdentifier("mo_module_ywq_id_remember_tv_sure", "id",
                dialog.getPackageName())).performClick();
        // The dialog's OK is handed to the signing screen through its shadow, since nothing links
        // the two separately built activities.
        shadowOf(sign).receiveResult(remember, Activity.RESULT_OK, null);
        returnResult(sign);
    }

    /** The doctor turns the phone while the signatures go to the server: the turned screen sends them. */
    @Test
    public void signingSurvivesTurningThePhone() throws Exception {
        registerCertificate();
        String id = issuedId();
        assertEquals(0, BJCASDK.getInstance().signRecipe(host, CLIENT, id));
        // The for-result record is taken first so returnResult has the request intent later; the
        // next line takes the plain started intent and builds the screen as a controller so it can
        // be recreated.
        signRequest = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<SignDataActivity> screen = Robolectric.buildActivity(SignDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        StubBackend.await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Activity core = launch(screen.get(), shadowOf(screen.get()).peekNextStartedActivity().getComponent().getClassName());
        CertificatePages.typePin(PIN);
        // The keypad's screen hands the signatures over; the phone turns before the server answers.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, sleeping 5 ms while idle so background replies can
        // arrive, until the keypad screen finishes or 30 seconds pass; the assert below fails on a
        // timeout.
        for (long end = System.currentTimeMillis() + 30000; !core.isFinishing() && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        assertTrue(core.isFinishing());
        // recreate destroys and rebuilds the signing screen, so the remember dialog and the result
        // below must come from the new instance.
        screen.recreate();
        Activity sign = screen.get();
        confirmRememberingThePin(sign);

        JsonObject back = new JsonParser().parse(host.data.getStringExtra("signBack")).getAsJsonObject();
        assertEquals("0", back.get("status").getAsString());
        assertEquals(id, back.getAsJsonArray("uniqueIds").get(0).getAsString());
        assertTrue(backend.server.esign.jobs.values().iterator().next().submitted);
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        registerCertificate();
        assertEquals(0, BJCASDK.getInstance().signRecipe(host, CLIENT, issuedId()));
        Activity sign = sign("246800");
        // Here no remember dialog is expected: the test only waits for the screen to finish and
        // returns its result.
        StubBackend.await(sign::isFinishing);
        returnResult(sign);

        JsonObject back = new JsonParser().parse(host.data.getStringExtra("signBack")).getAsJsonObject();
        assertEquals("007x001", back.get("status").getAsString());
        assertTrue(back.get("message").getAsString().contains("PIN"));
        // An unsubmitted job shows the refused PIN never led to a submission.
        assertFalse(backend.server.esign.jobs.values().iterator().next().submitted);
    }

    @Test
    public void userInfoTellsTheCertificateIsOfThisPhone() throws Exception {
        registerCertificate();
        String[] info = new String[1];
        // A one-element array lets the lambda store the reply, which the await condition can then
        // read, since captured locals must be effectively final.
        BJCASDK.getInstance().getUserInfo(host, CLIENT, json -> info[0] = json);
        StubBackend.await(() -> info[0] != null);
        JsonObject user = new JsonParser().parse(info[0]).getAsJsonObject();
        assertEquals("0", user.get("status").getAsString());
        assertTrue(user.get("deviceFit").getAsBoolean());
    }

    /** A web page shows a login QR; the doctor scans it and signs the login with his certificate. */
    @Test
    public void aLoginQrIsSignedWithTheCertificate() throws Exception {
        registerCertificate();
        // The QR content comes from the stub's signing service, as a web page would get it.
        String qr = CertificatePages.api("ywq/api/qr/loginQr", "{\"clientId\":\"" + CLIENT + "\"}").get("data").getAsString();

        assertEquals(0, BJCASDK.getInstance().qrDispose(host, CLIENT, qr));
        Activity login = sign(PIN);
        StubBackend.await(login::isFinishing);
        returnResult(login);

        assertEquals(2011, host.requestCode);
        JsonObject back = new JsonParser().parse(host.data.getStringExtra("oauthBack")).getAsJsonObject();
        assertEquals(back.toString(), "0", back.get("status").getAsString());
        EsignStub.Job job = backend.server.esign.jobs.values().iterator().next();
        assertTrue(job.submitted);
        // The submitted login job must carry the registered user's msspId.
        assertEquals(backend.server.esign.users.values().iterator().next().msspId, job.msspId);
    }

    // ---- steps -------------------------------------------------------------------------------

    private void registerCertificate() throws Exception {
        BJCASDK.getInstance().startDoctor(host, CLIENT);
        CertMainActivity pages = launch(host, CertMainActivity.class);
        Activity core = CertificatePages.register(pages, CLIENT, PHONE, PIN,
                () -> launch(pages, shadowOf(pages).peekNextStartedActivity().getComponent().getClassName()));
        assertTrue(core.isFinishing());
    }

    /** The signing screen the SDK started, through the PIN keypad of the signing component. */
    private Activity sign(String pin) {
        signRequest = shadowOf(host).getNextStartedActivityForResult();
        // launch takes the plain started intent for the screen, while signRequest keeps the
        // for-result record that returnResult needs.
        Activity sign = launch(host, signRequest.intent.getComponent().getClassName());
        // The signing screen starts the keypad screen later, hence the wait before launching it.
        StubBackend.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
        launch(sign, shadowOf(sign).peekNextStartedActivity().getComponent().getClassName());
        CertificatePages.typePin(pin);
        return sign;
    }

    private void returnResult(Activity sign) {
        ShadowActivity s = shadowOf(sign);
        // Replays the signing screen's result code and intent on the host against the original
        // request intent, which triggers Host.onActivityResult.
        shadowOf(host).receiveResult(signRequest.intent, s.getResultCode(), s.getResultIntent());
    }

    private String issuedId() {
        for (List<JsonObject> rows : backend.server.store.values()) {
            for (JsonObject row : rows) {
                // The first non-empty recipefileid in the store's iteration order is returned; an
                // empty store fails with the error below.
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
            // The cast is unchecked here, but the other overload asserts that the started intent
            // names this class.
            return launch(from, (Class<T>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that from asked for, as the system would. */
    private static <T extends Activity> T launch(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent, so each started screen can be launched only
        // once; a second launch fails the not-null assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle through resume and makes the screen visible, so its views can
        // be clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
