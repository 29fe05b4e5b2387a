/*
 * Shows a searchable, paged list of medical cases, either filtered by a folder id taken from the
 * arguments or built by the second factory without one. Unlike the folder list, listeners and the
 * first request are installed in initData, so a type 22 RefreshEvent, which reruns initData,
 * reinstalls them and refetches. Presenter callbacks replace or append rows and switch the
 * MultiStateView, and failures mark the footer failed or show the error state. When hosted by
 * RelateMedicalCaseActivity the rows become selectable, and getRelateCaseid returns the chosen
 * case id.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.MedicalCaseListContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.DoctorCaseRst;
import com.belretor.doctor.presenter.MedicalCaseListPresenter;
import com.belretor.doctor.ui.activity.EditMedicalCaseActivity;
import com.belretor.doctor.ui.activity.RelateMedicalCaseActivity;
import com.belretor.doctor.ui.adapter.MedicalCaseListQuickApdater;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.ItemDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc  : 医案列表
 */

public class MedicalCaseListFragment extends BaseFragment<MedicalCaseListPresenter> implements MedicalCaseListContact.IMedicalCaseListView{

    private static final String FOLDER_ID="folderId";
    private static final String IS_ALL="is_all";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    /**
     * Rows are replaced on a first page and appended on each load-more page.
     */
    private MedicalCaseListQuickApdater adapter;
    private boolean isAll;
    /**
     * Kept in step with the search box by the TextWatcher, and also set by search().
     */
    private String searchContent="";
    /**
     * Filled from the arguments only in initData, so a search() call before then sends an empty
     * folder id.
     */
    private String folderId="";

    /**
     * Builds the list for one folder.
     */
    public static MedicalCaseListFragment newInstance(Context context, String folderId) {

        Bundle args1 = new Bundle();
        args1.putString(FOLDER_ID,folderId);
        args1.putBoolean(IS_ALL,false);
        return (MedicalCaseListFragment) MedicalCaseListFragment.instantiate(context, MedicalCaseListFragment.class.getName(), args1);
    }

    /**
     * Stores no folder id, so initData reads null from the arguments.
     */
    public static MedicalCaseListFragment newInstance(Context context) {

        Bundle args2 = new Bundle();
        args2.putBoolean(IS_ALL,true);
        return (MedicalCaseListFragment) MedicalCaseListFragment.instantiate(context, MedicalCaseListFragment.class.getName(), args2);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        // Shares the folder list layout, so both use the same view ids in their bindings.
        return R.layout.fragment_medical_case_folder_list;
    }

    @Override
    protected void initView() {
        // Must stay paired with the unregister in onDestroyView, as EventBus refuses a second
        // registration of the same object.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(getContext(), R.drawable.include_gray_line));
        adapter = new MedicalCaseListQuickApdater();
        adapter.openLoadAnimation();
        // Rows are picked with a radio button when the list is hosted to link a case to a patient.
        adapter.setRelate(getActivity() instanceof RelateMedicalCaseActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Setting listeners here means each initData call replaces the previous ones with fresh
        // ones.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The lambda parameter named adapter hides the field, so the field is reached
                // through MedicalCaseListFragment.this; the row's patient id and name open the
                // edit screen.
                EditMedicalCaseActivity.start(getActivity(),  MedicalCaseListFragment.this.adapter.getItem(position).getPatientid(), MedicalCaseListFragment.this.adapter.getItem(position).getPatientname());
            }
        });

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
            // With a total of 25 and 20 rows shown, the next page is requested; at 25 the footer
            // is set to end without a request.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getMoreDocCaseInfoListByUser(searchContent,folderId);
            }
        }, recyclerView);

        // Unlike the folder list, empty text is allowed and sends an unfiltered request for the
        // folder.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                String name=etSearch.getText().toString();
                if(TextUtils.isEmpty(name)){
                    name = "";
                }
                showLoadingDialog();
                presenter.getDocCaseInfoListByUser(name,folderId);
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchContent=s.toString();
            }
        });
        // The spinner is shown before the first request, and folderId is read from the arguments
        // just before it is sent.
        swipeRefreshLayout.setRefreshing(true);
        folderId=getArguments().getString(FOLDER_ID);
        presenter.getDocCaseInfoListByUser(searchContent,folderId);
    }


    @Override
    public MedicalCaseListPresenter initPresenter() {
        return new MedicalCaseListPresenter(MedicalCaseListFragment.this);
    }

    @Override
    public void getDocCaseInfoListByUserSuccess(List<DoctorCaseRst> list) {
        dismissLoadingDialog();
        // Resets the selection so getRelateCaseid returns an empty string until a row is picked
        // again.
        adapter.setSelectPosition(-1);
        adapter.setNewData(list);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if(list.size()>0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getMoreDocCaseInfoListByUserSuccess(List<DoctorCaseRst> list) {
        // A null page appends nothing and marks the footer finished, the same as an empty one.
        if (list != null) {
            adapter.addData(list);
        }
        if(list != null && list.size()>0){
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        // A failed load-more keeps the rows and marks only the footer; any other failure shows the
        // error state.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        switch (event.getType()){
            // Reruns initData, which reinstalls the listeners and refetches the first page.
            case 22:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the search text without changing the box and shows the refresh spinner instead of the
     * loading dialog.
     */
    public void search(String str){
        searchContent=str;
        swipeRefreshLayout.setRefreshing(true);
        presenter.getDocCaseInfoListByUser(searchContent, folderId);
    }

    public String getRelateCaseid(){
        // Empty string when no row is selected, otherwise the selected case's id.
        return adapter.getSelectPosition()==-1?"":adapter.getItem(adapter.getSelectPosition()).getCaseid();
    }
}
