/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more on scroll. A
 * click opens the item, and a long click offers to remove it from the collection. initData sets up
 * all views and listeners and then requests page 1, while EventBus registration happens in
 * initView and is undone in onDestroyView. Requests carry the stored userId. The presenter's
 * callbacks use the shared isRefresh flag and the page counter pageSize to replace or append data
 * and to roll back a failed page. A successful removal, or a CancleCollectEvent of type 0, reloads
 * from page 1.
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
import com.belretor.doctor.contact.CollectContact;
import com.belretor.doctor.event.CancleCollectEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CollectReq;
import com.belretor.doctor.model.res.CollectRes;
import com.belretor.doctor.presenter.CollectPresenter;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
import com.belretor.doctor.ui.activity.CardDetailActivity;
import com.belretor.doctor.ui.adapter.CollectAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class CollectPostFragment extends BaseFragment<CollectPresenter> implements SwipeRefreshLayout.OnRefreshListener, CollectContact.ICollectView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CollectAdapter adapter;

    /**
     * Holds the current page number, starting at 1. This is the value getListInit sends.
     */
    private int pageSize = 1;
    private int totalPage = 1;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. The callbacks use it
     * to choose between replacing and appending.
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
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
                getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1.0F));
        adapter = new CollectAdapter();
        recyclerView.setAdapter(adapter);

        // collect_type 0 opens the post detail and 1 opens the audio/video player, both with the
        // item's article id. Any other value does nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CollectRes collectRes = (CollectRes) adapter1.getData().get(position);
            if (collectRes.getCollect_type() == 0) {//帖子
                CardDetailActivity.start(getActivity(), collectRes.getArticle_id());
            } else if (collectRes.getCollect_type() == 1) {//视频
                AudioVideoPlayActivity.start(getActivity(), collectRes.getArticle_id());
            }
        });

        // The lambda parameter is adapter1, so adapter here is the field. The item at the pressed
        // position is removed only if the dialog is confirmed.
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            new DialogHint(getContext(), "是否取消收藏", (dialog, confirm) -> {
                if (confirm) {
                    // A successful removal calls back onDelDocCollectInfoByIdSuccess, which
                    // reloads page 1.
                    presenter.delDocCollectInfoById(adapter.getItem(position).getId());
                }
                // The dialog closes for both answers.
                dialog.dismiss();
            }).setTitle(getString(R.string.hint)).setNegativeButton(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.sure)).show();
            // Returning true consumes the long click so the normal click does not also fire.
            return true;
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
        // Same guard as a page limit: with totalPage 2 and pageSize 2, the increment gives 3, so
        // the footer shows its end state and no request goes out.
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
        // The second setEnableLoadMore call comes after the fill check, so loading more ends up
        // enabled.
        adapter.setEnableLoadMore(true);

        // First page request. isRefresh is still true from its initial value, so the answer
        // replaces the list.
        swipeRefresh.setRefreshing(true);
        getListInit(pageSize);
    }

    private void getListInit(int pageSize) {
        // The second argument is always an empty string from this fragment.
        presenter.getCollectList(new CollectReq(SharePreUtil.getString(getActivity(), "userId"), "", pageSize));
    }

    @Override
    public CollectPresenter initPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    public void getCollectListSuccess(BaseResult<List<CollectRes>> result) {
        swipeRefresh.setRefreshing(false);
        if (result.getCode() == 0) {
            // totalPage follows the server's page count on every successful answer, whether
            // refresh or load-more.
            totalPage = result.getPagescount();
            if (isRefresh) {
                // A non-empty first page replaces the list. An empty or null one only switches the
                // view to the empty state.
                if (result.getData() != null && result.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    adapter.setNewData(result.getData());
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                if (result.getData() != null) {
                    adapter.addData(result.getData());
                }
                // Here only the load-more path marks the footer complete.
                adapter.loadMoreComplete();
            }
        } else {
            showToastError(result.getMessage());
            if (isRefresh) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                // Rolls the page back so the next scroll requests the same page again.
                pageSize--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void getCollectListError() {
        // The counter is never decremented below 1.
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
        // Reloading from the first page removes the deleted item from the displayed list.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        pageSize = 1;
        getListInit(pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancleCollectEvent event) {
        // Events of any other type are ignored.
        if (event.getType() == 0) {
            onRefresh();
        }
    }
}
