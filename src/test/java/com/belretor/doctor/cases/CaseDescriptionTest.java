/*
 * Opens the prescription form EPActivity for a patient built in code, then taps its
 * case-description row, which shows a dialog with a text box. A confirmed plain text must close
 * the dialog and show in tv_case_desc. An emoji is refused with a toast that leaves the box empty,
 * and input longer than 200 characters is cut to 200. The w360dp-h1600dp qualifier gives the form
 * a tall screen.
 */
package com.belretor.doctor.cases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.EPActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.belretor.doctor.cases.Screens.awaitText;
import static com.belretor.doctor.cases.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The case description of a prescription (CaseDialog), written on the prescription form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CaseDescriptionTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private View caseDesc;

    /** The doctor opens the prescription form for the patient 陈小梅 and taps its case description. */
    @Before
    public void openCaseDescription() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        FriendSortModel patient = new FriendSortModel();
        patient.setId("20001");
        patient.setName("陈小梅");
        patient.setAge("34");
        patient.setGender(0);
        patient.setRole(1);
        // EPActivity.start needs an activity to launch from, so a bare Activity is set up; the
        // intent it starts is then taken from the application's queue.
        EPActivity.start(Robolectric.setupActivity(Activity.class), patient);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EPActivity form = Robolectric.buildActivity(EPActivity.class, next).setup().get();
        // The form is used only after the patient's name shows on it.
        awaitText(form, "陈小梅");
        caseDesc = form.findViewById(R.id.rl_case_desc);
        tap(caseDesc);
    }

    @Test
    public void writeTheCaseDescription() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("咳嗽三天，夜间加重");
        tap(dialog.findViewById(R.id.tv_sure));
        // Confirming with tv_sure closes the dialog and copies the text onto the form's row.
        assertFalse(dialog.isShowing());
        assertEquals("咳嗽三天，夜间加重", ((TextView) caseDesc.findViewById(R.id.tv_case_desc)).getText().toString());
    }

    @Test
    public void emojiAndTextBeyond200CharactersAreNotTaken() {
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        // The emoji makes the whole text be refused, not only the emoji, so 咳嗽 goes too and the
        // box ends empty.
        box.setText("咳嗽\uD83D\uDE00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
        // 250 copies of one character test the limit: exactly 200 are kept.
        box.setText(String.join("", Collections.nCopies(250, "咳")));
        assertEquals(200, box.getText().length());
    }
}
