/*
 * Robolectric tests of the book reader reached from a book's detail screen. Each test deletes the
 * cached book file, so the reader has to download it from the stub server. Once the download ends,
 * the reader reopens itself, and BookReadActivity.bookReadActivity is read to reach the newest
 * instance. The tests turn pages with taps on the sides of the reading area and open a section
 * from the chapter list, which must stay on its page after the text size changes. They also check
 * a chapter with an empty name, and that a missing file closes the reader with a toast.
 */
package com.belretor.doctor.reading;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.BookReadActivity;
import com.belretor.doctor.ui.activity.MedicalBookChapterListActivity;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.row;
import static com.belretor.doctor.reading.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a book: the reader downloads the book file, then shows its pages and turns them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Stub server holding the book records and book files; one test edits its bookFiles data.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Deletes the cached file for book b1, so each test starts with a download instead of a
        // file left on disk.
        new File(BookReadActivity.BASEPATH, "b1" + BookReadActivity.POSTFIX).delete();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the detail screen with the extras it reads, waits for the author text to show the
     * book has loaded, taps read and opens the started reader.
     */
    private BookReadActivity readFromDetail(String bookId, String author) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalBookDetailActivity.class)
                .putExtra("position", 0).putExtra("bookId", bookId).putExtra("bookType", "hot_book");
        MedicalBookDetailActivity detail = Robolectric.buildActivity(MedicalBookDetailActivity.class, intent).setup().get();
        awaitText(detail, author);
        detail.findViewById(R.id.read_it_tv).performClick();
        return opened(detail, BookReadActivity.class);
    }

    /** A tap without moving, at that share of the reading area's width. */
    private static void tapAt(View area, float share) {
        long now = SystemClock.uptimeMillis();
        float x = area.getWidth() * share, y = area.getHeight() / 2f;
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it reads as a tap and not
        // a swipe.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void readerDownloadsTheBookAndTurnsItsPages() {
        readFromDetail("b1", "张仲景 著");
        // once downloaded, the reader opens itself again on the file
        StubBackend.await(() -> BookReadActivity.bookReadActivity.findViewById(R.id.rlContainer).isShown()
                && texts(BookReadActivity.bookReadActivity).toString().contains("太阳之为病，脉浮"));
        // The static field is read because the reader has reopened itself, so the instance
        // returned by readFromDetail is stale.
        BookReadActivity reader = BookReadActivity.bookReadActivity;
        // The downloaded book must have been written to disk under its id and POSTFIX.
        assertTrue(new File(BookReadActivity.BASEPATH, "b1" + BookReadActivity.POSTFIX).length() > 0);
        // Kept as text, such as 1/12, to compare after turning forward and back.
        String firstPage = pageNumber(reader);
        assertTrue(firstPage, firstPage.startsWith("1/"));

        // the first-use guide lies over the pages until it is tapped
        reader.findViewById(R.id.rlMeng).performClick();
        // Clicking the guide must hide it before taps reach the pages.
        assertFalse(reader.findViewById(R.id.rlMeng).isShown());
        // No menu is shown yet, so 目录 appears only after the middle tap below.
        assertFalse(texts(reader).contains("目录"));
        // A tap near the right edge turns forward; the looper is idled so the new page number is
        // shown.
        tapAt(reader.findViewById(R.id.brflRoot), 0.9f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pageNumber(reader), pageNumber(reader).startsWith("2/"));
        // A tap near the left edge turns back, which must give the same page text as before.
        tapAt(reader.findViewById(R.id.brflRoot), 0.1f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(firstPage, pageNumber(reader));
        // A tap in the middle turns no page and shows the menu with 目录.
        tapAt(reader.findViewById(R.id.brflRoot), 0.5f);
        assertTrue(texts(reader).contains("目录"));
    }

    /** A section opened from the book's chapter list is shown, and still is after the text size changes. */
    @Test
    public void aSectionOpenedFromTheChapterListOutlivesATextSizeChange() {
        // The first read downloads the book, so the chapter path below works on a file already on
        // disk.
        readFromDetail("b1", "张仲景 著");
        StubBackend.await(() -> BookReadActivity.bookReadActivity.findViewById(R.id.rlContainer).isShown()
                && texts(BookReadActivity.bookReadActivity).toString().contains("太阳之为病，脉浮"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalBookDetailActivity.class)
                .putExtra("position", 0).putExtra("bookId", "b1").putExtra("bookType", "hot_book");
        MedicalBookDetailActivity detail = Robolectric.buildActivity(MedicalBookDetailActivity.class, intent).setup().get();
        // The stub book has two chapters, shown as 共2章.
        awaitText(detail, "共2章");
        detail.findViewById(R.id.rl_chapter_num).performClick();
        MedicalBookChapterListActivity chapters = opened(detail, MedicalBookChapterListActivity.class);
        RecyclerView list = chapters.findViewById(R.id.chapter_list_rc);
        // Clicking the chapter expands it; its child list is then searched in the same row for the
        // section.
        row(list, "辨太阳病脉证并治上").performClick();
        row(row(list, "辨太阳病脉证并治上").findViewById(R.id.chapter_child_rc), "桂枝汤方").performClick();
        BookReadActivity reader = opened(chapters, BookReadActivity.class);
        // The chosen section starts on page 2.
        StubBackend.await(() -> pageNumber(reader).startsWith("2/"));

        // Changing the text size replaces the reader, so the test waits for a new instance that
        // differs from the old one.
        reader.findViewById(R.id.rlSizeSmall).performClick();
        StubBackend.await(() -> BookReadActivity.bookReadActivity != reader
                && BookReadActivity.bookReadActivity.findViewById(R.id.rlContainer).isShown());
        String page = pageNumber(BookReadActivity.bookReadActivity);
        // The new reader must still show the section's page 2.
        assertTrue(page, page.startsWith("2/"));
    }

    /** A chapter without a title is paged like the others. */
    @Test
    public void aBookWithAnUntitledChapterIsShown() {
        // Blanks the name of the second chapter in the stub book file before the reader downloads
        // it.
        backend.server.find("bookFiles", "id", "b1").getAsJsonArray("chapterFirstList").get(1)
                .getAsJsonObject().addProperty("name", "");
        readFromDetail("b1", "张仲景 著");
        StubBackend.await(() -> BookReadActivity.bookReadActivity.findViewById(R.id.rlContainer).isShown()
                && texts(BookReadActivity.bookReadActivity).toString().contains("太阳之为病，脉浮"));
    }

    @Test
    public void aBookWhoseFileIsMissingClosesTheReader() {
        // Book b2 has no file on the stub server, so the download fails.
        BookReadActivity reader = readFromDetail("b2", "张仲景 著");
        StubBackend.await(reader::isFinishing);
        assertEquals("典藏下载失败,请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first text shaped like digits/digits, such as 3/12; if none is found, all texts
     * are returned, so a failed startsWith check shows what was on screen.
     */
    private static String pageNumber(BookReadActivity reader) {
        for (String t : texts(reader)) {
            if (t.matches("\\d+/\\d+")) {
                return t;
            }
        }
        return texts(reader).toString();
    }
}
