/*
 * Tests the call-back service screens through Robolectric against a stubbed backend, starting from
 * patient 20001's file or from the main screen's free-phone entry. A call is started and then
 * cancelled, and the test checks the Callback and CallCancel rows the server stores. The patient's
 * extra numbers are picked, added, refused when malformed and deleted by long press. A failing
 * token request must close its loading dialog. The call history tab must list a patient who has
 * just been called. openNumbers reaches the number list from the patient file by way of the
 * prepare screen.
 */
package com.belretor.doctor.patients;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.FreePhoneActivity;
import com.belretor.doctor.ui.activity.FreePhoneAddNumActivity;
import com.belretor.doctor.ui.activity.FreePhonePrepareActivity;
import com.belretor.doctor.ui.activity.FreePhoneUpdateNumActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;
import com.belretor.doctor.utils.SPConfig;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.LoadingDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call-back service: calling a patient from the patient file, with another of the patient's numbers. */
@RunWith(RobolectricTestRunner.class)
public class FreePhoneTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void callingAPatientOnAnotherNumberStartsAndCancelsTheCallBack() {
        // The call-back screen is opened from the file's bar_right button.
        PatientDetailActivity file = Screens.openFile(Screens.loginAndConnect(), "20001");
        Screens.tap(file.findViewById(R.id.bar_right));
        FreePhonePrepareActivity prepare = Screens.open(FreePhonePrepareActivity.class, shadowOf(file).getNextStartedActivity());
        // The prepare screen shows the patient's name and default number, and the doctor's own
        // number.
        assertTrue(Screens.texts(prepare).containsAll(Arrays.asList("陈小梅", "13911110001", "13800000003")));

        Screens.tap(prepare.findViewById(R.id.tv_patient_phone));
        // The number list is started for a result. Because Robolectric does not deliver results
        // between activities, the result is copied back by hand below.
        Intent pick = shadowOf(prepare).getNextStartedActivityForResult().intent;
        FreePhoneUpdateNumActivity numbers = Screens.open(FreePhoneUpdateNumActivity.class, pick);
        Screens.tap(Screens.row(numbers.findViewById(R.id.recycler_view), "13911119001"));
        // Choosing a number finishes the list with result code 1, and that result is passed on to
        // the prepare screen.
        assertEquals(1, shadowOf(numbers).getResultCode());
        shadowOf(prepare).receiveResult(pick, 1, shadowOf(numbers).getResultIntent());

        Screens.tap(prepare.findViewById(R.id.btn_call));
        // The end button becomes visible once the call-back has started.
        StubBackend.await(() -> prepare.findViewById(R.id.btn_end).getVisibility() == View.VISIBLE);
        JsonObject call = Screens.held(backend, "calls", "action", "Callback");
        // The stored call goes from the doctor's number to the number chosen from the list, not to
        // the default one.
        assertEquals("13800000003", call.get("from").getAsString());
        assertEquals("13911119001", call.get("to").getAsString());
        // The patient's id is saved into the local call history.
        assertTrue(SharePreUtil.getString(prepare, SPConfig.CALL_HISTORY).contains("20001"));

