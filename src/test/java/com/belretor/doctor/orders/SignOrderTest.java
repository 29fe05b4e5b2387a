package com.belretor.doctor.orders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belretor.doctor.CertificatePages;
import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.OrderDetailActivity;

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

import java.time.Duration;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.common.SessionCache;
import stubserver.EsignStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing an order that awaits the doctor's e-signature, from the order's screen: the first tap
 * opens the certificate pages (their page's bridge calls made by hand, through CertificatePages), the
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
        CertificatePages.typePin(PIN);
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
        // Signed, the order awaits the patient's payment.
        OrderDetailActivity signed = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        StubBackend.await(() -> Screens.texts(signed).contains("待付款"));
        assertFalse(Screens.texts(signed).contains("去签名"));
    }

    @Test
    public void aDoctorNotYetCertifiedIsToldSo() {
        Session.refreshDoctorInfo(detail);
        detail.findViewById(R.id.tv_again).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(backend.server.esign.jobs.isEmpty());
    }

    // ---- the SDK's screens, through CertificatePages ---------------------------------------------

    /** The certificate pages that the first tap opened. */
    private void registerCertificate() throws Exception {
        Intent opened = started();
        assertEquals(CertMainActivity.class.getName(), opened.getComponent().getClassName());
        CertificatePages.register(Robolectric.buildActivity(CertMainActivity.class, opened).setup().get(),
                CLIENT, PHONE, PIN, () -> launch(started()));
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
}
