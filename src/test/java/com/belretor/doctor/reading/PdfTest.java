/*
 * Robolectric tests of the PDF reader opened on an order's attachment address. The happy path
 * seeds the stub server's uploads table with a three-page PDF under a fixed address. It opens the
 * reader on that address and checks which page arrows are visible as the right arrow is tapped
 * from page one to page three. A second test opens an address with no upload and expects the
 * network error toast.
 */
package com.belretor.doctor.reading;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.PdfReaderActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's PDF attachment opened in the PDF reader, paged with its arrows. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    /**
     * Address of the seeded upload; the uploads row and the reader must use the same string for
     * the download to find the file.
     */
    private static final String PDF = "https://uploads.doctorapp.example/files/recipe.pdf";

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reader as an order's detail opens it on the attachment's address. */
    private PdfReaderActivity open(String url) {
        // A plain Activity starts the reader; opened() reads the intent that start() sent from it.
        Activity order = Robolectric.setupActivity(Activity.class);
        PdfReaderActivity.start(order, url);
        return opened(order, PdfReaderActivity.class);
    }

    @Test
    public void attachmentIsDownloadedAndPagedWithTheArrows() {
        // A minimal PDF whose page tree holds three pages, so the reader has three pages to step
        // through.
        String pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                + "5 0 obj << /Type /Page /Parent 2 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n";
        JsonObject file = new JsonObject();
        file.addProperty("url", PDF);
        // ISO-8859-1 maps each character to one byte, and the bytes are stored Base64-encoded in
        // the row's content field.
        file.addProperty("content", Base64.getEncoder().encodeToString(pdf.getBytes(StandardCharsets.ISO_8859_1)));
        backend.server.table("uploads").add(file);

        PdfReaderActivity reader = open(PDF);
        View left = reader.findViewById(R.id.iv_next_left), right = reader.findViewById(R.id.iv_next_right);
        // On page 1 the left arrow is hidden and the right one shown; the wait also covers the
        // download.
        StubBackend.await(() -> !left.isShown() && right.isShown());
        tap(right);
        // Page 2 of 3 shows both arrows.
        assertTrue(left.isShown() && right.isShown());
        // Runs pending main-thread work from the page change before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(right);
        // Page 3 is the last, so only the left arrow remains.
        assertTrue(left.isShown() && !right.isShown());
    }

    @Test
    public void aMissingAttachmentIsReported() {
        // No uploads row matches this address, so the download fails and a toast is shown.
        open("https://uploads.doctorapp.example/files/gone.pdf");
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
