/*
 * Search screen for past prescriptions of one prescription type. The type and the toolbar title
 * arrive as intent extras. An IME search, a pull-to-refresh or a scroll to the end each asks
 * HistoryPrescrListPresenter for a page, and the query goes in a different argument slot depending
 * on whether it is a mobile number. The presenter answers through the view callbacks, which
 * replace or append adapter rows and set the content, empty or error state. Tapping a child view
 * of a row converts that row into a model, posts it and a FinishEvent on EventBus, and closes the
 * screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.HistoryPrescrListContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.HistoryPrescrRst;
import com.belretor.doctor.presenter.HistoryPrescrListPresenter;
import com.belretor.doctor.ui.adapter.HistoryPrescrListQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryPrescrActivity extends BaseActivity<HistoryPrescrListPresenter> implements HistoryPrescrListContact.IHistoryPrescrListView {

    private static final String PRESCR_TYPE = "prescrType";
    private static final String TITLE = "title";

    /**
     * Launches the screen; prescrType is passed to every presenter query and also decides which
     * converter the row click uses.
     */
    public static void start(Activity activity, int prescrType, String title) {

        Intent intent = new Intent(activity, SearchHistoryPrescrActivity.class);
        intent.putExtra(PRESCR_TYPE, prescrType);
        intent.putExtra(TITLE, title);

        activity.startActivity(intent);
    }

    /**
     * Read once in initView from the intent, and -1 when the extra is absent, which matches no
     * case of the row click switch.
     */
    private int prescrType;

    @BindView(R.id.et_search_content)
    ClearEditText etContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private HistoryPrescrListQuickAdapter quickAdapter;
    /**
     * Last submitted query, which refresh and load-more reuse. It stays empty until the first
     * non-empty IME search and is not reset when the field is cleared.
     */
    private String searchContent = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_search_history_prescr;
    }

    @Override
    public HistoryPrescrListPresenter initPresenter() {
        return new HistoryPrescrListPresenter(this);
    }

    @Override
    public void initView() {
        prescrType = getIntent().getIntExtra(PRESCR_TYPE, -1);
        setToolbarTitle(getIntent().getStringExtra(TITLE));

        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickAdapter = new HistoryPrescrListQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);
        // a mobile number is passed as the third argument, any other text as the second
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (StringUtils.isMobileNum(searchContent)) {
                presenter.getHistoryPrescrList(prescrType , "", searchContent);
            } else {
                presenter.getHistoryPrescrList(prescrType , searchContent, "");
            }
        });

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
            // No request is made once the loaded rows reach the presenter's total. With a total of
            // 25, 20 loaded rows fetch another page, while 25 rows mark the list as ended.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd();
            } else {
                if (StringUtils.isMobileNum(searchContent)) {
                    presenter.getMoreHistoryPrescrList(prescrType, "", searchContent);
                } else {
                    presenter.getMoreHistoryPrescrList(prescrType , searchContent, "");
                }
            }
        }, recyclerView);

        quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Types 0, 2 and 3 use historyPrescrRstToDrugCommonModel, and types 1, 6 and 7 use
            // historyPrescrRstToElecPresWesternModel. Any other type posts no model but still
            // posts the FinishEvent and closes the screen.
            switch (prescrType) {
                case 0 :
                case 2 :
                case 3 :
                    EventBus.getDefault().post(AppBusinessUtil.historyPrescrRstToDrugCommonModel(quickAdapter.getItem(position)));
                    break;
                case 1 :
                case 6 :
                case 7 :
                    EventBus.getDefault().post(AppBusinessUtil.historyPrescrRstToElecPresWesternModel(quickAdapter.getItem(position)));
                    break;
            }
            // Posted after the model for every type, including types that posted nothing.
            EventBus.getDefault().post(new FinishEvent(1));
            finish();
        });

        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed, so text of only spaces counts as empty and shows the toast instead of
                // searching.
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    searchContent = content ;
                    // The dialog is dismissed by onGetHistoryPrescrListSuccess or by onFailure,
                    // whichever the presenter calls.
                    showLoadingDialog();
                    if (StringUtils.isMobileNum(searchContent)) {
                        presenter.getHistoryPrescrList(prescrType, "", searchContent);
                    } else {
                        presenter.getHistoryPrescrList(prescrType, searchContent, "");
                    }
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            // Returning false leaves the editor action unconsumed, so the IME's default handling
            // still runs.
            return false;
        });

        KeybordUtil.openKeybord(etContent, this);
    }

    @Override
    public void initData() {
        // The first load sends both filters empty; the spinner is stopped by the success or
        // failure callback.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getHistoryPrescrList(prescrType, "", "");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() and uses etContent, so it depends on the view still being
        // bound at this point.
        KeybordUtil.closeKeybord(etContent, this);
    }

    @Override
    public void onGetHistoryPrescrListSuccess(List<HistoryPrescrRst> list) {
        dismissLoadingDialog();
        // Replaces all rows, so a new search or a refresh drops any pages that load-more appended.
        quickAdapter.setNewData(list);
        quickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page shows the empty state instead of a blank list.
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreHistoryPrescrListSuccess(List<HistoryPrescrRst> list) {
        // A null page appends nothing and, like an empty page, marks load-more as ended.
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
        // A failed page fetch keeps the rows already shown and shows the load-fail footer. A
        // failed first load or refresh switches the whole view to the error state.
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
