/*
 * Shows a paged, pull-to-refresh list of medical books for one category. The category's title and
 * id arrive as intent extras written by actionStart. initView reads those extras and registers on
 * EventBus, then initData wires the adapter and asks the presenter for page 1, and the presenter
 * answers through onGetCategoryBookListSuccess or onFailure. The fields mPageIndex, isRefresh and
 * totalPage are shared by the refresh, load-more and event paths: isRefresh decides whether a
 * response replaces the list or is appended, and totalPage from the last response caps load-more.
 * Adding a book to the shelf marks its row, then posts an event that this activity also receives,
 * which reloads from page 1.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CategoryBookListContact;
import com.belretor.doctor.event.AddBookShelfEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.presenter.CategoryBookListPresenter;
import com.belretor.doctor.ui.adapter.CategoryBookListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * description:医学书籍列表
 */
public class CategoryBookListActivity extends BaseActivity<CategoryBookListPresenter> implements SwipeRefreshLayout.OnRefreshListener
        , CategoryBookListContact.CategoryBookListView {

    /**
     * 上个页面传递EXTRA_NAME：分类的名称
     */
    private String mTitle;

    /**
     * 上个页面传递EXTRA_NAME：分类的ID
     */
    private String mCategoryType;

    /**
     * 列表当前页索引
     */
    private int mPageIndex = 1;

    /**
     * Number of books asked for per page, sent unchanged with every list request.
     */
    private int mPageSize = 10;

    /**
     * Backing list handed to the adapter when it is created; later refreshes replace the adapter's
     * data through setNewData.
     */
    private List<BookHotRecommendRes> bookList;
    private CategoryBookListAdapter bookListAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * True when the next response should replace the list (first load, pull-to-refresh, shelf
     * event) and false when load-more should append it.
     */
    private boolean isRefresh = true;
    /**
     * Page count from the last successful response; it starts at 1, so load-more stops after the
     * first page until a response reports more.
     */
    private int totalPage = 1;

    @Override
    public int intiLayout() {
        return R.layout.activity_category_book_list;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent only fires while this screen
        // exists.
        EventBus.getDefault().register(this);
        // Must run before setToolbarTitle and before initData, which both use the extras read
        // here.
        getIntentData();
        setToolbarTitle(mTitle);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The extra keys "title" and "categoryType" must match the ones read in getIntentData.
     */
    public static void actionStart(Context context, String title, String categoryType) {
        Intent intent = new Intent(context, CategoryBookListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryType", categoryType);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        //设置下拉刷新的按钮的颜色
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // Shows the spinner for the first load; onGetCategoryBookListSuccess and onFailure both
        // turn it off.
        swipeRefresh.setRefreshing(true);
        presenter.getCategoryBookList(mPageIndex, mPageSize, mCategoryType);
    }

    private void initAdapter() {
        bookList = new ArrayList<>();
        bookListAdapter = new CategoryBookListAdapter(R.layout.item_category_book, bookList);
        recyclerView.setAdapter(bookListAdapter);
        // Only the add-to-shelf view is handled, and only for books whose is_add flag is 0, so
        // tapping it on a book already on the shelf sends no request.
        bookListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BookHotRecommendRes bookHotRecommendRes = (BookHotRecommendRes) adapter.getData().get(position);
            int viewId = view.getId();
            if (viewId == R.id.add_bookshelf_tv) {
                //是否已加入书架 0 没加入 1 已加入
                if (bookHotRecommendRes.getIs_add() == 0) {
                    presenter.addBookshelf(bookHotRecommendRes.getId());
                }
            }
        });

        //列表子项点击事件
        bookListAdapter.setOnItemClickListener((adapter, view, position) -> MedicalBookDetailActivity.actionStart(CategoryBookListActivity.this, position, ((BookHotRecommendRes) adapter.getData().get(position)).getId()
                , "hot_book"));

        bookListAdapter.setEnableLoadMore(true);

        bookListAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.quick_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        // Each load-more call moves to the next page before checking it: with totalPage 3 and
        // mPageIndex 3, the call makes it 4, which exceeds 3, so the footer shows the end view and
        // no request is sent.
        bookListAdapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            mPageIndex = mPageIndex + 1;
            if (mPageIndex > totalPage) {
                bookListAdapter.loadMoreEnd();
            } else {
                presenter.getCategoryBookList(mPageIndex, mPageSize, mCategoryType);
            }
        }, recyclerView);

        // If the rows do not fill the screen, this helper turns load-more off; the next line turns
        // it back on.
        bookListAdapter.disableLoadMoreIfNotFullPage();
        bookListAdapter.setEnableLoadMore(true);
    }

    private void getIntentData() {
        mTitle = getIntent().getStringExtra("title");
        mCategoryType = getIntent().getStringExtra("categoryType");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            openActivity(MedicalBookSearchHistoryActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public CategoryBookListPresenter initPresenter() {
        return new CategoryBookListPresenter(this);
    }

    @Override
    public void onGetCategoryBookListSuccess(BaseResult<List<BookHotRecommendRes>> result) {

        swipeRefresh.setRefreshing(false);
        bookListAdapter.loadMoreComplete();
        // Code 0 means success; the page count is taken from every successful response before the
        // replace or append branch runs.
        if (result.getCode() == 0) {
            totalPage = result.getPagescount();
            // A refresh that returns an empty or null page switches to the empty state and leaves
            // the earlier rows in the adapter.
            if (isRefresh) {
                if (result.getData() != null && result.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    bookListAdapter.setNewData(result.getData());
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                // Appends on load-more; an empty page still goes to addData, a null page is skipped,
                // and neither switches to the empty state.
                if (result.getData() != null) {
                    bookListAdapter.addData(result.getData());
                }
            }
        } else {
            // Any nonzero code shows the error state and a toast, whether the request was a
            // refresh or a load-more.
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            showToastError(result.getMessage());
        }
    }

    @Override
    public void onFailure() {
        // Steps back one page after a failed load-more so a retry asks for the same page.
        if (mPageIndex > 1) {
            mPageIndex = mPageIndex - 1;
        }
        swipeRefresh.setRefreshing(false);
        // When a refresh fails, the whole screen shows the error state; when a load-more fails,
        // only the footer shows its fail view and the loaded rows stay.
        if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            bookListAdapter.loadMoreFail();
        }
    }

    @Override
    public void onAddBookshelfSuccess(BaseResult<String> result) {

        // The server returns the id of the added book, and the first row with an equal id is
        // marked as added.
        String bookId = result.getData();
        //更新数据状态
        List<BookHotRecommendRes> bookHotRecommendRes = bookListAdapter.getData();
        for (BookHotRecommendRes bookHotReComMend : bookHotRecommendRes) {
            if (bookId.equals(bookHotReComMend.getId())) {
                //是否已加入书架 0,没加入 1已加入
                bookHotReComMend.setIs_add(1);
                break;
            }
        }
        // Redraws all rows so the add-to-shelf view shows the new flag.
        bookListAdapter.notifyDataSetChanged();
        showToastSuccess(getString(R.string.add_bookshelf_success));
        // This activity is itself subscribed to this event, so the post also triggers onEvent and
        // a reload from page 1.
        EventBus.getDefault().post(new AddBookShelfEvent());
    }

    @Override
    public void onAddBookshelfFail(BaseResult result) {

    }

    @Override
    public void onRefresh() {
        // Resets paging so the response replaces the list instead of being appended.
        isRefresh = true;
        mPageIndex = 1;
        presenter.getCategoryBookList(mPageIndex, mPageSize, mCategoryType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddBookShelfEvent event) {
        isRefresh = true;
        mPageIndex = 1;
        presenter.getCategoryBookList(mPageIndex, mPageSize, mCategoryType);
    }
}
