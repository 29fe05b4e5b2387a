/*
 * Shows a downloaded plain-text book as flippable pages, and saves and restores the reader's place
 * for each book in shared preferences. onCreate reads the launch data and starts ChapterTask.
 * ChapterTask loads the chapter list from the local .txt file; if the file is missing or older
 * than the server's file_version, it downloads the book and recreates the activity. BookPageTask
 * then builds the page strings, hands them to the flip view, and selects either the saved page or
 * the first page of a target chapter. The flip view's onLayout callback stores the page and the
 * chapter that contains it. Font size and night mode changes are saved first and then applied
 * through recreate(), so every setting is read again on the next creation.
 */
package com.belretor.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.km.reader.BookPageFactory;
import com.km.reader.BookReadFrameLayout;
import com.km.reader.BookReadPageAdapter;
import com.km.reader.Chapter;
import com.km.reader.TocListAdapter;
import com.km.reader.common.SwipeBackActivity;
import com.km.reader.entity.Help;
import com.km.reader.flip.FlipViewController;
import com.km.reader.utils.BFUtil;
import com.km.reader.utils.CDUtil;
import com.km.reader.utils.FileUtils;
import com.km.reader.utils.NightUtil;
import com.km.reader.utils.SharePreferenceHelper;
import com.km.reader.utils.ToastUtils;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.utils.BookDownloader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页面
 */
public class BookReadActivity extends SwipeBackActivity implements BookReadFrameLayout.OnScreenClickListener, FlipViewController.ViewFlipListener {
    public static final String TAG = "BookReadActivity";
    /**
     * Set in onCreate to the most recently created instance, so it refers to whichever reader was
     * opened last.
     */
    public static BookReadActivity bookReadActivity;
    public static final String DATA = "data";
    /**
     * Computed once, when the class loads; each book is stored here as its id plus POSTFIX.
     */
    public static final String BASEPATH = FileUtils.getStoragePath(BaseApplication.getContext()) + "/book/";
    public static final String VERSION = "version";
    public static final String READ_PROGRESS = "read_progress";
    public static final String READ_CHAPTER = "read_chapter";//章节
    public static final String READ_RESET = "read_reset";//字体调整后重置阅读位置
    public static final String IS_NIGHT = "is_night";//是否夜间模式
    public static final String LOCAL_BOOKS = "local_books";
    public static final String MENG_READER = "meng_reader";//首次阅读操作引导
    public static final String POSTFIX = ".txt";
    public static final int READ_TEXT_SIZE_SMALL = 16;
    public static final int READ_TEXT_SIZE_MIDDLE = 18;
    public static final int READ_TEXT_SIZE_BIG = 20;
    /**
     * A 1-based chapter number; chapter lookups subtract 1 to index mChapterList.
     */
    private int currentChapter = 1;//当前章节

