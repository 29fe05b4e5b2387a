/*
 * Robolectric tests of the medicinal dishes screens: the lettered list, search from the history
 * screen into the results screen, and refusal of an empty search. Each test logs in and clears
 * earlier intents, builds a screen, waits until the stub backend's dishes are shown, then checks
 * the texts on screen and the intent a tap starts. Recipes open in WebActivity after a server
 * reply, so those intents are awaited rather than read at once.
 */
package com.belretor.doctor.reading;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.MedicinalDishesRes;
import com.belretor.doctor.ui.activity.CBSearchMainActivity;
import com.belretor.doctor.ui.activity.MedicinalDishesActivity;
import com.belretor.doctor.ui.activity.MedicinalDishesSearchActivity;
import com.belretor.doctor.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.belretor.doctor.reading.Screens.awaitOpened;
import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.row;
import static com.belretor.doctor.reading.Screens.tap;
import static com.belretor.doctor.reading.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medicinal dishes: the A–Z list, its search and a dish's recipe. */
@RunWith(RobolectricTestRunner.class)
public class DishesTest {

    /**
     * Stub server holding the three dishes these tests expect.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
        // Clears intents started by earlier tests so that opened() and awaitOpened() read this
        // test's intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dishesAreListedAToZAndOneOpensItsRecipe() {
        MedicinalDishesActivity dishes = Robolectric.setupActivity(MedicinalDishesActivity.class);
        ListView list = dishes.findViewById(R.id.list_view);
        // Waits for the three stub dishes, whose loading ends after setupActivity returns.
        StubBackend.await(() -> list.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        // Names are read from the adapter's items rather than from row views, so the order is
        // checked even for rows the ListView has not laid out.
        for (int i = 0; i < 3; i++) {
            names.add(((MedicinalDishesRes) list.getAdapter().getItem(i)).getName());
        }
        // The expected order matches the section letters shown, such as B for the first dish.
        assertEquals("[百合莲子汤, 当归生姜羊肉汤, 山药薏米粥]", names.toString());
        List<String> shown = texts(dishes);
        // A section letter and an effect line must both be shown among the list's texts.
        assertTrue(shown.toString(), shown.contains("B") && shown.contains("【功效】养心安神"));

        // Clicks position 0 with the row view that shows it and an id of 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // WebActivity is started only after a server reply, so awaitOpened polls until an intent
        // exists.
        WebActivity recipe = awaitOpened(dishes, WebActivity.class);
        assertEquals("百合莲子汤", recipe.getIntent().getStringExtra(WebActivity.TITLE));
        assertTrue(recipe.getIntent().getStringExtra(WebActivity.CONTENT).contains("百合"));
    }

    @Test
    public void searchFindsDishesByEffect() {
        MedicinalDishesActivity dishes = Robolectric.setupActivity(MedicinalDishesActivity.class);
        // The search field opens the history screen first, not the results screen.
        tap(dishes.findViewById(R.id.tv_search));
        CBSearchMainActivity history = opened(dishes, CBSearchMainActivity.class);
        EditText box = history.findViewById(R.id.et_search);
        box.setText("补血");
        // Sending IME_ACTION_SEARCH acts as the keyboard's search key on the history screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MedicinalDishesSearchActivity results = opened(history, MedicinalDishesSearchActivity.class);
        RecyclerView list = results.findViewById(R.id.recycler_view);
        awaitText(list, "当归生姜羊肉汤");
        // The effect 补血 matches only 当归生姜羊肉汤, so 山药薏米粥 must not be listed.
        assertFalse(texts(list).contains("山药薏米粥"));
        row(list, "当归生姜羊肉汤").performClick();
        WebActivity recipe = awaitOpened(results, WebActivity.class);
        assertEquals("当归生姜羊肉汤", recipe.getIntent().getStringExtra(WebActivity.TITLE));
    }

    @Test
    public void anEmptyDishSearchIsRefused() {
        // The results screen is started directly with SEARCH_KEY set to 羊肉, without going through
        // the history screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicinalDishesSearchActivity.class)
                .putExtra(MedicinalDishesSearchActivity.SEARCH_KEY, "羊肉");
        MedicinalDishesSearchActivity results = Robolectric.buildActivity(MedicinalDishesSearchActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.recycler_view);
        awaitText(list, "当归生姜羊肉汤");
        EditText box = results.findViewById(R.id.et_search);
        // An empty keyword must show a toast and leave the list as it was, with the earlier result
        // still shown.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索药膳关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(list).contains("当归生姜羊肉汤"));
    }
}
