/*
 * Walks the medical book room under Robolectric, checking results in the backend rule's tables. It
 * covers the recommend tab's categories and hot books, a category's list, the search history
 * screen and its stored keys, paged search results, a book's detail and chapter list, and the
 * bookshelf tab. Every test logs in and clears pending started activities first, so opened() finds
 * only the screen the test itself launched, and drains the main looper afterwards. onShelf and
 * putOnShelf read and write the bookshelf table directly for user 10003, so tests can arrange and
 * check the shelf without going through the screens. Search keys live in a shared preference as a
 * JSON array string, which two tests read and clear.
 */
package com.belretor.doctor.reading;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belretor.doctor.R;
import com.belretor.doctor.Session;
import com.belretor.doctor.StubBackend;
import com.belretor.doctor.ui.activity.CategoryBookListActivity;
import com.belretor.doctor.ui.activity.ChineseMedicalBooksActivity;
import com.belretor.doctor.ui.activity.MedicalBookChapterListActivity;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;
import com.belretor.doctor.ui.activity.MedicalBookSearchActivity;
import com.belretor.doctor.ui.activity.MedicalBookSearchHistoryActivity;
import com.belretor.doctor.ui.fragment.BookRecommendFragment;
import com.belretor.doctor.ui.fragment.MyBookshelfFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.belretor.doctor.reading.Screens.at;
import static com.belretor.doctor.reading.Screens.awaitText;
import static com.belretor.doctor.reading.Screens.fragment;
import static com.belretor.doctor.reading.Screens.opened;
import static com.belretor.doctor.reading.Screens.row;
import static com.belretor.doctor.reading.Screens.rows;
import static com.belretor.doctor.reading.Screens.tap;
import static com.belretor.doctor.reading.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medical book room: categories, hot and famous books, search, a book's details and chapters, the bookshelf. */
@RunWith(RobolectricTestRunner.class)
public class BookRoomTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void login() {
        Session.login("13800000003", "123456");
        // Clearing started activities keeps an earlier launch from being mistaken for the screen a
        // test opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * True only when a bookshelf row has this book id and belongs to user 10003, the id the
     * logged-in doctor's stored rows carry; another user's row for the same book does not count.
     */
    private boolean onShelf(String bookId) {
        for (JsonObject b : backend.server.table("bookshelf")) {
            if (b.get("bookid").getAsString().equals(bookId) && b.get("user_id").getAsString().equals("10003")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the row straight to the table, as if the book had been shelved before the test.
     */
    private void putOnShelf(String bookId) {
        JsonObject b = new JsonObject();
        b.addProperty("user_id", "10003");
        b.addProperty("bookid", bookId);
        backend.server.table("bookshelf").add(b);
    }

    /** Lets ButterKnife's click guard, shared by every screen, open again after the last tap. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookRoomShowsCategoriesHotAndFamousBooks() {
        ChineseMedicalBooksActivity room = Robolectric.setupActivity(ChineseMedicalBooksActivity.class);
        View page = fragment(room, BookRecommendFragment.class).getView();
        awaitText(page, "黄帝内经素问");
        assertTrue(texts(page).contains("伤寒金匮"));
        row(page.findViewById(R.id.hot_recommend_rc), "金匮要略").performClick();
        MedicalBookDetailActivity detail = opened(room, MedicalBookDetailActivity.class);
        awaitText(detail, "张仲景 著");
        // Opening a book from the hot list passes bookType hot_book to the detail screen.
        assertEquals("hot_book", detail.getIntent().getStringExtra("bookType"));
    }

    @Test
    public void categoryListsItsBooksAndAddsOneToTheShelf() {
        ChineseMedicalBooksActivity room = Robolectric.setupActivity(ChineseMedicalBooksActivity.class);
        RecyclerView categories = fragment(room, BookRecommendFragment.class).getView().findViewById(R.id.category_rc);
        awaitText(categories, "伤寒金匮");
        row(categories, "伤寒金匮").performClick();
        CategoryBookListActivity list = opened(room, CategoryBookListActivity.class);
        RecyclerView books = list.findViewById(R.id.recycler_view);
        awaitText(books, "伤寒论");
        // The category's list holds only its own books; a book from another category is absent.
        assertFalse(texts(books).contains("本草纲目"));
        row(books, "伤寒论").findViewById(R.id.add_bookshelf_tv).performClick();
        StubBackend.await(() -> onShelf("b1"));
        // Once the server stores the shelf row, that row swaps its add button for the added mark,
        // while a neighbouring book keeps its add button.
        StubBackend.await(() -> row(books, "伤寒论").findViewById(R.id.had_add_bookshelf_tv).isShown());
        assertFalse(row(books, "伤寒论").findViewById(R.id.add_bookshelf_tv).isShown());
        assertTrue(row(books, "金匮要略").findViewById(R.id.add_bookshelf_tv).isShown());
    }

    @Test
    public void searchByNameKeepsTheKeyInTheHistory() {
        MedicalBookSearchHistoryActivity history = Robolectric.setupActivity(MedicalBookSearchHistoryActivity.class);
        EditText box = history.findViewById(R.id.et_search);
        box.setText("本草");
        // The IME search action both saves the key and opens the results; the history is stored as
        // a JSON array, here holding one key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[\"本草\"]", SharePreUtil.getString(history, "medical_book_search_list"));
        MedicalBookSearchActivity results = opened(history, MedicalBookSearchActivity.class);
        RecyclerView list = results.findViewById(R.id.recycler_view);
        awaitText(list, "本草纲目");
        assertFalse(texts(list).contains("伤寒论"));
        row(list, "本草纲目").performClick();
        // Clicking a result starts the detail screen with the book's id, b3 for this title.
        assertEquals("b3", shadowOf(results).getNextStartedActivity().getStringExtra("bookId"));
        EditText query = results.findViewById(R.id.et_search);
        query.setText("伤寒");
        // A new search from the results screen replaces the list instead of adding to it.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(list, "伤寒论");
        assertFalse(texts(list).contains("本草纲目"));

        // A fresh history screen reads the saved key back from preferences.
        MedicalBookSearchHistoryActivity again = Robolectric.setupActivity(MedicalBookSearchHistoryActivity.class);
        assertTrue(texts(again).contains("本草"));
    }

    @Test
    public void aFailedNextPageKeepsTheFoundBooksAndIsAskedForAgain() {
        // Twelve matching books; the checks below show the first page holding books 1 to 10, so
        // the remaining two need a second page.
        for (int i = 1; i <= 12; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", "v" + i);
            b.addProperty("book_name", "古籍卷" + i);
            b.addProperty("author", "佚名");
            b.addProperty("book_type", "4");
            backend.server.table("books").add(b);
        }
        Activity room = Robolectric.setupActivity(Activity.class);
        MedicalBookSearchActivity.start(room, "古籍卷");
        MedicalBookSearchActivity results = opened(room, MedicalBookSearchActivity.class);
        RecyclerView list = results.findViewById(R.id.recycler_view);
        // The count exceeds ten while only books 1 to 10 are shown, so the adapter counts one row
        // past the books; that last row is scrolled to and later clicked.
        StubBackend.await(() -> list.getAdapter().getItemCount() > 10);
        // the connection drops before the doctor scrolls down to the next page
        String server = System.getProperty("stub.server");
        System.setProperty("stub.server", "*=http://127.0.0.1:1");
        // Scrolling to the last row asks for the next page, which now fails with the network
        // toast; books 1 to 10 stay and book 11 is not added.
        at(list, list.getAdapter().getItemCount() - 1);
        StubBackend.await(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(list).containsAll(Arrays.asList("古籍卷1", "古籍卷10")));
        assertFalse(rows(list).contains("古籍卷11"));

        System.setProperty("stub.server", server);
        // With the address back, clicking the last row asks for the same page again, which appends
        // books 11 and 12 to the first ten, twelve in all with none repeated.
        at(list, list.getAdapter().getItemCount() - 1).performClick();
        StubBackend.await(() -> rows(list).contains("古籍卷12"));
        assertTrue(rows(list).containsAll(Arrays.asList("古籍卷1", "古籍卷10", "古籍卷11")));
        assertEquals(12, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void cancellingClearHistoryKeepsIt() {
        // History is seeded as a one-key JSON array before the screen opens.
        SharePreUtil.setValue(RuntimeEnvironment.getApplication(), "medical_book_search_list", "[\"伤寒\"]");
        MedicalBookSearchHistoryActivity history = Robolectric.setupActivity(MedicalBookSearchHistoryActivity.class);
        history.findViewById(R.id.tv_delete).performClick();
        // Cancel leaves the stored history unchanged; confirming with submit empties it to an
        // empty string and removes the key from the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("[\"伤寒\"]", SharePreUtil.getString(history, "medical_book_search_list"));
        history.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals("", SharePreUtil.getString(history, "medical_book_search_list"));
        assertFalse(texts(history).contains("伤寒"));
    }

    @Test
    public void bookDetailAddsToTheShelfAndListsTheChapters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicalBookDetailActivity.class)
                .putExtra("position", 0).putExtra("bookId", "b1").putExtra("bookType", "hot_book");
        MedicalBookDetailActivity detail = Robolectric.buildActivity(MedicalBookDetailActivity.class, intent).setup().get();
        awaitText(detail, "共2章");
        assertTrue(texts(detail).contains("加入书架"));
        detail.findViewById(R.id.add_bookshelf_tv).performClick();
        awaitText(detail, "已加入书架");
        // The button changes to the added label and the bookshelf table gains the row.
        assertTrue(onShelf("b1"));

        detail.findViewById(R.id.rl_chapter_num).performClick();
        MedicalBookChapterListActivity chapters = opened(detail, MedicalBookChapterListActivity.class);
        RecyclerView list = chapters.findViewById(R.id.chapter_list_rc);
        // Chapter sections start collapsed; clicking a chapter row shows its sections inside that
        // row.
        assertFalse(texts(list).contains("桂枝汤方"));
        row(list, "辨太阳病脉证并治上").performClick();
        assertTrue(texts(row(list, "辨太阳病脉证并治上")).contains("桂枝汤方"));
    }

    @Test
    public void bookshelfListsMyBooksAndRemovesOneAfterConfirming() {
        // Book b4 is on the shelf before the room opens, so the shelf tab lists it.
        putOnShelf("b4");
        ChineseMedicalBooksActivity room = Robolectric.setupActivity(ChineseMedicalBooksActivity.class);
        ((TabLayout) room.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView shelf = fragment(room, MyBookshelfFragment.class).getView().findViewById(R.id.my_bookshelf_rc);
        awaitText(shelf, "黄帝内经素问");

        // A long press asks whether to remove the book; cancel keeps the table row.
        row(shelf, "黄帝内经素问").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(onShelf("b4"));

        row(shelf, "黄帝内经素问").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        StubBackend.await(() -> !onShelf("b4"));
        // Confirming deletes the table row and shows the removed toast, and the shelf drops to one
        // item, the add-book cell.
        StubBackend.await(() -> shelf.getAdapter().getItemCount() == 1);
        assertEquals("已移出书架", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("添加书籍"), rows(shelf));
    }
}
