/*
 * Shows a paged list of prescription search results with pull-to-refresh. Tapping a row opens
 * CBPrescriptionDetailActivity for that row's preid, and tapping its tv_selected child asks the
 * presenter for the recipe detail. initView sets up the adapter and the load-more footer, and
 * initData sends the first request with the query from NewFindSearchActivity. Presenter callbacks
 * fill or extend the adapter and switch the MultiStateView between content, empty and error.
 * CBSearchEvent events with isRefresh set rerun the search.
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
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.CongBaoRecipeSearchContact;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.res.CongBaoRecipeRst;
import com.belretor.doctor.presenter.CongBaoRecipeSearchPresenter;
import com.belretor.doctor.ui.activity.CBPrescriptionDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.CongBaoRecipeAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 中药材/药品搜索-方
 */
public class CBPrescriptionFragment extends BaseFragment<CongBaoRecipeSearchPresenter> implements SwipeRefreshLayout.OnRefreshListener, CongBaoRecipeSearchContact.ICongBaoRecipeSearchView {

    /**
     * Static, so it is shared by every instance of this fragment. Load-more requests read it, so
     * it must be updated before a new search is sent.
     */
    public static String searchText = "";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CongBaoRecipeAdapter congBaoRecipeAdapter;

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
        // Paired with the unregister in onDestroyView, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built with false; unlike the other search lists, this one does not enable the load
        // animation.
        congBaoRecipeAdapter = new CongBaoRecipeAdapter(false);
        recyclerView.setAdapter(congBaoRecipeAdapter);
        congBaoRecipeAdapter.setEnableLoadMore(true);
        // The footer's three states use these ids within quick_view_load_more.
        congBaoRecipeAdapter.setLoadMoreView(new LoadMoreView() {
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
        congBaoRecipeAdapter.setOnLoadMoreListener(() -> {
            // Paging ends once the loaded rows reach the presenter's total. For example, 15 rows
            // loaded against a total of 15 shows the end footer.
            if (congBaoRecipeAdapter.getData().size() >= presenter.getTotal()) {
                congBaoRecipeAdapter.loadMoreEnd();
            } else {
                presenter.getMoreRecipeSearchList(searchText);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        // Both handlers read the row's preid from the adapter's item at the clicked position.
        congBaoRecipeAdapter.setOnItemClickListener((adapter, view, position) -> CBPrescriptionDetailActivity
                .start(getActivity(), congBaoRecipeAdapter.getItem(position).getPreid()));
        congBaoRecipeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Only taps on tv_selected are handled; clicks on any other child view do nothing.
                case R.id.tv_selected:
                    presenter.getRecipeDetail(congBaoRecipeAdapter.getItem(position).getPreid());
                    break;
            }
        });
        // The cast requires NewFindSearchActivity as the host.
        searchText = ((NewFindSearchActivity)getActivity()).getSearchText();
        // The spinner is shown before the first request and stopped in
        // onGetRecipeSearchListSuccess or onFailure.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getRecipeSearchList(searchText);
    }

    @Override
    public CongBaoRecipeSearchPresenter initPresenter() {
        return new CongBaoRecipeSearchPresenter(this);
    }

    @Override
    public void onGetRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> list) {
        // Replaces every row, so earlier pages are dropped. An empty list switches to the empty
        // state below.
        congBaoRecipeAdapter.setNewData(list);
        congBaoRecipeAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> list) {
        // A null or empty page adds nothing and ends paging rather than retrying.
        if (list != null) {
            congBaoRecipeAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            congBaoRecipeAdapter.loadMoreComplete();
        } else {
            congBaoRecipeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drug) {

    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // During load-more, a failure keeps the current rows and shows the retry footer. Otherwise
        // the whole list switches to the error view.
        if (congBaoRecipeAdapter.isLoading()) {
            congBaoRecipeAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the first-page search with the stored query.
        presenter.getRecipeSearchList(searchText);
    }

    @Subscribe
    public void onEvent(CBSearchEvent event) {
        if (event.isRefresh()) {
            // Stored before the request so that load-more pages follow the new query.
            searchText = event.getSearchText();
            swipeRefreshLayout.setRefreshing(true);
            presenter.getRecipeSearchList(event.getSearchText());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