    @BindView(R.id.imgLoading)
    ImageView imgLoading;
    @BindView(R.id.brflRoot)
    BookReadFrameLayout mBookReadFrameLayout;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.llBookReadBottom)
    LinearLayout mLlBookReadBottom;
    @BindView(R.id.tvBookReadToc)
    TextView mTvBookReadToc;
    @BindView(R.id.tvBookReadMode)
    TextView mTvBookReadMode;
    @BindView(R.id.tvBookReadSettings)
    TextView mTvBookReadSettings;
    @BindView(R.id.llBookReadTop)
    LinearLayout mLlBookReadTop;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvDownloadHint)
    TextView tvDownloadHint;
    @BindView(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;

    @BindView(R.id.rlSize)
    RelativeLayout rlSize;
    @BindView(R.id.rlSizeSmall)
    RelativeLayout rlSizeSmall;
    @BindView(R.id.rlSizeMiddle)
    RelativeLayout rlSizeMiddle;
    @BindView(R.id.rlSizeBig)
    RelativeLayout rlSizeBig;
    @BindView(R.id.ivSizeSmallBg)
    ImageView ivSizeSmallBg;
    @BindView(R.id.ivSizeMiddleBg)
    ImageView ivSizeMiddleBg;
    @BindView(R.id.ivSizeBigBg)
    ImageView ivSizeBigBg;
    @BindView(R.id.rlMeng)
    RelativeLayout rlMeng;
    ImageView imgClose;
    ListView lvChapter;

    private BookPageFactory factory;
    private Dialog chapterDialog;
    private View vDialog;
    TextView tvChapterTitle;
    private TocListAdapter mTocListAdapter;
    @BindView(R.id.flipView)
    FlipViewController flipView;

    /**
     * endPage and startPage record that the reader is already resting on the last or first page,
     * so a second move past that edge can be told apart from simply arriving there.
     */
    private boolean endPage = false;
    private IntentFilter intentFilter = new IntentFilter();
    private boolean isJump = false;
    /**
     * A 1-based saved page number; BookPageTask selects flip position lastProgress - 1.
     */
    private int lastProgress = 1;
    /**
     * Holds the page strings of the loaded book and is the list given to the page adapter;
     * BookPageTask refills it in place.
     */
    private List<String> mContentList = new ArrayList<>();
    private boolean startPage = false;
    private BookReadPageAdapter readPageAdapter;
    public List<Chapter> mChapterList;
    private Animation imgAnimation;
    private boolean isSaved;//是否已添加到本地阅读
    private int mBookSize;
    private String mBookId;//书籍id
    private Help.Data mData;

    private Gson mGson;
    private Type mGsonType;
    private boolean startRead = false;
    /**
     * The pixel offset from the top of the chapter list that puts the current chapter near the
     * middle; it is computed once when the dialog is built.
     */
    private int selectionTop;
    private String chapterTitle;
    private String chapterParentTitle;

    /**
     * 阅读界面
     *
     * @param context 上下文
     * @param data    bookid和url
     */
    public static void actionStart(Context context, Help.Data data) {
        Intent intent = new Intent(context, BookReadActivity.class);
        intent.putExtra(BookReadActivity.DATA, data);
        context.startActivity(intent);
    }

    /**
     * 阅读界面
     *
     * @param context 上下文
     * @param data    bookid和url
     */
    public static void actionStart(Context context, Help.Data data, String chapterTitle, String chapterParentTitle, int currentChapter) {
        Intent intent = new Intent(context, BookReadActivity.class);
        intent.putExtra(BookReadActivity.DATA, data);
        intent.putExtra("chapterTitle", chapterTitle);
        intent.putExtra("chapterParentTitle", chapterParentTitle);
        intent.putExtra("isJump", true);
        intent.putExtra("isFromPreview", true);
        intent.putExtra("currentChapter", currentChapter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_book_read);
        // Binding must come before initResId and showLoadView, because both use the bound views.
        ButterKnife.bind(this);
        bookReadActivity = this;
        // Sets the preference file on the shared helper before the first preference read below, so
        // every saved value of the reader goes to the same file.
        SharePreferenceHelper.fileName = "reader";
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        mData = (Help.Data) getIntent().getSerializableExtra(DATA);
        chapterTitle = getIntent().getStringExtra("chapterTitle");
        chapterParentTitle = getIntent().getStringExtra("chapterParentTitle");
        isJump = getIntent().getBooleanExtra("isJump", false);
        // The launch's chapter applies once: a later recreate() reads the same intent.
        getIntent().removeExtra("isJump");
        // Keeps AppCompat's default night mode in step with the stored flag on every creation,
        // including creations caused by recreate().
        initDefaultNightMode();
        // Without launch data nothing loads, and the loading view is never shown.
        if (mData != null) {
            mBookId = mData.getId();
            initResId();
            showLoadView();
            // The Gson instance and list type are used by saveLastReadTime, which runs after
            // BookPageTask, so they must exist before the chapter task starts.
            mGson = new Gson();
            mGsonType = new TypeToken<List<Help.Data>>() {
            }.getType();
            new ChapterTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the chapter dialog if it is open. While rlContainer is hidden, as it
        // is during loading or downloading, leaving is refused with a toast.
        if (chapterDialog != null && chapterDialog.isShowing()) {
            chapterDialog.dismiss();//关闭章节弹窗
            hideReadBar();
        } else if (rlContainer != null && rlContainer.getVisibility() != View.VISIBLE) {
            ToastUtils.show(this, "典藏尚未缓存完成,请稍候退出");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initResId() {
        super.initResId();
        // The page factory is created here because both background tasks depend on it.
        factory = new BookPageFactory(getApplicationContext());
        mBookReadFrameLayout.setOnScreenClickListener(this);
        flipView.setOnViewFlipListener(this);
        imgAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);//初始化动画对象
        // Overrides the duration defined in the animation resource so one spin of the loading icon
        // takes 1.5 seconds.
        imgAnimation.setDuration(1500);
    }

    /**
     * 显示某章
     *
     * @param currentChapter
     */
    public synchronized void showChapterRead(int currentChapter) {
        // Page loading reads the currentChapter field inside BookPageTask, so callers set that
        // field before calling.
        new BookPageTask().execute();
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.tvBookReadMode)
    public void onClickChangeMode() {
        // Flips the stored flag and AppCompat's default together; recreate() rebuilds the screen
        // so the new theme applies.
        if (NightUtil.isNight(this, IS_NIGHT, false)) {
            NightUtil.setNight(this, IS_NIGHT, false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            NightUtil.setNight(this, IS_NIGHT, true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        recreate();
    }

    private void initDefaultNightMode() {
        if (NightUtil.isNight(this, IS_NIGHT, false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @OnClick(R.id.tvBookReadToc)
    public void onClickToc() {
        hideReadBar();//隐藏头部和底部
        showDialog();
        // showDialog builds mTocListAdapter the first time it runs, so the adapter exists by this
        // point.
        mTocListAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.rlSizeSmall)
    public void onClickSizeSmall() {
        setTextSize(READ_TEXT_SIZE_SMALL);
    }

    @OnClick(R.id.rlSizeMiddle)
    public void onClickSizeMiddle() {
        setTextSize(READ_TEXT_SIZE_MIDDLE);
    }

    @OnClick(R.id.rlSizeBig)
    public void onClickSizeBig() {
        setTextSize(READ_TEXT_SIZE_BIG);
    }

    @SuppressLint("NewApi")
    @OnClick(R.id.tvBookReadSettings)
    void onClickTvSize() {
        // Toggles the size panel. Before showing it, the panel highlights the globally stored
        // size; any value other than 16 or 20 highlights the middle option.
        if (CDUtil.isVisible(rlSize)) {
            CDUtil.hide(rlSize);
        } else {
            switch ((Integer) SharePreferenceHelper.get(getApplicationContext(), "read_text_size", READ_TEXT_SIZE_MIDDLE)) {
                case READ_TEXT_SIZE_SMALL:
                    ivSizeSmallBg.setImageResource(R.mipmap.read_size_checked_small);
                    break;
                default:
                    ivSizeMiddleBg.setImageResource(R.mipmap.read_size_checked_middle);
                    break;
                case READ_TEXT_SIZE_BIG:
                    ivSizeBigBg.setImageResource(R.mipmap.read_size_checked_big);
                    break;
            }
            CDUtil.show(rlSize);
        }
    }

    /**
     * 调整字体大小
     *
     * @param textSize
     */
    private void setTextSize(int textSize) {
        hideReadBar();//隐藏头部和底部
        // Saves the size globally and for this book and raises READ_RESET. After recreate(),
        // ChapterTask sees the flag and opens at the current chapter's start, since page numbers
        // change with the font size.
        SharePreferenceHelper.put(getApplicationContext(), "read_text_size", textSize);
        SharePreferenceHelper.put(getApplicationContext(), mBookId + "read_text_size", textSize);
        SharePreferenceHelper.put(getApplicationContext(), READ_RESET, true);
        recreate();
    }

    private void hideReadBar() {
        // Also hides the download progress text, which showReadBar does not bring back.
        CDUtil.hide(mLlBookReadBottom, mLlBookReadTop, mTvDownloadProgress);
    }

    private void showReadBar() {
        CDUtil.show(mLlBookReadBottom, mLlBookReadTop);
    }

    private void toggleReadBar() {
        if (CDUtil.isVisible(mLlBookReadBottom)) {
            hideReadBar();
        } else {
            showReadBar();
        }
    }

    private void showDialog() {
        // The dialog, list and adapter are built once and reused; later calls only move the
        // selection and show it again.
        if (chapterDialog == null) {
            chapterDialog = new Dialog(this, R.style.dialog_fullWindow);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vDialog = inflater.inflate(R.layout.dialog_chapter, null);
            tvChapterTitle = (TextView) vDialog.findViewById(R.id.tvChapterTitle);
            // The heading uses the book name from the launch data.
            tvChapterTitle.setText(mData.getName());
            imgClose = (ImageView) vDialog.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chapterDialog.isShowing()) {
                        chapterDialog.dismiss();
                    }
                }
            });
            lvChapter = (ListView) vDialog.findViewById(R.id.lvChapter);
            mTocListAdapter = new TocListAdapter(this, mChapterList);//目录适配器
            lvChapter.setAdapter(mTocListAdapter);
            lvChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chapterDialog.dismiss();
                    // List positions are 0-based and chapters 1-based, so the first row opens
                    // chapter 1. isJump makes BookPageTask go to that chapter's first page rather
                    // than the saved page.
                    currentChapter = position + 1;
                    isJump = true;
                    showChapterRead(currentChapter);
                    hideReadBar();
                }
            });
            // Measures the first row to center the current chapter. For example, on a 1920 px
            // screen with 125dp = 375 px, the list height is 1545; with a 120 px row, the offset
            // is (1545 - 120) / 2 = 712. Row 0 must exist, so at least one chapter is needed.
            int listViewHeight = BFUtil.getHeightPixels(getApplicationContext()) - BFUtil.dp2px(getApplicationContext(), 125);
            View itemView;
            itemView = mTocListAdapter.getView(0, null, lvChapter);
            itemView.measure(0, 0);
            selectionTop = (listViewHeight - itemView.getMeasuredHeight()) / 2;
            chapterDialog.setContentView(vDialog);
            Window window = chapterDialog.getWindow();
            window.setWindowAnimations(R.style.book_chapter_anim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            chapterDialog.onWindowAttributesChanged(layoutParams);
            chapterDialog.setCanceledOnTouchOutside(true);
        }
        // Runs every time the dialog is shown, so the highlight and scroll follow the chapter
        // currently being read.
        mTocListAdapter.setSelection(currentChapter - 1);//加载完成后选中当前阅读章节
        lvChapter.setSelectionFromTop(currentChapter - 1, selectionTop);
        mTocListAdapter.notifyDataSetChanged();
        chapterDialog.show();
    }


    @Override
    public void onSideClick(boolean isLeft) {
        // A side tap while the bars are visible only hides them. Otherwise it turns one page.
        // Tapping left on position 0 marks startPage, and tapping right on the last position marks
        // endPage, before the selection moves.
        if (CDUtil.isVisible(mLlBookReadBottom)) {
            hideReadBar();
        } else {
            if (isLeft) {//左
                if (flipView.getSelectedItemPosition() == 0) {//第一页
                    startPage = true;
                }
                endPage = false;
                flipView.setSelection(flipView.getSelectedItemPosition() - 1);
            } else {//右
                if (flipView.getSelectedItemPosition() == mContentList.size() - 1) {//最后一页
                    endPage = true;
                }
                startPage = false;
                flipView.setSelection(flipView.getSelectedItemPosition() + 1);
            }
        }
    }

    @Override
    public void onCenterClick() {
        toggleReadBar();
    }

    /**
     * Fires for the page the flip view lays out. The page number is taken from the text before the
     * slash, so "12/340" gives 12. If parsing fails, it saves page 0.
     */
    @Override
    public void onLayout(View view, int index) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tvPageNumber);
            int currentPage = 0;
            try {
                currentPage = Integer.parseInt(textView.getText().toString().substring(0, textView.getText().toString().indexOf("/")));
            } catch (Exception e) {

            }
            SharePreferenceHelper.put(getApplicationContext(), mBookId + READ_PROGRESS, currentPage);
            // Chooses the first chapter whose start and end pages contain the current page. If
            // none matches, currentChapter keeps its previous value, and that value is saved.
            for (int i = 0; i < mChapterList.size(); i++) {//根据当前阅读进度得到章节
                int chapterStartPage = mChapterList.get(i).getStartPage();
                int chapterEndPage = mChapterList.get(i).getEndPage();
                if (chapterStartPage <= currentPage && chapterEndPage >= currentPage) {
                    currentChapter = i + 1;
                    break;
                }
            }
            SharePreferenceHelper.put(getApplicationContext(), mBookId + READ_CHAPTER, currentChapter);//保存阅读章节
        }
    }


    @Override
    public void onViewFlipped(View view, int i) {
        hideReadBar();//隐藏头部和底部
        if (i == mContentList.size() - 1) {//最后一页
            if (endPage) {
                endPage = false;
                onNextChapter();
            } else {
                endPage = true;
            }
        } else if (i == 0) {//开始一页
            if (startPage) {
                startPage = false;
                onPreChapter();
            } else {
                startPage = true;
            }
        } else {
            startPage = false;
            endPage = false;
        }
    }

    @Override
    public void onPreChapter() {

    }

    @Override
    public void onNextChapter() {

    }

    /**
     * 显示等待界面
     */
    private void showLoadView() {
        // Hiding rlContainer also blocks back navigation in onBackPressed until hideLoadView runs.
        rlContainer.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        imgLoading.startAnimation(imgAnimation);
    }

    /**
     * 隐藏进度条界面
     */
    private void hideLoadView() {
        imgLoading.clearAnimation();//隐藏加载图标
        rlProgress.setVisibility(View.GONE);
        rlContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 添加到本地书籍列表
     */
    private void saveLastReadTime() {
        // Shows the first-read guide overlay until it is tapped once; the tap stores MENG_READER
        // so the guide does not appear again.
        if (!(Boolean) SharePreferenceHelper.get(getApplicationContext(), MENG_READER, false)) {//首次阅读操作引导
            rlMeng.setBackgroundResource(R.mipmap.meng_reader);
            rlMeng.getBackground().setAlpha(230);
            rlMeng.setVisibility(View.VISIBLE);
            rlMeng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePreferenceHelper.put(getApplicationContext(), MENG_READER, true);
                    rlMeng.setVisibility(View.GONE);
                }
            });
        }
        // The local shelf is a JSON array of book data. An entry with this book's id is removed,
        // and mData is appended at the end, so the book moves to the last position.
        String localBooks = String.valueOf(SharePreferenceHelper.get(getApplicationContext(), LOCAL_BOOKS, ""));
        List<Help.Data> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(localBooks)) {
            dataList = mGson.fromJson(localBooks, mGsonType);
            if (dataList != null && dataList.size() > 0) {//如果根据唯一id该书籍存在，则先删除后添加
                for (int i = 0; i < dataList.size(); i++) {
                    if (TextUtils.equals(mBookId, dataList.get(i).getId())) {
                        dataList.remove(i);
                    }
                }
            }
        }
        dataList.add(mData);
        SharePreferenceHelper.put(getApplicationContext(), LOCAL_BOOKS, mGson.toJson(dataList));
    }


    /**
     * 章节数据加载
     */

    class ChapterTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... integers) {
            // Reads the chapter list of the locally stored file off the main thread.
            mChapterList = factory.getChapterList(BASEPATH + mBookId + POSTFIX, getApplicationContext(), mBookId);//获取书籍章节列表
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // If the server's file_version is numerically greater than the saved one, the
                // local chapters are discarded and the book is downloaded again. For example,
                // "1.2" against the default "0" forces a download. If either value fails to parse,
                // the local chapters are kept.
                double serverVersion = Double.parseDouble(mData.getFile_version());
                double localVersion = Double.parseDouble(String.valueOf(SharePreferenceHelper.get(getApplicationContext(), mBookId + VERSION, 0 + "")));//读取本地记录的版本号
                if (serverVersion > localVersion) {
                    mChapterList = null;
                }
            } catch (Exception e) {

            }
            if (mChapterList == null || mChapterList.size() == 0) {//本地没有章节数据，需要下载
                tvProgress.setText("正在下载");
                tvDownloadHint.setVisibility(View.VISIBLE);
                // Downloads the whole book to the path that doInBackground reads from.
                BookDownloader.getInstance().download(mData.getPath()
                        , BASEPATH
                        , BASEPATH + mBookId + POSTFIX, new HttpCallback() {
                            @Override
                            public void onCallback() {
                                super.onCallback();
                                Log.e("DialogDownload", "onCallback");
                                runOnUiThread(() -> {
                                    // After a download, the saved version is updated and progress
                                    // restarts at page 1, chapter 1. recreate() then runs
                                    // ChapterTask again, which now finds the file.
                                    SharePreferenceHelper.put(getApplicationContext(), mBookId + VERSION, mData.getFile_version());
                                    SharePreferenceHelper.put(getApplicationContext(), mBookId + READ_PROGRESS, 1);
                                    SharePreferenceHelper.put(getApplicationContext(), mBookId + READ_CHAPTER, 1);
                                    hideLoadView();
                                    recreate();
                                });
                            }

                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                Log.e("DialogDownload", "accept");
                                runOnUiThread(() -> {
                                    ToastUtils.show(BookReadActivity.this, "典藏下载失败,请检查网络后重试");
                                    // A failed download closes the reader, because there is
                                    // nothing to show.
                                    finish();
                                });
                            }
                        });
            } else {
                // mBookSize is the global text size. A jump launch keeps the chapter it was given;
                // otherwise the saved page and chapter for this book are restored.
                mBookSize = (int) SharePreferenceHelper.get(getApplicationContext(), "read_text_size", READ_TEXT_SIZE_MIDDLE);
                if (!isJump) {
                    lastProgress = (int) SharePreferenceHelper.get(getApplicationContext(), mBookId + READ_PROGRESS, 1);
                    currentChapter = (int) SharePreferenceHelper.get(getApplicationContext(), mBookId + READ_CHAPTER, 1);
                }
                // READ_RESET is raised by setTextSize and cleared here, so it forces a jump to the
                // chapter start only once.
                if ((Boolean) SharePreferenceHelper.get(getApplicationContext(), READ_RESET, false)) {//字体大小调整重置
                    isJump = true;
                    SharePreferenceHelper.put(getApplicationContext(), READ_RESET, false);
                }
                // If the global size differs from the one last used for this book, for example 20
                // against 18, the saved page no longer matches the layout. So the reader jumps to
                // the chapter start and stores the new size for the book.
                if (mBookSize != (int) SharePreferenceHelper.get(getApplicationContext(), mBookId + "read_text_size", READ_TEXT_SIZE_MIDDLE)) {
                    isJump = true;
                    SharePreferenceHelper.put(getApplicationContext(), mBookId + "read_text_size", mBookSize);
                }
                // A chapter passed from the preview screen, a 0-based catalogue index, overrides the
                // saved chapter as a 1-based number.
                if (getIntent().getBooleanExtra("isFromPreview", false)) {
                    currentChapter = getIntent().getIntExtra("currentChapter", currentChapter) + 1;
                    getIntent().removeExtra("isFromPreview");
                }
                showChapterRead(currentChapter);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 书籍加载
     */

    class BookPageTask extends AsyncTask<Integer, Integer, List<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<String> doInBackground(Integer... integers) {
            // Runs off the main thread and builds the page strings from the chapter list;
            // currentChapter is read here, at execution time.
            return factory.readPage(mChapterList, currentChapter);
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            // If readPage returns null, the previous pages stay in place.
            if (strings != null) {
                mContentList.clear();
                mContentList.addAll(strings);
            }
            // The adapter is created once, with the book title, and reused on later loads; its
            // text size is refreshed on every load.
            if (readPageAdapter == null) {
                readPageAdapter = new BookReadPageAdapter(BookReadActivity.this, mContentList, "《" + mData.getBook_name() + "》");
            }
            readPageAdapter.textSize = mBookSize;
            flipView.setAdapter(readPageAdapter);
            if (isJump) {
                isJump = false;
                List<Chapter> catalog = mChapterList;
                int selectedPosition = 0;
                // Both branches choose the same index; when a title came from the launch, the
                // titles are cleared so they are used only once.
                if (!TextUtils.isEmpty(chapterTitle)) {
                    selectedPosition = currentChapter - 1;
                    chapterTitle = "";
                    chapterParentTitle = "";
                } else if (currentChapter - 1 >= 0) {
                    selectedPosition = currentChapter - 1;
                }
                // Chapter start pages are 1-based and flip positions 0-based, so a chapter
                // starting on page 35 selects position 34. In both branches currentChapter is
                // turned from 1-based into an index.
                flipView.setSelection(catalog.get(selectedPosition).getStartPage() - 1);
            } else {
                // Without a jump, the reader reopens on the saved page, for example page 1 at
                // position 0.
                flipView.setSelection(lastProgress - 1);
            }
            // The book is added to the local shelf once per activity instance, after the first
            // successful page load.
            if (!isSaved) {
                saveLastReadTime();
                isSaved = true;
            }
            // Showing rlContainer here also lets the back button leave again.
            hideLoadView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flip view is resumed and paused together with the activity.
        flipView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flipView.onPause();
    }
}
