/*
 * Opens NewFindSearchActivity the way a user does, from MainActivity's Discover tab, and checks
 * its herb and classical-formula pages. Both pages must first show unfiltered results, then only
 * matching ones after a search, and a blank term must be refused with a toast. The @Before method
 * resets the event bus, logs in and clears earlier started intents, so the intent popped after the
 * search-box tap comes from MainActivity. Each test then uses the search activity it leaves in the
 * search field.
 */
package com.belretor.doctor.cases;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.fragment.CBClassicalPrescriptionFragment;
import com.belretor.doctor.ui.fragment.CBDrugsFragment;
import com.belretor.doctor.ui.fragment.NewFindFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.belretor.doctor.cases.Screens.page;
import static com.belretor.doctor.cases.Screens.tap;
import static com.belretor.doctor.cases.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the whole knowledge base from the Discover tab (NewFindSearchActivity): one result list a kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class KnowledgeSearchTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private NewFindSearchActivity search;

    /** The doctor taps the search box of the Discover tab. */
    @Before
    public void openSearchFromDiscover() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        // Clearing the application's started-activity queue means the next intent taken from
        // MainActivity's shadow is the one started by the search-box tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Clicking radio_find switches MainActivity to Discover, so NewFindFragment's view exists
        // when page() looks for it.
        main.findViewById(R.id.radio_find).performClick();
        tap(page(main, NewFindFragment.class).findViewById(R.id.tv_search_content));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewFindSearchActivity.class.getName(), next.getComponent().getClassName());
        search = Robolectric.buildActivity(NewFindSearchActivity.class, next).setup().get();
    }

    /**
     * Types the term and fires the keyboard search action, which makes both result pages reload.
     */
    private void searchFor(String text) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchTheKnowledgeBaseFromDiscover() {
        View herbs = page(search, CBDrugsFragment.class);
        View formulas = page(search, CBClassicalPrescriptionFragment.class);
        // Both pages load unfiltered lists when the screen opens. Waiting for both keeps the later
        // disappearance check from passing on a page that is still empty.
        StubBackend.await(() -> texts(herbs).contains("人参") && texts(formulas).contains("桂枝汤"));

        searchFor("黄");
        // The unfiltered items vanishing shows that both pages have reloaded, and only then are
        // the matches checked.
        StubBackend.await(() -> !texts(herbs).contains("人参") && !texts(formulas).contains("桂枝汤"));
        assertTrue(texts(herbs).contains("黄连"));
        assertTrue(texts(formulas).contains("麻黄汤"));
    }

    @Test
    public void anEmptySearchIsRefused() {
        View herbs = page(search, CBDrugsFragment.class);
        StubBackend.await(() -> texts(herbs).contains("人参"));
        // A term of spaces only counts as empty: the toast appears, the herb list keeps its items
        // and the activity stays open.
        searchFor("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(herbs).contains("人参"));
        assertFalse(search.isFinishing());
    }
}
