/*
 * Shows a recommendation-history list with pull-to-refresh and content or empty states. initData
 * styles the refresh control, attaches a linear list and adapter, then fires the first request,
 * and every pull calls the same getListInit. The presenter replies through getListSuccess or
 * getListError, and both turn off the spinner that getListInit switched on.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.RecommendHistoryContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.RecommendHistoryReq;
import com.belretor.doctor.model.res.RecommendHistoryRes;
import com.belretor.doctor.presenter.RecommendHistoryPresenter;
import com.belretor.doctor.ui.adapter.RecommendHistoryAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

/**
 * @note 推荐历史 - 进行中
 */
public class RecommendHistoryIngFragment extends BaseFragment<RecommendHistoryPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, RecommendHistoryContact.IRecommendHistoryView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    /**
     * Built in initData; each successful non-empty reply replaces its whole data set.
     */
    private RecommendHistoryAdapter adapter;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e), getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1f));
        adapter = new RecommendHistoryAdapter();
        recyclerView.setAdapter(adapter);

        // The first load starts as soon as setup ends, so the list fills without a user pull.
        getListInit();
    }

    private void getListInit() {
        // SwipeRefreshLayout only shows its spinner by itself for a user pull, so a request
        // started from code turns it on here.
        swipeRefresh.setRefreshing(true);

        // Every call, refresh included, sends the same request built with 0; there is no paging,
        // so a refresh repeats the first query.
        RecommendHistoryReq req = new RecommendHistoryReq(0);
        presenter.getRecommendHistory(req);
    }

    @Override
    public RecommendHistoryPresenter initPresenter() {
        return new RecommendHistoryPresenter(this);
    }

    @Override
    public void getListSuccess(BaseResult<List<RecommendHistoryRes>> result) {
        swipeRefresh.setRefreshing(false);

        // A non-zero code keeps the current list and view state and shows the server message as an
        // error toast.
        if (result.getCode() == 0) {
            if (result.getData() != null && !result.getData().isEmpty()) {
                // View state 0 shows the content layout; a null or empty data list falls through to state
                // 2, the empty layout.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//内容布局
                adapter.setNewData(result.getData());
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//空布局
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getListError() {
        // Failure only stops the spinner; whatever the last success showed stays on screen.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        getListInit();
    }
}
