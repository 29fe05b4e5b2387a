package com.belretor.doctor.reading;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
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

import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A lecture or audio/video item: its player screen and the like and favourite on its intro tab. */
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AudioVideoPlayActivity play(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioVideoPlayActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(AudioVideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void playShowsTheItemAndLikesAndFavouritesIt() {
        AudioVideoPlayActivity player = play("301");
        View intro = fragment(player, AudioVideoDetailIntroFragment.class).getView();
        awaitText(intro, "八段锦与脾胃调养");
        awaitText(intro, "21");
        intro.findViewById(R.id.iv_audio_video_detail_thumbs).performClick();
        StubBackend.await(() -> backend.server.find("likes", "tid", "301") != null);
        awaitText(intro, "22");
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.iv_audio_video_collection).performClick();
        StubBackend.await(() -> backend.server.find("docCollects", "article_id", "301") != null);
        JsonObject kept = backend.server.find("docCollects", "article_id", "301");
        assertEquals("10003", kept.get("user_id").getAsString());
        assertEquals(1, kept.get("collect_type").getAsInt());
    }

    @Test
    public void anItemThatIsGoneClosesThePlayer() {
        AudioVideoPlayActivity player = play("999");
        StubBackend.await(player::isFinishing);
    }
}
