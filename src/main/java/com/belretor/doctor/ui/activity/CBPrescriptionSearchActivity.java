/*
 * Shows a paged list of prescription search results for a query passed in by the launching screen,
 * and lets the user search again, refresh, load more and open an item. Queries go out through the
 * presenter, which reports back through the onGet...Success and onFailure callbacks that fill the
 * adapter and switch the multi-state view. The static searchText holds the current query and is
 * shared by the editor action, pull-to-refresh and load-more. initData runs the first query from
 * the intent extra once the listeners are set.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.CongBaoRecipeSearchContact;
import com.belretor.doctor.model.res.CongBaoRecipeRst;
import com.belretor.doctor.presenter.CongBaoRecipeSearchPresenter;
import com.belretor.doctor.ui.adapter.CongBaoRecipeAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

public class CBPrescriptionSearchActivity extends BaseActivity<CongBaoRecipeSearchPresenter> implements SwipeRefreshLayout.OnRefreshListener, CongBaoRecipeSearchContact.ICongBaoRecipeSearchView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;            //多状态view
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    private CongBaoRecipeAdapter congBaoRecipeAdapter;
    /**
     * Static, so it is shared across instances; it is overwritten on each accepted search so
     * refresh and load-more reuse the latest query.
     */
    public static String searchText = "";
    public static final String SEARCH_KEY = "search_key";


    /**
     * Puts the query under SEARCH_KEY, which initData reads back to fill the box and run the first
     * search.
     */
    public static void start(Activity activity, String mSearchText) {
        Intent intent = new Intent(activity, CBPrescriptionSearchActivity.class);
        intent.putExtra(SEARCH_KEY, mSearchText);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_prescription_search;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        congBaoRecipeAdapter = new CongBaoRecipeAdapter(false);
        recyclerView.setAdapter(congBaoRecipeAdapter);

        //设置上拉加载更多
        congBaoRecipeAdapter.setEnableLoadMore(true);
        // The footer shows one of three child views (loading, failed, ended), found by these ids
        // inside the load-more layout.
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
            // Stops paging once the loaded rows reach the presenter's total, for example 25 of 25,
            // and otherwise asks for the next page; with 20 of 25 loaded, another page is
            // requested.
            if (congBaoRecipeAdapter.getData().size() >= presenter.getTotal()) {
                congBaoRecipeAdapter.loadMoreEnd();
            } else {
                presenter.getMoreRecipeSearchList(searchText);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        congBaoRecipeAdapter.setOnItemClickListener((adapter, view, position) -> CBPrescriptionDetailActivity.start(this,
                congBaoRecipeAdapter.getItem(position).getPreid()));

        congBaoRecipeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_selected) {
                // The select button fetches the full recipe detail by preid, while a tap elsewhere
                // on the row opens the detail screen.
                presenter.getRecipeDetail(congBaoRecipeAdapter.getItem(position).getPreid());
            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText = etSearch.getText().toString();
                // An empty query shows a toast and returns false, so the key event is not consumed
                // and no request is sent.
                if (!StringUtils.isEmpty(searchText)) {
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.getRecipeSearchList(searchText);
                    KeybordUtil.close(this);
                    return true;
                } else {
                    showToastError("请输入搜索方剂关键字");
                }
            }
            return false;
        });

        searchText = getIntent().getStringExtra(SEARCH_KEY);
        etSearch.setText(searchText);
        // Puts the cursor after the prefilled text so further typing appends to it.
        etSearch.setSelection(searchText.length());
        swipeRefreshLayout.setRefreshing(true);
        presenter.getRecipeSearchList(searchText);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }


    @Override
    public CongBaoRecipeSearchPresenter initPresenter() {
        return new CongBaoRecipeSearchPresenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.getRecipeSearchList(searchText);
    }

    @Override
    public void onGetRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> list) {
        // Replaces the rows rather than appending, since this callback answers a fresh search or a
        // refresh.
        congBaoRecipeAdapter.setNewData(list);
        // Re-enables load-more for the new list after it has been swapped in.
        congBaoRecipeAdapter.delayEnableLoadMore();

        swipeRefreshLayout.setRefreshing(false);
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> list) {
        // A null page adds nothing and, like an empty page, ends paging.
        if (list != null) {
            congBaoRecipeAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            congBaoRecipeAdapter.loadMoreComplete();
        } else {
            congBaoRecipeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> responde) {
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // A failure during load-more only marks the footer as failed so the rows already shown
        // stay; any other failure switches the whole view to the error state.
        if (congBaoRecipeAdapter.isLoading()) {
            congBaoRecipeAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
