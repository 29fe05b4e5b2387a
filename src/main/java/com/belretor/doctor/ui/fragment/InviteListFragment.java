/*
 * Lists the doctors invited by the user for one tab type. Type 0 starts with a request built from
 * two empty strings and also reloads whenever an InviteDoctorListReq is posted on the EventBus.
 * Type 1 asks for the range from one month back to today. The presenter returns results through
 * getListSuccess or onFailure, and pull-to-refresh repeats the current request.
 */
package com.belretor.doctor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.InviteContact;
import com.belretor.doctor.model.req.InviteDoctorListReq;
import com.belretor.doctor.model.res.GetInviteFriendQrcodeRst;
import com.belretor.doctor.model.res.InviteDoctorListRes;
import com.belretor.doctor.presenter.InvitePresenter;
import com.belretor.doctor.ui.adapter.InviteListQuickAdapter;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.ItemDivider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 邀请受邀列表
 */
public class InviteListFragment extends BaseFragment<InvitePresenter> implements InviteContact.IInviteView {

    private static final String TYPE = "type";
    /**
     * Set in initData, not initView; getInt gives 0 if the argument is missing, so a fragment
     * built without arguments behaves like type 0.
     */
    private int type;
    /**
     * Shared by the first load, pull-to-refresh and onEvent. It is null if the type is neither 0
     * nor 1.
     */
    private InviteDoctorListReq req;
    /**
     * Cached in initView so the adapter is built with the hosting activity.
     */
    private Activity activity;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private InviteListQuickAdapter quickAdapter;

    public static InviteListFragment newInstance(Context context, int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        return (InviteListFragment) instantiate(context, InviteListFragment.class.getName(), args);
    }

    @Override
    public void getListSuccess(List<InviteDoctorListRes> list) {
        swipeRefreshLayout.setRefreshing(false);
        quickAdapter.setNewData(list);
        // The list is read without a null check, so the presenter is expected to pass a non-null
        // list; an empty one shows the empty state.
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetInviteFriendQrcodeSuccess(GetInviteFriendQrcodeRst getInviteFriendQrcodeRst) {
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // Failures show the empty state, not an error state, so they look the same as a list with
        // no rows.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_invite_list;
    }

    @Override
    protected void initView() {
        // Registered per view, so posted requests only reach this fragment while its view exists.
        EventBus.getDefault().register(this);
        activity = getActivity();

        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses whatever req holds now, including one replaced by onEvent.
                presenter.getInviteList(req);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(getContext(), R.drawable.include_gray_line));

        quickAdapter = new InviteListQuickAdapter(activity);
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    protected void initData() {
        // initData reads type after initView has run, so the refresh listener wired there only
        // uses req once this method has set it.
        type = getArguments().getInt(TYPE);
        switch (type) {
            case 0:
                req = new InviteDoctorListReq("", "");
                break;
            case 1:
                // The end date is today formatted as yyyy-MM-dd, and the start is whatever
                // TimeUtil.getBeforeOneMonth returns.
                req = new InviteDoctorListReq(TimeUtil.getBeforeOneMonth(), TimeUtil.getFormatToday("yyyy-MM-dd"));
                break;
            default:
                break;
        }
        presenter.getInviteList(req);
    }

    @Override
    public InvitePresenter initPresenter() {
        return new InvitePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the EventBus.getDefault() call in initView; both run once per view, not once per fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到新的查询条件后刷新列表
     */
    @Subscribe
    public void onEvent(InviteDoctorListReq req) {
        // Only type 0 takes new conditions; type 1 keeps its fixed one-month range. Storing the
        // request here also makes later refreshes use it.
        if (type == 0) {
            this.req = req;
            presenter.getInviteList(req);
        }
    }
}
