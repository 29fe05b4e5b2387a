/*
 * Searches acupoints by keyword and shows the results in a paged, pull-to-refresh list. The
 * keyword comes from the launching intent and from the keyboard's search key. It is kept in the
 * static searchText, which refresh, first-page search and load-more requests all read. The
 * presenter returns a first page through getAcupointSuccess, further pages through
 * getAcupointMoreSuccess, and errors through onFailure. Load-more stops once the adapter holds as
 * many items as the presenter reports in total.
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
import com.belretor.doctor.contact.CBAcupointSearchContact;
import com.belretor.doctor.model.res.CBAcupointSearchRes;
import com.belretor.doctor.presenter.CBAcupointSearchPresenter;
import com.belretor.doctor.ui.adapter.CBAcupointSearchAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 穴位搜索
 */

public class CBAcupointSearchActivity extends BaseActivity<CBAcupointSearchPresenter> implements CBAcupointSearchContact.ICBAcupointSearchView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.et_search)
    ClearEditText etSearch;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    public final static String SEARCH_KEY = "search_key";

    private CBAcupointSearchAdapter adapter;
    /**
     * Static, so the last keyword outlives this activity instance and is shared with any other
     * instance. initData overwrites it from the intent on every launch.
     */
    public static String searchText = "";

    public static void start(Activity activity, String searchKey) {
        Intent intent = new Intent(activity, CBAcupointSearchActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_acupoint_search;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // Pulling to refresh reruns the first-page search for the current keyword;
        // getAcupointSuccess or onFailure turns the spinner off.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getAcupoint(searchText, ""));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 1f));

        adapter = new CBAcupointSearchAdapter();
        recyclerView.setAdapter(adapter);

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

        adapter.setOnLoadMoreListener(() -> {
            // Example: with a total of 25 and 20 items loaded, the next page is requested. Once 25
            // are loaded, loadMoreEnd shows the end footer instead of sending another request.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getAcupointMore(searchText, "");
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        //列表点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CBAcupointSearchRes.AcupointsBean bean = adapter.getItem(position);
            CBDetailActivity.start(this, 5, bean.getMeridian(), bean.getAcupointdetail(), bean.getName(), "所属经络", "", "");

        });

        //键盘搜索键事件
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true only when a search was started marks the key as handled. An empty
            // keyword shows a toast and falls through to false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText = etSearch.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    presenter.getAcupoint(searchText, "");
                    KeybordUtil.close(this);//关闭键盘
                    return true;
                } else
                    showToastError("请输入搜索穴位关键字");
            }
            return false;
        });
        // The launcher must supply a non-null key, since its length is read right away to put the
        // cursor at the end of the text.
        searchText = getIntent().getStringExtra(SEARCH_KEY);
        etSearch.setText(searchText);
        etSearch.setSelection(searchText.length());
        // The spinner is shown by hand because this first load is not started by a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getAcupoint(searchText, "");
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        KeybordUtil.close(this);//关闭键盘
        finish();
    }

    @Override
    public CBAcupointSearchPresenter initPresenter() {
        return new CBAcupointSearchPresenter(this);
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // A failure during load-more only marks the footer as failed and keeps the results already
        // shown. Any other failure replaces the list with the error state.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void getAcupointSuccess(List<CBAcupointSearchRes.AcupointsBean> list) {
        adapter.setNewData(list);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page switches to the empty state rather than showing a blank list.
        if (list.size() > 0)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void getAcupointMoreSuccess(List<CBAcupointSearchRes.AcupointsBean> list) {

        if (list != null) {
            adapter.addData(list);
        }
        // A null or empty page ends paging, so the footer stops asking for more even if the
        // reported total was not reached.
        if (list != null && list.size() > 0)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd();
    }
}
