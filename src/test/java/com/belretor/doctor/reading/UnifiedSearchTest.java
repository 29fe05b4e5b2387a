/*
 * Robolectric test of the search activity, run against the StubBackend rule after a login before
 * each test. It waits until the book and dish tabs show their first rows, then types two queries
 * into the search box and submits each with the IME search action. For each query it checks which
 * rows the tabs show and which screen a tap on a row opens. The Screens helpers find fragments and
 * rows and wait for started activities. awaitLoaded idles the main looper and then waits through
 * StubBackend.await until neither tab's refresh spinner is on, so each query's rows are read only
 * after both tabs have answered.
 */
package com.belretor.doctor.reading;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.ui.fragment.MedicalBookFragment;
import com.belretor.doctor.ui.fragment.MedicinalDishesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belretor.doctor.reading.Screens.awaitFragment;
import static com.belretor.doctor.reading.Screens.awaitOpened;
import static com.belretor.doctor.reading.Screens.awaitRow;
import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.row;
import static com.belretor.doctor.reading.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The one search box of the Discover tab: its book and medicinal-dish tabs. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedSearchTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
        // Clears the record of activities started so far, so that later checks of opened screens
        // see only the ones the test starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void settle() {
        // Runs tasks still queued on the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the book and dish tabs have their answers (their spinners stop). */
    private static void awaitLoaded(NewFindSearchActivity search) {
        // Lets tasks queued by the editor action run before the spinners are checked.
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.await(() -> !refreshing(search, MedicalBookFragment.class) && !refreshing(search, MedicinalDishesFragment.class));
    }

    private static boolean refreshing(NewFindSearchActivity search, Class<? extends Fragment> tab) {
        // A tab counts as loaded once the SwipeRefreshLayout in its fragment's view no longer
        // shows its refresh spinner.
        return ((SwipeRefreshLayout) Screens.fragment(search, tab).getView().findViewById(R.id.swipe_refresh)).isRefreshing();
    }

    @Test
    public void oneSearchFiltersTheBookAndDishTabs() {
        NewFindSearchActivity search = Robolectric.setupActivity(NewFindSearchActivity.class);
        RecyclerView books = awaitFragment(search, MedicalBookFragment.class).getView().findViewById(R.id.recycler_view);
        RecyclerView dishes = awaitFragment(search, MedicinalDishesFragment.class).getView().findViewById(R.id.recycler_view);
        // A known first-page row in each list shows that both tabs have loaded before the first
        // query is typed.
        awaitRow(books, "伤寒论");
        awaitRow(dishes, "山药薏米粥");
        // Reading down to the lists' ends shows their load-more rows, whose requests run in the
        // same frame, before the user can type.
        shadowOf(Looper.getMainLooper()).idle();

        EditText box = search.findViewById(R.id.et_search);
        box.setText("百合");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitLoaded(search);
        assertEquals("[百合莲子汤, 【功效】养心安神]", rows(dishes).toString());
        // After this query the books list is not on screen.
        assertFalse(books.isShown());
        row(dishes, "百合莲子汤").performClick();
        // A dish row opens a web page whose TITLE extra is the dish name.
        WebActivity recipe = awaitOpened(search, WebActivity.class);
        assertEquals("百合莲子汤", recipe.getIntent().getStringExtra(WebActivity.TITLE));

        box.setText("伤寒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitLoaded(search);
        // One book's texts come first, then the loading text of the load-more row that follows it.
        assertEquals("[伤寒论, 伤寒论, 张仲景 著, 加入书架, 正在加载…]", rows(books).toString());
        row(books, "伤寒论").performClick();
        // A book row opens the detail screen with the book's id in the bookId extra.
        assertEquals("b1", opened(search, MedicalBookDetailActivity.class).getIntent().getStringExtra("bookId"));
    }
}
