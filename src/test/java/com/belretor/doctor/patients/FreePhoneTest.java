package com.belretor.doctor.patients;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.FreePhonePrepareActivity;
import com.belretor.doctor.ui.activity.FreePhoneUpdateNumActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;
import com.belretor.doctor.utils.SPConfig;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogHint;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity.start(main, "20001");
        PatientDetailActivity file = Screens.open(PatientDetailActivity.class, shadowOf(main).getNextStartedActivity());
        Screens.awaitText(file, "13911110001");
        Screens.tap(file.findViewById(R.id.bar_right));
        FreePhonePrepareActivity prepare = Screens.open(FreePhonePrepareActivity.class, shadowOf(file).getNextStartedActivity());
        assertTrue(Screens.texts(prepare).containsAll(Arrays.asList("陈小梅", "13911110001", "13800000003")));

        Screens.tap(prepare.findViewById(R.id.tv_patient_phone));
        Intent pick = shadowOf(prepare).getNextStartedActivityForResult().intent;
        FreePhoneUpdateNumActivity numbers = Screens.open(FreePhoneUpdateNumActivity.class, pick);
        Screens.tap(Screens.row(numbers.findViewById(R.id.recycler_view), "13911119001"));
        assertEquals(1, shadowOf(numbers).getResultCode());
        shadowOf(prepare).receiveResult(pick, 1, shadowOf(numbers).getResultIntent());

        Screens.tap(prepare.findViewById(R.id.btn_call));
        StubBackend.await(() -> prepare.findViewById(R.id.btn_end).getVisibility() == View.VISIBLE);
        JsonObject call = Screens.held(backend, "calls", "action", "Callback");
        assertEquals("13800000003", call.get("from").getAsString());
        assertEquals("13911119001", call.get("to").getAsString());
        assertTrue(SharePreUtil.getString(prepare, SPConfig.CALL_HISTORY).contains("20001"));

        Screens.tap(prepare.findViewById(R.id.btn_end));
        StubBackend.await(() -> backend.server.table("calls").size() == 2);
        assertEquals(call.get("callSid").getAsString(),
                Screens.held(backend, "calls", "action", "CallCancel").get("callSid").getAsString());
    }

    @Test
    public void aLongPressDeletesAnAddedNumberButNotTheDefaultOne() {
        Activity main = Screens.loginAndConnect();
        PatientDetailActivity.start(main, "20001");
        PatientDetailActivity file = Screens.open(PatientDetailActivity.class, shadowOf(main).getNextStartedActivity());
        Screens.awaitText(file, "13911110001");
        Screens.tap(file.findViewById(R.id.bar_right));
        FreePhonePrepareActivity prepare = Screens.open(FreePhonePrepareActivity.class, shadowOf(file).getNextStartedActivity());
        Screens.tap(prepare.findViewById(R.id.tv_patient_phone));
        FreePhoneUpdateNumActivity numbers = Screens.open(FreePhoneUpdateNumActivity.class,
                shadowOf(prepare).getNextStartedActivityForResult().intent);
        RecyclerView list = numbers.findViewById(R.id.recycler_view);

        Screens.row(list, "13911110001").performLongClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogHint);
        Screens.row(list, "13911119001").performLongClick();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        StubBackend.await(() -> backend.server.table("middleNumbers").isEmpty());
        StubBackend.await(() -> !Screens.texts(list).contains("13911119001"));
    }
}
