/*
 * Drives the doctor's signature screens through Robolectric against a stubbed backend, with a
 * fresh login before each test and the main looper drained after it. The tests cover three paths.
 * A handwritten signature goes from the choice screen through the add and edit screens, and the
 * saved URL is checked both on the server and in shared preferences. An e-signature application is
 * refused with its fields empty and accepted after a valid ID number, and the test checks the
 * stored doctor record. The signing-choice dialog's help icon opens the introduction screen.
 */
package com.belretor.doctor.orders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.AutoGraphSignListActivity;
import com.belretor.doctor.ui.activity.AutographAddActivity;
import com.belretor.doctor.ui.activity.AutographEditActivity;
import com.belretor.doctor.ui.activity.CommitYWQActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.YWQIntroductionActivity;
import com.belretor.doctor.ui.activity.YWQQuestionsActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogDoubleSignChoose;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's signature: choosing it, adding a handwritten one, applying for the e-signature. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * The stub backend serves as a rule, so each test works on its own server state, and the tests
     * read that state back through backend.server.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        // Logs in as the same mobile number whose doctors row the tests later look up.
        Session.login("13800000003", "123456");
    }

    @After
    public void settle() {
        // Runs any tasks still posted to the main looper so that work started by the last click
        // finishes inside the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHandwrittenSignatureIsAddedFromAPhoto() throws Exception {
        // Starts on the signature-choice screen.
        AutoGraphSignListActivity choose = Robolectric.setupActivity(AutoGraphSignListActivity.class);
        // The personal centre that leads here has loaded the doctor's profile.
        Session.refreshDoctorInfo(choose);
        // Not yet certified for the e-signature: the service is not open to the doctor.
        choose.findViewById(R.id.super_ywq).performClick();
        // This toast is the one expected while the doctor has not been certified for the
        // e-signature.
        assertEquals("电子签名尚未开通或正在审核中", ShadowToast.getTextOfLatestToast());
        // Drains the looper here so the next click starts with no pending work from the first one.
        settle();
        // No signature stored yet: the add screen.
        choose.findViewById(R.id.super_photo).performClick();
        // The add screen is expected because no signature is stored yet.
        AutographAddActivity add = Screens.next(AutographAddActivity.class);

        // The doctor lets the app use the camera and picks a photo of the signature.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.iv_add).performClick();
        // Captures the picker request that tapping the add icon sent, so its result can be
        // delivered by hand.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        File photo = new File(add.getCacheDir(), "signature.png");
        // Writes a 120x40 all-white PNG into the cache directory, which gives the picker a real
        // file path to hand back.
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with a one-item "select_result" list that holds the photo's path, as
        // the picker would.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));

        AutographEditActivity edit = Screens.next(AutographEditActivity.class);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Saving is asynchronous, so the test waits for the edit screen to finish before it checks
        // any results.
        StubBackend.await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject doctor = backend.server.find("doctors", "mobile", "13800000003");
        String url = doctor.get("digital_signature").getAsString();
        // The uploaded file's URL must be stored on the doctor's record, under the upload host's
        // files path.
        assertTrue(url, url.startsWith("https://uploads.doctorapp.example/files/"));
        // The same URL is cached locally under the "aotugraph" key.
        assertEquals(url, SharePreUtil.getString(edit, "aotugraph"));
        // The add screen must have closed together with the edit screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void theDoctorAppliesForTheESignature() {
        CommitYWQActivity apply = Robolectric.setupActivity(CommitYWQActivity.class);
        // The questions and answers about it.
        apply.findViewById(R.id.tv_questions).performClick();
        YWQQuestionsActivity questions = Screens.next(YWQQuestionsActivity.class);
        // The questions screen lists six question groups.
        assertEquals(6, ((ExpandableListView) questions.findViewById(R.id.listview)).getExpandableListAdapter().getGroupCount());
        settle();

        EditText idCard = apply.findViewById(R.id.et_id_card);
        EditText certificate = apply.findViewById(R.id.et_seniority_num);

        apply.findViewById(R.id.btn_submit_button).performClick();
        // An empty ID-card field is rejected before anything is sent.
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        settle();
        idCard.setText("110105194912310021");
        certificate.setText("110420000000001");
        apply.findViewById(R.id.btn_submit_button).performClick();
        // This ID number must not lead to success. Only the success toast is ruled out, whatever
        // message appears instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), !"提交成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();

        // Changes only the last character of the ID number, and this version is accepted.
        idCard.setText("11010519491231002X");
        apply.findViewById(R.id.btn_submit_button).performClick();
        StubBackend.await(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject doctor = backend.server.find("doctors", "mobile", "13800000003");
        // After a successful submission the doctor's is_auth is 6 and the accepted ID number is
        // stored.
        assertEquals(6, doctor.get("is_auth").getAsInt());
        assertEquals("11010519491231002X", doctor.get("id_card_no").getAsString());
    }

    @Test
    public void theESignatureIsIntroducedFromTheSigningChoice() {
        // A plain activity serves only as the context that EPActivity.start launches from.
        Activity home = Robolectric.setupActivity(Activity.class);
        EPActivity.start(home);
        EPActivity prescribe = Screens.next(EPActivity.class);
        // The choice that the prescribing screen offers on submitting.
        DialogDoubleSignChoose choice = new DialogDoubleSignChoose(prescribe, new DialogDoubleSignChoose.DoubleSignListener() {
            public void onClickToCommitPhotoSign() { }
            public void onClickYWQSign() { }
            public void onClickEditPhotoSign() { }
        });
        choice.show();
        choice.findViewById(R.id.iv_help).performClick();
        YWQIntroductionActivity intro = Screens.next(YWQIntroductionActivity.class);
        // The introduction screen must show the ywq_introduction_content string resource.
        assertTrue(Screens.texts(intro).contains(intro.getString(R.string.ywq_introduction_content)));
    }
}
