/*
 * Shows a paged list of lecture videos with pull-to-refresh and load-more, and opens the player
 * when an item is tapped. initData shows the spinner and asks for the first page. That page
 * replaces the adapter data and sets the content or empty state. Load-more asks for further pages
 * until the adapter holds as many items as the presenter's total. Pages are appended as they
 * arrive, and an empty page also ends paging.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.HighQualityLectureContact;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.presenter.HighQualityLecturePresenter;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
import com.belretor.doctor.ui.adapter.HighQualityLectureQuickAdapter;

import java.util.List;

public class HighQualityLectureFragment extends BaseFragment<HighQualityLecturePresenter> implements HighQualityLectureContact.IHighQualityLectureContactView {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private HighQualityLectureQuickAdapter highQualityLectureQuickAdapter;

    public static HighQualityLectureFragment newInstance(Context context) {
        Bundle bundle = new Bundle();
        return (HighQualityLectureFragment) Fragment.instantiate(context, HighQualityLectureFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_high_quality_lecture;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A pull reloads from the first page; onGetExquisiteListSuccess then replaces all data.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getExquisiteList());
        highQualityLectureQuickAdapter = new HighQualityLectureQuickAdapter();
        highQualityLectureQuickAdapter.openLoadAnimation();

        // A grey header view is placed above the items.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_recycerview_grey, null);
        highQualityLectureQuickAdapter.setHeaderView(headerView);

        recyclerView.setAdapter(highQualityLectureQuickAdapter);

        highQualityLectureQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转到播放页
            AudioVideoPlayActivity.start(getActivity(), highQualityLectureQuickAdapter.getItem(position).getId());
        });

        highQualityLectureQuickAdapter.setEnableLoadMore(true);
        // Points the adapter's loading, failed and finished footer states at the views in
        // quick_view_load_more.
        highQualityLectureQuickAdapter.setLoadMoreView(new LoadMoreView() {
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
        highQualityLectureQuickAdapter.setOnLoadMoreListener(() -> {
            // Stops once the loaded count reaches the total. For example, with a total of 25 and
            // 20 loaded another page is requested, but with 25 loaded load-more ends without a
            // request.
            if (highQualityLectureQuickAdapter.getData().size() >= presenter.getTotal()) {
                highQualityLectureQuickAdapter.loadMoreEnd();
                return;
            }
            presenter.getMoreExquisiteList();
        }, recyclerView);
    }

    @Override
    protected void initData() {
        // Shows the spinner by hand, because this first load does not come from a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getExquisiteList();
    }

    @Override
    public HighQualityLecturePresenter initPresenter() {
        return new HighQualityLecturePresenter(this);
    }

    @Override
    public void onGetExquisiteListSuccess(List<ListPageDocVideoResultModel> listPageDocVideoResultModelList) {
        highQualityLectureQuickAdapter.setNewData(listPageDocVideoResultModelList);
        // New first-page data re-enables load-more, which an earlier loadMoreEnd may have stopped.
        highQualityLectureQuickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);

        if (listPageDocVideoResultModelList.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreExquisiteListSuccess(List<ListPageDocVideoResultModel> listPageDocVideoResultModelList) {
        if (listPageDocVideoResultModelList != null) {
            highQualityLectureQuickAdapter.addData(listPageDocVideoResultModelList);
        }
        // A non-empty page lets the next scroll load again; an empty page ends paging even if the
        // total has not been reached.
        if (listPageDocVideoResultModelList != null && listPageDocVideoResultModelList.size() > 0) {
            highQualityLectureQuickAdapter.loadMoreComplete();

        } else {
            highQualityLectureQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // Used for both first-page and later-page failures; either one stops the spinner. A failed
        // later page marks the load-more footer failed, a failed first page shows the error state.
        if (highQualityLectureQuickAdapter.isLoading()) {
            highQualityLectureQuickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
