/*
 * Shows a searchable, paged list of medical cases in a swipe-refreshable RecyclerView, with a
 * MultiStateView that switches between the content, empty and error states. initView wires up the
 * list, the search box and the listeners. initData asks the presenter for the first page using the
 * current search text, and the presenter reports back through the success and failure callbacks.
 * The refresh, search and load-more paths all share the searchContent field, so every page request
 * uses the last submitted query. The fragment registers with EventBus in initView, unregisters in
 * onDestroyView, and reloads when a matching RefreshEvent arrives.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.DefaultFolderCaseContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.DoctorCaseRst;
import com.belretor.doctor.presenter.DefaultFolderCasePresenter;
import com.belretor.doctor.ui.activity.EditMedicalCaseActivity;
import com.belretor.doctor.ui.adapter.DefaultMedicalCaseQuickApdater;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.ItemDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultFolderCaseFragment extends BaseFragment<DefaultFolderCasePresenter> implements DefaultFolderCaseContact.IDefaultFolderCaseView  {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.et_search_content)
    ClearEditText etContent;

    private DefaultMedicalCaseQuickApdater quickApdater;

    /**
     * Starts empty, so the first load and any refresh before a search request the unfiltered list.
     * Once a search is submitted the value stays set, because an empty search box never resets it.
     */
    private String searchContent = "";

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_medical_case_folder_list;
    }

    @Override
    protected void initView() {
        etContent.setHint("搜索患者姓名，病名");
        // Pairs with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so each view lifetime must register exactly once.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(getContext(), R.drawable.include_gray_line));
        quickApdater = new DefaultMedicalCaseQuickApdater();
        quickApdater.openLoadAnimation();
        recyclerView.setAdapter(quickApdater);

        // Reloads the first page for the current searchContent, and
        // onGetDefaultFolderCaseListSuccess replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());

        // Opens the editor for the clicked row's patient, passing that row's id and name.
        quickApdater.setOnItemClickListener((adapter, view, position) -> EditMedicalCaseActivity.start(getActivity(), quickApdater.getItem(position).getPatientid(), quickApdater.getItem(position).getPatientname()));

        quickApdater.setEnableLoadMore(true);

        quickApdater.setLoadMoreView(new LoadMoreView() {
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

        // Compares the loaded rows with the presenter's total. For example, 20 loaded of 20 ends
        // paging without a request, while 10 of 25 fetches the next page for the same query.
        quickApdater.setOnLoadMoreListener(() -> {
            if (quickApdater.getData().size() >= presenter.getTotal()) {
                quickApdater.loadMoreEnd();
            } else {
                presenter.getMoreDefaultFolderCaseList(searchContent);
            }
        }, recyclerView);

        // Only the IME search action runs a query. Empty text shows a toast and keeps the previous
        // query. Returning false leaves the editor's default handling in place.
        etContent.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    searchContent = content;
                    showLoadingDialog();
                    presenter.getDefaultFolderCaseList(searchContent);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        presenter.getDefaultFolderCaseList(searchContent);
    }

    @Override
    public DefaultFolderCasePresenter initPresenter() {
        return new DefaultFolderCasePresenter(this);
    }

    @Override
    public void onGetDefaultFolderCaseListSuccess(List<DoctorCaseRst> medicalCaseList) {
        dismissLoadingDialog();
        // Replacing rather than appending makes a search or refresh the reset point for paging,
        // and delayEnableLoadMore then turns paging back on.
        quickApdater.setNewData(medicalCaseList);
        quickApdater.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page shows the empty state instead of a blank list.
        if (medicalCaseList.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreDefaultFolderCaseListSuccess(List<DoctorCaseRst> medicalCaseList) {
        if (medicalCaseList != null) {
            quickApdater.addData(medicalCaseList);
        }
        // A null or empty page ends paging. A non-empty page only completes this round, so the
        // next scroll can request more.
        if (medicalCaseList != null && medicalCaseList.size() > 0) {
            quickApdater.loadMoreComplete();
        } else {
            quickApdater.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        // isLoading separates the two failure cases. A failed load-more shows the footer's fail
        // view and keeps the list, while a failed first load swaps the list for the error state.
        if (quickApdater.isLoading()) {
            quickApdater.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        switch (event.getType()) {
            // Only events of type 22 trigger a reload, and all other types are ignored.
            case 22:
                initData();
                break;
        }
    }

}
