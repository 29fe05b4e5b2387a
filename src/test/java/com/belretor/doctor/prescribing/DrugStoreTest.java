/*
 * Tests the drug-store picker that a pharmacist reaches from the registration form. The setup
 * marks the stub backend's doctor record as doctor type 2 and logs in. It then builds the
 * registration activity, taps its store field and waits for the picker's list, keeping both
 * screens in fields for the tests. One test narrows the list with a keyword and checks that the
 * chosen store is written back into the registration field as the picker closes. The other test
 * checks that an empty search only raises a toast.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.DrugStoreActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A store pharmacist fills in the registration data and chooses the drug store that he works in. */
@RunWith(RobolectricTestRunner.class)
public class DrugStoreTest {

    /**
     * JUnit makes a new test instance, and with it a new StubBackend, for each test method.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The registration screen, which receives the chosen store name.
     */
    private Activity data;
    /**
     * The picker opened from the store field of the registration screen.
     */
    private Activity stores;

    @Before
    public void openStores() {
        Screens.freshEventBus();
        // a store pharmacist (doctor type 2)
        backend.server.find("doctors", "mobile", "13800000003").addProperty("doctor_type", 2);
        Session.login("13800000003", "123456");
        data = Robolectric.buildActivity(OrganizingDataActivity.class).setup().get();
        Screens.tap(data.findViewById(R.id.et_drug_store));
        stores = Screens.openNext();
        assertTrue(stores instanceof DrugStoreActivity);
        // Waiting for a known store confirms the list has loaded before any test reads or searches
        // it.
        Screens.awaitText(stores, "同济堂药店");
    }

    @Test
    public void aStoreFoundByNameIsTakenIntoTheRegistration() {
        assertTrue(Screens.texts(stores).contains("仁和大药房（中山路店）"));
        EditText search = stores.findViewById(R.id.tv_search_content);
        search.setText("仁和");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is finished once the store that does not match the keyword has dropped out of
        // the list.
        Screens.await(() -> !Screens.texts(stores).contains("同济堂药店"));

        Screens.clickRow(stores, "仁和大药房（中山路店）");
        assertTrue(stores.isFinishing());
        // The store name the picker hands back must appear in the registration field unchanged,
        // including its full-width brackets.
        assertEquals("仁和大药房（中山路店）", ((EditText) data.findViewById(R.id.et_drug_store)).getText().toString());
    }

    @Test
    public void anEmptySearchAsksForAKeyword() {
        ((EditText) stores.findViewById(R.id.tv_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With nothing typed, the picker only shows a toast and stays open.
        assertEquals("请输入药店关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(stores.isFinishing());
    }
}
