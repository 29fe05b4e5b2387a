/*
 * Shows a paged list of cards with pull-to-refresh and loads further pages as the user scrolls.
 * Requests go through the presenter. Its callbacks getCardListSuccess and getCardListError use the
 * shared isRefresh flag to decide whether an answer replaces the list and sets the content or
 * empty state, or is appended at the bottom. The page counter moves forward before each load-more
 * request and moves back when that request fails. totalPage, taken from the latest successful
 * answer, stops requests past the last page.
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

import java.util.List;

public class CardNewsFragment extends BaseFragment<CaradListPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        CardListContact.ICardListView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    /**
     * Sent as the first argument of every CardListReq this fragment builds.
     */
    private final int LIST_TYPE = 0;
    private CardListAdapter adapter;

    /**
     * Number of the last requested page, starting at 1. totalPage is overwritten with the server's
     * page count on each successful answer.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * True while the pending request is a first load or a pull-to-refresh, and false while it is a
     * load-more.
     */
    private boolean isRefresh = true;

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
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
                getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
    }

    private void initAdapter() {
        adapter = new CardListAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        // The click position indexes the adapter's current data, so the clicked row's tid opens
        // that card's detail screen.
        adapter.setOnItemClickListener((adapter, view, position) ->
                CardDetailActivity.start(getActivity(), ((CardListRes) adapter.getData().get(position)).getTid()));

        adapter.setEnableLoadMore(true);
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
        // Example: with totalPage 3 and page 3, the increment gives 4, which is past the last
        // page, so the footer switches to its end state and no request is sent.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            page++;
            if (page > totalPage) {
                adapter.loadMoreEnd();
            } else {
                presenter.getCardList(new CardListReq(LIST_TYPE, page));
            }
        }, recyclerView);
        // The second setEnableLoadMore call comes after the fill check, so loading more ends up
        // enabled.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        // Shows the spinner for page 1. isRefresh is still true from its initial value, so the
        // answer replaces the list.
        swipeRefresh.setRefreshing(true);
        presenter.getCardList(new CardListReq(LIST_TYPE, 1));
    }

    @Override
    public CaradListPresenter initPresenter() {
        return new CaradListPresenter(this);
    }

    @Override
    public void getCardListSuccess(BaseResult<List<CardListRes>> result) {
        swipeRefresh.setRefreshing(false);
        // Runs on every answer, before the result code is checked, so the footer always leaves its
        // loading state.
        adapter.loadMoreComplete();
        if (result.getCode() == 0) {
            totalPage = result.getPagescount();
            if (isRefresh) {
                if (result.getData() != null && result.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
                // On a refresh the whole list is replaced, even when the page came back empty.
                adapter.setNewData(result.getData());
            } else {
                if (result.getData() != null) {
                    adapter.addData(result.getData());
                }
            }
        } else {
            showToastError(result.getMessage());
            // Only a failed load-more rolls the page back, so the next scroll asks for the same
            // page again.
            if (!isRefresh) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getCardListError() {
        // Page 1 is never decremented, so the counter stays at 1 or above.
        if (page > 1) {
            page--;
        }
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
        // Resets paging so the request starts again from the first page.
        page = 1;
        presenter.getCardList(new CardListReq(LIST_TYPE, page));
    }
}