        Screens.tap(prepare.findViewById(R.id.btn_end));
        // Cancelling adds a second call row, a CallCancel that carries the same callSid as the
        // Callback.
        StubBackend.await(() -> backend.server.table("calls").size() == 2);
        assertEquals(call.get("callSid").getAsString(),
                Screens.held(backend, "calls", "action", "CallCancel").get("callSid").getAsString());
    }

    @Test
    public void aLongPressDeletesAnAddedNumberButNotTheDefaultOne() {
        FreePhoneUpdateNumActivity numbers = openNumbers();
        RecyclerView list = numbers.findViewById(R.id.recycler_view);

        Screens.row(list, "13911110001").performLongClick();
        // A long press on the patient's default number must not bring up the confirmation dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogHint);
        Screens.row(list, "13911119001").performLongClick();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // Confirming the delete empties middleNumbers, which held only this added number.
        StubBackend.await(() -> backend.server.table("middleNumbers").isEmpty());
        StubBackend.await(() -> !Screens.texts(list).contains("13911119001"));
    }

    @Test
    public void aDeleteWhoseTokenRequestFailsClosesItsLoadingDialog() {
        FreePhoneUpdateNumActivity numbers = openNumbers();
        // Makes the token request throw, so the delete that follows fails before it can reach the
        // server.
        backend.server.route("GET /api/system/Token", r -> {
            throw new IOException("no network");
        });
        Screens.row(numbers.findViewById(R.id.recycler_view), "13911119001").performLongClick();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        StubBackend.await(() -> !loading.isShowing());
        // The loading dialog must close even though the request failed, and the number stays
        // stored.
        assertEquals(1, backend.server.table("middleNumbers").size());
    }

    @Test
    public void aNumberAddedForThePatientIsListedAndAWrongOneIsNot() {
        FreePhoneUpdateNumActivity numbers = openNumbers();
        Screens.tap(numbers.findViewById(R.id.tv_add_num));
        FreePhoneAddNumActivity add = Screens.open(FreePhoneAddNumActivity.class, shadowOf(numbers).getNextStartedActivity());

        EditText mobile = add.findViewById(R.id.et_mobile);
        // A 7-digit number is refused with toast_mobile_error and nothing is sent.
        mobile.setText("1391111");
        Screens.tap(add.findViewById(R.id.btn_commit));
        assertEquals(add.getString(R.string.toast_mobile_error), ShadowToast.getTextOfLatestToast());
        mobile.setText("13911119002");
        Screens.tap(add.findViewById(R.id.btn_commit));

        StubBackend.await(add::isFinishing);
        // The accepted number is stored against patient 20001. The row lookup then checks that it
        // is listed.
        assertEquals("20001", Screens.held(backend, "middleNumbers", "mobile", "13911119002").get("user_id").getAsString());
        Screens.row(numbers.findViewById(R.id.recycler_view), "13911119002");
    }

    @Test
    public void aPatientCalledFromTheFreePhoneListGoesIntoTheCallHistory() {
        MainActivity main = Screens.main(Screens.loginAndConnect());
        // The free-phone entry is tapped only once it exists and has a click listener, because the
        // main screen may not have wired it yet.
        StubBackend.await(() -> {
            View button = Screens.find(main.getWindow().getDecorView(), "免费电话");
            return button != null && button.hasOnClickListeners();
        });
        Screens.tap(Screens.find(main.getWindow().getDecorView(), "免费电话"));
        FreePhoneActivity phones = Screens.open(FreePhoneActivity.class, shadowOf(main).getNextStartedActivity());
        ViewPager pages = phones.findViewById(R.id.viewpager);
        RecyclerView patients = Screens.page(pages, 0).findViewById(R.id.recycler_view);
        // The row's arrow opens the prepare screen for 老赵.
        Screens.tap(Screens.row(patients, "老赵").findViewById(R.id.img_arrow));

        FreePhonePrepareActivity prepare = Screens.open(FreePhonePrepareActivity.class, shadowOf(phones).getNextStartedActivity());
        assertTrue(Screens.texts(prepare).containsAll(Arrays.asList("老赵", "13911110002")));
        Screens.tap(prepare.findViewById(R.id.btn_call));
        StubBackend.await(() -> prepare.findViewById(R.id.btn_end).getVisibility() == View.VISIBLE);

        ((TabLayout) phones.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView history = Screens.page(pages, 1).findViewById(R.id.recycler_view);
        Screens.row(history, "老赵");
    }

    /** The patient's call-back numbers, from the patient file's free-phone screen. */
    private static FreePhoneUpdateNumActivity openNumbers() {
        // Follows the same path as the first test up to the number list, and returns that list
        // screen.
        PatientDetailActivity file = Screens.openFile(Screens.loginAndConnect(), "20001");
        Screens.tap(file.findViewById(R.id.bar_right));
        FreePhonePrepareActivity prepare = Screens.open(FreePhonePrepareActivity.class, shadowOf(file).getNextStartedActivity());
        Screens.tap(prepare.findViewById(R.id.tv_patient_phone));
        return Screens.open(FreePhoneUpdateNumActivity.class,
                shadowOf(prepare).getNextStartedActivityForResult().intent);
    }
}
