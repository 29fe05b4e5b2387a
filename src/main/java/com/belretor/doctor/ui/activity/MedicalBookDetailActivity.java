/*
 * Shows one medical book's detail: title, author, chapter count and bookshelf state, over a
 * background picked from the caller's list position and book type. actionStart passes position, id
 * and type as extras, and initView reads them and sets the background. initData asks the presenter
 * for the detail, which returns in getMedicalBookDetailSuccess and fills the views. Clicks are
 * ignored until that detail is stored. A successful bookshelf add updates the stored flag and the
 * label and posts an AddBookShelfEvent.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.km.reader.entity.Help;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MedicalBookDetailContact;
import com.belretor.doctor.event.AddBookShelfEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.MedicalBookDetailRes;
import com.belretor.doctor.presenter.MedicalBookDetailPresenter;

import org.greenrobot.eventbus.EventBus;

public class MedicalBookDetailActivity extends BaseActivity<MedicalBookDetailPresenter>
        implements MedicalBookDetailContact.MedicalBookDetailView {
    /**
     * These are values for the "bookType" extra. Only HOT_RECOMMEND_BOOK changes how getBookBg
     * picks a background.
     */
    public static final String  OTHER_BOOK = "other_book";
    public static final String HOT_RECOMMEND_BOOK = "hot_book";

    @BindView(R.id.book_tv)
    TextView bookTv;
    @BindView(R.id.book_img_layout)
    FrameLayout bookImgLayout;
    @BindView(R.id.add_bookshelf_tv)
    TextView add_bookshelf_tv;
    @BindView(R.id.book_name_tv)
    TextView bookNameTv;
    @BindView(R.id.author_name_tv)
    TextView authorNameTv;
    @BindView(R.id.chapter_num_tv)
    TextView chapterNumTv;
    @BindView(R.id.book_desc_tv)
    TextView bookDescTv;

    private MedicalBookDetailRes bookDetailRes;

    /**
     * Despite its name, this holds the caller's list position read from the "position" extra,
     * which getBookBg maps to a drawable.
     */
    private  int mImgBg = -1;
    private String mBookId ;
    private String bookType;





    @Override
    public int intiLayout() {
        return R.layout.activity_medical_book_detail;
    }


    private void getIntentData(){
        mImgBg = getIntent().getIntExtra("position",R.drawable.ic_book_detail_large_bg0);
        mBookId = getIntent().getStringExtra("bookId");
        bookType = getIntent().getStringExtra("bookType");
    }

    public static  void actionStart(Context context ,int position,String bookId,String bookType){

        Intent intent = new Intent(context,MedicalBookDetailActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("bookId",bookId);
        intent.putExtra("bookType",bookType);
        context.startActivity(intent);
    }

    //获取底部的图片
    private int getBookBg(String bookType,int position){
        // Hot books cycle through five cases, and remainder 4 reuses hot bg2. Other books cycle by
        // six, and remainder 0 keeps the default bg0. Example: position 7 gives 7%5=2, hot bg2,
        // for a hot book and 7%6=1, bg1, otherwise. A negative position gives a negative
        // remainder, matches no case and keeps the default.
        int bgRes = R.drawable.ic_book_detail_large_bg0;
        // Calling equals on the constant means a null bookType takes the non-hot branch without
        // throwing.
        if(HOT_RECOMMEND_BOOK.equals(bookType)){
            switch (position % 5){
                case 0:
                    bgRes = R.drawable.ic_book_hot_detail_large_bg0;
                    break;
                case 1:
                    bgRes = R.drawable.ic_book_hot_detail_large_bg1;
                    break;
                case 2:
                    bgRes = R.drawable.ic_book_hot_detail_large_bg2;
                    break;
                case 3:
                    bgRes = R.drawable.ic_book_hot_detail_large_bg3;
                    break;
                case 4:
                    bgRes = R.drawable.ic_book_hot_detail_large_bg2;
                    break;
            }
        }else{
            switch (position % 6){
                case 1:
                    bgRes = R.drawable.ic_book_detail_large_bg1;
                    break;
                case 2:
                    bgRes = R.drawable.ic_book_detail_large_bg4;
                    break;
                case 3:
                    bgRes = R.drawable.ic_book_detail_large_bg3;
                    break;
                case 4:
                    bgRes = R.drawable.ic_book_detail_large_bg5;
                    break;
                case 5:
                    bgRes = R.drawable.ic_book_detail_large_bg2;
                    break;
            }
        }

        return bgRes;
    }

    @Override
    public void initView() {
        getIntentData();
        setToolbarTitle("");
        bookImgLayout.setBackgroundResource(getBookBg(bookType,mImgBg));
    }

    @OnClick({R.id.rl_chapter_num, R.id.add_bookshelf_tv, R.id.read_it_tv})
    public void onViewClick(View view) {
        // Taps before the detail arrives, or after the fetch fails, do nothing.
        if (bookDetailRes == null)
            return;
        switch (view.getId()) {
            case R.id.rl_chapter_num:
                MedicalBookChapterListActivity.actionStart(this, bookDetailRes);
                break;
            case R.id.add_bookshelf_tv:
                //是否已经添加到书架
                if (1 == bookDetailRes.getIs_add())
                    return;
                // The outcome arrives in onAddBookshelfSuccess or onAddBookshelfFail.
                presenter.addBookshelf(mBookId);
                break;
            case R.id.read_it_tv:
                // The reader entry reuses the book name for both book_name and name, and passes
                // the id and path on to BookReadActivity.
                Help.Data book = new Help.Data();
                book.setBook_name(bookDetailRes.getBook_name());
                book.setName(bookDetailRes.getBook_name());
                book.setId(bookDetailRes.getId());
                book.setPath(bookDetailRes.getBook_path());
                BookReadActivity.actionStart(this, book);
                break;

            default:
                break;
        }
    }


    @Override
    public void initData() {
        // The reply comes back through getMedicalBookDetailSuccess or getMedicalBookDetailFail.
        presenter.getMedicalBookDetail(mBookId);
    }

    @Override
    public MedicalBookDetailPresenter initPresenter() {
        return new MedicalBookDetailPresenter(this);
    }

    @Override
    public void getMedicalBookDetailSuccess(MedicalBookDetailRes bookDetailRes) {
        this.bookDetailRes = bookDetailRes;

        refreshUI();


    }

    private void refreshUI() {
        bookTv.setText(bookDetailRes.getBook_name() + "");
        bookNameTv.setText(bookDetailRes.getBook_name() + "");
        authorNameTv.setText(bookDetailRes.getAuthor() + " 著");

        // The chapter count is the size of the directory list, so that list must be non-null.
        chapterNumTv.setText(String.format(getString(R.string.chapter_num), bookDetailRes.getDirectory().size()));

        //是否已经添加到书架
        if (1 == bookDetailRes.getIs_add()) {
            add_bookshelf_tv.setText(R.string.had_add_bookshelf);
        } else {
            add_bookshelf_tv.setText(R.string.add_bookshelf);
        }
    }

    @Override
    public void getMedicalBookDetailFail() {

    }

    @Override
    public void onAddBookshelfSuccess(BaseResult baseResult) {
        // Setting the local flag to 1 makes later add taps return early without another request.
        // The posted event lets other subscribers refresh their shelves.
        bookDetailRes.setIs_add(1);
        showToastSuccess(getString(R.string.add_bookshelf_success));
        add_bookshelf_tv.setText(R.string.had_add_bookshelf);

        EventBus.getDefault().post(new AddBookShelfEvent());

    }

    @Override
    public void onAddBookshelfFail(BaseResult baseResult) {

    }
}
