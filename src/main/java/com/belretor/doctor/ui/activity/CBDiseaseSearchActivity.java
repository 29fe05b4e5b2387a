/*
 * Searches diseases by keyword, using the same presenter and view contract as the department list
 * screen but always with an empty department. start passes the first keyword in an intent extra;
 * initData puts it in the search box and loads the first page. The keyboard search action runs new
 * searches, and refresh and paging reuse the last keyword kept in the static searchText. The
 * department-list callback does nothing here.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBDiseaseListContact;
import com.belretor.doctor.model.res.CBDiseaseRes;
import com.belretor.doctor.model.res.DisdeptRes;
import com.belretor.doctor.presenter.CBDiseaseListPresenter;
import com.belretor.doctor.ui.adapter.CBDiseaseListAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

public class CBDiseaseSearchActivity extends BaseActivity<CBDiseaseListPresenter> implements CBDiseaseListContact
        .ICBDiseaseListView {
    /**
     * Intent extra key that start writes and initData reads.
     */
    public static final String SEARCH_KEY = "search_key";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private CBDiseaseListAdapter adapter;
    /**
     * Being static, it holds a single value for all instances of this screen. It stores the last
     * keyword searched and is read by refresh, paging and the editor action.
     */
    public static String searchText = "";

    /**
     * Puts the keyword in the intent so initData can run the first search.
     */
    public static void start(Activity activity, String searchKey) {
        Intent starter = new Intent(activity, CBDiseaseSearchActivity.class);
        starter.putExtra(SEARCH_KEY, searchKey);
        activity.startActivity(starter);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_disease_search;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // Refresh repeats the last keyword without any department filter.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getDiseaseList("", searchText);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Built with true here and false in the list screen; everything else about the adapter
        // matches.
        adapter = new CBDiseaseListAdapter(true);
        adapter.openLoadAnimation();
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
        // Same paging rule as the list screen: for example, rows loaded 20 of a total of 25
        // request the next page for the same keyword.
        adapter.setOnLoadMoreListener(() -> {
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getDiseaseListMore("", searchText);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        // Reads the tapped row through getItem and opens the detail screen with the code 4.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            CBDiseaseRes.DiseasesBean item = (CBDiseaseRes.DiseasesBean) adapter.getItem(i);
            CBDetailActivity.start(CBDiseaseSearchActivity.this, 4, item.getXybm(), item.getDiseasedetail(), item
                    .getName(), "", "", "");
        });
        // Handles only the keyboard search action. Non-empty text is searched, the keyboard is
        // closed and true consumes the action; empty text shows a toast, and false lets the editor
        // handle the action itself.
        etSearch.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchText = etSearch.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    presenter.getDiseaseList("", searchText);
                    KeybordUtil.close(CBDiseaseSearchActivity.this);
                    return true;
                } else {
                    showToastError("请输入搜索疾病关键字");
                }
            }
            return false;
        });
        // Fills the box with the keyword passed to start and puts the cursor at its end; for
        // example, "flu" gives selection 3. It then shows the spinner and loads the first page.
        searchText = getIntent().getStringExtra(SEARCH_KEY);
        etSearch.setText(searchText);
        etSearch.setSelection(searchText.length());
        swipeRefreshLayout.setRefreshing(true);
        presenter.getDiseaseList("", searchText);
    }

    @Override
    public CBDiseaseListPresenter initPresenter() {
        return new CBDiseaseListPresenter(this);
    }

    @Override
    public void getDiseaseListSuccess(CBDiseaseRes res) {
        // Replaces the previous results and re-enables paging; an empty result switches to the
        // empty state.
        adapter.setNewData(res.getDiseases());
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (res.getDiseases().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getDiseaseListMoreSuccess(CBDiseaseRes res) {
        // A null or empty page ends paging; a non-empty page is appended and allows the next
        // request.
        if (res.getDiseases() != null) {
            adapter.addData(res.getDiseases());
        }
        if (res.getDiseases() != null && res.getDiseases().size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Left empty because this screen never asks for the department list.
     */
    @Override
    public void getDisdeptListSuccess(List<DisdeptRes> list) {

    }

    /**
     * Stops the spinner; a failed further page marks the footer failed, otherwise the error state is shown.
     */
    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Closes the keyboard before finishing, so it does not stay open over the previous screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        KeybordUtil.close(this);
        finish();
    }
}
