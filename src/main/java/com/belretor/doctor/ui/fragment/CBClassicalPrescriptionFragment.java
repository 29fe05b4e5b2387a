/*
 * Shows a paged list of classical prescription search results with pull-to-refresh, and opens a
 * detail screen when a row is tapped. initView registers with EventBus and sets up the adapter and
 * its load-more footer. initData reads the query from the hosting NewFindSearchActivity and asks
 * the presenter for the first page. The presenter answers through getClassicalSuccess,
 * getClassicalMoreSuccess or onFailure, which update the adapter, the refresh spinner and the
 * MultiStateView. A CBSearchEvent with isRefresh set reloads the list with the new text.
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
import com.belretor.doctor.contact.CBClassicalPrescriptionContact;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.res.CBClassicalPrescriptionRes;
import com.belretor.doctor.presenter.CBClassicalPrescriptionPresenter;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.CBClassicalPrescriptionListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class CBClassicalPrescriptionFragment extends BaseFragment<CBClassicalPrescriptionPresenter> implements SwipeRefreshLayout.OnRefreshListener, CBClassicalPrescriptionContact.ICBClassicalPrescriptionView {

    /**
     * Static, so every instance of this fragment shares it. First-page and load-more requests both
     * read it, so it must hold the current query before any request is sent.
     */
    public static String searchText = "";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CBClassicalPrescriptionListAdapter adapter;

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
        // Paired with the unregister in onDestroyView, so onEvent runs only while the view exists.
        // EventBus throws if the same subscriber registers twice, which is why the pairing matters
        // when the view is recreated.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CBClassicalPrescriptionListAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Custom footer: the adapter switches between the loading, failed and ended child views of
        // quick_view_load_more by these ids.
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
            // Stops paging once the loaded row count reaches the presenter's total. For example,
            // 20 rows loaded with a total of 20 shows the end footer instead of requesting another
            // page.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getClassicalMore(searchText);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CBClassicalPrescriptionRes.ClassicalsBean bean = adapter.getItem(position);
            // This list passes 6 as the first argument to CBDetailActivity.start; the disease list
            // passes 4 and the drug list passes 3.
            CBDetailActivity.start(getActivity(), 6, bean.getGx(), bean.getClassicaldetail(),
                                   bean.getName(), "", "", "");
        });
        // The cast ties this fragment to NewFindSearchActivity; any other host throws
        // ClassCastException here.
        searchText = ((NewFindSearchActivity)getActivity()).getSearchText();
        // The spinner is shown before the first request and is cleared in getClassicalSuccess or
        // onFailure.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getClassical(searchText);
    }

    @Override
    public CBClassicalPrescriptionPresenter initPresenter() {
        return new CBClassicalPrescriptionPresenter(this);
    }

    @Override
    public void getClassicalSuccess(List<CBClassicalPrescriptionRes.ClassicalsBean> list) {
        // Replaces every row, so a refresh or a new search discards all earlier pages. An empty
        // result switches to the empty state below.
        adapter.setNewData(list);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getClassicalMoreSuccess(List<CBClassicalPrescriptionRes.ClassicalsBean> list) {
        // A null page adds nothing and is treated like an empty one: the footer shows its end
        // state instead of asking for more.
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
        // A failure during load-more shows the retry footer and keeps the rows already loaded. A
        // failure on a first load or refresh replaces the list with the error view.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Subscribe
    public void onEvent(CBSearchEvent event) {
        // Events whose isRefresh is false are ignored.
        if (event.isRefresh()) {
            // The query is saved before the request, so later load-more pages use the same text.
            searchText = event.getSearchText();
            swipeRefreshLayout.setRefreshing(true);
            presenter.getClassical(event.getSearchText());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the last query. The layout already shows its own spinner in this
        // case, so no setRefreshing call is needed.
        presenter.getClassical(searchText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
