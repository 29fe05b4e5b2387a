/*
 * Robolectric tests of the doctor's template list and its two editors against StubBackend's
 * templates table. The list is opened in openMyTemplates and waits for the first herbal template.
 * Tests rename, delete or trim a template through the screens, then check the toasts, the list and
 * the server's stored row. The western templates are reached by switching the list's ViewPager,
 * and one test edits the drugs through the add-drug screen before saving.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.MyPrescrTemplateActivity;
import com.belretor.doctor.ui.activity.PTEditActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateEditActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's own prescription templates: listed by type, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Built in openMyTemplates; its list is checked again after an editor saves or a delete
     * finishes.
     */
    private Activity templates;

    @Before
    public void openMyTemplates() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        templates = Robolectric.buildActivity(MyPrescrTemplateActivity.class).setup().get();
        Screens.awaitText(templates, "健脾益气方");
    }

    /**
     * Returns the server's template row, or null once it has been deleted.
     */
    private JsonObject template(String id) {
        return backend.server.find("templates", "id", id);
    }

    @Test
    public void renamingAHerbalTemplateSavesIt() {
        Screens.clickRow(templates, "健脾益气方");
        Activity edit = Screens.openNext();
        assertTrue(edit instanceof PrescrTemplateEditActivity);
        Screens.awaitText(edit, "党参");

        EditText name = edit.findViewById(R.id.et_template_name);
        // An empty name is refused on save with a toast, and the editor stays open.
        name.setText("");
        Screens.tap(edit.findViewById(R.id.btn_save));
        assertEquals(edit.getString(R.string.toast_please_input_template_name_text), ShadowToast.getTextOfLatestToast());

        name.setText("健脾益气汤");
        Screens.tap(edit.findViewById(R.id.btn_save));
        Screens.await(edit::isFinishing);
        assertEquals(edit.getString(R.string.toast_save_success_text), ShadowToast.getTextOfLatestToast());
        // The new name reaches the server's row PT1 before the list is checked.
        assertEquals("健脾益气汤", template("PT1").get("name").getAsString());
        // the list reloads on the editor's RefreshEvent
        Screens.awaitText(templates, "健脾益气汤");
    }

    @Test
    public void longPressDeletesATemplateAfterConfirming() {
        View row = Screens.row(templates, "健脾益气方");
        row.performLongClick();
        // The long press only posts the confirmation dialog, so the looper is run before that
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Screens.await(() -> !Screens.texts(templates).contains("健脾益气方"));
        assertEquals(templates.getString(R.string.toast_delete_success_text), ShadowToast.getTextOfLatestToast());
        // Confirming the delete removes the row from the server as well as from the list.
        assertNull(template("PT1"));
    }
    @Test
    public void renamingAWesternTemplateSavesIt() {
        ((ViewPager) templates.findViewById(R.id.viewpager)).setCurrentItem(3);
        Screens.awaitText(templates, "感冒常用");
        Screens.clickRow(templates, "感冒常用");
        Activity edit = Screens.openNext();
        assertTrue(edit instanceof PTEditActivity);
        Screens.awaitText(edit, "布洛芬缓释胶囊");

        ((EditText) edit.findViewById(R.id.et_template_name)).setText("感冒退热");
        Screens.tap(edit.findViewById(R.id.btn_save));
        Screens.await(edit::isFinishing);
        assertEquals("感冒退热", template("PT2").get("name").getAsString());
        // Saving a new name keeps the template's drug details unchanged.
        assertEquals("布洛芬缓释胶囊", template("PT2").getAsJsonArray("docprescriptiondetailstemplates").get(0).getAsJsonObject()
                .get("medicines").getAsString());
    }

    @Test
    public void aDrugRemovedOnTheAddDrugScreenIsNotSavedInTheTemplate() {
        // A second drug is added to PT2 by copying its first detail and changing the id, name,
        // product id and goods number, so both rows belong to the same template.
        JsonObject second = template("PT2").getAsJsonArray("docprescriptiondetailstemplates").get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", "PTD4");
        second.addProperty("medicines", "阿莫西林胶囊");
        second.addProperty("productid", "P1002");
        second.addProperty("goods_num", "P1002");
        template("PT2").getAsJsonArray("docprescriptiondetailstemplates").add(second);
        // A new list is built because the one from openMyTemplates loaded before the second drug
        // was added.
        Activity list = Robolectric.buildActivity(MyPrescrTemplateActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(3);
        Screens.awaitText(list, "感冒常用");
        Screens.clickRow(list, "感冒常用");
        Activity edit = Screens.openNext();
        Screens.awaitText(edit, "阿莫西林胶囊");

        // The add-drug menu item is clicked through the activity's shadow.
        shadowOf(edit).clickMenuItem(R.id.menu_add_drug);
        Activity add = Screens.openNext();
        Screens.awaitText(add, "阿莫西林胶囊");
        View drug = Screens.view(add.getWindow().getDecorView(), "阿莫西林胶囊");
        // Climbs from the drug's name to the enclosing view that holds the delete button, which is
        // the drug's row.
        while (drug.findViewById(R.id.iv_delete) == null) {
            drug = (View) drug.getParent();
        }
        Screens.tap(drug.findViewById(R.id.iv_delete));
        // Going back returns the trimmed drug list to the editor, which then no longer shows the
        // removed drug.
        add.onBackPressed();
        Screens.await(add::isFinishing);
        assertTrue(Screens.texts(edit).contains("布洛芬缓释胶囊"));
        assertFalse(Screens.texts(edit).contains("阿莫西林胶囊"));

        Screens.tap(edit.findViewById(R.id.btn_save));
        Screens.await(edit::isFinishing);
        JsonArray drugs = template("PT2").getAsJsonArray("docprescriptiondetailstemplates");
        // Only the remaining drug is saved; the removed one is dropped from the server's details
        // as well.
        assertEquals(1, drugs.size());
        assertEquals("布洛芬缓释胶囊", drugs.get(0).getAsJsonObject().get("medicines").getAsString());
    }
}
