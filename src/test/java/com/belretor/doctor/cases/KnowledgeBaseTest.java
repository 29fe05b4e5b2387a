/*
 * Drives the knowledge-base screens against the stub server: the herb list CBDrugsListActivity
 * with its nature filter, CBSearchMainActivity's search box and history, the entry page
 * CBDetailActivity and CollectActivity. openHerb builds the list, taps the named herb and builds
 * the entry from the queued intent. tapCollect clears the recorded toasts, triggers action_collect
 * and waits for the expected toast. The checks cover list order with group letters, the sorted
 * list kept under cb_drug_list, filtering, and clearing and reusing search history in shared
 * preferences. They also cover the cbCollects rows that collecting adds and removes, which needs a
 * login.
 */
package com.belretor.doctor.cases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.CBDrugsListActivity;
import com.belretor.doctor.ui.activity.CBDrugsSearchActivity;
import com.belretor.doctor.ui.activity.CBSearchMainActivity;
import com.belretor.doctor.ui.activity.CollectActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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

import static com.belretor.doctor.cases.Screens.awaitText;
import static com.belretor.doctor.cases.Screens.row;
import static com.belretor.doctor.cases.Screens.tap;
import static com.belretor.doctor.cases.Screens.tapItem;
import static com.belretor.doctor.cases.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge base (知识库): herbs, search history, reading an entry, collecting it, my favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class KnowledgeBaseTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Opens the herb list, taps a herb and opens the entry it starts. */
    private CBDetailActivity openHerb(String name) {
        CBDrugsListActivity herbs = Robolectric.buildActivity(CBDrugsListActivity.class).setup().get();
        awaitText(herbs, name);
        // tapItem clicks the list row showing the name; the entry page's intent is then taken from
        // the list's queue.
        tapItem(herbs.findViewById(R.id.list_view), name);
        Intent next = shadowOf(herbs).getNextStartedActivity();
        assertEquals(CBDetailActivity.class.getName(), next.getComponent().getClassName());
        CBDetailActivity entry = Robolectric.buildActivity(CBDetailActivity.class, next).setup().get();
        return entry;
    }

    private void tapCollect(Activity entry, String toast) {
        // Clearing the recorded toasts first means only a toast shown after this tap can meet the
        // wait.
        ShadowToast.reset();
        entry.onOptionsItemSelected(new RoboMenuItem(R.id.action_collect));
        StubBackend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void browseHerbsFromAToZ() {
        CBDrugsListActivity herbs = Robolectric.buildActivity(CBDrugsListActivity.class).setup().get();
        awaitText(herbs, "黄连");
        // A to Z, with a letter over each group
        ListView list = herbs.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        // Each row's view comes straight from the adapter, not from the screen, so rows outside
        // the visible area are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        // The filter keeps texts under three characters with no space, which leaves the group
        // letters and the two-character herb names in list order, so G comes before 甘草 and 干姜.
        assertEquals(Arrays.asList("G", "甘草", "干姜", "H", "黄连", "R", "人参", "S", "石膏"), rows.stream()
                .filter(t -> t.length() < 3 && !t.contains(" ")).collect(Collectors.toList()));
        // the sorted list is kept for the next visit
        StubBackend.await(() -> SharePreUtil.getString(herbs, "cb_drug_list").contains("黄连"));
    }

    @Test
    public void filterHerbsByNature() {
        CBDrugsListActivity herbs = Robolectric.buildActivity(CBDrugsListActivity.class).setup().get();
        awaitText(herbs, "甘草");
        // action_screen adds the filter panel as a fragment; executePendingTransactions commits it
        // now, so fl_content_search has content.
        herbs.onOptionsItemSelected(new RoboMenuItem(R.id.action_screen));
        herbs.getSupportFragmentManager().executePendingTransactions();
        View panel = herbs.findViewById(R.id.fl_content_search);
        StubBackend.await(() -> texts(panel).contains("寒"));
        // Picking 寒 in recycler_view_sex and then tv_complete applies the filter; 甘草 vanishing
        // shows the list was refreshed.
        tap(row(panel.findViewById(R.id.recycler_view_sex), "寒"));
        tap(panel.findViewById(R.id.tv_complete));
        StubBackend.await(() -> !texts(herbs).contains("甘草"));
        assertTrue(texts(herbs).contains("黄连"));
        assertTrue(texts(herbs).contains("石膏"));
        // 完成 no longer being on screen shows the panel closed.
        assertFalse(texts(herbs).contains("完成"));
    }

    @Test
    public void clearTheSearchHistory() {
        // The history is stored as a JSON array string under cb_disease_search_list; SEARCH_TYPE 5
        // opens the screen that shows it.
        SharePreUtil.setValue(RuntimeEnvironment.getApplication(), "cb_disease_search_list", "[\"痛经\",\"胃\"]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBSearchMainActivity.class).putExtra(CBSearchMainActivity.SEARCH_TYPE, 5);
        CBSearchMainActivity search = Robolectric.buildActivity(CBSearchMainActivity.class, intent).setup().get();
        assertTrue(texts(search).contains("痛经"));
        // cancelling keeps the history
        tap(search.findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(texts(search).contains("痛经"));

        tap(search.findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.submit));
        assertFalse(confirm.isShowing());
        assertFalse(texts(search).contains("痛经"));
        assertFalse(texts(search).contains("胃"));
        // After the clear, the key holds an empty string.
        assertEquals("", SharePreUtil.getString(search, "cb_disease_search_list"));
    }

    @Test
    public void searchHerbsAndSeeTheTermInTheHistory() {
        // SEARCH_TYPE 2 is the kind whose search starts CBDrugsSearchActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CBSearchMainActivity.class).putExtra(CBSearchMainActivity.SEARCH_TYPE, 2);
        CBSearchMainActivity search = Robolectric.buildActivity(CBSearchMainActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("黄");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CBDrugsSearchActivity.class.getName(), next.getComponent().getClassName());
        CBDrugsSearchActivity results = Robolectric.buildActivity(CBDrugsSearchActivity.class, next).setup().get();
        awaitText(results, "黄连");
        // 人参 does not contain 黄, so the results leave it out.
        assertFalse(texts(results).contains("人参"));

        // A second screen built from the same intent must show the term the first search saved.
        CBSearchMainActivity again = Robolectric.buildActivity(CBSearchMainActivity.class, intent).setup().get();
        // a tap on the term searches it again
        tap(row(again.findViewById(R.id.tagflowlayout_history), "黄"));
        Intent repeated = shadowOf(again).getNextStartedActivity();
        assertEquals(CBDrugsSearchActivity.class.getName(), repeated.getComponent().getClassName());
        assertEquals("黄", repeated.getStringExtra(CBDrugsSearchActivity.SEARCH_KEY));
    }

    @Test
    public void collectAHerbAndFindItInMyFavourites() {
        Session.login("13800000003", "123456");
        CBDetailActivity entry = openHerb("黄连");
        tapCollect(entry, "收藏成功");
        // Index 0 is the new row, since nothing else was collected earlier in this test.
        JsonObject stored = backend.server.table("cbCollects").get(0);
        assertEquals("黄连", stored.get("title").getAsString());
        // A herb collected by this doctor is stored with collecttype 3 and doctorid 10003.
        assertEquals("3", stored.get("collecttype").getAsString());
        assertEquals("10003", stored.get("doctorid").getAsString());

        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        awaitText(favourites, "黄连");

        // Tapping collect again on the same entry removes the row and shows 取消成功.
        tapCollect(entry, "取消成功");
        assertNull(backend.server.find("cbCollects", "title", "黄连"));
    }

    @Test
    public void collectingNeedsALogin() {
        // No Session.login here, so the collect is refused with 请先登录 and nothing is stored.
        CBDetailActivity entry = openHerb("甘草");
        tapCollect(entry, "请先登录");
        assertNull(backend.server.find("cbCollects", "title", "甘草"));
    }
}
