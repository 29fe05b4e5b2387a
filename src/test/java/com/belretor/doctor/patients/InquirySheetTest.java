/*
 * Covers inquiry sheets from three directions: sending one from a patient's group chat, writing a
 * new one and reading one a patient filled in. Tests log in through Screens, open each screen from
 * the intent Robolectric recorded, and check results both on screen and in backend.server's
 * tables, read with Screens.held. sheetsFromTheChat opens the group chat, waits for the
 * consultation header and picks the sheet plugin. It stores that chat in the chat field so the
 * sending tests can later see their card arrive there.
 */
package com.belretor.doctor.patients;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.AddQuestionActivity;
import com.belretor.doctor.ui.activity.ChatActivity;
import com.belretor.doctor.ui.activity.CreateInquirySheetActivity;
import com.belretor.doctor.ui.activity.FilledInInquirySheetListActivity;
import com.belretor.doctor.ui.activity.GeneralInquirySheetActivity;
import com.belretor.doctor.ui.activity.InquirySheetDetailActivity;
import com.belretor.doctor.ui.activity.MyInquirySheetActivity;
import com.belretor.doctor.ui.activity.PatientDetailActivity;
import com.belretor.doctor.ui.activity.PreviewInquirySheetActivity;
import com.belretor.doctor.ui.activity.SendInquirySheetActivity;
import com.belretor.doctor.widget.rong.inquirysheet.InquirySheetMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inquiry sheets: sending one to a patient from the chat, writing one, reading a filled-in one. */
@RunWith(RobolectricTestRunner.class)
public class InquirySheetTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Set only by sheetsFromTheChat; tests that never call it leave it null.
     */
    private ChatActivity chat;

    @Test
    public void aSheetSentFromTheChatReachesThePatientsGroup() {
        MyInquirySheetActivity sheets = sheetsFromTheChat();
        // row waits for the sheet's title to show, then returns the list row holding it.
        Screens.tap(Screens.row(sheets.findViewById(R.id.recycler_view), "脾胃复诊问诊单"));
        SendInquirySheetActivity send = Screens.open(SendInquirySheetActivity.class, shadowOf(sheets).getNextStartedActivity());
        // The first question appearing means the sheet's content has loaded before it is sent.
        Screens.awaitText(send, "1、大便是否成形？");
        Screens.tap(send.findViewById(R.id.tv_send));
        // The send screen finishes once sending is done; the checks below depend on that.
        StubBackend.await(send::isFinishing);

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The sheet list opened from the chat closes together with the send screen.
        assertTrue(sheets.isFinishing());
        // held throws if no send of form F2 was stored; the stored row names the user the sheet
        // went to.
        assertEquals("20001", Screens.held(backend, "visitformSends", "form_id", "F2").get("user_id").getAsString());
        // The sent sheet's card shows in the chat that sheetsFromTheChat opened.
        Screens.awaitText(chat, "脾胃复诊问诊单");
    }

    @Test
    public void aGeneralSheetSentFromTheChatReachesThePatientsGroup() {
        MyInquirySheetActivity sheets = sheetsFromTheChat();
        Screens.tap(Screens.row(sheets.findViewById(R.id.recycler_view), "通用问诊单"));
        // The general sheet opens its own screen with fixed questions instead of the send screen.
        GeneralInquirySheetActivity general = Screens.open(GeneralInquirySheetActivity.class, shadowOf(sheets).getNextStartedActivity());
        Screens.awaitText(general, "1、最近睡眠如何？");
        assertTrue(Screens.texts(general).containsAll(Arrays.asList("2、有哪些不适？", "3、其他需要说明的情况")));
        Screens.tap(general.findViewById(R.id.tv_send));
        StubBackend.await(general::isFinishing);

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sheets.isFinishing());
        assertEquals("20001", Screens.held(backend, "visitformSends", "form_id", "F1").get("user_id").getAsString());
        Screens.awaitText(chat, "通用问诊单--通用问诊单");
    }

    @Test
    public void aNewSheetWithATextQuestionIsSavedAndListed() {
        Activity main = Screens.loginAndConnect();
        MyInquirySheetActivity.start(main, null, null);
        MyInquirySheetActivity sheets = Screens.open(MyInquirySheetActivity.class, shadowOf(main).getNextStartedActivity());
        // Invokes the add action through the menu handler, with a RoboMenuItem carrying only the
        // id.
        sheets.onOptionsItemSelected(new RoboMenuItem(R.id.ic_add));
        CreateInquirySheetActivity create = Screens.open(CreateInquirySheetActivity.class, shadowOf(sheets).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.et_content)).setText("失眠随访单");

        // A title alone is refused: committing with no question only shows a toast.
        Screens.tap(create.findViewById(R.id.tv_commit));
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());

        Screens.tap(create.findViewById(R.id.tv_add_complate));
        AddQuestionActivity question = Screens.open(AddQuestionActivity.class, shadowOf(create).getNextStartedActivity());
        ((EditText) question.findViewById(R.id.et_title)).setText("每晚睡几个小时？");
        // Saving returns the question to the create screen, where it shows numbered from 1.
        question.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Screens.awaitText(create, "1、每晚睡几个小时？");
        Screens.tap(create.findViewById(R.id.tv_commit));
        StubBackend.await(create::isFinishing);

        // The new sheet is stored under doctor 10003, the same id the default login puts in its
        // invite link in PatientTabTest.
        assertEquals("10003", Screens.held(backend, "visitforms", "title", "失眠随访单").get("doctor_id").getAsString());
        // Used as an assertion: row throws AssertionError if the list never shows the new sheet.
        Screens.row(sheets.findViewById(R.id.recycler_view), "失眠随访单");
    }

    @Test
    public void aPatientsFilledInSheetShowsTheAnswers() {
        PatientDetailActivity file = Screens.openFile(Screens.loginAndConnect(), "20001");
        // layout_visitfor on the patient file opens the list of that patient's filled-in sheets.
        Screens.tap(file.findViewById(R.id.layout_visitfor));
        FilledInInquirySheetListActivity list = Screens.open(FilledInInquirySheetListActivity.class, shadowOf(file).getNextStartedActivity());
        Screens.tap(Screens.row((RecyclerView) list.findViewById(R.id.recycler_view), "脾胃复诊问诊单"));
        InquirySheetDetailActivity detail = Screens.open(InquirySheetDetailActivity.class, shadowOf(list).getNextStartedActivity());

        // An answer showing means the detail has loaded before the name is checked.
        Screens.awaitText(detail, "胃脘胀痛");
        assertTrue(Screens.texts(detail).contains("陈小梅"));
    }

    @Test
    public void aLongPressDeletesASheetAfterAsking() {
        Activity main = Screens.loginAndConnect();
        MyInquirySheetActivity.start(main, null, null);
        MyInquirySheetActivity sheets = Screens.open(MyInquirySheetActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = sheets.findViewById(R.id.recycler_view);

        // The long press opens a confirmation dialog; the await covers the time until it shows.
        Screens.row(list, "脾胃复诊问诊单").performLongClick();
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否删除该问诊单？"));
        // Confirming with btn_yes deletes: the server table must lose F2 and the list must drop
        // its row.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));

        StubBackend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.server.table("visitforms").stream().noneMatch(f -> "F2".equals(f.get("id").getAsString())));
        StubBackend.await(() -> !Screens.texts(sheets).contains("脾胃复诊问诊单"));
    }

    @Test
    public void theSheetCardSentInTheChatOpensItsPreview() {
        Activity main = Screens.loginAndConnect();
        // a sheet the doctor sent earlier into the group
        RongIMClient.getInstance().sendMessage(Message.obtain("G20001", Conversation.ConversationType.GROUP,
                InquirySheetMessage.obtain("SD1", "脾胃复诊问诊单", "F2")), null, null, null);
        RongIM.getInstance().startGroupChat(main, "G20001", "陈小梅");
        ChatActivity chat = Screens.open(ChatActivity.class, shadowOf(main).getNextStartedActivity());
        Screens.awaitText(chat, "问诊单已发送，点击预览");

        View card = Screens.find(chat.getWindow().getDecorView(), "问诊单已发送，点击预览");
        // The card's text view has no click listener of its own; the loop climbs to the nearest
        // ancestor that has one.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        Screens.tap(card);
        PreviewInquirySheetActivity preview = Screens.open(PreviewInquirySheetActivity.class, shadowOf(chat).getNextStartedActivity());
        Screens.awaitText(preview, "1、大便是否成形？");
        assertTrue(Screens.texts(preview).containsAll(Arrays.asList("脾胃复诊问诊单", "成形", "稀溏")));
        // In the preview, the answer option tagged "A" cannot be clicked.
        assertFalse(preview.findViewById(R.id.ll_inquiry_sheet).findViewWithTag("A").isClickable());
    }

    /** The doctor's sheets, opened from the 问诊单 plugin of the patient's group chat. */
    private MyInquirySheetActivity sheetsFromTheChat() {
        Activity main = Screens.loginAndConnect();
        RongIM.getInstance().startGroupChat(main, "G20001", "陈小梅");
        chat = Screens.open(ChatActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits for a text starting with 咨询中 so the chat has loaded the consultation before the
        // extension bar is used.
        StubBackend.await(() -> Screens.texts(chat).stream().anyMatch(t -> t.startsWith("咨询中")));
        // The "+" button opens the plugin panel, in which the 问诊单 plugin is then tapped.
        Screens.tap(Screens.find(chat.findViewById(R.id.rc_extension), "+"));
        Screens.tap(Screens.find(chat.findViewById(R.id.rc_extension), "问诊单"));

        return Screens.open(MyInquirySheetActivity.class, shadowOf(chat).getNextStartedActivity());
    }
}
