/*
 * Search screen over standard prescriptions, with only a toolbar title as an intent extra. An IME
 * search, a pull-to-refresh or a scroll to the end asks PrescrStandardListPresenter for a first or
 * a further page using one query string. The view callbacks replace or append adapter rows and set
 * the content, empty or error state. Tapping a child view of a row converts it with
 * standardPrescrListToDrugCommonModelList, posts the result and a FinishEvent on EventBus, and
 * closes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchPrescrStandardListActivity extends BaseActivity<PrescrStandardListPresenter> implements PrescrStandardListContact.IPrescrStandardListView {

    private static final String TITLE = "title";

    public static void start(Activity activity, String title) {

        Intent intent = new Intent(activity, SearchPrescrStandardListActivity.class);
        intent.putExtra(TITLE, title);

        activity.startActivity(intent);
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_content)
    ClearEditText etContent;
    private PrescrStandardListQuickAdapter quickAdapter;
    /**
     * Changes only on a non-empty IME search, so a refresh before any search repeats the initial
     * empty query.
     */
    private String searchContent = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_search_prescr_standard_list;
    }

    @Override
    public PrescrStandardListPresenter initPresenter() {
        return new PrescrStandardListPresenter(this);
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra(TITLE));

        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickAdapter = new PrescrStandardListQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);
        // Uses searchContent rather than the current field text, so edits that were never
        // submitted do not affect a refresh.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.searchStandardPrescrList(searchContent));

        quickAdapter.setEnableLoadMore(true);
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
            // With a total of 12 and 12 rows already loaded, the list is marked ended without
            // asking the presenter for more.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd();
            } else {
                presenter.searchMoreStandardPrescrList(searchContent);
            }
        }, recyclerView);

        quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The converted row is posted before the FinishEvent, and the screen then closes.
                EventBus.getDefault().post(AppBusinessUtil.standardPrescrListToDrugCommonModelList(quickAdapter.getItem(position)));
                EventBus.getDefault().post(new FinishEvent(1));
                finish();
            }
        });

        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed, so text of only spaces shows the toast instead of searching.
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    searchContent = content ;
                    // Dismissed later by onGetStandardPrescrListSuccess or onFailure.
                    showLoadingDialog();
                    presenter.searchStandardPrescrList(searchContent);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            // Returning false lets the IME's default action handling continue.
            return false;
        });

        KeybordUtil.openKeybord(etContent, this);
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setRefreshing(true);
        // The first load is the empty query; the spinner stops in the success or failure callback.
        presenter.searchStandardPrescrList("");
    }

    @Override
    public void finish() {
        super.finish();
        KeybordUtil.closeKeybord(etContent, this);
    }

    @Override
    public void onGetStandardPrescrListSuccess(List<StandardPrescrListRst> list) {
        dismissLoadingDialog();
        // Replaces all rows, discarding pages that load-more appended earlier.
        quickAdapter.setNewData(list);
        quickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page switches to the empty state.
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreStandardPrescrListSuccess(List<StandardPrescrListRst> list) {
        // A null page adds nothing and, like an empty page, ends load-more.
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
        dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        // A failed page fetch keeps the current rows and shows the load-fail footer; a failed
        // first load or refresh shows the error state.
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
