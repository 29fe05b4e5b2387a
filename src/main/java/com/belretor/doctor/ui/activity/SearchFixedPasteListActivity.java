/*
 * Searches the fixed paste list by keyword, with pull-to-refresh and paging, after first loading
 * an unfiltered list in initData. Tapping a row opens its detail screen. Tapping a child view
 * converts the row with AppBusinessUtil, posts it with FinishEvent(1) and closes. The screen
 * registers with EventBus in initView and closes itself on any FinishEvent of type 1.
 * searchContent is shared by refresh, search and load-more, so all three use the current term.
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
import com.belretor.doctor.contact.FixedPasteListContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.GetPasteFixedListRst;
import com.belretor.doctor.presenter.FixedPasteListPresenter;
import com.belretor.doctor.ui.adapter.FixedPasteListQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SearchFixedPasteListActivity extends BaseActivity<FixedPasteListPresenter> implements FixedPasteListContact.IFixedPasteListView {
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.et_search_content)
    ClearEditText etContent;

    private static final String TITLE = "title";
    /**
     * Starts empty, so a refresh before any search reloads the unfiltered list.
     */
    private String searchContent = "";
    private FixedPasteListQuickAdapter quickAdapter;

    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, SearchFixedPasteListActivity.class);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search_fixed_paste;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setToolbarTitle(getIntent().getStringExtra(TITLE));
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickAdapter = new FixedPasteListQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);
        // A refresh re-requests the first page with the current term. The success and failure
        // callbacks both stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getPasteFixedList(searchContent));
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
        // Paging stops when the loaded count reaches the presenter's total. Otherwise the next
        // page is fetched with the same term.
        quickAdapter.setOnLoadMoreListener(() -> {
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd();
            } else {
                presenter.getMorePasteFixedList(searchContent);
            }
        }, recyclerView);
        // A child-view click returns the row as a result, while a click on the row itself only
        // opens the detail screen.
        quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(AppBusinessUtil.getPasteFixedListRstToDrugCommonModel(quickAdapter.getItem(position)));
            EventBus.getDefault().post(new FinishEvent(1));
            finish();
        });

        quickAdapter.setOnItemClickListener((adapter, view, position) -> FixedPasteDetailActivity.start(this, quickAdapter.getItem(position)));

        etContent.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // The input is trimmed here, so spaces-only input counts as empty and triggers the
                // toast.
                String searchStr = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    searchContent = searchStr;
                    showLoadingDialog();
                    presenter.getPasteFixedList(searchContent);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            return false;
        });
        KeybordUtil.openKeybord(etContent, this);
    }

    @Override
    public void initData() {
        // The spinner is shown before the first load. The empty term requests the list without a
        // filter.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getPasteFixedList("");
    }

    @Override
    public FixedPasteListPresenter initPresenter() {
        return new FixedPasteListPresenter(this);
    }

    /**
     * Only type 1 closes this screen; other types, such as the 2 posted by the e-commerce search,
     * are ignored.
     */
    @Subscribe
    public void onEvent(FinishEvent event) {
        if (event.getType() == 1) {
            finish();
        }
    }

    /**
     * Overriding finish closes the keyboard on every exit path, including the event handler and
     * the child click.
     */
    @Override
    public void finish() {
        super.finish();
        KeybordUtil.closeKeybord(etContent, this);
    }

    @Override
    public void onGetPasteFixedListSuccess(List<GetPasteFixedListRst> data) {
        dismissLoadingDialog();
        quickAdapter.setNewData(data);
        quickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (data.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMorePasteFixedListSuccess(List<GetPasteFixedListRst> data) {
        if (data != null) {
            quickAdapter.addData(data);
        }
        if (data != null && data.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // The refresh spinner is stopped here as well as the loading dialog.
        dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
