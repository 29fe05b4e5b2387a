/*
 * Shows the standard prescriptions of one category, whose id and toolbar title arrive as intent
 * extras set by start. initView wires the list, pull-to-refresh, paging and taps, and initData
 * issues the first request. The presenter answers through onGetStandardPrescrListSuccess,
 * onGetMoreStandardPrescrListSuccess or onFailure. Choosing an item's child view posts the
 * converted drugs and a FinishEvent of type 1, which closes this screen and any other registered
 * screen. EventBus registration in initView must be paired with the unregister in onDestroy.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.PrescrStandardListContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.StandardPrescrListRst;
import com.belretor.doctor.presenter.PrescrStandardListPresenter;
import com.belretor.doctor.ui.adapter.PrescrStandardListQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrescrStandardListActivity extends BaseActivity<PrescrStandardListPresenter> implements PrescrStandardListContact.IPrescrStandardListView {

    /**
     * Extra keys shared by start, which writes them, and initView/initData, which read them back;
     * changing one side alone breaks the lookup.
     */
    private static final String CATEGORY_ID = "category_id";
    private static final String NAME = "name";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PrescrStandardListQuickAdapter quickAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_prescr_standard_list;
    }

    @Override
    public void initView() {
        // Registration here lets onEvent receive the FinishEvent this screen posts itself, so it
        // also closes through that path.
        EventBus.getDefault().register(this);

        setToolbarTitle(getIntent().getStringExtra(NAME));
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickAdapter = new PrescrStandardListQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);

        // A pull repeats the same request initData makes, for the same category id; the spinner is
        // stopped in onGetStandardPrescrListSuccess or onFailure.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getStandardPrescrList(getIntent().getStringExtra(CATEGORY_ID)));
        quickAdapter.setEnableLoadMore(true);
        // Maps the adapter's loading, failed and finished footer states to views inside
        // quick_view_load_more.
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
        quickAdapter.setOnLoadMoreListener(() -> {
            // Paging stops once the loaded count reaches the presenter's total; with a total of 25
            // and 25 rows loaded, the end footer shows and no request is sent.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd();
            } else {
                presenter.getMoreStandardPrescrList(getIntent().getStringExtra(CATEGORY_ID));
            }
        }, recyclerView);
        quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The converted drug list goes to whatever subscriber takes it. FinishEvent(1)
                // then closes other listening screens, and also reaches this activity's own
                // onEvent.
                EventBus.getDefault().post(AppBusinessUtil.standardPrescrListToDrugCommonModelList(quickAdapter.getItem(position)));
                EventBus.getDefault().post(new FinishEvent(1));
                finish();
            }
        });
        // A tap on the row itself only opens the detail screen and leaves this list open, unlike
        // the child-view tap above.
        quickAdapter.setOnItemClickListener((adapter, view, position) -> PrescrStandardDetailActivity.start(PrescrStandardListActivity.this, quickAdapter.getItem(position)));
    }

    @Override
    public void initData() {
        // The spinner is switched on by hand because only the success or failure callbacks turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getStandardPrescrList(getIntent().getStringExtra(CATEGORY_ID));
    }

    @Override
    public PrescrStandardListPresenter initPresenter() {
        return new PrescrStandardListPresenter(this);
    }

    public static void start(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, PrescrStandardListActivity.class);
        intent.putExtra(CATEGORY_ID, id);
        intent.putExtra(NAME, name);
        activity.startActivity(intent);
    }

    @Override
    public void onGetStandardPrescrListSuccess(List<StandardPrescrListRst> list) {
        swipeRefreshLayout.setRefreshing(false);
        // New data replaces the list rather than appending, and load-more is re-enabled after the
        // reset. A non-empty list selects MultiStateView state 0 and an empty list selects state
        // 2.
        quickAdapter.setNewData(list);
        quickAdapter.delayEnableLoadMore();
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreStandardPrescrListSuccess(List<StandardPrescrListRst> list) {
        // Rows are appended first. An empty page then marks the end so no further load is
        // triggered, and a non-empty page re-arms the footer for the next scroll.
        if (list != null) {
            quickAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Both the first load and paging report here: a failed page marks the load-more footer as
        // failed and keeps the list, any other failure switches the whole view to state 1.
        swipeRefreshLayout.setRefreshing(false);
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        if (event.getType() == 1) {
            finish();
        }
    }
}
