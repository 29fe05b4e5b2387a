/*
 * Drives three home-tab entries through real screens under Robolectric. Each test logs an account
 * in with Screens, opens the main screen, taps an entry and follows the intent that Robolectric
 * recorded. homeButton is the shared gate: a label can be on screen before its click listener is
 * set, so it waits for both. Pages, dialogs and the opened chat are then checked by the texts they
 * show.
 */
package com.belretor.doctor.patients;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.ChatActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.RecommendHistoryActivity;
import com.belretor.doctor.widget.DialogHint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** This area's entries on the home tab: the pharmacist's recommendation history, a cabinet doctor's prescription and the customer-service chat. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    /**
     * JUnit builds a new instance of the class for each test, so every test gets its own backend.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /** The home tab's button with the label, once the loaded profile has set up the buttons. */
    private static View homeButton(MainActivity main, String label) {
        // The label alone is not enough: the button counts as ready only once it also has a click
        // listener.
        StubBackend.await(() -> {
            View button = Screens.find(main.getWindow().getDecorView(), label);
            return button != null && button.hasOnClickListeners();
        });
        // Searched again because the lambda can only report readiness, not hand the view out.
        return Screens.find(main.getWindow().getDecorView(), label);
    }

    /** The texts of the tab page in view. */
    private static List<String> shownPage(ViewPager pages) {
        // page asks the pager's adapter for the fragment at the current item and takes its view,
        // so only the tab in view is read.
        return Screens.texts(Screens.page(pages, pages.getCurrentItem()));
    }

    @Test
    public void aPharmacistSeesWhatIsRecommendedDoneAndOngoing() {
        MainActivity main = Screens.main(Screens.loginAndConnect("13800000001"));
        Screens.tap(homeButton(main, "推荐记录"));
        RecommendHistoryActivity history = Screens.open(RecommendHistoryActivity.class, shadowOf(main).getNextStartedActivity());

        ViewPager pages = history.findViewById(R.id.viewpager);
        // The first tab is shown on opening; waiting for one known entry means its list has loaded
        // before the other texts are checked.
        StubBackend.await(() -> shownPage(pages).contains("六味地黄丸"));
        assertTrue(shownPage(pages).containsAll(Arrays.asList("滋阴补肾", "孙丽", "¥ 10")));
        assertFalse(shownPage(pages).contains("逍遥丸"));
        TabLayout tabs = history.findViewById(R.id.tab_layout);
        // Selecting tab 1 moves the pager to the second page, whose list loads separately, hence
        // the wait below.
        tabs.getTabAt(1).select();
        StubBackend.await(() -> shownPage(pages).contains("逍遥丸"));
        assertFalse(shownPage(pages).contains("六味地黄丸"));
    }

    @Test
    public void aPharmacistUnderReviewIsToldSoInsteadOfTheHistory() {
        MainActivity main = Screens.main(Screens.loginAndConnect("13800000006"));
        Screens.tap(homeButton(main, "推荐记录"));

        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHint);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.auth_ing_content)));
        // loginAndConnect drained the started-activity queue and Screens.main builds the main
        // screen directly, so any entry here could only have come from the tap.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** 手写处方 of a cloud-cabinet doctor, once the profile has loaded, opens the cabinet prescription. */
    @Test
    public void aCabinetDoctorPrescribesFromTheCabinet() {
        MainActivity main = Screens.main(Screens.loginAndConnect("13800000007"));
        // The returned view is not used; the call only waits for the profile-driven buttons before
        // the prescription entry is tapped.
        homeButton(main, "我的订单");
        Screens.tap(main.findViewById(R.id.rl_input_recipe));
        assertEquals(EPCabinetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theContactRowOpensTheCustomerServiceChat() {
        Activity login = Screens.loginAndConnect();
        MainActivity main = Screens.main(login);
        // the one contact row follows the buttons' header in the home list
        View home = homeButton(main, "我的订单");
        // Climbs from the button to the list that holds it; the button must sit inside a
        // RecyclerView.
        while (!(home instanceof RecyclerView)) {
            home = (View) home.getParent();
        }
        RecyclerView list = (RecyclerView) home;
        // Position 1 has no view holder until it is laid out, so it is scrolled to and then
        // awaited.
        list.scrollToPosition(1);
        StubBackend.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView);
        ChatActivity chat = Screens.open(ChatActivity.class, shadowOf(main).getNextStartedActivity());

        // The chat is opened with the customer-service target id in the intent's data URI.
        assertEquals("KEFU152869789127621", chat.getIntent().getData().getQueryParameter("targetId"));
        assertTrue(Screens.texts(chat).contains(chat.getString(R.string.yilin_contact)));
        assertFalse(shadowOf(chat).getOptionsMenu().findItem(R.id.menu_end).isVisible());
        View bar = chat.findViewById(R.id.rc_extension);
        EditText input = Screens.input(bar);
        input.setText("处方怎么修改？");
        // The send button is found by its label inside the input bar, and the sent text must then
        // show in the chat.
        Screens.tap(Screens.find(bar, "发送"));
        Screens.awaitText(chat, "处方怎么修改？");
    }
}
