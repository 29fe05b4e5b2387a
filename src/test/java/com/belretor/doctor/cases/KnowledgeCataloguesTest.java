/*
 * Drives the knowledge-base catalogue screens under Robolectric against a per-test StubBackend. It
 * checks list rows, the intents their taps start, detail pages, favourites, sharing, department
 * filtering, per-catalogue search and paging. Most tests build a screen, wait with awaitText until
 * a fixture row arrives from the stub, tap it, and pop the started intent from the activity's
 * shadow before building the next activity from that intent. The paging tests first grow a fixture
 * table and then wrap the route's existing handler, read by reflection, so that page 2 fails once
 * or comes back without its list. awaitAtEnd then keeps the main looper running and forces a
 * relayout so the list reaches its footer.
 */
package com.belretor.doctor.cases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.CBAcupointDetailActivity;
import com.belretor.doctor.ui.activity.CBAcupointListActivity;
import com.belretor.doctor.ui.activity.CBAcupointSearchActivity;
import com.belretor.doctor.ui.activity.CBClassicalPrescriptionListActivity;
import com.belretor.doctor.ui.activity.CBClassicalPrescriptionSearchActivity;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.CBDiseaseListActivity;
import com.belretor.doctor.ui.activity.CBDiseaseSearchActivity;
import com.belretor.doctor.ui.activity.CBPrescriptionDetailActivity;
import com.belretor.doctor.ui.activity.CBPrescriptionListActivity;
import com.belretor.doctor.ui.activity.CBPrescriptionSearchActivity;
import com.belretor.doctor.ui.activity.CBSearchMainActivity;
import com.belretor.doctor.ui.activity.CBTreatCaseListActivity;
import com.belretor.doctor.ui.activity.CBTreatCaseSearchActivity;
import com.belretor.doctor.ui.activity.CollectActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.fragment.KnowledgeCollectFragment;

import com.google.gson.JsonObject;

