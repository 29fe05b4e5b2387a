package com.belretor.doctor.prescribing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belretor.doctor.CertificatePages;
import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StartApp;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.PrescripDetailActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditForDoctorActivity;
import com.google.gson.JsonObject;

import cn.org.bjca.sdk.core.activity.CertMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacist's review lists by status (待审核, 待签名, 已完成, 已驳回) and a reviewed prescription's detail. */
@RunWith(RobolectricTestRunner.class)
public class AuditListsTest {

    private static final String PIN = "135790";

    @Rule
    public StubBackend backend = new StubBackend();

    /** 处方审核 → 审核: the review lists by status. */
    private Activity openReviewLists() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionAuditForDoctorActivity.class).putExtra("id", 1);
        return Robolectric.buildActivity(PrescriptionAuditForDoctorActivity.class, intent).setup().get();
    }

    /** The status tabs inside the review page. */
    private ViewPager tabs(Activity audit) {
        Fragment lists = ((FragmentPagerAdapter) ((ViewPager) audit.findViewById(R.id.view_pager)).getAdapter()).getItem(1);
        return lists.getView().findViewById(R.id.view_pager);
    }

    @Test
    public void aPrescriptionWaitingForTheSignatureOpensItsDetail() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        Activity audit = openReviewLists();
        ViewPager tabs = tabs(audit);
        Screens.awaitText(audit, "患者姓名：陈秀兰");

        tabs.setCurrentItem(1);
        Screens.awaitText(audit, "患者姓名：孙丽");
        View waiting = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1).getView();
        // 签名 with nothing ticked
        Screens.tap(waiting.findViewById(R.id.tv_sign));
        assertEquals("请选择要签名的处方", ShadowToast.getTextOfLatestToast());

        Screens.clickRow(audit, "患者姓名：孙丽");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof PrescripDetailActivity);
        Screens.awaitText(detail, "胁痛");
        assertTrue(Screens.texts(detail).contains("13911110004"));
        assertTrue(Screens.texts(detail).contains("签名"));
    }

    /** 待签名: a prescription ticked, scrolled out of view and back, then unticked, is no longer to be signed. */
    @Test
    public void aPrescriptionUntickedAfterScrollingIsNotSigned() {
        for (int i = 3; i <= 14; i++) {
            JsonObject more = backend.server.find("ydsfPrescriptions", "id", "pa2").deepCopy();
            more.addProperty("id", "pa" + i);
            more.addProperty("username", "患者" + i);
            more.addProperty("recipefileid", "RF-A" + i);
            backend.server.table("ydsfPrescriptions").add(more);
        }
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        Activity audit = openReviewLists();
        ViewPager tabs = tabs(audit);
        tabs.setCurrentItem(1);
        Screens.awaitText(audit, "患者姓名：患者14");
        View waiting = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1).getView();
        RecyclerView list = waiting.findViewById(R.id.recycler_view);
        // 孙丽's is the last of the thirteen
        list.scrollToPosition(12);
        Screens.await(() -> StartApp.texts(list).contains("患者姓名：孙丽"));
        Screens.tap(Screens.row(list, "患者姓名：孙丽").findViewById(R.id.choice));
        // back to the top, and down the list row by row to 孙丽 again
        for (int i = 0; i <= 12; i++) {
            list.scrollToPosition(i);
            String shown = i < 12 ? "患者姓名：患者" + (14 - i) : "患者姓名：孙丽";
            Screens.await(() -> StartApp.texts(list).contains(shown));
        }
        Screens.tap(Screens.row(list, "患者姓名：孙丽").findViewById(R.id.choice));

        Screens.tap(waiting.findViewById(R.id.tv_sign));
        assertEquals("请选择要签名的处方", ShadowToast.getTextOfLatestToast());
    }

    /** A pharmacist whose real-name certification has passed, logged in. */
    private void certifiedPharmacist() {
        Screens.freshEventBus();
        Screens.freshSigningComponent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend.server.find("doctors", "mobile", "13800000003").addProperty("is_auth", 4);
        Session.login("13800000003", "123456");
        Session.refreshDoctorInfo(Robolectric.setupActivity(Activity.class));
    }

    /** No certificate on this phone yet: 签名 opened the certificate pages; the pharmacist takes one there. */
    private void takeCertificate() {
        Activity pages = Screens.openNext();
        try {
            CertificatePages.register((CertMainActivity) pages, "bjca-client-10003", "13800000003", PIN, Screens::openNext);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** 签名 on the screen started the SDK's signing: the PIN is typed, the offer to remember it taken, and the result returns. */
    private void signWithPin(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity sign = Screens.openNext();
        Screens.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Screens.openNext();
        CertificatePages.typePin(PIN);
        // after signing the SDK offers to remember the PIN
        Screens.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent remember = shadowOf(sign).peekNextStartedActivity();
        Activity offer = Screens.openNext();
        offer.findViewById(offer.getResources().getIdentifier("mo_module_ywq_id_remember_tv_sure", "id", offer.getPackageName())).performClick();
        shadowOf(sign).receiveResult(remember, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(request.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    }

    /**
     * 待签名, reached after a look at 已驳回: ticked prescriptions are signed together with the
     * e-signature, after the certificate is taken, and leave the list.
     */
    @Test
    public void tickedPrescriptionsAreSignedTogether() {
        certifiedPharmacist();
        Activity audit = openReviewLists();
        ViewPager tabs = tabs(audit);
        // swiped through to 已驳回 and back: 待审核, two tabs away, goes and comes back after the others
        tabs.setCurrentItem(3, false);
        tabs.setCurrentItem(1, false);
        Screens.awaitText(audit, "患者姓名：孙丽");
        View waiting = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1).getView();
        Screens.tap(Screens.row(audit, "患者姓名：孙丽").findViewById(R.id.choice));

        Screens.tap(waiting.findViewById(R.id.tv_sign));
        takeCertificate();
        Screens.tap(waiting.findViewById(R.id.tv_sign));
        signWithPin(audit);

        Screens.await(() -> backend.server.find("ydsfPrescriptions", "id", "pa2").get("status").getAsInt() == 4);
        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        Screens.await(() -> !StartApp.texts(waiting).contains("患者姓名：孙丽"));
    }

    /** A prescription's detail: 签名 signs its file alone with the e-signature, and the detail closes. */
    @Test
    public void oneOpenedPrescriptionIsSigned() {
        certifiedPharmacist();
        Activity audit = openReviewLists();
        tabs(audit).setCurrentItem(1);
        Screens.awaitText(audit, "患者姓名：孙丽");
        Screens.clickRow(audit, "患者姓名：孙丽");
        Activity detail = Screens.openNext();
        Screens.awaitText(detail, "待签名");

        Screens.tap(detail.findViewById(R.id.tv_sign));
        takeCertificate();
        Screens.tap(detail.findViewById(R.id.tv_sign));
        signWithPin(detail);

        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertTrue(backend.server.esign.jobs.values().iterator().next().signatures.containsKey("RF-A2"));
        assertEquals(4, backend.server.find("ydsfPrescriptions", "id", "pa2").get("status").getAsInt());

        // 已完成: the signed prescription's detail offers no 签名 and shows no reject reason
        tabs(audit).setCurrentItem(2);
        Screens.awaitText(audit, "患者姓名：孙丽");
        assertFalse(((FragmentStatePagerAdapter) tabs(audit).getAdapter()).getItem(2).getView().findViewById(R.id.tv_sign).isShown());
        Screens.clickRow(audit, "患者姓名：孙丽");
        Activity finished = Screens.openNext();
        Screens.awaitText(finished, "已完成");
        assertFalse(Screens.texts(finished).contains("签名"));
        assertFalse(finished.findViewById(R.id.ll_reason).isShown());
    }
}
