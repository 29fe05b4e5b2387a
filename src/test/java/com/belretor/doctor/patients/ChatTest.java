/*
 * Tests the doctor's consultation chat through Robolectric, with RongIM and a stubbed backend.
 * openChat logs in, starts a group chat through RongIM and opens the ChatActivity from the intent
 * it produced. plugin taps an input-bar plugin by its title. Most tests first wait for the chat's
 * presenter, which is read by reflection, to load its consult id or quick replies, and then check
 * one of three things: rows held by the stub server, the object names of the latest RongIM
 * messages, or text on screen. The tests cover sending text, ending a consult, quick replies,
 * voice calls, referral, prescription cards, dialectical prescriptions and a pharmacist's drug
 * recommendation.
 */
package com.belretor.doctor.patients;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.presenter.ChatPresenter;
import com.belretor.doctor.bean.RecipDetailBean;
import com.belretor.doctor.ui.activity.AddReplyTemplateActivity;
import com.belretor.doctor.ui.activity.ChatActivity;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateActivity;
import com.belretor.doctor.ui.activity.ReferralDoctorActivity;
import com.belretor.doctor.ui.activity.SearchProductDetailActivity;
import com.belretor.doctor.ui.activity.SearchProductListActivity;
import com.belretor.doctor.ui.activity.SearchProductMainActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.rong.recipdetail.RecipDetailMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation chat of a doctor with a patient's group. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Opens a group's chat as the app does, through RongIM and the rong:// uri it starts. */
    private ChatActivity openChat(String groupId, String title) {
        Activity main = Screens.loginAndConnect();
        RongIM.getInstance().startGroupChat(main, groupId, title);
        return Screens.open(ChatActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Taps a plugin of the chat's input bar ("+" opens the panel). */
    private void plugin(ChatActivity chat, String title) {
        // Plugins are found inside the extension bar by their visible text. "+" must be tapped
        // first so the plugin panel shows its titles.
        View bar = chat.findViewById(R.id.rc_extension);
        Screens.tap(Screens.find(bar, "+"));
        Screens.tap(Screens.find(bar, title));
    }

    /** Opens the chat's 辩证开方 form, filled for the chat's patient. */
    private EPActivity dialecticalForm(ChatActivity chat) {
        // Waits for the consult id because the form is opened for the chat's current consult.
        StubBackend.await(() -> presenter(chat).getConsultid() != null);
        plugin(chat, "辩证开方");
        EPActivity form = Screens.open(EPActivity.class, shadowOf(chat).getNextStartedActivity());
        // The form counts as filled once the patient's name appears on it.
        Screens.awaitText(form, "陈小梅");
        return form;
    }

    private List<String> objectNames(String groupId) {
        List<String> names = new ArrayList<>();
        // Fetches up to 10 of the group's latest messages.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, groupId, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages) {
                            // Each name is put at the front of the list, which reverses the
                            // delivered order. Callers treat the list's last entries as the most
                            // recently sent messages.
                            names.add(0, m.getObjectName());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // The list is returned right after the call, so it holds only the names the callback added
        // before this return.
        return names;
    }

    @Test
    public void chatShowsThePatientAndTheConsultTimeAndSendsText() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        // Waits for the timer text to begin with "咨询中", which is the state of an open consult.
        StubBackend.await(() -> ((TextView) chat.findViewById(R.id.tv_timer)).getText().toString().startsWith("咨询中"));
        assertTrue(Screens.texts(chat).contains("陈小梅"));

        View bar = chat.findViewById(R.id.rc_extension);
        EditText input = Screens.input(bar);
        input.setText("请问胃痛几天了？");
        Screens.tap(Screens.find(bar, "发送"));
        Screens.awaitText(chat, "请问胃痛几天了？");
        // A successful send clears the input box.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void endingTheConsultClosesItAndSendsTheEvaluationAndEndCards() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        StubBackend.await(() -> presenter(chat).getConsultid() != null);
        // Ending the consult from the menu needs the consult id loaded first, and the chat closes
        // afterwards.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_end));
        StubBackend.await(chat::isFinishing);

        // The group row's consultstatus becomes "2" once the consult has ended.
        assertEquals("2", Screens.held(backend, "groups", "groupid", "G20001").get("consultstatus").getAsString());
        List<String> sent = objectNames("G20001");
        // The two most recent messages must be the evaluation card followed by the end card, in
        // that order.
        assertEquals(Arrays.asList("app:evaluate", "app:endConsult"), sent.subList(sent.size() - 2, sent.size()));
    }

    @Test
    public void aQuickReplyFillsTheInputBox() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        // Waits until the presenter has loaded its quick-reply list, so the sheet has rows to
        // show.
        StubBackend.await(() -> presenter(chat).getQuickReplys() != null);
        plugin(chat, "快捷回复");
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        Screens.tap(Screens.row(list, "请描述一下症状持续了多久。"));

        assertEquals("请描述一下症状持续了多久。", Screens.input(chat.findViewById(R.id.rc_extension)).getText().toString());
        // Choosing a reply puts its text in the input box and also closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void myOwnQuickReplyIsAddedAndDeletedButASystemOneStaysAsItIs() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        StubBackend.await(() -> presenter(chat).getQuickReplys() != null);
        plugin(chat, "快捷回复");
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        // Adds a reply from the sheet. The sheet stays open, so it is reused below once the add
        // screen closes.
        Screens.tap(sheet.findViewById(R.id.tv_add_new));
        AddReplyTemplateActivity add = Screens.open(AddReplyTemplateActivity.class, shadowOf(chat).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_content)).setText("明天复诊请空腹。");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        StubBackend.await(add::isFinishing);
        // The new reply is stored with doctor_id 10003.
        assertEquals("10003", Screens.held(backend, "replyTemplates", "content", "明天复诊请空腹。").get("doctor_id").getAsString());

        // tv_manager switches the sheet into manage mode, where tapping a system reply only shows
        // a toast.
        Screens.tap(sheet.findViewById(R.id.tv_manager));
        Screens.tap(Screens.row(list, "请描述一下症状持续了多久。"));
        assertEquals("系统提供的内容不可修改", ShadowToast.getTextOfLatestToast());
        // In manage mode a system reply has no delete icon.
        assertEquals(View.GONE, Screens.row(list, "请描述一下症状持续了多久。").findViewById(R.id.iv_delete).getVisibility());
        Screens.tap(Screens.row(list, "明天复诊请空腹。").findViewById(R.id.iv_delete));
        // The server must go back to 3 rows, one fewer than after the add, before the list is
        // checked for the deleted row.
        StubBackend.await(() -> backend.server.table("replyTemplates").size() == 3);
        StubBackend.await(() -> !Screens.texts(list).contains("明天复诊请空腹。"));
    }

    @Test
    public void withNoQuickRepliesTheSheetStillOpensAndAddStaysOnIt() {
        // Empties the stub's reply table, so the presenter loads no quick replies.
        backend.server.table("replyTemplates").clear();
        ChatActivity chat = openChat("G20001", "陈小梅");
        StubBackend.await(() -> presenter(chat).getQuickReplys() != null);
        plugin(chat, "快捷回复");
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.tap(sheet.findViewById(R.id.tv_add_new));
        // With no replies, tapping add leaves the sheet showing.
        assertTrue(sheet.isShowing());
    }

    @Test
    public void aVoiceCallCallsThePatientUntilHungUp() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        plugin(chat, "语音聊天");
        // The call dialog is checked only after RongCallClient reports a call session.
        StubBackend.await(() -> RongCallClient.getInstance().getCallSession() != null);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        // The calling text shows the patient's user id, 20001.
        assertTrue(Screens.texts(call.getWindow().getDecorView()).contains("正在呼叫 20001"));

        Screens.tap(Screens.find(call.getWindow().getDecorView(), "挂断"));
        StubBackend.await(() -> !call.isShowing());
        // Hanging up closes the dialog and leaves no call session.
        assertNull(RongCallClient.getInstance().getCallSession());
    }

    @Test
    public void aVoiceCallInAnEndedConsultIsRefused() {
        // Group G20002 is a consult that has already ended, so the voice-call plugin is refused
        // with a toast.
        ChatActivity chat = openChat("G20002", "赵建国");
        plugin(chat, "语音聊天");
        StubBackend.await(() -> "当前问诊已结束，无法发起语音通话!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void referringThePatientSendsTheDoctorsCardIntoTheGroup() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        StubBackend.await(() -> presenter(chat).getConsultid() != null);
        plugin(chat, "转诊");
        ReferralDoctorActivity doctors = Screens.open(ReferralDoctorActivity.class, shadowOf(chat).getNextStartedActivity());
        EditText search = doctors.findViewById(R.id.et_search);
        search.setText("孙");
        // The search runs from the keyboard's search action, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = Screens.row(doctors.findViewById(R.id.recycler_view), "孙思远");
        // Recommending the doctor in the 孙思远 row closes the doctor list and shows the
        // referral_success toast.
        Screens.tap(row.findViewById(R.id.tv_recommend));

        assertTrue(doctors.isFinishing());
        assertEquals(chat.getString(R.string.referral_success), ShadowToast.getTextOfLatestToast());
        List<String> sent = objectNames("G20001");
        // The newest group message must be the doctor-recommendation card.
        assertEquals("app:recommendDoctorProctol", sent.get(sent.size() - 1));
        Screens.awaitText(chat, "孙思远");
    }

    @Test
    public void aPrescriptionCardFromThePatientOpensItsPage() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        RecipDetailBean recipe = new Gson().fromJson("{\"title\":\"香砂六君子汤\",\"subTitle\":\"益气健脾\","
                + "\"ssubTitle\":\"7剂\",\"url\":\"https://mob.doctorapp.example/recipe/1\"}", RecipDetailBean.class);
        // Builds a prescription card as a group message and sets the patient's id as its sender,
        // so the card arrives as if the patient had sent it.
        Message card = Message.obtain("G20001", Conversation.ConversationType.GROUP, RecipDetailMessage.obtain(recipe));
        card.setSenderUserId("20001");
        RongIMClient.getInstance().sendMessage(card, null, null, null);
        Screens.awaitText(chat, "香砂六君子汤");

        View shown = Screens.find(chat.getWindow().getDecorView(), "香砂六君子汤");
        // Climbs from the title text up to the first ancestor that has a click listener, which is
        // the view that handles taps on the card.
        while (!shown.hasOnClickListeners()) {
            shown = (View) shown.getParent();
        }
        Screens.tap(shown);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The WebActivity intent's extras must carry the card's URL.
        assertTrue(page.getExtras().toString().contains("https://mob.doctorapp.example/recipe/1"));
    }

    @Test
    public void thePatientsCasesThatTheServerRefusesShowItsMessage() {
        // Routes the case-info request to a 500 error whose message is "服务器繁忙".
        backend.server.route("GET /api/DocCaseFolder/GetDocCaseInfoByUser/*", r -> BackendStub.error(500, "服务器繁忙"));
        ChatActivity chat = openChat("G20001", "陈小梅");
        EPActivity form = dialecticalForm(chat);
        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.open(PrescrTemplateActivity.class, shadowOf(form).getNextStartedActivity());
        ViewPager pages = templates.findViewById(R.id.viewpager);
        // Selects the last page of the template pager, where the patient's cases are requested, so
        // the routed error is reached.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        // The server's error message must be shown as a toast.
        StubBackend.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDialecticalPrescriptionWrittenFromTheChatGoesToThePatientAsACard() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        EPActivity form = dialecticalForm(chat);

        Screens.tap(form.findViewById(R.id.tv_use_template_desc));
        Activity templates = Screens.open(PrescrTemplateActivity.class, shadowOf(form).getNextStartedActivity());
        Screens.awaitText(templates, "健脾益气方");
        View template = Screens.find(templates.getWindow().getDecorView(), "健脾益气方");
        // Climbs until the parent is the RecyclerView, so that template is the row's item view and
        // tv_selected is looked up inside that row.
        while (!(template.getParent() instanceof RecyclerView)) {
            template = (View) template.getParent();
        }
        Screens.tap(template.findViewById(R.id.tv_selected));
        // The chosen template's herbs fill the form, and 党参 shows that the fill has happened.
        Screens.awaitText(form, "党参");
        ((EditText) form.findViewById(R.id.et_diagnosis)).setText("胃脘隐痛");
        ((EditText) form.findViewById(R.id.et_zhenduan)).setText("胃脘痛");
        ((EditText) form.findViewById(R.id.et_dose_number)).setText("7");
        ((EditText) form.findViewById(R.id.et_dose_seq)).setText("2");
        ((EditText) form.findViewById(R.id.et_dose_g)).setText("150");
        // a doctor who has a photo signature on file
        SharePreUtil.setValue(form, "aotugraph", "https://uploads.doctorapp.example/sign.png");
        Screens.tap(form.findViewById(R.id.tv_commit));
        // Waits for the signing dialog that submit opens, and identifies it by its rl_yesSign
        // option.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign) != null);
        // rl_yesSign confirms the submission with the stored photo signature.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_yesSign));
        StubBackend.await(form::isFinishing);

        Screens.awaitText(chat, "为[陈小梅]定制了个人调理处方，请查收");
        List<String> sent = objectNames("G20001");
        // The newest group message is the dialectical prescription card, and a push must also be
        // recorded on the server.
        assertEquals("app:dialecticalPresc", sent.get(sent.size() - 1));
        StubBackend.await(() -> !backend.server.table("pushes").isEmpty());
    }

    @Test
    public void aPharmacistRecommendsADrugToThePatient() {
        // Logs in with a different mobile number, as the pharmacist, and opens a private chat with
        // patient 20004.
        Activity main = Screens.loginAndConnect("13800000001");
        RongIM.getInstance().startPrivateChat(main, "20004", "孙丽");
        ChatActivity chat = Screens.open(ChatActivity.class, shadowOf(main).getNextStartedActivity());
        plugin(chat, "推荐用药");
        // The plugin starts the search screen asynchronously, so the test waits until an activity
        // has been started before it opens it.
        StubBackend.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        SearchProductMainActivity search = Screens.open(SearchProductMainActivity.class, shadowOf(chat).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText("六味地黄丸");
        search.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
        Activity results = Screens.open(SearchProductListActivity.class, shadowOf(search).getNextStartedActivity());
        ViewPager pages = results.findViewById(R.id.view_pager);
        // Taps the product row on the results pager's current page.
        Screens.tap(Screens.row(Screens.page(pages, pages.getCurrentItem()).findViewById(R.id.recycler_view), "六味地黄丸"));
        SearchProductDetailActivity detail = Screens.open(SearchProductDetailActivity.class, shadowOf(results).getNextStartedActivity());
        // The detail is ready once a text beginning "推荐成功可得" appears.
        StubBackend.await(() -> Screens.texts(detail).stream().anyMatch(t -> t.startsWith("推荐成功可得")));
        Screens.tap(detail.findViewById(R.id.tv_recommend));

        StubBackend.await(detail::isFinishing);
        // Recommending closes both the detail screen and the search screen.
        assertTrue(search.isFinishing());
        // The stored recommendation links patient 20004, doctor 10001 and the product name.
        JsonObject recommended = Screens.held(backend, "recommendHistory", "patient_id", "20004");
        assertEquals("10001", recommended.get("doctor_id").getAsString());
        assertEquals("六味地黄丸", recommended.get("product_name").getAsString());
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        // The recommendation card appears in the chat as text that begins with the product claim.
        StubBackend.await(() -> Screens.texts(chat).stream().anyMatch(t -> t.startsWith("超过多个医生认可,六味地黄丸")));
        StubBackend.await(() -> !backend.server.table("pushes").isEmpty());
    }

    private static ChatPresenter presenter(ChatActivity chat) {
        // Reads ChatActivity's private presenter field by reflection, so tests can wait for its
        // loaded data.
        return ReflectionHelpers.getField(chat, "presenter");
    }
}
