/*
 * Shows the current user's collected items as a paged list with pull-to-refresh, load-more and
 * long-press removal, and opens a player for a tapped item. Requests go through CollectPresenter,
 * whose callbacks getCollectListSuccess and getCollectListError update the adapter and the
 * MultiStateView. isRefresh decides whether a reply replaces the rows or is appended to them.
 * pageSize holds the page number last requested, and totalPage holds the page count from the last
 * good reply. A removal that succeeds, or a CancleCollectEvent of type 1, reloads the list from
 * page 1.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.CollectContact;
import com.belretor.doctor.event.CancleCollectEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CollectReq;
import com.belretor.doctor.model.res.CollectRes;
import com.belretor.doctor.presenter.CollectPresenter;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
import com.belretor.doctor.ui.adapter.CollectAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class CollectVideoFragment extends BaseFragment<CollectPresenter> implements SwipeRefreshLayout.OnRefreshListener, CollectContact.ICollectView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    /**
     * Page number last requested, starting at 1; onRefresh resets it to 1, load-more raises it,
     * and failures step it back.
     */
    private int pageSize = 1;
    /**
     * Page count from the last reply with code 0; load-more stops requesting once pageSize passes
     * it.
     */
    private int totalPage = 1;
    private CollectAdapter adapter;
    /**
     * True while the pending request is a first-page reload and false while it is an appended
     * page; both result callbacks branch on it.
     */
    private boolean isRefresh = true;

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
        // Paired with the unregister in onDestroyView, so events only arrive while the views
        // exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        swipeRefresh.setColorSchemeColors(
                getActivity().getResources().getColor(R.color.blue_566f8e),
                getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1.0F));
        adapter = new CollectAdapter();
        recyclerView.setAdapter(adapter);
        // A tap opens the player with the article id of the tapped row.
        adapter.setOnItemClickListener((adapter, view, position) -> AudioVideoPlayActivity.start(getActivity(), ((CollectRes) adapter.getData().get(position)).getArticle_id()));
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new DialogHint(getContext(), "是否取消收藏", (dialog, confirm) -> {
                    if (confirm) {
                        // The qualified name is needed because the listener's own parameter called
                        // adapter hides the field; a successful delete reloads the list through
                        // onDelDocCollectInfoByIdSuccess.
                        presenter.delDocCollectInfoById(CollectVideoFragment.this.adapter.getItem(position).getId());
                    }
                    dialog.dismiss();
                })
                        .setTitle(getString(R.string.hint))
                        .setNegativeButton(getString(R.string.cancel))
                        .setPositiveButton(getString(R.string.sure))
                        .show();
                // Returning true consumes the long press.
                return true;
            }
        });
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
        // pageSize is raised before the check, so with totalPage 3 and pageSize 3 the next trigger
        // makes it 4, and loading ends without a request.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            pageSize++;
            if (pageSize > totalPage) {
                adapter.loadMoreEnd();
            } else {
                getListInit(pageSize);
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        // Shows the spinner and asks for page 1; getListInit reads the user id from shared
        // preferences on every call.
        swipeRefresh.setRefreshing(true);
        getListInit(pageSize);
    }

    private void getListInit(int page) {
        presenter.getCollectList(new CollectReq(SharePreUtil.getString(getActivity(), "userId"),
                "1", page));
    }

    @Override
    public CollectPresenter initPresenter() {
        return new CollectPresenter(this);
    }


    @Override
    public void getCollectListSuccess(BaseResult<List<CollectRes>> result) {
        swipeRefresh.setRefreshing(false);
        // Only code 0 is treated as data; any other code shows the server message instead.
        if (result.getCode() == 0) {
            totalPage = result.getPagescount();
            if (isRefresh) {
                // A reload with null or no rows shows the empty state and leaves the adapter's
                // rows as they were.
                if (result.getData() != null && result.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    adapter.setNewData(result.getData());
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                // Appended pages are added and loadMoreComplete lets the footer request the next
                // page.
                if (result.getData() != null) {
                    adapter.addData(result.getData());
                }
                adapter.loadMoreComplete();
            }
        } else {
            showToastError(result.getMessage());
            if (isRefresh) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                // Stepping back lets the footer retry ask for the same page again: a failed page 3
                // leaves pageSize at 2, and the retry raises it to 3.
                pageSize--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getCollectListError() {
        // The check keeps pageSize from dropping below 1; a failed reload always sent page 1, so
        // it stays there.
        if (pageSize > 1) {
            pageSize--;
        }
        swipeRefresh.setRefreshing(false);
        if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDelDocCollectInfoByIdSuccess() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets paging so the reply replaces the list instead of being appended to it.
        isRefresh = true;
        pageSize = 1;
        getListInit(pageSize);
    }

    /**
     * Delivered on the main thread; events of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancleCollectEvent event) {
        if (event.getType() == 1) {
            onRefresh();
        }

    }
}
