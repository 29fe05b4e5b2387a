package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.AiPrescribeActivity;
import com.belretor.doctor.ui.activity.AiSyndromeActivity;
import com.belretor.doctor.ui.activity.DiseaseDerivateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The AI assistance hub: assisted prescribing by disease, and syndrome differentiation. */
@RunWith(RobolectricTestRunner.class)
public class AiPrescribeTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity hub;

    @Before
    public void openHub() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        hub = Robolectric.buildActivity(AiPrescribeActivity.class).setup().get();
    }

    @Test
    public void assistListsDiseasesSearchesAndDerivesAFormula() {
        Screens.awaitText(hub, "胃脘痛");
        assertTrue(Screens.texts(hub).contains("不寐"));

        EditText key = hub.findViewById(R.id.et_key_word);
        key.setText("不寐");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubBackend.await(() -> !Screens.texts(hub).contains("胃脘痛"));
        assertTrue(Screens.texts(hub).contains("不寐"));

        Screens.clickRow(hub, "不寐");
        Activity derive = Screens.openNext();
        assertTrue(derive instanceof DiseaseDerivateActivity);
    }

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
        assertFalse(syndrome.isFinishing());
    }
}
