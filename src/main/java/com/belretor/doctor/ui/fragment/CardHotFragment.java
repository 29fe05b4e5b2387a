/*
 * Shows the hot card list, fetched page by page through CaradListPresenter with list type 1. page,
 * totalPage and isRefresh are the shared state. The first load and onRefresh request page 1 with
 * isRefresh true; load more bumps page first and stops once it passes totalPage. The result
 * callbacks use isRefresh to replace or append, and they roll page back when a load-more request
 * fails. totalPage is updated from each successful response.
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
import com.belretor.doctor.contact.CardListContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CardListReq;
import com.belretor.doctor.model.res.CardListRes;
import com.belretor.doctor.presenter.CaradListPresenter;
import com.belretor.doctor.ui.activity.CardDetailActivity;
import com.belretor.doctor.ui.adapter.CardListAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 热门卡片列表
 */
public class CardHotFragment extends BaseFragment<CaradListPresenter> implements SwipeRefreshLayout.OnRefreshListener, CardListContact.ICardListView {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private CardListAdapter adapter;
    private final int LIST_TYPE = 1;
    /**
     * 1-based page last requested; load more increments it before requesting, and the failure
     * paths decrement it so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Starts at 1, so only page 1 can be requested before the first response sets the real count.
     */
    private int totalPage = 1;
    /**
     * True for the first load and pull-to-refresh, false once load more fires; it decides whether
     * results replace or append and how errors are shown.
     */
    private boolean isRefresh = true;

    public CardHotFragment() {
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }


    @Override
    protected int intiLayout() {
        return R.layout.fragment_card_list;
    }

    @Override
    protected void initView() {
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e), getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1f));
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CardListAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> CardDetailActivity.start(getActivity(), ((CardListRes) adapter.getData().get(position)).getTid()));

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
            isRefresh = false;
            // Example: with totalPage 3 and page 3, page becomes 4, exceeds 3, and paging ends
            // without a request, leaving page at 4.
            page++;
            if (page > totalPage) {
                adapter.loadMoreEnd();  //没有更多数据则结束加载更多
            } else {
                presenter.getCardList(new CardListReq(LIST_TYPE, page));
            }
        }, recyclerView);

        adapter.disableLoadMoreIfNotFullPage();  //数据不满一页时不触发加载更多
        adapter.setEnableLoadMore(true);

    }

    @Override
    protected void initData() {
        swipeRefresh.setRefreshing(true);
        presenter.getCardList(new CardListReq(LIST_TYPE, page));
    }

    @Override
    public CaradListPresenter initPresenter() {
        return new CaradListPresenter(this);
    }

    @Override
    public void getCardListSuccess(BaseResult<List<CardListRes>> result) {
        swipeRefresh.setRefreshing(false);
        // The footer is completed before the code is checked, so a non-zero code during load more
        // then switches it to the failed state below.
        adapter.loadMoreComplete();
        // A code of 0 counts as success; any other code shows the server's message, and the list
        // state is left unchanged on refresh.
        if (result.getCode() == 0) {
            totalPage = result.getPagescount();
            if (isRefresh) {
                if (result.getData() != null && result.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
                adapter.setNewData(result.getData());
            } else {
                if (result.getData() != null) {
                    adapter.addData(result.getData());
                }
            }

        } else {
            showToastError(result.getMessage());
            if (!isRefresh) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getCardListError() {
        // Rolls back the page bumped by load more, but never below 1, so a failed refresh stays on
        // page 1.
        if (page > 1) {
            page--;
        }
        // A refresh error shows the empty state; a load-more error marks load more as failed.
        if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            adapter.loadMoreFail();
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting to page 1 restarts paging; totalPage keeps its old value until the response
        // replaces it.
        page = 1;
        presenter.getCardList(new CardListReq(LIST_TYPE, page));
    }
}
