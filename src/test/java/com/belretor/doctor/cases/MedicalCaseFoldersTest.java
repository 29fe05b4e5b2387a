/*
 * Tests MedicalCaseActivity's all-cases tab and folder tab against stub tables, including
 * creating, renaming and deleting folders through a dialog and a long-press popup menu. @Before
 * logs in and builds the screen. folderList() selects the second tab, finds its
 * MedicalCaseFolderListFragment, waits for a fixture folder and returns that fragment's list, so
 * folder tests call it before acting. folder() reads a row straight from the caseFolders table so
 * that the stored result can be checked.
 */
package com.belretor.doctor.cases;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.MedicalCaseActivity;
import com.belretor.doctor.ui.activity.MedicalCaseListActivity;
import com.belretor.doctor.ui.fragment.MedicalCaseFolderListFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belretor.doctor.cases.Screens.awaitText;
import static com.belretor.doctor.cases.Screens.row;
import static com.belretor.doctor.cases.Screens.tap;
import static com.belretor.doctor.cases.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's medical cases (医案) and case folders (医案夹): MedicalCaseActivity and the folder screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MedicalCaseFoldersTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private MedicalCaseActivity screen;

    @Before
    public void openMyCases() {
        Session.login("13800000003", "123456");
        screen = Robolectric.buildActivity(MedicalCaseActivity.class).setup().get();
    }

    /**
     * Tab index 1 is the folder tab. Selecting it adds the folder fragment, and the method throws
     * AssertionError if no such fragment is found.
     */
    private RecyclerView folderList() {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MedicalCaseFolderListFragment) {
                // The wait runs before the list is returned, so callers get a list that already
                // shows the fixture folders.
                awaitText(screen, "脾胃病医案");
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no folder tab");
    }

    private JsonObject folder(String name) {
        // Gives null when no row has this name, which deleteFolder expects once the folder is
        // removed.
        return backend.server.find("caseFolders", "foldername", name);
    }

    @Test
    public void browseAllMyCases() {
        awaitText(screen, "赵建国");
        assertTrue(texts(screen).contains("58岁"));
        assertTrue(texts(screen).contains("男"));
    }

    @Test
    public void browseMyFoldersWithTheirCaseCounts() {
        RecyclerView list = folderList();
        // The default folder's count of one case is the baseline that deleteFolder expects to rise
        // to two.
        assertTrue(texts(row(list, "脾胃病医案")).contains("1份医案"));
        assertTrue(texts(row(list, "默认医案夹")).contains("1份医案"));
    }

    @Test
    public void createFolder() {
        folderList();
        tap(screen.findViewById(R.id.iv_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("  妇科医案 ");
        tap(dialog.findViewById(R.id.btn_sure));
        awaitText(screen, "妇科医案");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new folder belongs to the logged-in doctor, whose id the stub stores as docuserid.
        assertEquals("10003", folder("妇科医案").get("docuserid").getAsString());
    }

    @Test
    public void emptyFolderNameIsRefused() {
        folderList();
        int before = backend.server.table("caseFolders").size();
        tap(screen.findViewById(R.id.iv_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("   ");
        tap(dialog.findViewById(R.id.btn_sure));
        assertEquals(screen.getString(R.string.toast_please_input_folder_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(before, backend.server.table("caseFolders").size());
        dialog.dismiss();
    }

    @Test
    public void seeTheCasesInOneFolder() {
        tap(row(folderList(), "脾胃病医案"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicalCaseListActivity.class.getName(), next.getComponent().getClassName());
        MedicalCaseListActivity cases = Robolectric.buildActivity(MedicalCaseListActivity.class, next).setup().get();
        awaitText(cases, "赵建国");
        assertTrue(texts(cases).contains("脾胃病医案"));
    }

    @Test
    public void renameFolder() {
        // A long press opens a popup with edit and delete entries. The edit dialog opens with the
        // folder's current name already filled in.
        row(folderList(), "脾胃病医案").performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.atv_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_content);
        assertEquals("脾胃病医案", name.getText().toString());
        name.setText("脾胃医案");
        tap(dialog.findViewById(R.id.btn_sure));
        awaitText(screen, "脾胃医案");
        // Renaming keeps the folderid, so the row found under the new name is the same folder.
        assertEquals("F10003-1", folder("脾胃医案").get("folderid").getAsString());
    }

    @Test
    public void deleteFolder() {
        RecyclerView list = folderList();
        row(list, "脾胃病医案").performLongClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.atv_delete));
        // This runs the fragment transaction queued by the delete tap, so the confirmation dialog
        // exists before getLatestDialog reads it.
        screen.getSupportFragmentManager().executePendingTransactions();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        StubBackend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(folder("脾胃病医案"));
        // its case went back to the default folder
        StubBackend.await(() -> texts(list).contains("2份医案"));
        assertFalse(texts(list).contains("脾胃病医案"));
    }

    @Test
    public void theDefaultFolderCannotBeRenamedOrDeleted() {
        // The latest popup is captured before the long press, and it may be null. An unchanged
        // value afterwards shows that no menu opened for the default folder.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(folderList(), "默认医案夹").performLongClick();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
