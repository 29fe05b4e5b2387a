package com.belretor.doctor.account;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ModifyExpertActivity;
import com.belretor.doctor.ui.activity.ModifyIntroActivity;
import com.belretor.doctor.ui.activity.ModifyNickNameActivity;
import com.belretor.doctor.ui.activity.SelfInfoActivity;
import com.belretor.doctor.utils.SharePreUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile: gender, nickname, introduction and expertise. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private SelfInfoActivity profile(String mobile) {
        Session.login(mobile, "123456");
        Activity any = Robolectric.setupActivity(Activity.class);
        Session.refreshDoctorInfo(any);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.setupActivity(SelfInfoActivity.class);
    }

    private static void send(Activity screen) {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
    }

    @Test
    public void genderIsChosenFromTheDialogAndStored() {
        SelfInfoActivity self = profile("13800000003");
        Ui.tap(self, R.id.super_doctor_gender);
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_female));
        StubBackend.await(() -> "0".equals(backend.server.find("doctors", "user_id", "10003").get("gender").getAsString()));
        StubBackend.await(() -> Ui.texts(self.findViewById(R.id.super_doctor_gender)).contains(self.getString(R.string.female)));
        assertEquals("0", SharePreUtil.getString(self, "gender"));
    }

    @Test
    public void doctorUnderReviewRenamesHimself() {
        SelfInfoActivity self = profile("13800000006");
        Ui.tap(self, R.id.super_doctor_name);
        ModifyNickNameActivity rename = Robolectric.buildActivity(ModifyNickNameActivity.class,
                shadowOf(self).getNextStartedActivity()).setup().get();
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
        assertNull(shadowOf(self).getNextStartedActivity());

        Ui.tap(self, R.id.tv_intro);
        ModifyIntroActivity intro = Robolectric.buildActivity(ModifyIntroActivity.class, shadowOf(self).getNextStartedActivity()).setup().get();
        ((EditText) intro.findViewById(R.id.tv_intro)).setText("  ");
        send(intro);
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
        assertTrue(SharePreUtil.getString(self, "expert").startsWith("脾胃病"));
    }
}
