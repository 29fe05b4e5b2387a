/*
 * Lists acupoint search results, with pull-to-refresh, paged loading and an empty, error or
 * content state view. The first query comes from the host activity in initData. Search events
 * carrying a refresh flag then replace the static searchText, which refresh and paging reuse. A
 * first-page result goes through getAcupointSuccess, which replaces the data and picks the state.
 * Pages are requested by the load-more listener and appended in getAcupointMoreSuccess. The call
 * at the start of initView is balanced by the matching call in onDestroyView.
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
import com.belretor.doctor.contact.CBAcupointSearchContact;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.res.CBAcupointSearchRes;
import com.belretor.doctor.presenter.CBAcupointSearchPresenter;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.CBAcupointSearchAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 中医药里的腧穴搜索界面
 */
public class CBAcupointFragment extends BaseFragment<CBAcupointSearchPresenter> implements SwipeRefreshLayout.OnRefreshListener, CBAcupointSearchContact.ICBAcupointSearchView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CBAcupointSearchAdapter adapter;
    /**
     * Static, so the current query is shared by every instance and outlives the view; each new
     * search overwrites it.
     */
    public static String searchText = "";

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
        // Balanced by EventBus.getDefault().unregister(this) in onDestroyView, so each created view runs this once and each
        // destroyed view undoes it.
        EventBus.getDefault().register(this);
        //刷新框的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        //刷新接听
        swipeRefreshLayout.setOnRefreshListener(this);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1.0f));

        adapter = new CBAcupointSearchAdapter();

        recyclerView.setAdapter(adapter);
        //设置加载更多样式
        adapter.setEnableLoadMore(true);
        // Each override maps one footer state (loading, failed, ended) to a view id, so those ids
        // must exist inside quick_view_load_more.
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
        //加载更多事件的接听
        adapter.setOnLoadMoreListener(() -> {
            // Paging stops once the loaded count reaches the presenter's total. With 20 loaded of
            // 20, loadMoreEnd is shown; with 10 of 20, the next page is requested for the current
            // searchText.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getAcupointMore(searchText,"");
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {

        //item事件的处理
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The item is cast to AcupointsBean, the type this adapter is filled with in both
            // success callbacks.
            CBAcupointSearchRes.AcupointsBean acupointsBean = (CBAcupointSearchRes.AcupointsBean) quickAdapter.getItem(position);
            // Opens the detail screen with the tapped acupoint's meridian, detail text and name,
            // using the same fixed arguments as the tag click in CBAcupointItemFragment.
            CBDetailActivity.start(getActivity(),5,acupointsBean.getMeridian(),acupointsBean.getAcupointdetail(),acupointsBean.getName(),"所属经络","","");
        });

        //获取数据
        searchText = ((NewFindSearchActivity) getActivity()).getSearchText();
        swipeRefreshLayout.setRefreshing(true);
        presenter.getAcupoint(searchText,"");
    }

    @Override
    public CBAcupointSearchPresenter initPresenter() {
        return new CBAcupointSearchPresenter(this);
    }

    //加载腧穴搜索成功
    @Override
    public void getAcupointSuccess(List<CBAcupointSearchRes.AcupointsBean> acupoints) {
        adapter.setNewData(acupoints);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // Zero results switch to the empty state; any result switches back to content, clearing an
        // earlier empty or error state.
        if (acupoints.size()>0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void getAcupointMoreSuccess(List<CBAcupointSearchRes.AcupointsBean> acupoints) {
        // Appends first, then decides: an empty page ends paging, while a non-empty page resets
        // the footer for the next request.
        if (acupoints != null) {
            adapter.addData(acupoints);
        }
        if (acupoints != null && acupoints.size() > 0) {
            adapter.loadMoreComplete();
        } else
            adapter.loadMoreEnd();
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // A failed page request marks the load-more footer as failed and keeps the list; any other
        // failure switches the whole screen to the error state.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    @Override
    public void onRefresh() {
        // Re-runs the first-page query with the stored searchText, so it refreshes the most recent
        // search.
        presenter.getAcupoint(searchText,"");
    }


    @Subscribe
    public void onEvent(CBSearchEvent event) {
        // Events without the refresh flag are ignored. Otherwise the new query is stored first, so
        // later refreshes and pages use it.
        if (event.isRefresh()) {
            searchText = event.getSearchText();
            swipeRefreshLayout.setRefreshing(true);
            presenter.getAcupoint(event.getSearchText(),"");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
