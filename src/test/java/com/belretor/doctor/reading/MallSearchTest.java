/*
 * Robolectric tests of the product search the doctor uses from a chat with a patient, and of
 * recommending a product to that patient. Each test builds a bare Activity, calls the start()
 * method of the screen under test with a RecommendProductBean from patient(), and opens the intent
 * it started. The search test checks the hot keywords, the saved history and the results screen.
 * The detail tests check the product's texts and the row written to the stub server's
 * recommendHistory table, or the toast and closing when the product is unknown. Setup resets the
 * default EventBus before logging in.
 */
package com.belretor.doctor.reading;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.ui.activity.SearchProductDetailActivity;
import com.belretor.doctor.ui.activity.SearchProductListActivity;
import com.belretor.doctor.ui.activity.SearchProductMainActivity;
import com.belretor.doctor.ui.fragment.SearchProductInfoFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imlib.model.Conversation;

import static com.belretor.doctor.reading.Screens.awaitFragment;
import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.tap;
import static com.belretor.doctor.reading.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a product for a patient in the chat: the search screen, a product's detail and its recommendation. */
@RunWith(RobolectricTestRunner.class)
public class MallSearchTest {

    /**
     * Stub server whose tables hold the products and receive recommendation rows.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        // screens of earlier tests stay registered on the default bus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Logs in only after the bus is reset, so screens from this test register on a fresh
        // default bus.
        Session.login("13800000003", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat's patient, as the recommend-drug plugin hands it on. */
    private static RecommendProductBean patient(String productId) {
        // Target and patient id are both 20001; the recommend test later expects 20001 as
        // patient_id in the saved row.
        RecommendProductBean bean = new RecommendProductBean();
        bean.setConversationType(Conversation.ConversationType.PRIVATE);
        bean.setTargetId("20001");
        bean.setPatientid("20001");
        bean.setName("李梅");
        bean.setProductId(productId);
        return bean;
    }

    @Test
    public void searchShowsHotKeywordsAndKeepsTheSearchInTheHistory() {
        // A plain Activity is the starting screen; opened() then pops the intent that start() sent
        // from it.
        Activity chat = Robolectric.setupActivity(Activity.class);
        // A null product id is passed because the search screen starts with no product.
        SearchProductMainActivity.start(chat, patient(null));
        SearchProductMainActivity search = opened(chat, SearchProductMainActivity.class);
        awaitText(search, "六味地黄丸");
        assertTrue(texts(search).contains("补益类"));
        ((EditText) search.findViewById(R.id.et_search)).setText("地黄");
        // A RoboMenuItem with the menu_search id drives onOptionsItemSelected as a press of the
        // toolbar's search item.
        search.onOptionsItemSelected(new RoboMenuItem(R.id.menu_search));
        // The history is kept as a JSON array string under search_history, here holding one
        // keyword.
        assertEquals("[\"地黄\"]", SharePreUtil.getString(search, "search_history"));
        SearchProductListActivity results = opened(search, SearchProductListActivity.class);
        // The keyword reaches the results screen in the SEARCH_TEXT extra.
        assertEquals("地黄", results.getIntent().getStringExtra(SearchProductListActivity.SEARCH_TEXT));
        awaitText(results, "六味地黄丸");
    }

    @Test
    public void productDetailIsShownAndRecommendedToThePatient() {
        Activity list = Robolectric.setupActivity(Activity.class);
        RecommendProductBean bean = patient("1001");
        // Sets the bean's common value, as the detail screen is given it for this product.
        bean.setGetCommon("S001");
        SearchProductDetailActivity.start(list, bean);
        SearchProductDetailActivity detail = opened(list, SearchProductDetailActivity.class);
        awaitText(detail, "六味地黄丸");
        assertTrue(texts(detail).contains("效果不错，会回购。"));
        // The recommend button lives in SearchProductInfoFragment, which is attached after the
        // detail screen is built, so it is awaited with its view.
        tap(awaitFragment(detail, SearchProductInfoFragment.class).getView().findViewById(R.id.tv_recommend));
        // The detail screen finishing marks that the recommendation request has been answered.
        StubBackend.await(detail::isFinishing);
        // The first row written to recommendHistory must link patient 20001, product 1001 and
        // doctor 10003, the id expected for the account login() signs in.
        JsonObject kept = backend.server.table("recommendHistory").get(0);
        assertEquals("20001", kept.get("patient_id").getAsString());
        assertEquals("1001", kept.get("product_id").getAsString());
        assertEquals("10003", kept.get("doctor_id").getAsString());
    }

    @Test
    public void aProductThatIsGoneClosesItsDetail() {
        Activity list = Robolectric.setupActivity(Activity.class);
        // Product 9999 is not in the stub data, so the detail request fails, a toast is shown and
        // the screen closes.
        SearchProductDetailActivity.start(list, patient("9999"));
        SearchProductDetailActivity detail = opened(list, SearchProductDetailActivity.class);
        StubBackend.await(detail::isFinishing);
        assertEquals("获取商品详情失败", ShadowToast.getTextOfLatestToast());
    }
}
