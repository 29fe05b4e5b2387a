/*
 * Lists medical books that match a search text, with pull-to-refresh, page-by-page load-more and
 * an add-to-bookshelf action on each item. The search text comes from the hosting
 * NewFindSearchActivity on first load and from CBSearchEvent afterwards, and it lives in a static
 * field. mPageIndex, totalPage and isRefresh hold the paging state. Each full reload resets to
 * page 1 with isRefresh true, load-more advances the page with isRefresh false, and the result
 * callback replaces or appends based on isRefresh. An AddBookShelfEvent also reloads from page 1.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.MedicalBookSearchContact;
import com.belretor.doctor.event.AddBookShelfEvent;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.presenter.MedicalBookSearchPresenter;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.CategoryBookListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicalBookFragment extends BaseFragment<MedicalBookSearchPresenter> implements MedicalBookSearchContact.MedicalBookSearchView {
    /**
     * Static, so every instance shares it and it outlives this fragment; each reload path reads
     * it.
     */
    public static String searchText = "";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    private CategoryBookListAdapter bookListAdapter;
    private List<BookHotRecommendRes> bookList;
    /**
     * 1-based number of the last page requested, with mPageSize items per page.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * True while the pending request is a full reload whose data replaces the list, false for
     * load-more whose data is appended.
     */
    private boolean isRefresh = true;
    /**
     * Page count from the last successful response; load-more stops once mPageIndex passes it.
     */
    private int totalPage = 1;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview3;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        swipeRefresh.setColorSchemeResources(R.color.color_566f8e);
        swipeRefresh.setOnRefreshListener(() -> {
            isRefresh = true;
            mPageIndex = 1;
            presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookListAdapter = new CategoryBookListAdapter(R.layout.item_category_book, bookList);
        recyclerView.setAdapter(bookListAdapter);
    }

    @Override
    protected void initData() {
        //item点击加入书架事件
        bookListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the add_bookshelf_tv child reacts, and only when is_add is 0;
            // onAddBookshelfSuccess sets it to 1 afterwards.
            BookHotRecommendRes bookInfo = (BookHotRecommendRes) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.add_bookshelf_tv:
                    if (bookInfo.getIs_add() == 0) {
                        presenter.addBookshelf(bookInfo.getId());
                    }
                    break;
            }
        });
        //item点击事件
        bookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookHotRecommendRes bookInfo = (BookHotRecommendRes) adapter.getData().get(position);
            MedicalBookDetailActivity.actionStart(getActivity(), position, bookInfo.getId(), "hot_book");
        });

        //把加载更多设置成自定义的布局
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
        // The index advances before the check. With totalPage 3 and page 3 loaded, it becomes 4
        // and the end footer shows without a request. It stays past totalPage until a full reload
        // resets it to 1.
        bookListAdapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            mPageIndex++;
            if (mPageIndex > totalPage) {
                bookListAdapter.loadMoreEnd();
            } else {
                presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
            }
        }, recyclerView);

        // Requires the host activity to be a NewFindSearchActivity; otherwise the cast throws
        // ClassCastException.
        NewFindSearchActivity newFindSearchActivity = (NewFindSearchActivity) getActivity();
        searchText = newFindSearchActivity.getSearchText();
        // First load is a full reload, because isRefresh starts true and mPageIndex starts at 1.
        swipeRefresh.setRefreshing(true);
        presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
    }

    @Override
    public MedicalBookSearchPresenter initPresenter() {
        return new MedicalBookSearchPresenter(this);
    }

    @Override
    public void onMedicalBookSearchSuccess(BaseResult<List<BookHotRecommendRes>> result) {
        swipeRefresh.setRefreshing(false);
        // Clears the footer's loading state for every response, whatever its code. A failing code
        // then goes through onFailure, which may set the footer to fail.
        bookListAdapter.loadMoreComplete();
        // view states: 0 content, 1 error, 2 empty
        if (result.getCode() == 0) {
            // Refreshed on each successful response so the load-more bound follows the server's
            // current count.
            totalPage = result.getPagescount();
            if (isRefresh) {
                if (result.getData() != null && result.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    bookListAdapter.setNewData(result.getData());
                } else {
                    // An empty or null first page only switches to the empty view; the adapter's
                    // data is not replaced.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else if (result.getData() != null) {
                bookListAdapter.addData(result.getData());
            }
        } else {
            onFailure();
            showToastError(result.getMessage());
        }
    }

    @Override
    public void onAddBookshelfSuccess(BaseResult<String> result) {
        // The response data is the added book's id. The first matching item is marked added, and
        // the whole list is redrawn so its button updates.
        String bookId = result.getData();
        for (BookHotRecommendRes bookInfo : bookListAdapter.getData()) {
            if (bookId.equals(bookInfo.getId())) {
                bookInfo.setIs_add(1);
                break;
            }
        }
        bookListAdapter.notifyDataSetChanged();
        showToastSuccess(getString(R.string.add_bookshelf_success));
    }

    @Override
    public void onAddBookshelfFail(BaseResult result) {

    }

    @Override
    public void onFailure() {
        // Steps back one page after a failed load-more so a retry asks for the same page.
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        swipeRefresh.setRefreshing(false);
        // A failed full reload shows the error view, while a failed load-more only switches the
        // footer to its retry state.
        if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            bookListAdapter.loadMoreFail();
        }
    }

    /**
     * Uses EventBus's default POSTING mode, so it runs on whichever thread posts the event. Only
     * events with isRefresh set replace the stored text and restart from page 1.
     */
    @Subscribe
    public void onEvent(CBSearchEvent event) {
        if (event.isRefresh()) {
            searchText = event.getSearchText();
            swipeRefresh.setRefreshing(true);
            isRefresh = true;
            mPageIndex = 1;
            presenter.medicalBookSearch(event.getSearchText(), mPageIndex, mPageSize);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddBookShelfEvent event) {
        // Full reload from page 1 with the stored search text.
        swipeRefresh.setRefreshing(true);
        isRefresh = true;
        mPageIndex = 1;
        presenter.medicalBookSearch(searchText, mPageIndex, mPageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initView, so a later initView can register again.
        EventBus.getDefault().unregister(this);
    }
}
