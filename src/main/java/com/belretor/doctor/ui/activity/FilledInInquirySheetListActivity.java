/*
 * Lists filled-in inquiry sheets page by page, with pull-to-refresh and load-more, and opens
 * InquirySheetDetailActivity for a tapped row. initView reads the optional user id and wires the
 * swipe layout, the RecyclerView and the adapter, and initData starts the first load. The
 * presenter calls back onGetFillinISListSuccess for a fresh first page,
 * onGetMoreFillinISListSuccess for later pages and onFailure for errors. The adapter's row count
 * compared with presenter.getTotal decides when paging stops.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.FilledInInquirySheetListContact;
import com.belretor.doctor.model.res.GetFilledInquirySheetDetailRst;
import com.belretor.doctor.presenter.FilledInInquirySheetListPresenter;
import com.belretor.doctor.ui.adapter.FilledInInquirySheetListAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;

import java.util.List;

/**
 * 患者已填写的问诊单，分页；带 userId 时只列该患者的，不带时列全部。点一行看填写内容
 */
public class FilledInInquirySheetListActivity extends BaseActivity<FilledInInquirySheetListPresenter>
        implements FilledInInquirySheetListContact.IFilledInInquirySheetListView {

    private static final String USER_ID = "user_id";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private FilledInInquirySheetListAdapter adapter;
    /**
     * Passed unchanged to every presenter call; null when the starter passed none.
     */
    private String userId;

    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, FilledInInquirySheetListActivity.class);
        intent.putExtra(USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_filled_in_inquiry_sheet_list;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.filled_in_inquiry_sheet_title));
        userId = getIntent().getStringExtra(USER_ID);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // A pull reloads from the first page with the same user id.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getFillinISList(userId));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1.0F));

        adapter = new FilledInInquirySheetListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((ada, view, position) ->
                InquirySheetDetailActivity.start(this, adapter.getItem(position).getId()));

        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView() {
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
        adapter.setOnLoadMoreListener(() -> {
            // Ends paging without a request once the loaded rows reach the presenter's total; for
            // example, 20 rows shown with a total of 20 ends paging.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getMoreFillinISList(userId);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        // The spinner is turned on by hand, because setRefreshing(true) called in code does not
        // fire the refresh listener.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getFillinISList(userId);
    }

    @Override
    public FilledInInquirySheetListPresenter initPresenter() {
        return new FilledInInquirySheetListPresenter(this);
    }

    @Override
    public void onGetFillinISListSuccess(List<GetFilledInquirySheetDetailRst.Form> list) {
        // setNewData replaces all rows, so a refresh drops any pages loaded earlier.
        adapter.setNewData(list);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page switches the list to the empty-state view.
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreFillinISListSuccess(List<GetFilledInquirySheetDetailRst.Form> list) {
        if (list != null) {
            adapter.addData(list);
        }
        // A null or empty page ends paging, so the footer shows the end view instead of loading
        // again.
        if (list != null && list.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // A failure during load-more only marks the footer as failed and keeps the rows visible;
        // any other failure switches the whole list to the error state.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
