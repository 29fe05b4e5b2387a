/*
 * Robolectric tests of the product search results against StubBackend. Each search starts
 * SearchProductListActivity through its static start method from a bare activity, then opens the
 * started screen with Screens.openNext. One test switches result tabs by tapping their labels and
 * opens a product, checking the bean handed to the detail screen. The other adds a dearer product
 * to the stub's products table and checks that picking the high-to-low sort in the popup reverses
 * the order.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.widget.PopupWindow;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.ui.activity.SearchProductDetailActivity;
import com.belretor.doctor.ui.activity.SearchProductListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product search's result tabs: the mall's, the drug stores' and the cabinets' products, sorted. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Set by search and read by every check that follows it.
     */
    private Activity results;

    @Before
    public void login() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
    }

    /** The doctor searches on the product search screen, for a keyword or a category. */
    private void search(String text, boolean keyword) {
        // The boolean picks a keyword search (true) or a category search (false); the empty
        // RecommendProductBean is passed as the start method requires.
        SearchProductListActivity.start(Robolectric.setupActivity(Activity.class), text, keyword, new RecommendProductBean());
        results = Screens.openNext();
    }

    @Test
    public void eachTabListsItsSourceAndARowOpensTheProduct() {
        search("补益类", false);
        Screens.awaitText(results, "六味地黄丸");
        // Tabs are switched by tapping the label view found by its text, the same way a user
        // would.
        Screens.tap(Screens.view(results.getWindow().getDecorView(), "药柜"));
        Screens.awaitText(results, "阿胶");
        // A product from another source must not show on the cabinets' tab.
        assertFalse(Screens.texts(results).contains("感冒灵颗粒"));

        Screens.tap(Screens.view(results.getWindow().getDecorView(), "商城"));
        Screens.clickRow(results, "六味地黄丸");
        Activity detail = Screens.openNext();
        assertTrue(detail instanceof SearchProductDetailActivity);
        RecommendProductBean product = (RecommendProductBean) detail.getIntent().getSerializableExtra(SearchProductListActivity.PATIENT_MODEL);
        // The detail screen gets the clicked row's bean in its intent, carrying the stub product's
        // id and its common code.
        assertEquals("1001", product.getProductId());
        assertEquals("S001", product.getGetCommon());
    }

    @Test
    public void theSortMenuOrdersByPrice() {
        // deepCopy keeps product 1001 unchanged; only the copy gets the new id, name and a price
        // of 35.0.
        JsonObject dearer = backend.server.find("products", "product_id", "1001").deepCopy();
        dearer.addProperty("product_id", "1004");
        dearer.addProperty("product_name", "知柏地黄丸");
        dearer.addProperty("product_markprice", 35.0);
        backend.server.table("products").add(dearer);
        search("地黄丸", true);
        Screens.awaitText(results, "知柏地黄丸");
        // Before sorting, the original product is listed above the added one.
        assertTrue(order(results, "六味地黄丸") < order(results, "知柏地黄丸"));

        Screens.tap(results.findViewById(R.id.iv_sort));
        // The sort menu is a PopupWindow, so it is fetched from the application's shadow rather
        // than from the activity's views.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 价格从高到低
        Screens.tap(sort.getContentView().findViewById(R.id.search_type3));
        Screens.await(() -> order(results, "知柏地黄丸") < order(results, "六味地黄丸"));
    }

    /**
     * Returns the position of the text among the screen's shown texts in view-tree order, or -1
     * when it is not shown.
     */
    private static int order(Activity screen, String text) {
        List<String> texts = Screens.texts(screen);
        return texts.indexOf(text);
    }
}
