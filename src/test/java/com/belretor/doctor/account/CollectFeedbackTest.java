package com.belretor.doctor.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.CollectActivity;
import com.belretor.doctor.ui.activity.FeedbackActivity;
import com.belretor.doctor.ui.fragment.CollectPostFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections and feedback, from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class CollectFeedbackTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void logIn() {
        Session.login("13800000003", "123456");
    }

    @Test
    public void collectionsShowBothTabsAndAPostIsUncollected() {
        CollectActivity collect = Robolectric.setupActivity(CollectActivity.class);
        // Waiting for a seeded title means the fragments exist and have loaded before the post tab
        // is searched for.
        StubBackend.await(() -> Ui.texts(collect).contains("麻黄汤"));
        CollectPostFragment posts = null;
        for (android.support.v4.app.Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectPostFragment) {
                posts = (CollectPostFragment) f;
            }
        }
        RecyclerView list = posts.getView().findViewById(R.id.recycler_view);
        // Both posts must be listed before the long click, so row 0 is a loaded post; the table
        // checks below expect it to be c1.
        StubBackend.await(() -> Ui.rows(list).contains("脾胃虚弱的日常调养") && Ui.rows(list).contains("八段锦与脾胃调养"));

        list.getChildAt(0).performLongClick();
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        StubBackend.await(() -> backend.server.find("docCollects", "id", "c1") == null);
        assertTrue(backend.server.find("docCollects", "id", "c2") != null);
        StubBackend.await(() -> !Ui.rows(list).contains("脾胃虚弱的日常调养"));
        assertTrue(Ui.rows(list).contains("八段锦与脾胃调养"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // With nothing typed, the toast appears at once and the screen stays open.
        Ui.tap(feedback, R.id.btn_commit);
        assertEquals(feedback.getString(R.string.toast_input_complete), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        Ui.type(feedback, R.id.et_content, "处方审核列表希望能按时间筛选");
        Ui.tap(feedback, R.id.btn_commit);
        StubBackend.await(feedback::isFinishing);
        JsonObject stored = backend.server.table("feedbacks").get(0);
        assertEquals("处方审核列表希望能按时间筛选", stored.get("content").getAsString());
        // user_id equals the account that @Before logged in, so the app attaches the session's own
        // id, which was never typed.
        assertEquals("10003", stored.get("user_id").getAsString());
    }

    @Test
    public void feedbackWithAPhotoUploadsThePhotoFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        GridView photos = feedback.findViewById(R.id.grid_view);
        // On an empty grid, cell 0 holds the add image; tapping it starts the picker for a result.
        Ui.tap(photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_grida_image));
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        File photo = File.createTempFile("prescription", ".jpg");
        // The photo is a small temporary file; the test checks only that it was uploaded once and
        // that its URL reached the feedback.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        Ui.type(feedback, R.id.et_content, "处方照片上传后看不清");
        Ui.tap(feedback, R.id.btn_commit);
        StubBackend.await(feedback::isFinishing);
        // One upload row whose url equals the feedback's pic shows that the photo was sent and its
        // URL put into the feedback.
        assertEquals(1, backend.server.table("uploads").size());
        assertEquals(backend.server.table("uploads").get(0).get("url").getAsString(),
                backend.server.table("feedbacks").get(0).get("pic").getAsString());
    }
}
