package com.belretor.doctor.cases;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.CBAcupointListActivity;
import com.belretor.doctor.ui.activity.CBClassicalPrescriptionListActivity;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.CBDiseaseListActivity;
import com.belretor.doctor.ui.activity.CBPrescriptionDetailActivity;
import com.belretor.doctor.ui.activity.CBPrescriptionListActivity;
import com.belretor.doctor.ui.activity.CBTreatCaseListActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static com.belretor.doctor.cases.Screens.awaitText;
import static com.belretor.doctor.cases.Screens.row;
import static com.belretor.doctor.cases.Screens.tap;
import static com.belretor.doctor.cases.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge-base catalogues opened from Discover: prescriptions, classical formulas, diseases, acupoints, treatment cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class KnowledgeCataloguesTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Opens a catalogue, waits for a row and taps it; returns the screen that the tap starts. */
    private Intent openRow(Class<? extends Activity> catalogue, String text) {
        Activity screen = Robolectric.buildActivity(catalogue).setup().get();
        awaitText(screen, text);
        tap(row(screen.findViewById(R.id.recycler_view), text));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void browsePrescriptionsReadOneAndCollectIt() {
        Session.login("13800000003", "123456");
        Intent next = openRow(CBPrescriptionListActivity.class, "四君子汤");
        assertEquals(CBPrescriptionDetailActivity.class.getName(), next.getComponent().getClassName());
        CBPrescriptionDetailActivity detail = Robolectric.buildActivity(CBPrescriptionDetailActivity.class, next).setup().get();
        awaitText(detail, "方剂名称：四君子汤");
        assertTrue(texts(detail).contains("适应症：脾胃气虚证"));
        assertTrue(texts(detail).contains("党参"));
        assertTrue(texts(detail).contains("茯苓"));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_collect));
        StubBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = backend.server.find("cbCollects", "contentid", "R01");
        assertEquals("四君子汤", stored.get("title").getAsString());
        assertEquals("1", stored.get("collecttype").getAsString());
    }

    @Test
    public void browseClassicalFormulas() {
        Intent next = openRow(CBClassicalPrescriptionListActivity.class, "桂枝汤");
        assertEquals(CBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("guizhitang.png"));
    }

    @Test
    public void browseDiseases() {
        Intent next = openRow(CBDiseaseListActivity.class, "痛经");
        assertEquals(CBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("tongjing.png"));
    }

    @Test
    public void browseMeridiansAndTheirAcupoints() {
        CBAcupointListActivity screen = Robolectric.buildActivity(CBAcupointListActivity.class).setup().get();
        awaitText(screen, "手太阴肺经");
        assertTrue(texts(screen).contains("中府"));
        assertTrue(texts(screen).contains("足三里"));
    }

    @Test
    public void browseTreatmentCases() {
        Intent next = openRow(CBTreatCaseListActivity.class, "慢性浅表性胃炎");
        assertEquals(CBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("verify/1.png"));
    }
}
