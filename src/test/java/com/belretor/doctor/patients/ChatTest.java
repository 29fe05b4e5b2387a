package com.belretor.doctor.patients;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.presenter.ChatPresenter;
import com.belretor.doctor.bean.RecipDetailBean;
import com.belretor.doctor.ui.activity.ChatActivity;
import com.belretor.doctor.ui.activity.ReferralDoctorActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.widget.rong.recipdetail.RecipDetailMessage;
import com.google.gson.Gson;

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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        View bar = chat.findViewById(R.id.rc_extension);
        Screens.tap(Screens.find(bar, "+"));
        Screens.tap(Screens.find(bar, title));
    }

    private List<String> objectNames(String groupId) {
        List<String> names = new ArrayList<>();
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, groupId, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages) {
                            names.add(0, m.getObjectName());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return names;
    }

    @Test
    public void chatShowsThePatientAndTheConsultTimeAndSendsText() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        StubBackend.await(() -> ((TextView) chat.findViewById(R.id.tv_timer)).getText().toString().startsWith("咨询中"));
        assertTrue(Screens.texts(chat).contains("陈小梅"));

        View bar = chat.findViewById(R.id.rc_extension);
        EditText input = findInput(bar);
        input.setText("请问胃痛几天了？");
        Screens.tap(Screens.find(bar, "发送"));
        Screens.awaitText(chat, "请问胃痛几天了？");
        assertEquals("", input.getText().toString());
    }

    @Test
    public void endingTheConsultClosesItAndSendsTheEvaluationAndEndCards() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        StubBackend.await(() -> presenter(chat).getConsultid() != null);
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.menu_end));
        StubBackend.await(chat::isFinishing);

        assertEquals("2", Screens.held(backend, "groups", "groupid", "G20001").get("consultstatus").getAsString());
        List<String> sent = objectNames("G20001");
        assertEquals(Arrays.asList("app:evaluate", "app:endConsult"), sent.subList(sent.size() - 2, sent.size()));
    }

    @Test
    public void aQuickReplyFillsTheInputBox() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        StubBackend.await(() -> presenter(chat).getQuickReplys() != null);
        plugin(chat, "快捷回复");
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        Screens.tap(Screens.row(list, "请描述一下症状持续了多久。"));

        assertEquals("请描述一下症状持续了多久。", findInput(chat.findViewById(R.id.rc_extension)).getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aVoiceCallInAnEndedConsultIsRefused() {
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
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = Screens.row(doctors.findViewById(R.id.recycler_view), "孙思远");
        Screens.tap(row.findViewById(R.id.tv_recommend));

        assertTrue(doctors.isFinishing());
        assertEquals(chat.getString(R.string.referral_success), ShadowToast.getTextOfLatestToast());
        List<String> sent = objectNames("G20001");
        assertEquals("app:recommendDoctorProctol", sent.get(sent.size() - 1));
        Screens.awaitText(chat, "孙思远");
    }

    @Test
    public void aPrescriptionCardFromThePatientOpensItsPage() {
        ChatActivity chat = openChat("G20001", "陈小梅");
        RecipDetailBean recipe = new Gson().fromJson("{\"title\":\"香砂六君子汤\",\"subTitle\":\"益气健脾\","
                + "\"ssubTitle\":\"7剂\",\"url\":\"https://mob.doctorapp.example/recipe/1\"}", RecipDetailBean.class);
        Message card = Message.obtain("G20001", Conversation.ConversationType.GROUP, RecipDetailMessage.obtain(recipe));
        card.setSenderUserId("20001");
        RongIMClient.getInstance().sendMessage(card, null, null, null);
        Screens.awaitText(chat, "香砂六君子汤");

        View shown = Screens.find(chat.getWindow().getDecorView(), "香砂六君子汤");
        while (!shown.hasOnClickListeners()) {
            shown = (View) shown.getParent();
        }
        Screens.tap(shown);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("https://mob.doctorapp.example/recipe/1"));
    }

    private static ChatPresenter presenter(ChatActivity chat) {
        return ReflectionHelpers.getField(chat, "presenter");
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
