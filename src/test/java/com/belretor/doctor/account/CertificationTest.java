package com.belretor.doctor.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.ui.activity.ImageBrowseActivity;
import com.belretor.doctor.ui.activity.MainActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.fragment.HomeFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doctor whose certification was turned down certifies again, from the personal centre or a home shortcut. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    private static final String OLD_PHOTO = "https://uploads.doctorapp.example/files/cert-10011.jpg";

    @Rule
    public StubBackend backend = new StubBackend();

    private MainActivity main;
    private OrganizingDataActivity screen;

    @Before
    public void openCertification() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Session.login("13800000011", "123456");
        // Session.login takes only the next start intent, so any others left from login are
        // cleared; the await and the intent read below then see only what Main starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main = Robolectric.setupActivity(MainActivity.class);
        Ui.tap(main, R.id.radio_personal_center);
        Ui.tap(main, R.id.super_organizing);
        // Robolectric records started activities without creating them, so the test waits until
        // Main has started the certification screen and then builds it from that intent, extras
        // included.
        StubBackend.await(() -> Ui.opened(main, OrganizingDataActivity.class));
        screen = Robolectric.buildActivity(OrganizingDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private JsonObject doctor() {
        return backend.server.find("doctors", "user_id", "10011");
    }

    /** Taps a field that offers a list and picks the row with the given text. */
    private void pick(int field, String row) {
        Ui.tap(screen, field);
        // The field's list shows as an AlertDialog, so the test waits until the latest dialog is
        // one and is showing before reading its rows.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = dialog.getListView().getAdapter();
        // Rows are matched on their String.valueOf text and each match is clicked; the assert
        // after the loop also fails when no row matched, since the field then keeps its old text.
        for (int i = 0; i < rows.getCount(); i++) {
            if (row.equals(String.valueOf(rows.getItem(i)))) {
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        assertEquals(row, ((EditText) screen.findViewById(field)).getText().toString());
    }

    /** Step one: the hospital as offered while typing, the title and the department from their lists. */
    private void fillFirstStep() {
        AutoCompleteTextView hospital = screen.findViewById(R.id.et_hospital_name);
        // Waiting for exactly two suggestions makes item 1 the second one; the first test expects
        // it stored as hospital_id 2.
        StubBackend.await(() -> hospital.getAdapter() != null && hospital.getAdapter().getCount() == 2);
        hospital.setText(String.valueOf(hospital.getAdapter().getItem(1)));
        // The texts must equal list rows exactly; the first test expects them stored as title_id 3
        // and depart_id 2.
        pick(R.id.et_title_name, "副主任医师");
        pick(R.id.et_depart_name, "中医妇科");
        // btn_next leads to step two, where the photo grid and btn_upload are;
        // aShortNameOrNoPhotoIsRefused relies on btn_upload not being found before this step.
        Ui.tap(screen, R.id.btn_next);
    }

    private GridView photos() {
        return screen.findViewById(R.id.grid_view);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rejectedDoctorAddsAPhotoAndSubmitsAgain() throws Exception {
        // The refusal reason and the real name come from the doctor's stored profile, so the
        // screen opens prefilled.
        assertTrue(Ui.texts(screen).contains("执业证书照片不清晰，请重新上传"));
        assertEquals("钟立", ((EditText) screen.findViewById(R.id.et_real_name)).getText().toString());
        fillFirstStep();

        // the photo sent last time is there, and opens full screen
        assertEquals(1, photos().getAdapter().getCount());
        // The grid's first cell is built through its adapter and its image tapped, which starts
        // ImageBrowseActivity with the photos as the imgList extra.
        Ui.tap(photos().getAdapter().getView(0, null, photos()).findViewById(R.id.item_grida_image));
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(OLD_PHOTO, ((List<PathType>) browse.getSerializableExtra("imgList")).get(0).getPath());

        // The picker is started for a result; the test answers with a real 64 by 48 JPEG path
        // under select_result, and the grid grows from one photo to two.
        Ui.tap(screen, R.id.iv_add);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File photo = File.createTempFile("licence", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(2, photos().getAdapter().getCount());

        Ui.tap(screen, R.id.btn_upload);
        StubBackend.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        String uploaded = backend.server.table("uploads").get(0).get("url").getAsString();
        // The stored certificate is the new upload's URL, then a comma, then the old photo: one
        // new photo and one old give "new,old".
        assertEquals(uploaded + "," + OLD_PHOTO, doctor().get("doctor_certificate").getAsString());
        // is_auth goes from 3, the turned-down state that the second test finds unchanged, to 1
        // after a submit.
        assertEquals(1, doctor().get("is_auth").getAsInt());
        assertEquals(3, doctor().get("title_id").getAsInt());
        assertEquals(2, doctor().get("depart_id").getAsInt());
        assertEquals(2, doctor().get("hospital_id").getAsInt());
    }

    @Test
    public void aShortNameOrNoPhotoIsRefused() {
        ((EditText) screen.findViewById(R.id.et_real_name)).setText("钟");
        Ui.tap(screen, R.id.btn_next);
        assertEquals(screen.getString(R.string.toast_realname_length_error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.btn_upload) == null);

        ((EditText) screen.findViewById(R.id.et_real_name)).setText("钟立");
        fillFirstStep();
        // the doctor removes the photo that was turned down and submits without a new one
        Ui.tap(photos().getAdapter().getView(0, null, photos()).findViewById(R.id.item_grida_bt));
        assertEquals(0, photos().getAdapter().getCount());
        Ui.tap(screen, R.id.btn_upload);
        // With no photo the submit is refused: the screen stays open and the stored is_auth 3 and
        // old certificate are unchanged.
        assertEquals(screen.getString(R.string.toast_certificates_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(3, doctor().get("is_auth").getAsInt());
        assertEquals(OLD_PHOTO, doctor().get("doctor_certificate").getAsString());
    }

    @Test
    public void homeShortcutsSendTheRejectedDoctorToCertifyAgain() {
        Ui.tap(main, R.id.radio_home);
        RecyclerView list = null;
        // After tapping the home tab, the HomeFragment is found among Main's fragments; its
        // recycler view holds the shortcuts in its header.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // the shortcuts sit in the list's header
        RecyclerView.ViewHolder header = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        // Creating and binding a holder for position 0 by hand gives the header's views without
        // waiting for the RecyclerView's layout pass.
        list.getAdapter().bindViewHolder(header, 0);
        // For a turned-down doctor this shortcut shows a hint dialog with auth_error_content, and
        // its submit button leads to the certification screen.
        Ui.tap(header.itemView.findViewById(R.id.rl_invite));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(hint.getWindow().getDecorView()).contains(main.getString(R.string.auth_error_content)));
        Ui.tap(hint.findViewById(R.id.submit));
        assertTrue(Ui.opened(main, OrganizingDataActivity.class));
    }
}
