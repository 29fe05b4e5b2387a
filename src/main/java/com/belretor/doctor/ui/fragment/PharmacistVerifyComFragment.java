/*
 * Lists prescription-audit orders that the presenter fetches with mode 1, and the presenter
 * reports back through onFailure or getVerifyOrderListSuccess. Every request sends the store id
 * from shared preferences plus the current beginTime/endTime range. Requests come from the first
 * load, pull-to-refresh, a refresh string posted on EventBus, or an AuthDataEvent that changes the
 * range. The EventBus registration made in initView is undone in onDestroyView.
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
import com.belretor.doctor.event.AuthDataEvent;
import com.belretor.doctor.model.res.VerifyOrderRes;
import com.belretor.doctor.presenter.PrescriptionAuditPresenter;
import com.belretor.doctor.ui.activity.PhotoViewActivity;
import com.belretor.doctor.ui.activity.PrescriptionAuditDetailActivity;
import com.belretor.doctor.ui.adapter.PrescriptionAuditAdapter;
import com.belretor.doctor.utils.SharePreUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class PharmacistVerifyComFragment extends BaseFragment<PrescriptionAuditPresenter> implements PrescriptionAuditContact.IPrescriptionAuditView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    private PrescriptionAuditAdapter adapter;
    /**
     * Both start empty and are sent as-is until an AuthDataEvent replaces them; every later
     * refresh reuses the last range received.
     */
    private String beginTime = "";
    private String endTime = "";

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_pharmacist_verify_com;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // The lambda reads beginTime and endTime when it runs, so a pull uses whatever range was
        // set most recently.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getVerifyOrderList(1, SharePreUtil.getString(getActivity(), "store_id"),beginTime,endTime));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter uses the same mode 1 as the requests and the detail screen opened below.
        adapter = new PrescriptionAuditAdapter(1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // A row tap opens the detail screen for that order's prescription id; a tap on a child
        // view inside the row opens the order's recipe picture URL instead.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            PrescriptionAuditDetailActivity.start(getActivity(), adapter.getData().get(position).getPrescri_id(), 1);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            String url = adapter.getData().get(position).getRecipe_pic_url();
            PhotoViewActivity.start(getActivity(), url);
        });
        // Setting the spinner in code does not fire the refresh listener, so the first request is
        // issued explicitly.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getVerifyOrderList(1, SharePreUtil.getString(getActivity(), "store_id"),beginTime,endTime);
    }

    @Override
    public PrescriptionAuditPresenter initPresenter() {
        return new PrescriptionAuditPresenter(this);
    }

    @Override
    public void onFailure() {
        // Stops the spinner and shows the error state; the adapter keeps whatever data it already
        // had.
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void getVerifyOrderListSuccess(List<VerifyOrderRes> verifyOrderRes) {
        // The whole list is replaced, not appended; an empty list gives the empty state and any
        // items give content, for example 0 orders → EMPTY and 3 → CONTENT.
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
        // Only this exact string triggers a reload; any other string posted on the bus is ignored.
        if (msg.equals("prescriptionauditdetailactivity_refresh")) {
            swipeRefreshLayout.setRefreshing(true);
            presenter.getVerifyOrderList(1, SharePreUtil.getString(getActivity(), "store_id"),beginTime,endTime);
        }
    }

    @Subscribe
    public void onEvent(AuthDataEvent event){
        // The new range is stored before the request so later pulls and refresh events reuse it.
        beginTime = event.getStartTime();
        endTime = event.getEndTime();
        swipeRefreshLayout.setRefreshing(true);
        presenter.getVerifyOrderList(1, SharePreUtil.getString(getActivity(), "store_id"),beginTime,endTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
