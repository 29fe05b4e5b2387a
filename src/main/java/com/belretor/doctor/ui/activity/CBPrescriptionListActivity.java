/*
 * Lists classical prescriptions in pages, with pull-to-refresh, load-more and a search entry.
 * initData and a pull both ask the presenter for the first page with an empty query. The presenter
 * answers through onGetRecipeSearchListSuccess, which replaces the list, or through
 * onGetMoreRecipeSearchListSuccess, which appends to it. Load-more compares the loaded count with
 * the presenter's total to decide whether to fetch another page, and tapping a row opens that
 * prescription's detail by its preid. The MultiStateView switches between content, empty and
 * error.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.CongBaoRecipeSearchContact;
import com.belretor.doctor.model.res.CongBaoRecipeRst;
import com.belretor.doctor.presenter.CongBaoRecipeSearchPresenter;
import com.belretor.doctor.ui.adapter.CongBaoRecipeAdapter;

import java.util.List;

/**
 * @describe: 经方列表
 */

public class CBPrescriptionListActivity extends BaseActivity<CongBaoRecipeSearchPresenter> implements CongBaoRecipeSearchContact.ICongBaoRecipeSearchView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initView with false as its only constructor argument.
     */
    private CongBaoRecipeAdapter congBaoRecipeAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_prescription_list;
    }

    @Override
    public void initView() {
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page with an empty query, the same call initData makes.
                presenter.getRecipeSearchList("");
            }
        });
        //初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        congBaoRecipeAdapter = new CongBaoRecipeAdapter(false);
        recyclerView.setAdapter(congBaoRecipeAdapter);
        // Opens the detail screen with the preid of the tapped row.
        congBaoRecipeAdapter.setOnItemClickListener((adapter, view, position) -> CBPrescriptionDetailActivity.start(this, congBaoRecipeAdapter.getItem(position).getPreid()));

        congBaoRecipeAdapter.setEnableLoadMore(true);
        // Supplies the layout and the view ids for the loading, failed and ended footer states.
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
            // Stops paging once the loaded count reaches the presenter's total: with a total of
            // 20, 20 loaded ends the list, while 20 of 35 fetches the next page.
            if (congBaoRecipeAdapter.getData().size() >= presenter.getTotal()) {
                congBaoRecipeAdapter.loadMoreEnd();
            } else {
                presenter.getMoreRecipeSearchList("");
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        // Shows the spinner before the first request; the success and failure callbacks clear it.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getRecipeSearchList("");
    }

    @Override
    public CongBaoRecipeSearchPresenter initPresenter() {
        return new CongBaoRecipeSearchPresenter(this);
    }

    @Override
    public void onGetRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> data) {
        //刷新
        congBaoRecipeAdapter.setNewData(data);
        // Re-enables load-more after the list is replaced by a first page.
        congBaoRecipeAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page shows the empty state; otherwise the content is shown.
        if (data.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }

    }

    @Override
    public void onGetMoreRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> data) {
        if (data != null) {
            congBaoRecipeAdapter.addData(data);
        }
        // An empty page marks the end even when the total says more remain; a non-empty page lets
        // the next load-more run.
        if (data != null && data.size() > 0) {
            congBaoRecipeAdapter.loadMoreComplete();
        } else {
            congBaoRecipeAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drugCommonModelList) {

    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        if (congBaoRecipeAdapter.isLoading()) {
            congBaoRecipeAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //获取菜单
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the search menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                // Opens the search screen with the value 3.
                CBSearchMainActivity.start(this, 3);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
