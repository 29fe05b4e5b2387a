/*
 * Shows a paged list of recommended doctors with pull-to-refresh and load-more. initData starts
 * the refresh spinner and asks the presenter for the first page. The presenter answers through
 * onGetFamousDoctorListSuccess, onGetMoreFamousDoctorListSuccess or onFailure, which update the
 * adapter, the load-more footer and the multi-state view (content, empty or error). Load-more
 * compares the rows already shown with the presenter's total to decide whether to ask for another
 * page.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.FamousDoctorsRecommentContact;
import com.belretor.doctor.model.res.GetFamousDoctorMastRst;
import com.belretor.doctor.presenter.FamousDoctorsRecommentPresenter;
import com.belretor.doctor.ui.activity.FamousDoctorsRecommendItemActivity;
import com.belretor.doctor.ui.adapter.FamousDoctorsRecommentQuickAdapter;

import java.util.List;

/**
 * 名医推荐
 */

public class FamousDoctorsRecommentFragment extends BaseFragment<FamousDoctorsRecommentPresenter> implements FamousDoctorsRecommentContact.IFamousDoctorsRecommentContactView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private FamousDoctorsRecommentQuickAdapter quickAdapter;

    public static FamousDoctorsRecommentFragment newInstance(Context context) {

        Bundle args = new Bundle();
        // No arguments are needed; an empty bundle is still attached.
        return (FamousDoctorsRecommentFragment) Fragment.instantiate(context, FamousDoctorsRecommentFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }


    @Override
    protected int intiLayout() {
        return R.layout.fragment_famous_doctors_recomment;
    }

    @Override
    protected void initView() {
        //  设置刷新样式
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pulling down requests the first page again, and its result replaces the whole list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getFamousDoctorList();
        });
        //  recyclerview adapter
        quickAdapter = new FamousDoctorsRecommentQuickAdapter();
        quickAdapter.openLoadAnimation();
        // The header row is inflated without a parent and sits above the doctor rows.
        quickAdapter.setHeaderView(getLayoutInflater().inflate(R.layout.header_recycerview_grey, null));
        recyclerView.setAdapter(quickAdapter);
        //item点击事件
        quickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the doctor's page with the tapped row's name and uid.
            FamousDoctorsRecommendItemActivity.start(getActivity(),quickAdapter.getItem(position).getReal_name(),quickAdapter.getItem(position).getUid());
        });
        //设置上拉加载更多
        quickAdapter.setEnableLoadMore(true);
        quickAdapter.setLoadMoreView(new LoadMoreView() {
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
        quickAdapter.setOnLoadMoreListener(() -> {
            // Stops paging once the shown rows reach the presenter's total; e.g. with a total of
            // 25, 20 loaded rows fetch another page and 25 end it.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd();
            } else {
                presenter.getMoreFamousDoctorList();
            }
        }, recyclerView);
    }

    /**
     * The spinner is started directly because setRefreshing does not fire the refresh listener, so
     * the first page is also requested explicitly.
     */
    @Override
    protected void initData() {
        //加载状态试图
        swipeRefreshLayout.setRefreshing(true);
        //获取名医列表
        presenter.getFamousDoctorList();
    }

    @Override
    public FamousDoctorsRecommentPresenter initPresenter() {
        return new FamousDoctorsRecommentPresenter(this);
    }

    //获取名医推荐列表接口
    @Override
    public void onGetFamousDoctorListSuccess(List<GetFamousDoctorMastRst> list) {
        quickAdapter.setNewData(list);
        // Load-more is re-armed after every first-page load, whether that load came from initData
        // or from a pull-down refresh.
        quickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // The state view depends only on the first page; later pages never change it.
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    //获取更多名医推荐列表接口
    @Override
    public void onGetMoreFamousDoctorListSuccess(List<GetFamousDoctorMastRst> list) {
        // A null page is treated like an empty one: nothing is added and the footer shows the end
        // of the list.
        if (list != null) {
            quickAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd();
        }
    }

    //接口失败
    @Override
    public void onFailure() {
        // A failed extra page marks the load-more footer failed; any other failure switches the
        // whole view to the error state.
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        // The spinner is stopped on every failure, whichever branch ran.
        swipeRefreshLayout.setRefreshing(false);
    }


}
