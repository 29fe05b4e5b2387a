/*
 * Robolectric tests that log in, open the main screen, switch it to the Discover tab and drive
 * each part of that tab against the stub backend. Each test finds a list by its id and waits with
 * StubBackend.await until the stub server's rows are bound. It then clicks a row and checks the
 * intent the main screen started, read back one at a time with getNextStartedActivity. Setup must
 * log in before the activity is built and must clear earlier intents, so that the first intent a
 * test reads is one its own taps started.
 */
package com.belretor.doctor.reading;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
import com.belretor.doctor.ui.activity.ChineseMedicalBooksActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;
import com.belretor.doctor.ui.activity.MedicinalDishesActivity;
import com.belretor.doctor.ui.fragment.CardNewsFragment;
import com.belretor.doctor.ui.fragment.HighQualityLectureFragment;
import com.belretor.doctor.ui.fragment.NewFindFragment;
import com.belretor.doctor.ui.fragment.NewFindHotFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.fragment;
import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.row;
import static com.belretor.doctor.reading.Screens.tap;
import static com.belretor.doctor.reading.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab of the main screen: banner, book strip, menu, the hot feed and the doctors' circle. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * The stub server for each test; tests seed or empty its tables through backend.server.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Built anew before each test in openDiscover and shared by all the tests as the host that
     * starts every activity they check.
     */
    private MainActivity main;
    /**
     * Root view of NewFindFragment, where the banner, book strip, menu pager and tab layout are
     * looked up.
     */
    private View discover;

    @Before
    public void openDiscover() {
        // Runs before setupActivity so the session already exists while MainActivity is created.
        Session.login("13800000003", "123456");
        // Drops intents left over from earlier tests, so each getNextStartedActivity below returns
        // an intent started by this test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main = Robolectric.setupActivity(MainActivity.class);
        // Switching to the Discover radio is what adds NewFindFragment; fragment() throws an
        // AssertionError if it is not hosted.
        main.findViewById(R.id.radio_find).performClick();
        discover = fragment(main, NewFindFragment.class).getView();
    }

    /**
     * Returns null if the view has no child with that id, so a wrong id fails later with a
     * NullPointerException.
     */
    private RecyclerView list(View v, int id) {
        return v.findViewById(id);
    }

    /** Lets ButterKnife's click guard, shared by every screen, open again after the last tap. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookStripOpensTheBooksDetail() {
        RecyclerView books = list(discover, R.id.recycler_book);
        // row() throws if the text is not bound yet, so the test first waits for both stub books
        // to reach the adapter.
        StubBackend.await(() -> books.getAdapter().getItemCount() == 2);
        row(books, "伤寒论").performClick();
        MedicalBookDetailActivity detail = opened(main, MedicalBookDetailActivity.class);
        awaitText(detail, "张仲景 著");
    }

    @Test
    public void bannerOpensThePostOrThePlayer() {
        RecyclerView banner = list(discover, R.id.recycler_banner);
        StubBackend.await(() -> banner.getAdapter().getItemCount() == 2);
        // at() scrolls the position into view and lays the list out before the click; it returns
        // null if no holder is bound there.
        Screens.at(banner, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the intent started by the second banner item.
        assertEquals("201", shadowOf(main).getNextStartedActivity().getStringExtra("CARD_TID"));
        Screens.at(banner, 1).performClick();
        assertEquals(AudioVideoPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensTheBookRoomAndTheDishes() {
        // The menu pager's first child is taken as the RecyclerView of menu entries.
        RecyclerView menu = (RecyclerView) ((android.support.v4.view.ViewPager) discover.findViewById(R.id.view_pager_menu)).getChildAt(0);
        // tap() resets the shared click guard, so the second tap right after this one is not
        // swallowed.
        tap(row(menu, "中医典籍"));
        assertEquals(ChineseMedicalBooksActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(row(menu, "药膳"));
        assertEquals(MedicinalDishesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotFeedListsPostsAndVideosMostReadFirst() {
        // The hot feed fragment sits inside NewFindFragment; fragment() also searches child
        // fragment managers.
        RecyclerView feed = list(fragment(main, NewFindHotFragment.class).getView(), R.id.recycler_view);
        awaitText(feed, "八段锦与脾胃调养");
        // Child 0 is the top row, so the video must be sorted first for this to pass.
        assertTrue(texts(feed.getChildAt(0)).contains("八段锦与脾胃调养"));
        row(feed, "八段锦与脾胃调养").performClick();
        AudioVideoPlayActivity player = opened(main, AudioVideoPlayActivity.class);
        assertEquals("301", player.getIntent().getStringExtra("id"));
        // opened() already removed the player's intent, so the intent read next is the one this
        // click started.
        row(feed, "中医如何看待失眠").performClick();
        assertEquals("201", shadowOf(main).getNextStartedActivity().getStringExtra("CARD_TID"));
    }

    @Test
    public void lecturesTabListsLecturesAndOpensOne() {
        ((TabLayout) discover.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the tab can add the fragment after the call returns, so awaitFragment waits
        // until the fragment and its view exist.
        RecyclerView lectures = list(Screens.awaitFragment(main, HighQualityLectureFragment.class).getView(), R.id.recyclerView);
        // a lecture card shows its author, date, length and play count
        awaitText(lectures, "880");
        // The play count 880 picks the lecture's row; its author and the 20:00 length must be on
        // that same row.
        assertTrue(texts(row(lectures, "880")).containsAll(java.util.Arrays.asList("王守仁", "20:00")));
        row(lectures, "880").performClick();
        assertEquals("301", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void anEmptyHotFeedKeepsTheRowsShown() {
        View hot = fragment(main, NewFindHotFragment.class).getView();
        RecyclerView feed = list(hot, R.id.recycler_view);
        awaitText(feed, "八段锦与脾胃调养");
        // Both tables that feed the hot list are emptied, so the refresh below gets an empty
        // reply.
        backend.server.table("topics").clear();
        backend.server.table("famousVideos").clear();
        SwipeRefreshLayout pull = hot.findViewById(R.id.swipe_refresh);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // Waits until the reload has ended; the earlier rows must still be shown afterwards.
        StubBackend.await(() -> !pull.isRefreshing());
        assertTrue(texts(feed).contains("八段锦与脾胃调养"));
    }

    @Test
    public void doctorsCircleListsTheNewestPostsFirst() {
        ((TabLayout) discover.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Unlike the lectures test, this looks the fragment up straight after select() without
        // waiting.
        RecyclerView posts = list(fragment(main, CardNewsFragment.class).getView(), R.id.recycler_view);
        awaitText(posts, "春季养肝小方");
        List<String> first = texts(posts.getChildAt(0));
        // The texts of the first row are passed as the failure message.
        assertTrue(first.toString(), first.contains("春季养肝小方") && first.contains("张仲文"));
        row(posts, "冬季养生要点").performClick();
        // The stub row for this post carries the tid t9.
        assertEquals("t9", shadowOf(main).getNextStartedActivity().getStringExtra("CARD_TID"));
    }
}
