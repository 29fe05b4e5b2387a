/*
 * Edits each part of a doctor's profile against the stub backend. After each edit it checks the
 * server row, shared preferences and what the profile screen shows. profile() logs in, runs
 * refreshDoctorInfo with a plain activity as context, clears queued launches and opens the profile
 * screen. send() fires the editor's send menu item. Editors are rebuilt from the intent the
 * profile screen started, and the image picker and crop results are fed back through
 * receiveResult. Account 13800000003 cannot rename, while 13800000006 can.
 */
package com.belretor.doctor.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.InetAddresses;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ModifyExpertActivity;
import com.belretor.doctor.ui.activity.ModifyIntroActivity;
import com.belretor.doctor.ui.activity.ModifyNickNameActivity;
import com.belretor.doctor.ui.activity.SelfInfoActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonObject;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile: avatar, gender, age, nickname, introduction and expertise. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private SelfInfoActivity profile(String mobile) {
        Session.login(mobile, "123456");
        Activity any = Robolectric.setupActivity(Activity.class);
        // Running refreshDoctorInfo before the profile screen opens means its stored fields are in
        // place when the screen reads them.
        Session.refreshDoctorInfo(any);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.setupActivity(SelfInfoActivity.class);
    }

    private static void send(Activity screen) {
        // The item is handed straight to onOptionsItemSelected with the menu_send id, so no menu
        // needs to be inflated.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
    }

    @Test
    public void genderIsChosenFromTheDialogAndStored() {
        SelfInfoActivity self = profile("13800000003");
        Ui.tap(self, R.id.super_doctor_gender);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_female));
        // Choosing female stores "0", both on the server and in the gender preference.
        StubBackend.await(() -> "0".equals(backend.server.find("doctors", "user_id", "10003").get("gender").getAsString()));
        StubBackend.await(() -> Ui.texts(self.findViewById(R.id.super_doctor_gender)).contains(self.getString(R.string.female)));
        assertEquals("0", SharePreUtil.getString(self, "gender"));
    }

    @Test
    public void birthdayIsPickedAndTheAgeShown() {
        SelfInfoActivity self = profile("13800000003");
        Ui.tap(self, R.id.super_doctor_age);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        ArrayList<View> ok = new ArrayList<>();
        // The dialog's confirm button is located through findViewsWithText on its label.
        picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        collect(picker.getWindow().getDecorView(), wheels);
        // Wheels come in view-tree order: year first, then month. With these values the server
        // stores 1980-7-1.
        wheels.get(0).setValue(1980);
        wheels.get(1).setValue(7);
        Ui.tap(ok.get(0));
        // the app counts 365-day years, which a few leap days can put one ahead of the calendar
        int years = Period.between(LocalDate.of(1980, 7, 1), LocalDate.now()).getYears();
        StubBackend.await(() -> SharePreUtil.getInt(self, "age") == years || SharePreUtil.getInt(self, "age") == years + 1);
        assertEquals("1980-7-1", backend.server.find("doctors", "user_id", "10003").get("birthday").getAsString());
        // t_old takes the stored age as its format argument, and the age row must show exactly
        // that text.
        String shown = String.format(self.getString(R.string.t_old), SharePreUtil.getInt(self, "age"));
        assertTrue(Ui.texts(self.findViewById(R.id.super_doctor_age)).contains(shown));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // Depth-first recursion adds pickers in the order their parents list them, which fixes the
        // wheel indices used above.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void doctorUnderReviewRenamesHimself() {
        SelfInfoActivity self = profile("13800000006");
        Ui.tap(self, R.id.super_doctor_name);
        ModifyNickNameActivity rename = Robolectric.buildActivity(ModifyNickNameActivity.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
        // The rename screen opens with the current name already filled in.
        assertEquals("赵医生", ((EditText) rename.findViewById(R.id.et_nick_name)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_nick_name)).setText("赵大夫");
        send(rename);
        StubBackend.await(rename::isFinishing);
        assertEquals("赵大夫", backend.server.find("doctors", "user_id", "10006").get("username").getAsString());
        StubBackend.await(() -> Ui.texts(self.findViewById(R.id.super_doctor_name)).contains("赵大夫"));
    }

    @Test
    public void certifiedDoctorCannotRenameAndAnEmptyIntroductionIsRefused() {
        SelfInfoActivity self = profile("13800000003");
        Ui.tap(self, R.id.super_doctor_name);
        // For this account the name row starts no screen, so no intent is queued.
        assertNull(shadowOf(self).getNextStartedActivity());

        Ui.tap(self, R.id.tv_intro);
        ModifyIntroActivity intro = Robolectric.buildActivity(ModifyIntroActivity.class, shadowOf(self).getNextStartedActivity()).setup().get();
        ((EditText) intro.findViewById(R.id.tv_intro)).setText("  ");
        send(intro);
        // Whitespace-only text counts as empty: a toast is shown, the screen stays open and the
        // server keeps the seeded introduction.
        assertEquals(intro.getString(R.string.toast_input_complete), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        assertEquals("主任医师，从事中医内科临床三十年。", backend.server.find("doctors", "user_id", "10003").get("personal_info").getAsString());
    }

    @Test
    public void expertiseIsEditedAndShownOnTheProfile() {
        SelfInfoActivity self = profile("13800000003");
        Ui.tap(self, R.id.tv_expert);
        ModifyExpertActivity edit = Robolectric.buildActivity(ModifyExpertActivity.class, shadowOf(self).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.tv_expert)).setText("脾胃病、失眠、月经不调");
        send(edit);
        StubBackend.await(edit::isFinishing);
        assertEquals("脾胃病、失眠、月经不调", backend.server.find("doctors", "user_id", "10003").get("expert").getAsString());
        StubBackend.await(() -> "脾胃病、失眠、月经不调".equals(((TextView) self.findViewById(R.id.tv_expert)).getText().toString()));
        // The stored preference must start with the new expertise text.
        assertTrue(SharePreUtil.getString(self, "expert").startsWith("脾胃病"));
    }

    /** As on a device, only an address in digits is numeric (Robolectric's version resolves names too). */
    @Implements(value = InetAddresses.class, minSdk = 29)
    public static class NumericAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+|.*:.*");
        }
    }

    @Test
    @Config(shadows = NumericAddresses.class)
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        // CAMERA is granted so that tapping the avatar goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The storage SDK takes an IP address for path-style access, which needs a Host setting of
        // its own; by name the stand-in is reached as the app's storage domain is.
        String setting = System.getProperty("stub.server");
        System.setProperty("stub.server", setting + ",oss.example=" + setting.replaceAll(".*\\*=http://127\\.0\\.0\\.1(:\\d+).*", "http://localhost$1"));
        SelfInfoActivity self = profile("13800000003");
        Ui.tap(self, R.id.iv_avatar);
        ShadowActivity.IntentForResult picker = shadowOf(self).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = File.createTempFile("portrait", ".jpg");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's result carries the chosen file path under select_result, as the screen
        // reads it.
        shadowOf(self).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        // The crop is done by the device's gallery app: it writes the cropped square where the screen asks.
        ShadowActivity.IntentForResult crop = shadowOf(self).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] cropped = {(byte) 0xFF, (byte) 0xD8, 7, 0, 0, 7};
        // These bytes are written to the path in the crop intent's EXTRA_OUTPUT URI. They are
        // exactly what the upload must carry.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        // The crop result carries no data, so the screen must take the image from the file it
        // named.
        shadowOf(self).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // A non-empty AVATAR preference marks the end of the upload and the profile update.
        StubBackend.await(() -> !SharePreUtil.getString(self, "AVATAR").isEmpty());
        JsonObject stored = backend.server.table("ossObjects").get(0);
        // The stored object holds the uploaded content in Base64, and decoding it must give the
        // written bytes back.
        assertArrayEquals(cropped, Base64.getDecoder().decode(stored.get("content").getAsString()));
        // The avatar URL is the bucket host followed by the stored object's key. The server row
        // and the preference must both hold it.
        String url = "https://example-bucket.oss.example/" + stored.get("key").getAsString();
        assertEquals(url, backend.server.find("doctors", "user_id", "10003").get("avatar").getAsString());
        assertEquals(url, SharePreUtil.getString(self, "AVATAR"));
        assertEquals(self.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }
}
