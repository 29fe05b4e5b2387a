/*
 * Shows one list of recommendation history records with pull-to-refresh. All setup happens in
 * initData: it styles the refresh spinner, attaches a spaced linear list and its adapter, then
 * makes the first request. onRefresh repeats that request with the same fixed request value.
 * Results come back from RecommendHistoryPresenter through getListSuccess or getListError.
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

//已完成app推荐历史记录
public class RecommendHistoryCompleteFragment extends BaseFragment<RecommendHistoryPresenter> implements SwipeRefreshLayout.OnRefreshListener, RecommendHistoryContact.IRecommendHistoryView {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RecommendHistoryAdapter adapter;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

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
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
                getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 6.0f));
        adapter = new RecommendHistoryAdapter();
        recyclerView.setAdapter(adapter);
        getListInit();
    }

    private void getListInit() {
        // The spinner is shown for both the first load and a pull-to-refresh; both result
        // callbacks clear it.
        swipeRefresh.setRefreshing(true);
        RecommendHistoryReq recommendHistoryReq = new RecommendHistoryReq(1);//app推荐已完成
        presenter.getRecommendHistory(recommendHistoryReq);
    }

    @Override
    public RecommendHistoryPresenter initPresenter() {
        return new RecommendHistoryPresenter(this);
    }

    @Override
    public void getListSuccess(BaseResult<List<RecommendHistoryRes>> result) {
        swipeRefresh.setRefreshing(false);
        // A code of 0 with rows replaces the list and shows content. A code of 0 without rows
        // shows the empty state but leaves the earlier rows in the adapter. Any other code only
        // toasts the result's message and keeps the current view state.
        if (result.getCode() == 0) {
            if (result.getData() != null && result.getData().size() > 0) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                adapter.setNewData(result.getData());
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getListError() {
        // A failure only stops the spinner; the list and its state stay as they were, and a pull
        // retries.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        getListInit();
    }

}
