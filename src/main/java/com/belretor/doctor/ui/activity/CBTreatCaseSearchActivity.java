/*
 * Searches case records by keyword. It takes the first keyword from the launching intent, shows it
 * in the search box and loads the first page of results. The keyboard's search action reruns the
 * query with the typed text. The current keyword is held in the static searchText, which refresh
 * and load-more read, so every page comes from the last submitted keyword. Paging and the success
 * and failure callbacks follow the same flow as the plain list screen. The back button hides the
 * keyboard and closes the screen.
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
import com.belretor.doctor.contact.CBTreatCaseListContact;
import com.belretor.doctor.model.res.CBTreatCaseRes;
import com.belretor.doctor.presenter.CBTreatCaseListPresenter;
import com.belretor.doctor.ui.adapter.CBTreatCaseListAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

public class CBTreatCaseSearchActivity extends BaseActivity<CBTreatCaseListPresenter> implements CBTreatCaseListContact.ICBTreatCaseListView {

    /**
     * The intent extra key: start writes it and initData reads it.
     */
    public static final String SEARCH_KEY = "search_key";
    /**
     * Because the field is static, it is shared by all instances and outlives the screen; initData
     * and each search action overwrite it.
     */
    public static String searchText = "";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private CBTreatCaseListAdapter adapter;

    /**
     * search should not be null, because initData calls length() on the value it reads back.
     */
    public static void start(Activity activity, String search) {
        Intent intent = new Intent(activity, CBTreatCaseSearchActivity.class);
        intent.putExtra(SEARCH_KEY, search);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_treat_case_search;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // A refresh reuses the last submitted keyword, not text that was typed into the box but
        // never submitted.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getVerifyList(searchText));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The plain list screen passes false for this same flag.
        adapter = new CBTreatCaseListAdapter(true);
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
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            }else {
                // Fetches the next page for the same keyword that produced the current rows.
                presenter.getVerifyListMore(searchText);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        //item监听
        adapter.setOnItemClickListener((ada, view, position) -> {
            CBTreatCaseRes.VerifysBean item = (CBTreatCaseRes.VerifysBean)ada.getItem(position);
            CBDetailActivity.start(CBTreatCaseSearchActivity.this, 2, item.getZyzd(), item.getDetail(), item.getXyzd(), "", "", "");
        });

        // Returns true only when a search was started; empty text shows an error toast and returns
        // false, and so does any other editor action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The field is assigned before the empty check, so a rejected empty query still
                // replaces the keyword used later by refresh and load-more.
                searchText = etSearch.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    presenter.getVerifyList(searchText);
                    // Hides the keyboard once the request is under way, so the results are not
                    // covered.
                    KeybordUtil.close(this);
                    return true;
                }
                showToastError("请输入搜索医案关键字");
            }
            return false;
        });


        searchText = getIntent().getStringExtra(SEARCH_KEY);
        etSearch.setText(searchText);
        // Places the cursor after the prefilled keyword so further typing appends to it.
        etSearch.setSelection(searchText.length());
        // The spinner is shown here, and getVerifyListSuccess or onFailure hides it.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getVerifyList(searchText);
    }

    @Override
    public CBTreatCaseListPresenter initPresenter() {
        return new CBTreatCaseListPresenter(this);
    }

    @Override
    public void getVerifyListSuccess(List<CBTreatCaseRes.VerifysBean> data) {
        adapter.setNewData(data);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (data.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getVerifyListMoreSuccess(List<CBTreatCaseRes.VerifysBean> data) {
        if (data != null) {
            adapter.addData(data);
        }
        if (data != null && data.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // While a page is loading, a failure marks only the footer as failed and keeps the rows
        // already shown; otherwise the whole view switches to the error state.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        KeybordUtil.close(this);
        finish();
    }
}
