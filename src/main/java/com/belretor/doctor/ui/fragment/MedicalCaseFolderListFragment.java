/*
 * Shows a searchable, paged list of case folders with pull-to-refresh and a load-more footer.
 * Requests go through the presenter, whose callbacks (first page, next page, delete, edit,
 * failure) replace or append the adapter's rows and switch the MultiStateView between content,
 * empty and error. In move mode taps and long presses do nothing; otherwise a tap opens the
 * folder's cases and a long press on any folder but the default one offers delete or rename, each
 * of which reloads the list on success. The search text is shared by search, refresh and
 * load-more, and a RefreshEvent of type 22 also reloads.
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
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.MedicalCaseFolderContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.CaseFolderModel;
import com.belretor.doctor.presenter.MedicalCaseFolderPresenter;
import com.belretor.doctor.ui.activity.MedicalCaseListActivity;
import com.belretor.doctor.ui.adapter.CaseFolderListQuickApdater;
import com.belretor.doctor.widget.CaseCreateDialog;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.ItemDivider;
import com.belretor.doctor.widget.PopuwindowFolder;
import com.belretor.doctor.widget.TipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc  : 医案夹列表
 */

public class MedicalCaseFolderListFragment extends BaseFragment<MedicalCaseFolderPresenter> implements MedicalCaseFolderContact.IMedicalCaseFolderView{

    /**
     * Argument keys written by newInstance and read back in initView.
     */
    private static final String IS_MOVE="isMove";
    private static final String CASE_ID="caseId";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    /**
     * Its rows are replaced when a first page arrives and appended on each load-more page.
     */
    private CaseFolderListQuickApdater quickApdater;
    /**
     * Starts empty, so the first load fetches folders unfiltered.
     */
    private String searchContent="";
    private String folderId="";
    private boolean isMove;
    private String caseId;

