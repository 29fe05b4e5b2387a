/*
 * Robolectric tests that drive the AI assistance hub against the stub backend, each starting from
 * a fresh event bus, a logged-in session and a hub built by openHub. One path goes from the
 * disease list, through a keyword search, to the derivation screen and a formula's detail. Another
 * goes from the second pager page's symptom groups, through the ticked symptoms, to the cure
 * screen and a formula's detail. A third ticks a formula, switches to a symptom without formulas,
 * and catches the RelatePrescEvent posted on 确定 with Received to check that the formula is
 * dropped.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.event.RelatePrescEvent;
import com.belretor.doctor.ui.activity.AiCureActivity;
import com.belretor.doctor.ui.activity.AiPrescribeActivity;
import com.belretor.doctor.ui.activity.AiSyndromeActivity;
import com.belretor.doctor.ui.activity.CongBaoPrescrDetailActivity;
import com.belretor.doctor.ui.activity.DiseaseDerivateActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AI assistance hub: assisted prescribing by disease, and syndrome differentiation. */
@RunWith(RobolectricTestRunner.class)
public class AiPrescribeTest {

    /**
     * The stub backend serves every request the screens in this class make.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Built fresh in openHub before each test and read by every test as its starting screen.
     */
    private Activity hub;

    @Before
    public void openHub() {
        // The bus is reset before the hub is built, so the hub and any Received registered later
        // both use the bus of this test.
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        // setup() takes the hub through create, start and resume, so its lists begin loading
        // straight away.
        hub = Robolectric.buildActivity(AiPrescribeActivity.class).setup().get();
    }

    @Test
    public void assistListsDiseasesSearchesAndDerivesAFormula() {
        // The disease list arrives from the backend after setup, so the test waits for a known row
        // before it reads the texts.
        Screens.awaitText(hub, "胃脘痛");
        assertTrue(Screens.texts(hub).contains("不寐"));

        EditText key = hub.findViewById(R.id.et_key_word);
        key.setText("胃脘");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "胃脘" keeps 胃脘痛 and drops 不寐, so the test waits for 不寐 to leave rather than for
        // a fixed delay.
        Screens.await(() -> !Screens.texts(hub).contains("不寐"));
        assertTrue(Screens.texts(hub).contains("胃脘痛"));

        Screens.clickRow(hub, "胃脘痛");
        Activity derive = Screens.openNext();
        assertTrue(derive instanceof DiseaseDerivateActivity);
        // the first symptom is taken, with its treatment and the formulas that go with it
        Screens.awaitText(derive, "四君子汤");
        assertTrue(Screens.texts(derive).contains("脾胃虚寒"));
        // The treatment box is an EditText, so its text is read directly, because Screens.texts is
        // only asserted on for row and label text.
        assertEquals("温中健脾，和胃止痛", ((EditText) derive.findViewById(R.id.et_treat)).getText().toString());

        // a formula row opens the knowledge base's detail of it
        Screens.clickRow(derive, "四君子汤");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof CongBaoPrescrDetailActivity);
        assertTrue(Screens.texts(detail).contains("功效及辩证: 益气健脾"));
        // Only the start of the composition line is matched, because it goes on past the first
        // herb, and the test waits because the composition loads after the efficacy line.
        Screens.await(() -> Screens.texts(detail).stream().anyMatch(t -> t.startsWith("组成: 党参 9.0g")));
    }

    /** Ticked symptoms of a group lead to a syndrome, its treatment and formulas; a formula's detail opens from its row. */
    @Test
    public void tickedSymptomsLeadToATreatmentAndItsFormulas() {
        ((ViewPager) hub.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The pager's page at index 1 holds the syndrome groups, and 胃痛 is one of its rows.
        Screens.awaitText(hub, "胃痛");
        Screens.clickRow(hub, "胃痛");
        Activity syndrome = Screens.openNext();
        Screens.awaitText(syndrome, "胃痛隐隐");
        // Symptoms are ticked by tapping their text anywhere in the window, and two are ticked so
        // that 确定 has a selection to send.
        Screens.tapText(syndrome.getWindow().getDecorView(), "胃痛隐隐");
        Screens.tapText(syndrome.getWindow().getDecorView(), "喜温喜按");
        Screens.tap(syndrome.findViewById(R.id.tv_sure));

        // 确定 starts the cure screen only after a backend answer, so the test waits until a start
        // is recorded before it takes that screen.
        Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity cure = Screens.openNext();
        assertTrue(cure instanceof AiCureActivity);
        Screens.awaitText(cure, "四君子汤");
        assertTrue(Screens.texts(cure).containsAll(Arrays.asList("脾胃虚寒", "温中健脾，和胃止痛")));

        Screens.clickRow(cure, "四君子汤");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof CongBaoPrescrDetailActivity);
        Screens.await(() -> Screens.texts(detail).stream().anyMatch(t -> t.startsWith("组成: 党参 9.0g")));
    }

    /** A formula ticked for one symptom is neither shown nor taken once a symptom without formulas is picked. */
    @Test
    public void aFormulaTickedForTheFormerSymptomIsNotTaken() {
        Screens.awaitText(hub, "胃脘痛");
        Screens.clickRow(hub, "胃脘痛");
        Activity derive = Screens.openNext();
        Screens.awaitText(derive, "四君子汤");
        // Ticks the formula on its row's own check box, not on the row, because a tap on the row
        // would open the formula's detail.
        Screens.tap(Screens.row(derive, "四君子汤").findViewById(R.id.check_box));

        Screens.tap(derive.findViewById(R.id.iv_show));
        // The symptom choices are shown in the latest popup window, which iv_show opened.
        Screens.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "肝气犯胃");
        // Both conditions are awaited together: the treatment switches to the new symptom's, and
        // the ticked formula leaves the list.
        Screens.await(() -> "疏肝理气，和胃止痛".equals(((EditText) derive.findViewById(R.id.et_treat)).getText().toString())
                && !Screens.texts(derive).contains("四君子汤"));
        // Registered only now, so the only event it keeps is the one that 确定 posts below.
        Received received = new Received();
        EventBus.getDefault().register(received);
        Screens.tap(derive.findViewById(R.id.tv_sure));
        Screens.await(() -> received.event != null);
        assertEquals("肝气犯胃", received.event.getSymptom());
        // An empty list shows that 四君子汤, ticked under the former symptom, is not carried over to
        // 肝气犯胃.
        assertTrue(received.event.getDrugCommonModels().isEmpty());
    }

    public static class Received {
        /**
         * It stays null until the event arrives, and the test waits on exactly that.
         */
        RelatePrescEvent event;

        @Subscribe
        public void onEvent(RelatePrescEvent event) {
            this.event = event;
        }
    }

    /**
     * A group from the diagnosis page opens the syndrome screen with its symptoms and a 兼症
     * section.
     */
    @Test
    public void diagnosisShowsGroupsAndTheirSymptoms() {
        ((ViewPager) hub.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.awaitText(hub, "胃痛");

        Screens.clickRow(hub, "胃痛");
        Activity syndrome = Screens.openNext();
        assertTrue(syndrome instanceof AiSyndromeActivity);
        Screens.awaitText(syndrome, "胃痛隐隐");
        assertTrue(Screens.texts(syndrome).contains("兼症"));

        // 确定 with nothing ticked
        Screens.tap(syndrome.findViewById(R.id.tv_sure));
        assertEquals("请先选择症状!", ShadowToast.getTextOfLatestToast());
        // The toast alone answers the empty selection, and the screen stays open for the user to
        // tick symptoms.
        assertFalse(syndrome.isFinishing());
    }
}
