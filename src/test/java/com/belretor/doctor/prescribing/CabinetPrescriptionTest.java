package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.AddCabinetDrugActivity;
import com.belretor.doctor.ui.activity.CabinetCategoryActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A cloud-cabinet doctor picks drugs from the cabinet's stock into a cabinet prescription. */
@RunWith(RobolectricTestRunner.class)
public class CabinetPrescriptionTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity form;
    private Activity picker;

    @Before
    public void openDrugPicker() {
        Screens.freshEventBus();
        Session.login("13800000007", "123456");
        FriendSortModel patient = new FriendSortModel();
        patient.setId("20002");
        patient.setName("赵建国");
        patient.setPhone("13911110002");
        patient.setAge("58");
        patient.setGender(1);
        patient.setRole(1);
        EPCabinetActivity.start(Robolectric.setupActivity(Activity.class), patient);
        form = Screens.openNext();
        Screens.awaitText(form, "赵建国");
        Screens.tap(form.findViewById(R.id.tv_edit_drug));
        picker = Screens.openNext();
        assertTrue(picker instanceof AddCabinetDrugActivity);
    }

    @Test
    public void aDrugFoundInTheCabinetGoesIntoThePrescription() {
        ((EditText) picker.findViewById(R.id.et_explore_edit)).setText("板蓝根");
        Screens.awaitText(picker, "板蓝根颗粒");
        Screens.clickRow(picker, "板蓝根颗粒");
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        Screens.await(() -> picked.getChildCount() == 1);

        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Dialog notDone = ShadowDialog.getLatestDialog();
        if (notDone != null && notDone.isShowing()) {
            // usage and frequency are left open: keep the drug anyway
            Screens.tap(notDone.findViewById(R.id.btn_no));
        }
        assertTrue(picker.isFinishing());
        Screens.awaitText(form, "板蓝根颗粒");
    }

    /** 按分类添加: the cabinet's whole stock, a drug of it joins the picked ones. */
    @Test
    public void aDrugPickedFromTheCabinetsStockIsAdded() {
        Screens.tap(picker.findViewById(R.id.tv_add_by_category));
        Activity stock = Screens.openNext();
        assertTrue(stock instanceof CabinetCategoryActivity);
        Screens.awaitText(stock, "板蓝根颗粒");
        Screens.clickRow(stock, "板蓝根颗粒");
        Screens.await(stock::isFinishing);
        ViewGroup picked = picker.findViewById(R.id.ll_drugs_list);
        Screens.await(() -> picked.getChildCount() == 1);
        assertTrue(Screens.texts(picker).contains("板蓝根颗粒"));
    }

    @Test
    public void anEmptySearchAsksForAName() {
        EditText search = picker.findViewById(R.id.et_explore_edit);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(picker.getString(R.string.toast_please_input_search_content_text), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