    /**
     * The flags go into the Fragment arguments, so they survive recreation; initView reads
     * getArguments() without a null check, so the fragment must be built here.
     */
    public static MedicalCaseFolderListFragment newInstance(Context context,String caseId,boolean isMove) {

        Bundle args1 = new Bundle();
        args1.putBoolean(IS_MOVE,isMove);
        args1.putString(CASE_ID,caseId);
        return (MedicalCaseFolderListFragment) MedicalCaseFolderListFragment.instantiate(context, MedicalCaseFolderListFragment.class.getName(), args1);
    }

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
        // EventBus throws if an object registers twice while still registered, so the unregister
        // in onDestroyView must stay paired with this call.
        EventBus.getDefault().register(this);
        // Missing flag means normal browsing mode.
        isMove=getArguments().getBoolean(IS_MOVE,false);//是否移动到文件夹
        caseId=getArguments().getString(CASE_ID);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(getContext(), R.drawable.include_gray_line));
        quickApdater = new CaseFolderListQuickApdater();
        quickApdater.openLoadAnimation();
        quickApdater.setMove(isMove);
        recyclerView.setAdapter(quickApdater);
        // Pull-to-refresh reloads the first page using whatever search text is current.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());
        quickApdater.setOnItemClickListener((adapter,view,position)->{
            // In move mode a tap opens nothing.
            if (!isMove)
            MedicalCaseListActivity.start(getActivity(),quickApdater.getItem(position).getFoldername(),quickApdater.getItem(position).getFolderid());
        });
        quickApdater.setOnItemLongClickListener((adapter,view,position)->{
            if (!isMove && !"默认医案夹".equals(quickApdater.getItem(position).getFoldername())) {//默认不能删除
                PopuwindowFolder popuwindowFolder=new PopuwindowFolder(getActivity());
                // The popup is closed before the chosen action runs.
                popuwindowFolder.setOnItemClickListener(id -> {
                    popuwindowFolder.dismiss();
                    switch (id){
                        case R.id.atv_delete:
                            // Deletion only happens after the user confirms; the success callback
                            // onDeleteCaseFolderInfo then reloads the list.
                            TipDialog.getTip("提示", "删除后，医案夹和夹中的医案将无法看到。确定删除吗？", new TipDialog.OnTipCallback() {
                                @Override
                                public void OnclickPositiveButton() {
                                    // The row is read again at confirm time using the position
                                    // captured by the long press.
                                    presenter.deleteCaseFolderInfo(quickApdater.getItem(position).getFolderid());
                                }

                                @Override
                                public void OnCancle() {

                                }
                            }).show(getFragmentManager(), MedicalCaseFolderListFragment.class.getName());
                            break;
                        case R.id.atv_edit:
                            // The dialog is prefilled with the current name; OnSure sends the new
                            // name with the folder id, and onEditCaseFolderInfoSuccess reloads on
                            // success.
                            new CaseCreateDialog(getContext(), quickApdater.getItem(position).getFoldername(), new CaseCreateDialog.OnTipCallback() {
                                @Override
                                public void OnSure(String name) {
                                    presenter.editCaseFolderInfo(name,quickApdater.getItem(position).getFolderid());
                                }

                                @Override
                                public void OnCancle() {

                                }
                            }).show();
                            break;
                        default:
                            break;
                    }
                });
                // The popup is anchored to the row's tv_final view.
                popuwindowFolder.showPopupWindow(view.findViewById(R.id.tv_final));
            }
            // The long press is consumed only where it shows the popup.
            return !isMove && !"默认医案夹".equals(quickApdater.getItem(position).getFoldername());
        });


        quickApdater.setEnableLoadMore(true);
        // Custom footer layout; the three ids name its loading, failed and finished views.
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
        quickApdater.setOnLoadMoreListener(() -> {
            // With a total of 25 and 20 rows shown, the next page is requested; at 25 rows the
            // footer is set to end and no request is made.
            if (quickApdater.getData().size() >= presenter.getTotal()) {
                quickApdater.loadMoreEnd();
            } else {
                presenter.getMoreDocCaseFolderListByFolderName(searchContent);
            }
        }, recyclerView);

        etSearch.setHint("请输入医案夹名称");
        // Search runs only on the keyboard search action; empty text shows a toast and sends
        // nothing. Returning false leaves the editor's default action handling in place.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                String name=etSearch.getText().toString();
                if(!TextUtils.isEmpty(name)){
                    searchContent = name;
                    showLoadingDialog();
                    presenter.getDocCaseFolderListByFolderName(searchContent);
                }else{
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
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
                // Keeps searchContent in step with the box, so clearing the box makes the next
                // refresh or load-more unfiltered even though the search action refuses empty
                // text.
                searchContent=s.toString();
            }
        });
    }

    @Override
    protected void initData() {
        // Also reached from pull-to-refresh, after delete or edit, and on a type 22 RefreshEvent.
        presenter.getDocCaseFolderListByFolderName(searchContent);
    }


    @Override
    public MedicalCaseFolderPresenter initPresenter() {
        return new MedicalCaseFolderPresenter(MedicalCaseFolderListFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetDocCaseFolderListByFolderNameSuccess(List<CaseFolderModel> list) {
        dismissLoadingDialog();
        // Selection is reset before the rows change, so getFolderId returns an empty string until
        // a new row is picked.
        quickApdater.setSelectPosition(-1);
        quickApdater.setNewData(list);
        quickApdater.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty page shows the empty state instead of an empty list.
        if(list.size()>0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreDocCaseFolderListByFolderNameSuccess(List<CaseFolderModel> list) {
        // A null page appends nothing and, like an empty one, marks the footer as finished; a page
        // of 10 rows marks it complete so it can ask again.
        if (list != null) {
            quickApdater.addData(list);
        }
        if (list != null && list.size() > 0) {
            quickApdater.loadMoreComplete();
        } else {
            quickApdater.loadMoreEnd();
        }
    }

    @Override
    public void onDeleteCaseFolderInfo() {
        showToastSuccess("删除成功");
        initData();
    }

    @Override
    public void onEditCaseFolderInfoSuccess() {
        showToastSuccess("保存成功");
        initData();
    }

    @Override
    public void onFailure() {
        // This handles a failure of any request, load-more included. It clears both progress
        // indicators; a failed load-more marks the footer failed, anything else switches to the
        // error state.
        dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        // A load-more in flight means rows are already on screen, so they stay visible.
        if (quickApdater.isLoading()) {
            quickApdater.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Delivered on the main thread; only type 22 triggers a reload, every other type is ignored.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        switch (event.getType()){
            case 22:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Same request as initData, without a loading dialog.
     */
    public void refreshAfterAddFolder(){
        presenter.getDocCaseFolderListByFolderName(searchContent);
    }

    public String getFolderId(){
        // Empty string when no row is selected, otherwise the selected folder's id.
        return quickApdater.getSelectPosition()==-1?"":quickApdater.getItem(quickApdater.getSelectPosition()).getFolderid();
    }

}
