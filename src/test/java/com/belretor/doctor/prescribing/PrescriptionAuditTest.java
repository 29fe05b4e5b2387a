/*
 * Robolectric tests that drive the pharmacist's queue screen against StubBackend's in-memory
 * server. Each test logs in, opens the queue and waits for one unclaimed prescription. Tapping
 * claim writes the pharmacist and a new status into the server's record pa1 and starts the review
 * screen. From the review, the tests open the diagnosis and drug editors and act on their fields
 * and menu items. They then check toasts, result intents, the review list's data and the server
 * tables, waiting through Screens because loads and results arrive asynchronously.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.ui.activity.EditCustomDiagnosisActivity;
import com.belretor.doctor.ui.activity.EditDiagnosisActivity;
import com.belretor.doctor.ui.activity.EditMedicinalActivity;
import com.belretor.doctor.ui.activity.ExamineActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditForDoctorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacist's review queue: claiming the next prescription, then editing its diagnoses and drugs in the review. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionAuditTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test; the tests read and
     * change backend.server's tables to set up cases and to check what the screens wrote.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Built in openQueue and shared by every test in the class; the review screens are started
     * from it.
     */
    private Activity queue;

    @Before
    public void openQueue() {
        // The bus is replaced before any screen of this test is built, so only this test's screens
        // subscribe to it.
        Screens.freshEventBus();
        Session.login("13800000001", "123456");
        queue = Robolectric.buildActivity(PrescriptionAuditForDoctorActivity.class).setup().get();
        // Every test assumes the stub starts with exactly one unclaimed prescription;
        // anEmptyQueueSaysSo empties the queue only after this count has loaded.
        Screens.await(() -> ((TextView) queue.findViewById(R.id.unclaimed_number)).getText().toString().equals("1"));
    }

    @Test
    public void claimingOpensTheReviewOfTheNextPrescription() {
        Screens.tap(queue.findViewById(R.id.get_prescription));
        // The claim is checked on the server first: record pa1 gets pharmacist_id "10001" before
        // the review screen is expected.
        Screens.await(() -> "10001".equals(backend.server.find("ydsfPrescriptions", "id", "pa1").get("pharmacist_id").getAsString()));
        // This peeks without consuming the intent, so getNextStartedActivity on the next line
        // still returns it.
        Screens.await(() -> shadowOf(queue).peekNextStartedActivity() != null);
        Intent review = shadowOf(queue).getNextStartedActivity();
        assertEquals(ExamineActivity.class.getName(), review.getComponent().getClassName());
        // Status 1 is the value that anEmptyQueueSaysSo writes to make the queue show nothing to
        // claim.
        assertEquals(1, backend.server.find("ydsfPrescriptions", "id", "pa1").get("status").getAsInt());
    }

    /** Claims the next prescription and opens its review, as 领取 does. */
    private Activity claimAndReview() {
        Screens.tap(queue.findViewById(R.id.get_prescription));
        // The wait is on the application's shadow rather than the queue's, because
        // Screens.openNext reads the started intent from the application.
        Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity review = Screens.openNext();
        // The review's content loads after the screen opens, so callers get it only once this text
        // is shown.
        Screens.awaitText(review, "赵建国");
        return review;
    }

    /** In the review of a claimed prescription the pharmacist picks another diagnosis. */
    @Test
    public void theReviewerPicksADiagnosis() {
        Activity review = claimAndReview();
        Screens.tap(review.findViewById(R.id.et_zhenduan));
        Activity diagnoses = Screens.openNext();
        assertTrue(diagnoses instanceof EditDiagnosisActivity);

        // the prescription already has 眩晕: choosing it again is refused
        ViewGroup chosen = diagnoses.findViewById(R.id.ll_drugs_list);
        // The number of chosen rows before the search is the baseline for both the refused and the
        // accepted pick.
        int before = chosen.getChildCount();
        EditText search = diagnoses.findViewById(R.id.et_explore_edit);
        // Typing into the search field triggers the lookup, whose results arrive later and are
        // awaited.
        search.setText("眩");
        Screens.awaitText(diagnoses, "眩晕");
        Screens.clickRow(diagnoses, "眩晕");
        // A second pick of an already chosen diagnosis only raises this toast; the next line
        // checks that no row was added.
        Screens.await(() -> diagnoses.getString(R.string.toast_can_not_repeat_choose_zhenduan).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, chosen.getChildCount());

        search.setText("胃");
        Screens.awaitText(diagnoses, "胃痛");
        Screens.clickRow(diagnoses, "胃痛");
        // An accepted pick adds exactly one row to the chosen list.
        Screens.await(() -> chosen.getChildCount() == before + 1);
        // The save menu item is dispatched straight to the activity, with no toolbar click
        // involved.
        diagnoses.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(diagnoses.isFinishing());
        // The diagnoses go back in the result intent under "zhenduan", with the existing one first
        // and the new pick after it.
        assertEquals(EditDiagnosisActivity.RESULT_CODE, shadowOf(diagnoses).getResultCode());
        List<?> picked = (List<?>) shadowOf(diagnoses).getResultIntent().getSerializableExtra("zhenduan");
        assertEquals("眩晕", ((PrescripDetailRes.ZhenduandetailsBean) picked.get(0)).getZhenduan_name());
        assertEquals("胃痛", ((PrescripDetailRes.ZhenduandetailsBean) picked.get(1)).getZhenduan_name());
    }

    /** A diagnosis that the list lacks is written by the reviewer, stored and chosen; an empty one is refused. */
    @Test
    public void theReviewerWritesADiagnosisOfHisOwn() {
        Activity review = claimAndReview();
        Screens.tap(review.findViewById(R.id.et_zhenduan));
        Activity diagnoses = Screens.openNext();
        ViewGroup chosen = diagnoses.findViewById(R.id.ll_drugs_list);
        // The count expected once the searched diagnosis is added, so the final wait expects two
        // rows more than at the start.
        int before = chosen.getChildCount() + 1;
        // one picked from the search first
        ((EditText) diagnoses.findViewById(R.id.et_explore_edit)).setText("胃");
        Screens.awaitText(diagnoses, "胃痛");
        Screens.clickRow(diagnoses, "胃痛");
        Screens.await(() -> chosen.getChildCount() == before);
        Screens.tap(diagnoses.findViewById(R.id.tv_custom_diagnosis));
        Activity custom = Screens.openNext();
        assertTrue(custom instanceof EditCustomDiagnosisActivity);

        // Saving with an empty field only shows the toast; the screen stays open for the next try.
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertEquals("诊断内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.et_content)).setText("肝风内动");
        custom.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Screens.await(custom::isFinishing);
        // The custom diagnosis is stored in the server's zhenduans table, not only in the screen's
        // list.
        assertTrue(backend.server.table("zhenduans").stream().anyMatch(z -> "肝风内动".equals(z.get("zhenduan_name").getAsString())));
        // After the custom screen closes, its diagnosis appears as one more chosen row on the
        // still open diagnosis screen.
        Screens.await(() -> chosen.getChildCount() == before + 1);
    }

    /** In the review of a claimed prescription the pharmacist changes the amount of a drug. */
    @Test
    public void theReviewerChangesTheAmountOfADrug() {
        Activity review = claimAndReview();
        Screens.tap(review.findViewById(R.id.tv_edit_drug));
        Activity drugs = Screens.openNext();
        assertTrue(drugs instanceof EditMedicinalActivity);
        assertTrue(Screens.texts(drugs).containsAll(Arrays.asList("天麻", "口服", "一日两次")));

        EditText amount = drugs.findViewById(R.id.et_number);
        // The editor starts with the drug's current amount of 1 from the stub data.
        assertEquals("1", amount.getText().toString());
        amount.setText("5");
        // The limit is checked as the text changes, so the toast is already shown right after
        // setText, with no save needed.
        assertEquals("剂量不能大于4", ShadowToast.getTextOfLatestToast());
        amount.setText("2");
        drugs.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(drugs.isFinishing());
        BaseQuickAdapter<?, ?> reviewed = (BaseQuickAdapter<?, ?>) ((RecyclerView) review.findViewById(R.id.recyclerView)).getAdapter();
        // The saved amount flows back into the review's adapter data; the wait covers its
        // asynchronous delivery.
        Screens.await(() -> ((PrescripDetailRes.DrugInfoBean) reviewed.getData().get(0)).getDose() == 2);
    }

    /** A drug's fractional amount is kept when the pharmacist changes its usage, which redraws the row. */
    @Test
    public void aFractionalAmountStaysWhenTheUsageChanges() {
        // The fractional dose is written into pa1's first drug before claiming, so the review
        // loads 2.5 instead of the stub's default.
        backend.server.find("ydsfPrescriptions", "id", "pa1").getAsJsonArray("drug_info").get(0).getAsJsonObject().addProperty("dose", 2.5);
        Activity review = claimAndReview();
        Screens.tap(review.findViewById(R.id.tv_edit_drug));
        Activity drugs = Screens.openNext();
        Screens.tap(drugs.findViewById(R.id.tv_usage));
        // Screens.choose picks the entry in the latest dialog and confirms it with its tv_sure
        // button.
        Screens.choose("外用");
        assertTrue(Screens.texts(drugs).contains("外用"));
        drugs.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(drugs.isFinishing());
        BaseQuickAdapter<?, ?> reviewed = (BaseQuickAdapter<?, ?>) ((RecyclerView) review.findViewById(R.id.recyclerView)).getAdapter();
        Screens.await(() -> "外用".equals(((PrescripDetailRes.DrugInfoBean) reviewed.getData().get(0)).getM_usage()));
        // A delta of 0 requires exactly 2.5, so any rounding of the amount during the redraw fails
        // the test.
        assertEquals(2.5, ((PrescripDetailRes.DrugInfoBean) reviewed.getData().get(0)).getDose(), 0);
    }

    @Test
    public void anEmptyQueueSaysSo() {
        // Marking pa1 with status 1 after the queue has loaded leaves nothing to claim when the
        // button is tapped.
        backend.server.find("ydsfPrescriptions", "id", "pa1").addProperty("status", 1);
        Screens.tap(queue.findViewById(R.id.get_prescription));
        Screens.await(() -> "暂无待领取的处方".equals(ShadowToast.getTextOfLatestToast()));
        // No screen may be started when the queue is empty.
        assertNull(shadowOf(queue).getNextStartedActivity());
    }
}
