/*
 * Tests the doctors'-circle post screen and the lists that lead to it, logging in and clearing
 * started activities before each test and draining the main looper after. Posts are reached either
 * from the main screen's hot feed or through CardDetailActivity.start from a blank activity. The
 * post's recycler view carries its title row and its comments, so tests wait on rows there before
 * acting. The checks cover the browse counter, the author's page, posting and refusing comments,
 * and the like and favourite rows written and removed. They also cover the favourites screen
 * opening both a post and an audio/video item, and the doctor's own article list.
 */
package com.belretor.doctor.reading;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ArticleListActivity;
import com.belretor.doctor.ui.activity.CardDetailActivity;
import com.belretor.doctor.ui.activity.CollectActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.OtherDocHomeActivity;
import com.belretor.doctor.ui.fragment.CollectPostFragment;
import com.belretor.doctor.ui.fragment.NewFindHotFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.belretor.doctor.reading.Screens.awaitRow;
import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.fragment;
import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.row;
import static com.belretor.doctor.reading.Screens.tap;
import static com.belretor.doctor.reading.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doctors'-circle post: reading it, its author's page, its comments, like and favourite; my favourites; a doctor's article list. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switches the main screen to the find tab and waits for more than one feed item, then clicks
     * the post by its title and returns the detail screen it opened.
     */
    private CardDetailActivity postFromHotFeed() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.radio_find).performClick();
        RecyclerView feed = fragment(main, NewFindHotFragment.class).getView().findViewById(R.id.recycler_view);
        StubBackend.await(() -> feed.getAdapter().getItemCount() > 1);
        row(feed, "中医如何看待失眠").performClick();
        return opened(main, CardDetailActivity.class);
    }

    /** The post as the feeds open it (CardDetailActivity.start). */
    private CardDetailActivity post(String tid) {
        Activity feed = Robolectric.setupActivity(Activity.class);
        CardDetailActivity.start(feed, tid);
        return opened(feed, CardDetailActivity.class);
    }

    /**
     * One list holds the post's title row followed by its comments.
     */
    private static RecyclerView comments(Activity post) {
        return post.findViewById(R.id.recycler_view);
    }

    @Test
    public void postFromTheHotFeedShowsItsTitleAndComments() {
        CardDetailActivity post = postFromHotFeed();
        awaitRow(comments(post), "中医如何看待失眠");
        awaitRow(comments(post), "讲得很清楚，受益匪浅。");
        assertTrue(texts(post).contains("王守仁"));
        // Opening the post raises topic 201's browsesum above zero.
        StubBackend.await(() -> backend.server.find("topics", "tid", "201").get("browsesum").getAsInt() > 0);
        // the author's header opens his home page
        tap(post.findViewById(R.id.rl_self_info));
        awaitText(opened(post, OtherDocHomeActivity.class), "仁和中医院");
    }

    @Test
    public void aCommentIsPostedAndListed() {
        CardDetailActivity post = post("201");
        awaitRow(comments(post), "中医如何看待失眠");
        tap(post.findViewById(R.id.tv_comment_content));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.tv_content)).setText("安神方很实用");
        tap(popup.findViewById(R.id.tv_send));
        awaitRow(comments(post), "安神方很实用");
        JsonObject saved = backend.server.find("replies", "rcontents", "安神方很实用");
        assertEquals("201", saved.get("tid").getAsString());
        assertEquals("10003", saved.get("ruid").getAsString());
        // tuid is 10003 like ruid because the commenting doctor also wrote post 201, as the
        // own-article test shows the post in his list.
        assertEquals("10003", saved.get("tuid").getAsString());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        CardDetailActivity post = post("201");
        awaitRow(comments(post), "中医如何看待失眠");
        tap(post.findViewById(R.id.tv_comment_content));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The table still holds only its one existing reply, and the popup stays open for another
        // try.
        assertEquals(1, backend.server.table("replies").size());
        assertTrue(popup.isShowing());
    }

    @Test
    public void postIsLikedAndFavouritedThenUnfavourited() {
        CardDetailActivity post = post("201");
        awaitRow(comments(post), "中医如何看待失眠");
        View love = post.findViewById(R.id.iv_love), star = post.findViewById(R.id.iv_collection);
        love.performClick();
        StubBackend.await(love::isSelected);
        assertTrue(backend.server.find("likes", "tid", "201") != null);
        // Drains the main looper between taps so each click is handled before the next one.
        shadowOf(Looper.getMainLooper()).idle();

        star.performClick();
        StubBackend.await(star::isSelected);
        JsonObject kept = backend.server.find("docCollects", "article_id", "201");
        assertEquals("10003", kept.get("user_id").getAsString());
        // collect_type 0 marks a post favourite, where an audio/video item is stored with 1.
        assertEquals(0, kept.get("collect_type").getAsInt());
        shadowOf(Looper.getMainLooper()).idle();

        // A second tap on the selected star removes the favourite row.
        star.performClick();
        StubBackend.await(() -> !star.isSelected());
        assertEquals(null, backend.server.find("docCollects", "article_id", "201"));
    }

    @Test
    public void aFavouritedPostIsInMyFavouritesAndOpensFromThere() {
        CardDetailActivity post = post("201");
        awaitRow(comments(post), "中医如何看待失眠");
        post.findViewById(R.id.iv_collection).performClick();
        StubBackend.await(() -> post.findViewById(R.id.iv_collection).isSelected());
        shadowOf(Looper.getMainLooper()).idle();

        CollectActivity favourites = Robolectric.setupActivity(CollectActivity.class);
        RecyclerView list = Screens.awaitFragment(favourites, CollectPostFragment.class).getView().findViewById(R.id.recycler_view);
        awaitRow(list, "中医如何看待失眠");
        row(list, "中医如何看待失眠").performClick();
        // A post row opens the post screen with its id in CARD_TID.
        assertEquals("201", opened(favourites, CardDetailActivity.class).getIntent().getStringExtra("CARD_TID"));
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "八段锦与脾胃调养").performClick();
        // The same favourites list holds audio/video item 301, which opens with its id under the
        // id extra instead.
        assertEquals("301", shadowOf(favourites).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void myArticleListOpensAPost() {
        Activity centre = Robolectric.setupActivity(Activity.class);
        // The home page is opened with the logged-in doctor's own id, read from preferences, so it
        // shows as his own page.
        OtherDocHomeActivity.start(centre, SharePreUtil.getString(centre, "userId"), "");
        OtherDocHomeActivity home = opened(centre, OtherDocHomeActivity.class);
        StubBackend.await(() -> ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        tap(home.findViewById(R.id.tv_more_article));
        ArticleListActivity articles = opened(home, ArticleListActivity.class);
        // On his own page the article list is titled 我的文章 and includes post 201.
        assertTrue(texts(articles).contains("我的文章"));
        RecyclerView list = articles.findViewById(R.id.recycler_view);
        row(list, "中医如何看待失眠").performClick();
        assertEquals("201", shadowOf(articles).getNextStartedActivity().getStringExtra("CARD_TID"));
        assertFalse(texts(articles).isEmpty());
    }
}
