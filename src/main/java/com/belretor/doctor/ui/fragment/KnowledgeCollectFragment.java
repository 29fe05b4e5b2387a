/*
 * Shows the user's collected knowledge items in a pull-to-refresh list with paged load-more,
 * driven by a presenter that reports back through the view callbacks below. initView wires the
 * adapter, the load-more footer and item clicks, and registers with EventBus. initData, a swipe,
 * or a RefreshEvent of type 55 asks the presenter for the first page. Load-more asks for the next
 * page only while the list holds fewer items than the presenter's total. onFailure uses the
 * adapter's loading flag to tell a failed load-more from a failed full load.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.KnowledgeCollectContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.KnowledgeCollectRes;
import com.belretor.doctor.presenter.KnowledgeCollectPresenter;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.CBPrescriptionDetailActivity;
import com.belretor.doctor.ui.adapter.KnowledgeCollectAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeCollectFragment extends BaseFragment<KnowledgeCollectPresenter> implements SwipeRefreshLayout.OnRefreshListener, KnowledgeCollectContact.IKnowledgeCollectView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private KnowledgeCollectAdapter knowledgeCollectAdapter;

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
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so skipping that unregister would break the next initView.
        EventBus.getDefault().register(this);
        //设置刷新时动画的颜色
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
                getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);

        knowledgeCollectAdapter = new KnowledgeCollectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 10.0F));
        recyclerView.setAdapter(knowledgeCollectAdapter);
        //把加载更多设置成自定义的布局
        knowledgeCollectAdapter.setEnableLoadMore(true);
        // The three ids tell the adapter which child of quick_view_load_more to show while
        // loading, after a failed load, and when no pages remain.
        knowledgeCollectAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Stops paging once the adapter holds at least presenter.getTotal() items: with 20 items
        // loaded and a total of 20, it shows the end footer instead of sending another request.
        knowledgeCollectAdapter.setOnLoadMoreListener(() -> {
            if (knowledgeCollectAdapter.getData().size() >= presenter.getTotal()) {
                knowledgeCollectAdapter.loadMoreEnd();
            } else {
                presenter.getMoreCBCollectList();
            }
        }, recyclerView);
        /**
         * item点击事件
         */
        knowledgeCollectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An empty collecttype is ignored. Type 1 opens the prescription detail screen, and
            // any other number opens the general detail screen with the type passed along.
            // Integer.valueOf throws NumberFormatException if the type is not numeric.
            KnowledgeCollectRes.Collects recipesRes = knowledgeCollectAdapter.getItem(position);
            if (!TextUtils.isEmpty(recipesRes.getCollecttype())) {
                if (Integer.valueOf(recipesRes.getCollecttype()) == 1) {
                    CBPrescriptionDetailActivity.start(getActivity(), recipesRes.getContentid());
                } else {
                    CBDetailActivity.start(getActivity(), Integer.valueOf(recipesRes.getCollecttype()), recipesRes.getContent1(), recipesRes.getDetail(), recipesRes.getTitle(), recipesRes.getTitle1(), recipesRes.getContentid(), recipesRes.getImg());
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getCBCollectList();
    }

    @Override
    public KnowledgeCollectPresenter initPresenter() {
        return new KnowledgeCollectPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        presenter.getCBCollectList();
    }

    @Override
    public void onGetCBCollectListSuccess(List<KnowledgeCollectRes.Collects> list) {
        dismissLoadingDialog();
        // Replaces the whole list instead of appending, so a swipe or a RefreshEvent reload starts
        // over from the first page.
        knowledgeCollectAdapter.setNewData(list);
        knowledgeCollectAdapter.delayEnableLoadMore();
        swipeRefresh.setRefreshing(false);
        // view states: 0 content, 1 error, 2 empty
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreCBCollectListSuccess(List<KnowledgeCollectRes.Collects> list) {
        // A null page is treated like an empty one: nothing is added and the footer switches to
        // its end state.
        if (list != null) {
            knowledgeCollectAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            knowledgeCollectAdapter.loadMoreComplete();
        } else {
            knowledgeCollectAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // A failure during load-more only flips the footer to its retry state and leaves the list
        // and view state alone. Any other failure shows the error view and stops the refresh
        // spinner.
        if (knowledgeCollectAdapter.isLoading()) {
            knowledgeCollectAdapter.loadMoreFail();
            return;
        }
        showToastError(R.string.toast_net_error_try_again_text);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        swipeRefresh.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Only type 55 triggers a reload; every other RefreshEvent type is ignored here.
        if (event.getType() == 55) {
            presenter.getCBCollectList();
        }
    }
}
