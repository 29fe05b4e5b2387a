/*
 * Drives an OTC purchase through the Rong IM client and the chat screen. The test logs in,
 * connects with the token stored under talktoken, and sends a purchase message into a group
 * conversation. It then opens that conversation, taps the message's card, and checks the purchase
 * screen that opens. The after method drains the main looper and disconnects the client, whose
 * instance comes from getInstance and so lasts beyond the test.
 */
package com.belretor.doctor.orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ChatActivity;
import com.belretor.doctor.ui.activity.PurchaseInformationActivity;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.rong.otcdrug.OtcDrugMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An OTC purchase that a patient sends in the chat, opened from the conversation. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        RongIMClient.getInstance().disconnect();
    }

    @Test
    public void aPurchaseSentInTheChatIsShown() {
        Session.login("13800000003", "123456");
        // A one-element array lets the anonymous callback set a flag that the wait's lambda can
        // read.
        boolean[] connected = {false};
        // The token is read from the app's preferences under talktoken, after the login above.
        RongIM.connect(SharePreUtil.getString(RuntimeEnvironment.getApplication(), "talktoken"), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) { connected[0] = true; }
            public void onError(RongIMClient.ErrorCode errorCode) { }
            public void onTokenIncorrect() { }
        });
        StubBackend.await(() -> connected[0]);
        // The patient of group G20001 sends the purchase.
        OtcDrugMessage purchase = new OtcDrugMessage();
        // The content is the purchase as JSON: order id, transport, the patient's mobile and
        // image, and one product line with quantity 2.
        purchase.setContent("{\"orderId\":\"OTC1001\",\"orderDetail\":{\"resultData\":{\"orderTransport\":\"1\","
                + "\"orderOtcAdd\":{\"mobile\":\"13911110001\",\"otcImages\":\"https://uploads.doctorapp.example/files/otc.png\"},"
                + "\"orderDetail\":[{\"quantity\":2,\"producInfo\":{\"productName\":\"板蓝根颗粒\","
                + "\"productSpecification\":\"10g*20袋\",\"productMarkprice\":15.5}}]}}}");
        Message message = Message.obtain("G20001", Conversation.ConversationType.GROUP, purchase);
        message.setSenderUserId("20001");
        // No callback is passed; the test instead waits below for the card to appear in the
        // conversation.
        RongIMClient.getInstance().sendMessage(message, null, null, null);

        // The data URI picks the conversation: group type, target G20001, and the title to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .setData(Uri.parse("rong://com.belretor.doctor/conversation/group?targetId=G20001&title=陈小梅"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The conversation's messages appear asynchronously, so the search is repeated until the
        // card is found.
        StubBackend.await(() -> card(chat.getWindow().getDecorView()) != null);
        card(chat.getWindow().getDecorView()).performClick();

        PurchaseInformationActivity shown = Screens.next(PurchaseInformationActivity.class);
        assertTrue(Screens.texts(shown).contains("13911110001"));
        RecyclerView products = shown.findViewById(R.id.recyclerView);
        assertTrue(Screens.texts(Screens.row(products, 0)).contains("板蓝根颗粒"));
    }

    /** The message's card in the conversation, the view that takes the tap. */
    private static View card(View view) {
        // Depth-first search from the given view, which itself is never tested. A child matches
        // only if it has a click listener and contains the card's title text. A row without a
        // listener is skipped, and the search goes on into it.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.hasOnClickListeners() && Screens.texts(child).contains("购药信息")) {
                    return child;
                }
                View found = card(child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matched, including when the view is not a ViewGroup; the wait above
        // polls on this.
        return null;
    }
}
