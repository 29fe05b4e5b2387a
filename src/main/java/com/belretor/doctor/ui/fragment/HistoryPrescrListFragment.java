/*
 * Shows a paged list of past prescriptions for one prescription type and lets the user pick one.
 * The first load and every pull-to-refresh ask the presenter for page one, and scrolling to the
 * end asks for the next page. The presenter reports back through the success, more-success and
 * failure callbacks, which drive the adapter's load-more footer and the multi-state view. Tapping
 * a row converts it to a model for its type, posts it on the default EventBus, then closes the
 * hosting activity.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.HistoryPrescrListContact;
import com.belretor.doctor.model.res.HistoryPrescrRst;
import com.belretor.doctor.presenter.HistoryPrescrListPresenter;
import com.belretor.doctor.ui.adapter.HistoryPrescrListQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 历史处方
 *
 */
public class HistoryPrescrListFragment extends BaseFragment<HistoryPrescrListPresenter> implements HistoryPrescrListContact.IHistoryPrescrListView {

    // 空字符串表示查询全部
    private String PATIENT_NAME_EMPTY_IS_SEARCH_ALL = "";
    private String PATIENT_TEL_EMPTY_IS_SEARCH_ALL = "";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private HistoryPrescrListQuickAdapter quickAdapter;
    private static final String PRESCR_TYPE = "prescrType";
    /**
     * Read from the arguments in initView and -1 when absent; -1 matches no case in the row-click
     * switch, so a tap posts nothing but still closes the activity.
     */
    private int prescrType;

    /**
     * The type goes into the argument Bundle, not a field, so initView can read it back through
     * getArguments whenever the fragment is built this way.
     */
    public static HistoryPrescrListFragment newInstance(Context context, int prescrType) {
        Bundle args = new Bundle();
        args.putInt(PRESCR_TYPE, prescrType);
        return (HistoryPrescrListFragment) instantiate(context, HistoryPrescrListFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_history_prescr_list;
    }

    @Override
    protected void initView() {
        // getArguments is dereferenced directly, so the fragment must be created with arguments,
        // as newInstance does.
        prescrType = getArguments().getInt(PRESCR_TYPE, -1);

        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        quickAdapter = new HistoryPrescrListQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);

        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getHistoryPrescrList(prescrType, PATIENT_NAME_EMPTY_IS_SEARCH_ALL, PATIENT_TEL_EMPTY_IS_SEARCH_ALL));

        // 拉取更多
        quickAdapter.setEnableLoadMore(true);
        // The footer uses this app's own layout; the three ids must exist in quick_view_load_more,
        // one for each footer state.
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
        // Stops paging once the loaded count reaches the presenter's total. With 20 rows and a
        // total of 20 it calls loadMoreEnd and sends no request; with a total of 35 it asks for
        // the next page.
        quickAdapter.setOnLoadMoreListener(() -> {
            if (quickAdapter.getData().size() >= presenter.getTotal()){
                quickAdapter.loadMoreEnd();
            } else {
                presenter.getMoreHistoryPrescrList(prescrType, PATIENT_NAME_EMPTY_IS_SEARCH_ALL, PATIENT_TEL_EMPTY_IS_SEARCH_ALL);
            }
        }, recyclerView);

        // 选择 HistoryPrescrRst 对应 EventBus Model
        quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Types 0, 2 and 3 are posted as a drug common model and types 1, 6 and 7 as a western
            // electronic prescription model; any other type posts nothing.
            switch (prescrType) {
                case 0:
                case 2:
                case 3:
                    EventBus.getDefault().post(AppBusinessUtil.historyPrescrRstToDrugCommonModel(quickAdapter.getItem(position)));
                    break;
                case 1:
                case 6:
                case 7:
                    EventBus.getDefault().post(AppBusinessUtil.historyPrescrRstToElecPresWesternModel(quickAdapter.getItem(position)));
                    break;
                default:
                    break;

            }
            // getActivity is null once the fragment is detached, so the finish call is guarded.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner is shown by hand for the first load; the success or failure callback turns
        // it off.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getHistoryPrescrList(prescrType, PATIENT_NAME_EMPTY_IS_SEARCH_ALL, PATIENT_TEL_EMPTY_IS_SEARCH_ALL);
    }

    @Override
    public HistoryPrescrListPresenter initPresenter() {
        return new HistoryPrescrListPresenter(this);
    }

    @Override
    public void onGetHistoryPrescrListSuccess(List<HistoryPrescrRst> historyPrescrRstList) {
        swipeRefreshLayout.setRefreshing(false);
        // setNewData replaces the whole list, and delayEnableLoadMore then turns paging back on
        // for the fresh list.
        quickAdapter.setNewData(historyPrescrRstList);
        quickAdapter.delayEnableLoadMore();
        // The size is read without a null check, so this callback expects a non-null list; an
        // empty one shows the empty state.
        if (historyPrescrRstList.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreHistoryPrescrListSuccess(List<HistoryPrescrRst> historyPrescrRstList) {
        // A null page adds nothing and, like an empty page, ends paging with loadMoreEnd.
        if (historyPrescrRstList != null) {
            quickAdapter.addData(historyPrescrRstList);
        }
        if (historyPrescrRstList != null && historyPrescrRstList.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // A failure during paging only marks the footer as failed and keeps the rows already
        // shown; any other failure replaces the list with the error state.
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
