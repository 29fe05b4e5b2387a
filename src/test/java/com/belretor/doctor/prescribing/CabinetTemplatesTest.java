/*
 * Robolectric test of a cabinet doctor's own template list. Two templates are cloned from the
 * stub's PT2, each given its own name and drug, and seeded before login so that the list loads
 * them. The test searches by name, waits for the other template to leave the list, and opens the
 * match in PTEditActivity, which must show only that template's drug.
 */
package com.belretor.doctor.prescribing;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.MyCabinetPTActivity;
import com.belretor.doctor.ui.activity.PTEditActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A cloud-cabinet doctor's own templates (我的处方模板 of a cabinet doctor): found by name and opened. */
@RunWith(RobolectricTestRunner.class)
public class CabinetTemplatesTest {

    /**
     * The stub backend's templates table is seeded by cabinetTemplate before the list screen loads
     * it.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Clones PT2 under a new id and owner, sets prescr_type and type to 7, and swaps the drug of
     * its first detail.
     */
    private void cabinetTemplate(String id, String name, String drug) {
        // The deep copy keeps these edits off PT2 itself, which is still in the table.
        JsonObject t = backend.server.find("templates", "id", "PT2").deepCopy();
        t.addProperty("id", id);
        t.addProperty("doctor_id", "10007");
        t.addProperty("name", name);
        t.addProperty("prescr_type", 7);
        t.addProperty("type", 7);
        // Only the first detail's drug is replaced, and any other details keep PT2's values.
        t.getAsJsonArray("docprescriptiondetailstemplates").get(0).getAsJsonObject().addProperty("medicines", drug);
        // The seeded template is added before the screen is built, so it is there on the first
        // load.
        backend.server.table("templates").add(t);
    }

    @Test
    public void aTemplateFoundByNameOpensForEditing() {
        Screens.freshEventBus();
        cabinetTemplate("PT7", "清热常用", "板蓝根颗粒");
        cabinetTemplate("PT8", "解暑常用", "藿香正气水");
        // Login follows the seeding, and the list shows both seeded templates.
        Session.login("13800000007", "123456");
        Activity templates = Robolectric.buildActivity(MyCabinetPTActivity.class).setup().get();
        Screens.awaitText(templates, "解暑常用");
        assertTrue(Screens.texts(templates).contains("清热常用"));

        EditText search = templates.findViewById(R.id.et_search_content);
        search.setText("清热");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search for "清热" keeps 清热常用 and drops 解暑常用, which the test waits for.
        Screens.await(() -> !Screens.texts(templates).contains("解暑常用"));

        Screens.clickRow(templates, "清热常用");
        Activity edit = Screens.openNext();
        assertTrue(edit instanceof PTEditActivity);
        Screens.awaitText(edit, "板蓝根颗粒");
        // The edit screen shows PT7's drug, not PT8's drug 藿香正气水.
        assertFalse(Screens.texts(edit).contains("藿香正气水"));
    }
}