import stubserver.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.belretor.doctor.cases.Screens.awaitText;
import static com.belretor.doctor.cases.Screens.page;
import static com.belretor.doctor.cases.Screens.row;
import static com.belretor.doctor.cases.Screens.tap;
import static com.belretor.doctor.cases.Screens.tapItem;
import static com.belretor.doctor.cases.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge-base catalogues opened from Discover: prescriptions, classical formulas, diseases, acupoints, treatment cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class KnowledgeCataloguesTest {

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own StubBackend.
     * Its server field exposes the fixture tables (table, find) and route registration, which the
     * tests read and rewrite.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /** Opens a catalogue, waits for a row and taps it; returns the screen that the tap starts. */
    private Intent openRow(Class<? extends Activity> catalogue, String text) {
        // setup() takes the activity through create, start and resume, so the list starts loading.
        // awaitText then blocks until the row text has arrived from the stub, since row() could
        // not find it before then.
        Activity screen = Robolectric.buildActivity(catalogue).setup().get();
        awaitText(screen, text);
        tap(row(screen.findViewById(R.id.recycler_view), text));
        // getNextStartedActivity pops the intent the shadow recorded for the tap, or gives null
        // when the tap started nothing. Callers read its component straight away.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void browsePrescriptionsReadOneAndCollectIt() {
        Session.login("13800000003", "123456");
        Intent next = openRow(CBPrescriptionListActivity.class, "四君子汤");
        assertEquals(CBPrescriptionDetailActivity.class.getName(), next.getComponent().getClassName());
        // Building the detail from the captured intent hands its extras to the new activity, which
        // then loads the prescription from the stub before the awaited title appears.
        CBPrescriptionDetailActivity detail = Robolectric.buildActivity(CBPrescriptionDetailActivity.class, next).setup().get();
        awaitText(detail, "方剂名称：四君子汤");
        assertTrue(texts(detail).contains("适应症：脾胃气虚证"));
        assertTrue(texts(detail).contains("党参"));
        assertTrue(texts(detail).contains("茯苓"));

        // The menu handler is called directly with a RoboMenuItem carrying the collect id. The
        // collect request is asynchronous, so the test waits for the success toast before it looks
        // for the stored row.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_collect));
        StubBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub keeps the favourite in cbCollects with contentid R01. Its collecttype "1"
        // matches the collectType=1 that the share link uses for the same prescription in the next
        // test.
        JsonObject stored = backend.server.find("cbCollects", "contentid", "R01");
        assertEquals("四君子汤", stored.get("title").getAsString());
        assertEquals("1", stored.get("collecttype").getAsString());

        // the favourite opens the prescription again
        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        awaitText(favourites, "四君子汤");
        // page() narrows the search to the KnowledgeCollectFragment's view inside CollectActivity,
        // so row() only looks at that fragment's list.
        tap(row(page(favourites, KnowledgeCollectFragment.class).findViewById(R.id.recycler_view), "四君子汤"));
        Intent again = shadowOf(favourites).getNextStartedActivity();
        assertEquals(CBPrescriptionDetailActivity.class.getName(), again.getComponent().getClassName());
        // This only checks that the id appears somewhere in the string form of the extras, not
        // which key holds it.
        assertTrue(again.getExtras().toString().contains("R01"));
    }

    @Test
    public void shareAPrescriptionAndPrescribeFromIt() {
        Session.login("13800000003", "123456");
        CBPrescriptionDetailActivity detail = Robolectric.buildActivity(CBPrescriptionDetailActivity.class,
                openRow(CBPrescriptionListActivity.class, "四君子汤")).setup().get();
        awaitText(detail, "方剂名称：四君子汤");

        // action_forward opens the share dialog. Its grid of targets fills asynchronously, so the
        // test waits for exactly two children before it taps the first icon.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_forward));
        Dialog share = ShadowDialog.getLatestDialog();
        GridView targets = share.findViewById(R.id.gv_share_view);
        StubBackend.await(() -> targets.getChildCount() == 2);
        tap(targets.getChildAt(0).findViewById(R.id.iv_share_icon));
        StubBackend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat is not installed here: the link goes to the system's share sheet
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser intent carries the real send intent under EXTRA_INTENT. The shared text must
        // hold both the name and the link path with collectType=1 and preId=R01. The message
        // argument is the text itself, so a failure prints what was sent.
        String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains("四君子汤") && sent.contains("/app/knowledge?collectType=1&preId=R01"));

        // Tapping iv_zf starts the prescribing form only after a backend reply.
        // peekNextStartedActivity inside the wait leaves the intent queued, and
        // getNextStartedActivity then takes it.
        tap(detail.findViewById(R.id.iv_zf));
        StubBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent prescribe = shadowOf(detail).getNextStartedActivity();
        assertEquals(EPActivity.class.getName(), prescribe.getComponent().getClassName());
        // The form built from that intent must list the prescription's herbs, the same ones the
        // detail page showed.
        EPActivity form = Robolectric.buildActivity(EPActivity.class, prescribe).setup().get();
        awaitText(form, "党参");
        assertTrue(texts(form).contains("茯苓"));
    }

    @Test
    public void browseClassicalFormulas() {
        // Classical formulas open the generic CBDetailActivity, so the only check is that the
        // intent's extras name the formula's image file.
        Intent next = openRow(CBClassicalPrescriptionListActivity.class, "桂枝汤");
        assertEquals(CBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("guizhitang.png"));
    }

    @Test
    public void classicalFormulaRowsLabelEfficacyAndComposition() {
        Activity screen = Robolectric.buildActivity(CBClassicalPrescriptionListActivity.class).setup().get();
        awaitText(screen, "桂枝汤");
        // texts(row(...)) collects the texts of one row only, so both labelled lines must sit in
        // the 桂枝汤 row and not anywhere else on screen.
        List<String> shown = texts(row(screen.findViewById(R.id.recycler_view), "桂枝汤"));
        assertTrue(shown.toString(), shown.contains("【功效】解肌发表，调和营卫") && shown.contains("【组成】桂枝、芍药、炙甘草、生姜、大枣"));
    }

    @Test
    public void browseDiseases() {
        Intent next = openRow(CBDiseaseListActivity.class, "痛经");
        assertEquals(CBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("tongjing.png"));
    }

    @Test
    public void pickADepartmentToSeeItsDiseases() {
        CBDiseaseListActivity screen = Robolectric.buildActivity(CBDiseaseListActivity.class).setup().get();
        awaitText(screen, "胃脘痛");
        // action_screen opens the department popup once a reply arrives. The test therefore waits
        // until the application shadow reports a latest popup before reading it.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_screen));
        StubBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow departments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(departments.isShowing());
        tap(row(departments.getContentView().findViewById(R.id.tagflowlayout_type), "妇科"));
        // tv_complete applies the chosen department and closes the popup. The list then reloads,
        // and the wait for 胃脘痛 to disappear marks the reload as finished before the membership
        // checks run.
        tap(departments.getContentView().findViewById(R.id.tv_complete));
        assertFalse(departments.isShowing());
        StubBackend.await(() -> !texts(screen).contains("胃脘痛"));
        assertTrue(texts(screen).contains("痛经"));
        assertFalse(texts(screen).contains("小儿积滞"));
    }

    @Test
    public void readAMeridianAndOpenOneOfItsAcupoints() {
        CBAcupointListActivity meridians = Robolectric.buildActivity(CBAcupointListActivity.class).setup().get();
        awaitText(meridians, "经外奇穴");
        ListView list = meridians.findViewById(R.id.list_view);
        // extra points have no meridian page
        tapItem(list, "经外奇穴");
        // A null here shows that tapping this entry started no activity.
        assertNull(shadowOf(meridians).getNextStartedActivity());

        tapItem(list, "手太阴肺经");
        Intent next = shadowOf(meridians).getNextStartedActivity();
        assertEquals(CBAcupointDetailActivity.class.getName(), next.getComponent().getClassName());
        CBAcupointDetailActivity detail = Robolectric.buildActivity(CBAcupointDetailActivity.class, next).setup().get();
        awaitText(detail, "尺泽");
        assertTrue(texts(detail).contains("手太阴肺经"));
        assertTrue(texts(detail).contains("肺（寅时3-5点）"));
        assertTrue(texts(detail).stream().anyMatch(t -> t.startsWith("本经经穴分布在胸部的外上方")));
        // 足三里 is shown on the meridian list screen (see browseMeridiansAndTheirAcupoints), but it
        // must be absent from this one meridian's page.
        assertFalse(texts(detail).contains("足三里"));

        // The meridian's acupoints are chips in a tag flow layout. row() finds the chip by its
        // text, and tapping it opens the generic detail screen for that point.
        tap(row(detail.findViewById(R.id.tagflowlayout_type), "中府"));
        Intent acupoint = shadowOf(detail).getNextStartedActivity();
        assertEquals(CBDetailActivity.class.getName(), acupoint.getComponent().getClassName());
        assertTrue(acupoint.getExtras().toString().contains("LU1.png"));
    }

    /** Types a term on the search screen of a catalogue (CBSearchMainActivity of that type) and opens the results. */
    private <T extends Activity> T search(int type, String term, Class<T> results) {
        // The SEARCH_TYPE extra decides which results activity the search action starts. The
        // caller's results class must match, or the assertion below fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBSearchMainActivity.class).putExtra(CBSearchMainActivity.SEARCH_TYPE, type);
        CBSearchMainActivity search = Robolectric.buildActivity(CBSearchMainActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText(term);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener,
        // as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(results.getName(), next.getComponent().getClassName());
        // The results activity is built from the captured intent. Its list loads asynchronously,
        // so callers wait with awaitText before checking it.
        return Robolectric.buildActivity(results, next).setup().get();
    }

    @Test
    public void searchEachCatalogue() {
        // Types 3 to 7 select the prescription, classical formula, disease, acupoint and
        // treatment-case searches in turn. Each search checks one match and the absence of a
        // non-matching fixture entry. The disease term 痛 matches two diseases.
        Activity prescriptions = search(3, "四君", CBPrescriptionSearchActivity.class);
        awaitText(prescriptions, "四君子汤");
        assertFalse(texts(prescriptions).contains("逍遥散"));

        Activity formulas = search(4, "麻黄", CBClassicalPrescriptionSearchActivity.class);
        awaitText(formulas, "麻黄汤");
        assertFalse(texts(formulas).contains("桂枝汤"));

        Activity diseases = search(5, "痛", CBDiseaseSearchActivity.class);
        awaitText(diseases, "痛经");
        assertTrue(texts(diseases).contains("胃脘痛"));
        assertFalse(texts(diseases).contains("不寐"));

        Activity acupoints = search(6, "中府", CBAcupointSearchActivity.class);
        awaitText(acupoints, "中府");
        assertFalse(texts(acupoints).contains("尺泽"));

        Activity treatments = search(7, "失眠", CBTreatCaseSearchActivity.class);
        awaitText(treatments, "失眠症");
        assertFalse(texts(treatments).contains("慢性浅表性胃炎"));
    }

    @Test
    public void anEmptySearchIsRefused() {
        Activity diseases = search(5, "痛", CBDiseaseSearchActivity.class);
        awaitText(diseases, "痛经");
        EditText box = diseases.findViewById(R.id.et_search);
        // An empty term entered on the results screen only raises the toast, and the earlier
        // results stay on screen.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索疾病关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(diseases).contains("痛经"));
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

    /** A second page of treatment cases that fails keeps the first page shown, and a tap on the footer loads it. */
    @Test
    public void aFailedSecondPageOfTreatmentCasesIsLoadedOnRetry() throws Exception {
        // The table grows to 21 rows, so the first page ends at 病例19 and 病例20 only arrives with
        // page 2, as the assertions below expect.
        addTreatmentCasesUpTo(21);
        // The route must be wrapped before the activity is built, because setup() already starts
        // the first load.
        dropTheFirstSecondPage("POST /partner_interface/find/verify.json");
        CBTreatCaseListActivity list = Robolectric.buildActivity(CBTreatCaseListActivity.class).setup().get();
        awaitText(list, "慢性浅表性胃炎");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Scrolling to the end makes the list request page 2. The dropped request shows the retry
        // footer while the first page's rows stay in the list.
        awaitAtEnd(list, rows, "加载失败，点我重试");
        assertTrue(texts(list).contains("病例19"));
        tap(row(rows, "加载失败，点我重试"));
        // Tapping the footer repeats the page-2 request. The wrapper has already dropped one
        // request, so it now passes this one to the original handler.
        awaitAtEnd(list, rows, "病例20");
    }

    /** A second page of treatment cases that comes back without its list ends the list. */
    @Test
    public void aSecondPageOfTreatmentCasesWithoutItsListEndsTheList() throws Exception {
        addTreatmentCasesUpTo(21);
        String key = "POST /partner_interface/find/verify.json";
        // The original handler is captured before route() replaces it, so the wrapper delegates to
        // it instead of calling itself.
        BackendStub.Handler handler = handler(key);
        backend.server.route(key, r -> {
            JsonObject reply = (JsonObject) handler.handle(r);
            // pageid arrives as a query string and is compared as "2". Only page 2 loses its
            // verifys array, and page 1 is served unchanged.
            if ("2".equals(r.query.get("pageid"))) {
                reply.getAsJsonObject("data").remove("verifys");
            }
            return reply;
        });
        CBTreatCaseListActivity list = Robolectric.buildActivity(CBTreatCaseListActivity.class).setup().get();
        awaitText(list, "慢性浅表性胃炎");
        // A page whose data has no verifys is treated as the end of the list and shows the
        // no-more-data footer, not the retry footer.
        awaitAtEnd(list, list.findViewById(R.id.recycler_view), "没有更多数据了");
        assertTrue(texts(list).contains("病例19"));
    }

    /** A second page of favourites that fails keeps the first page shown, and a tap on the footer loads it. */
    @Test
    public void aFailedSecondPageOfFavouritesIsLoadedOnRetry() throws Exception {
        Session.login("13800000003", "123456");
        // The tests modify this list in place and rely on the stub serving the rows added to it.
        List<JsonObject> collects = backend.server.table("cbCollects");
        // Each copy keeps this favourite's doctorid and only gets a new title, so all 21 copies
        // are listed alongside it for the logged-in doctor.
        JsonObject mine = backend.server.find("cbCollects", "doctorid", "10003");
        for (int i = 0; i < 21; i++) {
            JsonObject more = mine.deepCopy();
            more.addProperty("title", "收藏" + i);
            collects.add(more);
        }
        dropTheFirstSecondPage("POST /partner_interface/collect/list.json");
        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        awaitText(favourites, "收藏0");
        RecyclerView rows = page(favourites, KnowledgeCollectFragment.class).findViewById(R.id.recycler_view);
        awaitAtEnd(favourites, rows, "加载失败，点我重试");
        assertTrue(texts(favourites).contains("收藏17"));
        tap(row(rows, "加载失败，点我重试"));
        awaitAtEnd(favourites, rows, "收藏20");
    }

    /** Copies of the first treatment case, 病例N, until the stand-in holds the count. */
    private void addTreatmentCasesUpTo(int count) {
        List<JsonObject> cases = backend.server.table("cbVerifys");
        // The loop starts at the current size, so existing rows are kept and nothing is added when
        // the table already holds count rows. Each new row's number equals its index, e.g. with
        // one fixture row the copies run from 病例1 to 病例20.
        for (int i = cases.size(); i < count; i++) {
            // deepCopy gives each new row its own JSON tree, so setting xyzd does not change row
            // 0.
            JsonObject more = cases.get(0).deepCopy();
            more.addProperty("xyzd", "病例" + i);
            cases.add(more);
        }
    }

    /** The stand-in gives the first request for page 2 of this route no answer. */
    private void dropTheFirstSecondPage(String key) throws Exception {
        BackendStub.Handler handler = handler(key);
        // getAndSet(true) returns false only on its first call, so only the first page-2 request
        // throws and every later retry reaches the original handler. The lambda needs an
        // effectively final holder, and AtomicBoolean provides one.
        AtomicBoolean dropped = new AtomicBoolean();
        backend.server.route(key, r -> {
            if ("2".equals(r.query.get("pageid")) && !dropped.getAndSet(true)) {
                throw new IOException("dropped");
            }
            return handler.handle(r);
        });
    }

    /** The stand-in's handler for a route. */
    @SuppressWarnings("unchecked")
    private BackendStub.Handler handler(String key) throws Exception {
        // BackendStub keeps its handlers in a private routes map keyed by method and path.
        // Reflection reads the handler currently registered for the key so that a wrapper can
        // delegate to it.
        Field routes = BackendStub.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, BackendStub.Handler>) routes.get(backend.server)).get(key);
    }

    /** Scrolls the list to its end until the screen shows the text. */
    private static void awaitAtEnd(Activity screen, RecyclerView list, String text) {
        StubBackend.await(() -> {
            // Each poll advances the main looper by 100 ms so that posted callbacks and stub
            // replies run before the list is scrolled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Scrolling to the adapter's last position reaches the footer or the newest row. The
            // item count is read again on every poll because each loaded page grows it.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The list is measured and laid out at its current size so the scroll takes effect and
            // the rows near the end get bound, which is where the list asks for more data.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return texts(screen).contains(text);
        });
    }
}
