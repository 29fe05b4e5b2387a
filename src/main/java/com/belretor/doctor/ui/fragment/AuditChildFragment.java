/*
 * Shows one paged list of prescriptions for a single order type, fetched through AuditPresenter,
 * and lets the user select rows and batch-sign them. initData reads the order type from the
 * arguments and requests page 1. Pull-to-refresh and the adapter's load-more listener request
 * further pages. getListSuccess and getListError then settle the spinner, the MultiStateView and
 * the adapter, using the shared isRefresh flag and pageIndex counter. Signing goes from checkYWQ
 * into the signing SDK, and its result comes back in onActivityResult, which calls
 * presenter.updateStatus. updateSuccess or updateFailed then reload page 1.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.YWQKeySignBackResult;
import com.belretor.doctor.contact.AuditChildContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.AuditBeanRes;
import com.belretor.doctor.model.res.AuditRes;
import com.belretor.doctor.model.res.BackSignPrescriptionRes;
import com.belretor.doctor.presenter.AuditPresenter;
import com.belretor.doctor.ui.activity.ExamineActivity;
import com.belretor.doctor.ui.activity.PrescripDetailActivity;
import com.belretor.doctor.ui.adapter.PrescriptListAdapter;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

public class AuditChildFragment extends BaseFragment<AuditPresenter> implements SwipeRefreshLayout.OnRefreshListener, AuditChildContact.IAuditChildView {
    /**
     * Bundle key under which newInstance stores the order type and initData reads it back.
     */
    public static final String ORDER_TYPE="ORDER_TYPE";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.ll_select_all)
    LinearLayout ll_select_all;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    private PrescriptListAdapter mAdapter;
    /**
     * One-based page number of the request in flight; onRefresh resets it to 1 and load-more
     * advances it.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 100;
    /**
     * Page count reported by the last successful reply. It starts at 1, so a load-more before any
     * reply moves pageIndex to 2 and ends loading without a request.
     */
    private int totalPage = 1;
    /**
     * True while the pending request is for page 1 (first load or pull-to-refresh), false for a
     * load-more; both reply callbacks branch on it.
     */
    private boolean isRefresh = true;
    private boolean isChanged = true;
    /**
     * Stays -1 until initData copies the argument in.
     */
    public int orderType = -1;
    /**
     * Last reply handed to getListSuccess; starts as an empty result.
     */
    private BaseResult<List<AuditRes>> result = new BaseResult<>();
    /**
     * True means the next tap on tv_select_all selects every row; false means it inverts the
     * selection.
     */
    private boolean isAll=true;

    /**
     * Puts the order type into the arguments bundle through Fragment.instantiate, so the value is
     * still there when the framework recreates the fragment.
     */
    public static AuditChildFragment newInstance(Context context,
                                                 int orderType) {
        Bundle params = new Bundle();
        params.putInt(ORDER_TYPE, orderType);
        return (AuditChildFragment) instantiate(context,
                AuditChildFragment.class.getName(), params);
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_audit_child;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 6f));
        // getArguments() must be non-null, which holds when the fragment was built by newInstance.
        orderType = getArguments().getInt(ORDER_TYPE);
        initAdapter();

        // Setting the spinner in code does not fire onRefresh, so the first page-1 request is sent
        // by hand. The user id must parse as an int, or parseInt throws NumberFormatException.
        swipeRefresh.setRefreshing(true);
        presenter.getList(new AuditBeanRes(Integer.parseInt(UserUtils.getUserId()), orderType, pageIndex, pageSize));
    }



    private void initAdapter() {
        mAdapter = new PrescriptListAdapter();
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        // A row with status 1 opens ExamineActivity with its id and 2, then finishes the host
        // activity; any other status opens PrescripDetailActivity read-only with the id under
        // "id". The size check skips clicks while the list is empty.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mAdapter.getData().size() > 0) {
                if (mAdapter.getData().get(position).getStatus() == 1) {
                    //待审核 进入首页审核详情
                    ExamineActivity.actionStart(getActivity(),mAdapter.getData().get(position).getId(),2);
                    getActivity().finish();
                } else {
                    //其他状态直接进入处方详情 只可查看
                    Intent intent = new Intent(getActivity(), PrescripDetailActivity.class);
                    intent.putExtra("id",mAdapter.getData().get(position).getId());
                    openActivity(intent);
                }
            }
        });

        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new LoadMoreView() {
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

        // With pagescount 3, load-more requests pages 2 and 3. A further call bumps pageIndex to
        // 4, which exceeds totalPage, so loading ends without a request.
        mAdapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            pageIndex++;

            if (pageIndex > totalPage) {
                mAdapter.loadMoreEnd();
            } else {
               presenter.getList(new AuditBeanRes(Integer.parseInt(UserUtils.getUserId()), orderType, pageIndex, pageSize));
            }
        }, recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Turns load-more back on after the check just before it, so the listener stays active.
        mAdapter.setEnableLoadMore(true);
    }


    @Override
    public AuditPresenter initPresenter() {
        return new AuditPresenter(this);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }


    @Override
    public void onRefresh() {
        // Page 1 again with isRefresh set, so the reply replaces the list through setNewData
        // instead of appending.
        isRefresh = true;
        pageIndex = 1;
        presenter.getList(new AuditBeanRes(Integer.parseInt(UserUtils.getUserId()), orderType, pageIndex, pageSize));
    }

    @OnClick({R.id.tv_select_all,R.id.tv_sign})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_select_all:
                // The first tap selects all, the second inverts (clearing every row if all are
                // still selected), and the third selects all again.
                if (isAll){
                    all();
                }else {
                    inverse();
                }
                 isAll=!isAll;
                break;
            case R.id.tv_sign:
                // Signing only starts when the adapter holds at least one selected entry;
                // otherwise an error toast asks the user to select prescriptions.
                if (mAdapter.selectData!=null&&mAdapter.selectData.size() > 0){
                    checkYWQ();

                }else {
                    showToastError("请选择要签名的处方");
                }
                break;
              default:break;
        }
    }


   //调用接口成功的回调
    @Override
    public void getListSuccess(BaseResult<List<AuditRes>> result) {
        this.result = result;
        swipeRefresh.setRefreshing(false);
        mAdapter.loadMoreComplete();
        // An empty page, or a code other than 0, shows the empty state on a refresh; on a load-more
        // an empty page ends it and a code other than 0 fails it.
        if (result.getCode() == 0&&result.getData()!=null&&result.getData().size()>0) {
            // Only the first row's status decides whether the select-all and sign bar is shown.
            if (result.getData().get(0).getStatus() == 2) {//状态为2 待签名
                ll_select_all.setVisibility(View.VISIBLE);
            } else {
                ll_select_all.setVisibility(View.GONE);
            }
            // Refreshed on every successful non-empty reply, so later load-more calls compare
            // against the server's latest page count.
            totalPage = result.getPagescount();
            if (isRefresh) {
                if (result.getData()!=null&&result.getData().size()>0){
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    mAdapter.setNewData(result.getData());
                }else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                // Load-more replies are appended after the rows already loaded.
                mAdapter.addData(result.getData());
            }
            // Called after replacing or appending, so init receives the rows of every page loaded
            // so far.
            mAdapter.init(mAdapter.getData());//保存该订单类型下所有的id
        }else if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }else if (result.getCode() == 0) {
            mAdapter.loadMoreEnd();
        }else {
            getListError();
        }
    }

    @Override
    public void getListError() {
        // Rolls back the page counter of a failed further page.
        if (pageIndex > 1) {
            pageIndex--;
        }
        swipeRefresh.setRefreshing(false);
        // The error screen is used only for page-1 requests; a failed further page leaves the
        // loaded rows and marks the footer as failed.
        if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void updateSuccess() {
        // Both outcomes reload page 1. The spinner is turned on by hand because onRefresh was
        // called directly, not through the swipe gesture.
        onRefresh();
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void updateFailed() {
        onRefresh();
        swipeRefresh.setRefreshing(true);
    }

    /**
     * Marks every row shown as selected.
     */
    public void all(){
        // Writes true for each index from 0 to size-1, then redraws every row.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.isSelected.put(i, true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the selection flag of each loaded row, then redraws.
     */
    public void inverse(){
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.isSelected.get(i)){
                mAdapter.isSelected.put(i, false);
            }else {
                mAdapter.isSelected.put(i, true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void checkYWQ(){
        // Nothing happens when isYWQCertifyOk fails. If a certificate exists, the selected data is
        // batch-signed with the client id stored under "cliendId"; otherwise startDoctor is
        // launched with that same id.
        if (UserUtils.isYWQCertifyOk(getActivity())) {
            if (BJCASDK.getInstance().existsCert(getActivity())) {
                BJCASDK.getInstance().signBatch(getActivity(),SharePreUtil.getString(getActivity(),"cliendId"),mAdapter.selectData);
                mAdapter.notifyDataSetChanged();
            } else {
                BJCASDK.getInstance().startDoctor(getActivity(), SharePreUtil.getString(getActivity(), "cliendId"));}
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2010 carries the signing result.
        if (requestCode == 2010 && intent != null) {
            //签章结果回调
            String signBack = intent.getStringExtra("signBack");
            // Gson returns null when the "signBack" extra is absent, and the null check below then
            // ends handling.
            YWQKeySignBackResult ywqKeySignBackResult = new Gson().fromJson(signBack, new TypeToken<YWQKeySignBackResult>() {
            }.getType());
            if (ywqKeySignBackResult == null) return;
            LogUtils.e("YWQ->>> ",new Gson().toJson(ywqKeySignBackResult));
            // Status "0" counts as success and sends the adapter's idList to updateStatus; any
            // other status shows the SDK's message.
            if ("0".equals(ywqKeySignBackResult.getStatus())){
                showToastSuccess("签名成功");
              presenter.updateStatus(new BackSignPrescriptionRes(mAdapter.idList));
            }else{
                showToastError(ywqKeySignBackResult.getMessage());
            }
        }

    }

}
