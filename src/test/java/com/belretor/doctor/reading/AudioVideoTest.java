/*
 * Exercises the lecture player screen opened by item id, with the doctor logged in before each
 * test and the main looper drained after. The intro tab is checked for its title, its like count
 * and the like and favourite rows it writes. The comment tab is checked for refusing an empty
 * comment and for saving and listing a real one. The share dialog is checked for the link it hands
 * to the first platform, and the player controls for moving the playing mark and closing the
 * screen. An unknown id must close the player. Each test reaches its tab through the fragment the
 * player hosts, waiting for that fragment and its text before tapping.
 */
package com.belretor.doctor.reading;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
import com.belretor.doctor.ui.fragment.AudioVideoCatalogFragment;
import com.belretor.doctor.ui.fragment.AudioVideoCommentFragment;
import com.belretor.doctor.ui.fragment.AudioVideoDetailIntroFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.awaitFragment;
import static com.belretor.doctor.reading.Screens.row;
import static com.belretor.doctor.reading.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lecture or audio/video item: its player screen, the like, favourite and share on its intro tab, its comments. */
@RunWith(RobolectricTestRunner.class)
public class AudioVideoTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
    }

    @After
    public void settle() {
        // Runs tasks still queued on the main looper, so posted UI work does not spill into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the player with only the item id as its extra and runs it through create, start and
     * resume.
     */
    private AudioVideoPlayActivity play(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioVideoPlayActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(AudioVideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void playShowsTheItemAndLikesAndFavouritesIt() {
        AudioVideoPlayActivity player = play("301");
        View intro = awaitFragment(player, AudioVideoDetailIntroFragment.class).getView();
        awaitText(intro, "八段锦与脾胃调养");
        // The item shows 21 likes before the tap; one like must add a likes row with tid 301 and
        // raise the count on screen to 22.
        awaitText(intro, "21");
        intro.findViewById(R.id.iv_audio_video_detail_thumbs).performClick();
        StubBackend.await(() -> backend.server.find("likes", "tid", "301") != null);
        awaitText(intro, "22");
        // Drains the main looper between the two taps so the favourite click is handled on its
        // own.
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.iv_audio_video_collection).performClick();
        StubBackend.await(() -> backend.server.find("docCollects", "article_id", "301") != null);
        JsonObject kept = backend.server.find("docCollects", "article_id", "301");
        assertEquals("10003", kept.get("user_id").getAsString());
        // collect_type 1 marks an audio/video favourite; a circle post favourited in CircleTest is
        // stored with 0.
        assertEquals(1, kept.get("collect_type").getAsInt());
    }

    @Test
    public void commentsAreListedAndOnePosted() {
        AudioVideoPlayActivity player = play("301");
        View comments = awaitFragment(player, AudioVideoCommentFragment.class).getView();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Tapping the comment box opens a popup with its own input and send button; the test works
        // on the latest popup.
        comments.findViewById(R.id.km_comment_content).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.km_send).performClick();
        // Sending with an empty box is refused with a toast.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.km_comment_content)).setText("动作讲解很细致");
        popup.findViewById(R.id.km_send).performClick();
        StubBackend.await(() -> backend.server.find("replies", "rcontents", "动作讲解很细致") != null);
        JsonObject saved = backend.server.find("replies", "rcontents", "动作讲解很细致");
        assertEquals("301", saved.get("tid").getAsString());
        // The reply belongs to item 301 and to the logged-in doctor, user 10003.
        assertEquals("10003", saved.get("ruid").getAsString());
        StubBackend.await(() -> texts(list).contains("动作讲解很细致"));
        // After a successful send the popup is dismissed.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void shareSendsTheItemsLinkToWeChat() {
        AudioVideoPlayActivity player = play("301");
        View intro = awaitFragment(player, AudioVideoDetailIntroFragment.class).getView();
        awaitText(intro, "八段锦与脾胃调养");
        intro.findViewById(R.id.iv_audio_video_share).performClick();
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_view);
        // Position 0 of the platform grid is the first share target; its view is built from the
        // adapter and its icon clicked.
        platforms.getAdapter().getView(0, null, platforms).findViewById(R.id.iv_share_icon).performClick();
        StubBackend.await(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent shared = shadowOf(player).getNextStartedActivity();
        // The share may arrive wrapped in a chooser, so the inner intent is taken from
        // EXTRA_INTENT when present.
        shared = shared.hasExtra(Intent.EXTRA_INTENT) ? (Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT) : shared;
        // The shared text carries the item's share path with id=301, and the dialog closes with a
        // success toast.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("/doctor/video/share.do?id=301"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nextPreviousAndBackReachThePlayerScreen() {
        AudioVideoPlayActivity player = play("301");
        RecyclerView catalog = awaitFragment(player, AudioVideoCatalogFragment.class).getView().findViewById(R.id.recyclerView);
        View controls = player.findViewById(R.id.kmAudioPlayerId);
        controls.findViewById(R.id.iv_bottom_next).performClick();
        // Next marks the second catalogue row as playing, and forward then moves the mark back to
        // the first row.
        StubBackend.await(() -> texts(row(catalog, "第二式 调理脾胃须单举")).contains("播放中"));
        controls.findViewById(R.id.iv_bottom_forward).performClick();
        StubBackend.await(() -> texts(row(catalog, "第一式 两手托天理三焦")).contains("播放中"));
        controls.findViewById(R.id.back_custom).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void anItemThatIsGoneClosesThePlayer() {
        // Id 999 has no item in the backend, so the player closes itself.
        AudioVideoPlayActivity player = play("999");
        StubBackend.await(player::isFinishing);
    }
}
