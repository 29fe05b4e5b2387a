/*
 * Tests the pharmacist's verification screens against the stub backend. The setup turns the stub
 * doctor into a doctor-type-2 pharmacist of store S01, logs in, refreshes the doctor's info and
 * builds the list screen, which has a pending tab and a verified tab. The helper tab reads patient
 * names from a tab's adapter data, and the tests poll it until both lists have loaded. One test
 * passes a pending prescription and checks the stored status and how both tabs reload. The other
 * opens a verified prescription and checks that it can only be read.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.VerifyOrderRes;
import com.belretor.doctor.ui.activity.PrescriptionAuditDetailActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditForPharmacistActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A store pharmacist verifies the photo prescriptions that come into his store. */
@RunWith(RobolectricTestRunner.class)
public class PharmacistVerifyTest {

    /**
     * A new StubBackend is made for each test instance, so the doctor record changes in the setup
     * are made on that instance's data.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The two-tab list screen built in the setup; the helper tab and the row clicks both read it.
     */
    private Activity lists;

    @Before
    public void openLists() {
        Screens.freshEventBus();
        // a store pharmacist (doctor type 2) of the store S01
        JsonObject pharmacist = backend.server.find("doctors", "mobile", "13800000003");
        pharmacist.addProperty("doctor_type", 2);
        pharmacist.addProperty("store_id", "S01");
        Session.login("13800000003", "123456");
        // The refresh runs after login and before the list screen is built, so the list opens with
        // the session refreshed from the changed record.
        Session.refreshDoctorInfo(Robolectric.setupActivity(Activity.class));
        lists = Robolectric.buildActivity(PrescriptionAuditForPharmacistActivity.class).setup().get();
    }

    /** The patients listed on one tab of the two (0 pending, 1 verified). */
    private List<String> tab(int index) {
        PagerAdapter tabs = ((ViewPager) lists.findViewById(R.id.viewpager)).getAdapter();
        // The page's fragment comes from the pager adapter. Its view is null until the fragment
        // has been laid out.
        View page = ((FragmentStatePagerAdapter) tabs).getItem(index).getView();
        List<String> names = new ArrayList<>();
        // An empty list, rather than an exception, lets the polling waits keep trying until the
        // page exists.
        if (page == null) {
            return names;
        }
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Names come from the adapter's data, so every loaded row counts, even those not drawn on
        // screen; each row is read as a VerifyOrderRes.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((VerifyOrderRes) row).getUsername());
        }
        return names;
    }

    @Test
    public void aPassedPrescriptionMovesToTheVerifiedTab() {
        // Both tabs must have loaded before any row is clicked.
        Screens.await(() -> tab(0).contains("刘芳") && tab(1).contains("黄伟"));
        Screens.clickRow(lists, "刘芳");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof PrescriptionAuditDetailActivity);
        Screens.awaitText(detail, "刘芳");

        // rejecting needs a reason
        Screens.tap(detail.findViewById(R.id.btn_reject));
        // Rejecting with an empty reason gives a toast and leaves the detail open.
        assertEquals(detail.getString(R.string.toast_input_reject_reason), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // Passing closes the detail, and the server record VO1 then holds status 102.
        Screens.tap(detail.findViewById(R.id.btn_pass));
        Screens.await(detail::isFinishing);
        assertEquals(102, backend.server.find("verifyOrders", "id", "VO1").get("prescri_status").getAsInt());
        // both tabs reload
        Screens.await(() -> !tab(0).contains("刘芳") && tab(1).contains("刘芳"));
    }

    @Test
    public void aVerifiedPrescriptionShowsItsResultOnly() {
        // Tab 1 is made current before the click, so that the click lands on the verified list.
        Screens.await(() -> tab(1).contains("黄伟"));
        ((ViewPager) lists.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.clickRow(lists, "黄伟");
        Activity detail = Screens.openNext();
        // A verified prescription shows its result text, keeps its remark field disabled and hides
        // the pass button.
        Screens.awaitText(detail, detail.getString(R.string.audit_status_pass));
        assertFalse(((EditText) detail.findViewById(R.id.et_remark)).isEnabled());
        assertFalse(detail.findViewById(R.id.btn_pass).isShown());
    }
}
