/*
 * Lists treatment cases for the current search text, with pull-to-refresh and paged loading
 * through CBTreatCaseListPresenter. The first query uses the text from the hosting
 * NewFindSearchActivity. Later CBSearchEvent posts on EventBus replace that text and reload. The
 * presenter answers through getVerifyListSuccess for a fresh list, getVerifyListMoreSuccess for an
 * appended page and onFailure for either. onFailure tells the two apart by the adapter's loading
 * state. Tapping an item opens CBDetailActivity with that case's fields.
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
import com.belretor.doctor.contact.CBTreatCaseListContact;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.res.CBTreatCaseRes;
import com.belretor.doctor.presenter.CBTreatCaseListPresenter;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.CBTreatCaseListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class CBTreatCaseFragment extends BaseFragment<CBTreatCaseListPresenter> implements SwipeRefreshLayout.OnRefreshListener, CBTreatCaseListContact.ICBTreatCaseListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CBTreatCaseListAdapter adapter;


    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public CBTreatCaseListPresenter initPresenter() {
        return new CBTreatCaseListPresenter(this);
    }


    /**
     * Static, so the text is shared by every instance of this fragment and outlives its views;
     * refresh and load more both reuse the last value set by initData or onEvent.
     */
    public static String searchText = "";

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview3;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so search events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CBTreatCaseListAdapter(true);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);  //使用Rvadapter自带的开启Item加载更多功能
        //加载更多使用自定义加载布局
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
            // Stops paging once the loaded count reaches the presenter's total.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();  //没有更多数据则结束加载更多
            } else {
                presenter.getVerifyListMore(searchText);
            }
        }, recyclerView);

    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CBTreatCaseRes.VerifysBean verifysBean = (CBTreatCaseRes.VerifysBean) adapter.getItem(position);
            // Builds the detail screen from the tapped item's zyzd, detail and xyzd values; the
            // last three arguments are passed as empty strings.
            CBDetailActivity.start(getActivity(), 2, verifysBean.getZyzd(), verifysBean.getDetail(), verifysBean.getXyzd(), "", "", "");
        });
        // The host activity must be NewFindSearchActivity or this cast throws; its search text
        // seeds the first query.
        NewFindSearchActivity mainActivity = (NewFindSearchActivity) getActivity();
        searchText = mainActivity.getSearchText();
        swipeRefreshLayout.setRefreshing(true);
        presenter.getVerifyList(searchText);
    }


    @Override
    public void getVerifyListSuccess(List<CBTreatCaseRes.VerifysBean> list) {
        adapter.setNewData(list);
        // Re-arms the adapter's load more for the new list. The list size then picks the content
        // or empty state.
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getVerifyListMoreSuccess(List<CBTreatCaseRes.VerifysBean> list) {
        // A null page adds nothing and, like an empty page, ends paging.
        if (list != null) {
            adapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // A failure while the adapter is loading more marks only the footer as failed and keeps
        // the list on screen; otherwise the failed request was a full load, and the error state
        // replaces the list.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onRefresh() {
        presenter.getVerifyList(searchText);
    }

    @Subscribe
    public void onEvent(CBSearchEvent searchEvent) {
        // Events with isRefresh false are ignored; a refresh event stores its text first, so later
        // pages and pull-to-refresh use the new query.
        if (searchEvent.isRefresh()) {
            searchText = searchEvent.getSearchText();
            swipeRefreshLayout.setRefreshing(true);
            presenter.getVerifyList(searchEvent.getSearchText());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
