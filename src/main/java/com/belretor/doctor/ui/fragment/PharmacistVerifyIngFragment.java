/*
 * Lists prescription-audit orders in the same way as the mode-1 list, but requests mode 0 with no
 * time range and shows each result in reverse order. The first load, pull-to-refresh and the
 * "prescriptionauditdetailactivity_refresh" EventBus string each trigger a full reload, which the
 * presenter answers through onFailure or getVerifyOrderListSuccess. EventBus registration in
 * initView is paired with unregistration in onDestroyView.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.PrescriptionAuditContact;
import com.belretor.doctor.model.res.VerifyOrderRes;
import com.belretor.doctor.presenter.PrescriptionAuditPresenter;
import com.belretor.doctor.ui.activity.PhotoViewActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditDetailActivity;
import com.belretor.doctor.ui.adapter.PrescriptionAuditAdapter;
import com.belretor.doctor.utils.SharePreUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class PharmacistVerifyIngFragment extends BaseFragment<PrescriptionAuditPresenter> implements PrescriptionAuditContact.IPrescriptionAuditView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    private PrescriptionAuditAdapter adapter;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview1;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(() ->
                presenter.getVerifyOrderList(0, SharePreUtil.getString(getActivity(), "store_id"), "", ""));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Mode 0 matches the requests and the detail screen opened from a row.
        adapter = new PrescriptionAuditAdapter(0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PrescriptionAuditDetailActivity.start(getActivity(), adapter.getData().get(position).getPrescri_id(), 0);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            String url = adapter.getData().get(position).getRecipe_pic_url();
            PhotoViewActivity.start(getActivity(), url);
        });
        // The request is sent explicitly because showing the spinner in code does not invoke the
        // refresh listener.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getVerifyOrderList(0, SharePreUtil.getString(getActivity(), "store_id"), "", "");
    }

    @Override
    public PrescriptionAuditPresenter initPresenter() {
        return new PrescriptionAuditPresenter(this);
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void getVerifyOrderListSuccess(List<VerifyOrderRes> verifyOrderRes) {
        // Collections.reverse reorders the received list in place before it is handed to the
        // adapter, so [A, B, C] is shown as C, B, A. The size check below is unaffected by the
        // reordering.
        Collections.reverse(verifyOrderRes);
        adapter.setNewData(verifyOrderRes);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (verifyOrderRes.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getVerifyOrderMoreListSuccess(List<VerifyOrderRes> verifyOrderRes) {

    }

    @Subscribe
    public void onEvent(String msg) {
        // Reloads only on this exact string, always with an empty time range.
        if (msg.equals("prescriptionauditdetailactivity_refresh")) {
            swipeRefreshLayout.setRefreshing(true);
            presenter.getVerifyOrderList(0, SharePreUtil.getString(getActivity(), "store_id"), "", "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in initView; once the view is destroyed, no
        // event can reach the fragment and touch views that are gone.
        EventBus.getDefault().unregister(this);
    }
}
