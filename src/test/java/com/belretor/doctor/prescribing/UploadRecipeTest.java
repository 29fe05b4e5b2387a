/*
 * Drives the photo-prescription upload screen end to end under Robolectric, checking results in
 * the StubBackend rule's server tables. Setup logs in, grants the camera, opens the screen for one
 * patient through its start method and waits for the patient's name. The grid's add cell only
 * starts the picker for a result, so addPhoto writes a JPEG and hands its path back through that
 * result. One test submits with a photo and a signature preference set, and checks that exactly
 * one order row was added with the patient and a picture URL. The other submits with no photo and
 * expects a toast and an open screen.
 */
package com.belretor.doctor.prescribing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.CommitOrderResultActivity;
import com.belretor.doctor.ui.activity.UploadRecipeActivity;
import com.belretor.doctor.utils.SharePreUtil;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading a photographed prescription for a patient. The image picker (multi-image selector)
 * reads the device's gallery and camera, which Robolectric has not: the test answers the picker's
 * request with a photo file, as the picker does when the doctor has chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRecipeTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The upload screen opened by openUpload; each test works on this instance and on its dialogs
     * and toasts.
     */
    private Activity upload;

    /** The doctor opens 拍照上传 on the patient 陈小梅, as the patient detail screen does. */
    @Before
    public void openUpload() {
        Screens.freshEventBus();
        Session.login("13800000003", "123456");
        // Granted before the screen opens, so tapping the add cell leads straight to the picker
        // request captured in addPhoto.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FriendSortModel patient = new FriendSortModel();
        // Id 20001 is the value the submit test later finds in the stored order's patient_id.
        patient.setId("20001");
        patient.setName("陈小梅");
        patient.setPhone("13911110001");
        patient.setAge("34");
        patient.setRole(1);
        // start is called from a plain Activity so the screen gets the intent the app builds, and
        // the test then takes the screen that start opened.
        UploadRecipeActivity.start(Robolectric.setupActivity(Activity.class), patient);
        upload = Screens.openNext();
        Screens.awaitText(upload, "陈小梅");
    }

    /** Taps the add cell of the photo grid and answers the picker with a photo. */
    private void addPhoto() throws IOException {
        GridView photos = upload.findViewById(R.id.sg_gridView);
        // With no photo yet, the grid's first child is the add cell; tapping it starts the picker
        // for a result, captured next so the answer goes back to that same request.
        Screens.tap(photos.getChildAt(0).findViewById(R.id.item_grida_image));
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        File photo = new File(upload.getCacheDir(), "recipe.jpg");
        // A 60 by 80 white bitmap saved as JPEG at quality 90 gives the screen a real, decodable
        // image file in its own cache directory.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picker's answer is RESULT_OK with the chosen paths under select_result, delivered to
        // the request captured above.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    @Test
    public void aSignedPhotoPrescriptionIsUploadedAndStored() throws IOException {
        // a doctor who has a photo signature on file
        SharePreUtil.setValue(upload, "aotugraph", "https://uploads.doctorapp.example/sign.png");
        // Row count before submitting, so the check below looks for exactly one new order whatever
        // the table held at the start.
        int orders = backend.server.table("orders").size();
        addPhoto();
        Screens.tap(upload.findViewById(R.id.btn_add_comment));
        // btn_add_comment submits, and the confirm dialog's tv_yes sends the order.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));

        // Waits for the upload screen to finish, then takes the next opened screen, which must be
        // the result screen.
        Screens.await(upload::isFinishing);
        Activity result = Screens.openNext();
        assertTrue(result instanceof CommitOrderResultActivity);
        List<JsonObject> stored = backend.server.table("orders");
        assertEquals(orders + 1, stored.size());
        // The new order is the last row; its first docprescriptions entry must carry a non-empty
        // recipe_pic_url, showing the photo was uploaded and its address kept.
        JsonObject order = stored.get(stored.size() - 1);
        assertEquals("20001", order.get("patient_id").getAsString());
        String picture = order.getAsJsonArray("docprescriptions").get(0).getAsJsonObject().get("recipe_pic_url").getAsString();
        assertFalse(picture.isEmpty());
    }

    @Test
    public void aPrescriptionNeedsAPhoto() {
        // No photo was added, so submitting stops at the toast_add_recipe toast and the screen
        // stays open.
        Screens.tap(upload.findViewById(R.id.btn_add_comment));
        assertEquals(upload.getString(R.string.toast_add_recipe), ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }
}
