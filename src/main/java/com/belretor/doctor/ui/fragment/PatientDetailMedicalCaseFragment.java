/*
 * Shows one patient's medical cases as a paged list and offers buttons to add a case, link an
 * existing case, or open a group chat with the patient. The patient model arrives serialized in
 * the argument bundle and is read in initView, so every later presenter call uses its id. The
 * first page comes back through onGetCaseInfoListByPatientId and further pages through
 * onGetMoreCaseInfoListByPatientId, while onFailure serves both. The fragment stays registered on
 * EventBus from initView until onDestroyView, and a RefreshEvent of the matching type reloads the
 * first page. Messaging first checks the user's review state and otherwise shows an authentication
 * dialog.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.PatientDetailMedicalCaseContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.model.res.PatientDetailMedicalCaseRst;
import com.belretor.doctor.presenter.PatientDetailMedicalCasePresenter;
import com.belretor.doctor.ui.activity.EditMedicalCaseActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.activity.RelateMedicalCaseActivity;
import com.belretor.doctor.ui.adapter.PatientDetailMedicalCaseQuickAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.ItemDivider;

import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 病患详情 病历相关
 */

public class PatientDetailMedicalCaseFragment extends BaseFragment<PatientDetailMedicalCasePresenter>
        implements PatientDetailMedicalCaseContact.IPatientDetailMedicalCaseView {

    @BindView(R.id.multi_state_view) MultiStateView multiStateView;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

    private PatientDetailMedicalCaseQuickAdapter quickAdapter;

    /**
     * Fixed footer row below the cases, inflated without a parent and attached through
     * setFooterView.
     */
    private View endView;

    /**
     * Patient whose cases are shown. It is null until initView reads it, and initData, the refresh
     * and load-more listeners and the button handlers all dereference it.
     */
    private FriendSortModel model;

    private static final String MODEL = "model";

    public static PatientDetailMedicalCaseFragment newInstance(Context context, FriendSortModel model) {

        Bundle args = new Bundle();
        args.putSerializable(MODEL, model);
        return (PatientDetailMedicalCaseFragment) Fragment.instantiate(
                context, PatientDetailMedicalCaseFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_patient_detail_medical_case;
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroyView. EventBus throws if the
        // same object is registered twice without an unregister in between.
        EventBus.getDefault().register(this);
        model = (FriendSortModel) getArguments().getSerializable(MODEL);
        endView = getLayoutInflater().inflate(R.layout.end_patient_detail_layout, null);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // Refresh asks the presenter for the first page again; the result replaces the
                    // rows in onGetCaseInfoListByPatientId.
                    presenter.getCaseInfoListByPatientId(model.getId());
                }
        );

        quickAdapter = new PatientDetailMedicalCaseQuickAdapter();
        quickAdapter.openLoadAnimation();
        quickAdapter.setFooterView(endView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(getContext(), R.drawable.include_gray_line));
        recyclerView.setAdapter(quickAdapter);

        quickAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // A tapped row opens the case editor with the patient's records.
            EditMedicalCaseActivity.start(getActivity(), model.getId(), quickAdapter.getItem(position).getPatientname());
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
        // Pages are fetched until the row count reaches the presenter's total. For example, with a
        // total of 25 and 20 rows loaded, another page is requested. With 25 rows the adapter is
        // told the list has ended, and passing true hides its end marker.
        quickAdapter.setOnLoadMoreListener(() -> {
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd(true);
            } else {
                presenter.getMoreCaseInfoListByPatientId(model.getId());
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        presenter.getCaseInfoListByPatientId(model.getId());
    }

    @Override
    public PatientDetailMedicalCasePresenter initPresenter() {
        return new PatientDetailMedicalCasePresenter(this);
    }

    @Override
    public void onGetCaseInfoListByPatientId(List<PatientDetailMedicalCaseRst> data) {
        swipeRefreshLayout.setRefreshing(false);
        // A first-page result replaces all rows, so a refresh leaves no earlier pages behind.
        // delayEnableLoadMore then lets load-more fire again.
        quickAdapter.setNewData(data);
        quickAdapter.delayEnableLoadMore();
        // Zero rows shows the empty view instead of the list.
        if (data.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreCaseInfoListByPatientId(List<PatientDetailMedicalCaseRst> data) {
        // A non-empty page is appended and the footer reset, so the next scroll can trigger
        // another load. A null or empty page ends paging even if the total was not reached.
        if (data != null) {
            quickAdapter.addData(data);
        }
        if (data != null && data.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst getGroupInfoByPatientIdRst) {
        // Reached only after the send-message button passed the review check and the presenter
        // returned the patient's group. The group id and nickname from that response open the
        // chat.
        RongIM.getInstance().startGroupChat(getActivity(), getGroupInfoByPatientIdRst.getGroupid(), getGroupInfoByPatientIdRst.getNickname());
    }

    @Override
    public void onFailure() {
        // Used for both the first load and load-more. A failed further page marks the footer
        // failed, so a tap asks for it again; a failed first page shows the error state.
        swipeRefreshLayout.setRefreshing(false);
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @OnClick({R.id.btn_new_case, R.id.btn_relate_case, R.id.btn_send_msg})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_new_case:
                EditMedicalCaseActivity.start(getActivity(), model.getId(), model.getName());
                break;
            case R.id.btn_relate_case:
                RelateMedicalCaseActivity.start(getActivity(), model);
                break;
            case R.id.btn_send_msg:
                // Only a user who passes UserUtils.isExamine may start a chat; any other user gets
                // the authentication dialog.
                if (UserUtils.isExamine(getActivity())) {
                    presenter.getGroupInfoByPatientId(model.getId(), model.getName(), model.getAvatar());
                } else {
                    showAuthHint();
                }
                break;
        }
    }

    /**
     * Chooses the dialog's button text and message from the stored authentication value. 0 gets
     * one pair, 1 and 6 share a second, and 3 and 5 share a third. Any other value returns without
     * showing a dialog. The positive button opens OrganizingDataActivity, and both buttons dismiss
     * the dialog.
     */
    private void showAuthHint() {
        String button;
        String content;
        // authentication state stored under "is_auth"
        switch (SharePreUtil.getInt(getContext(), "is_auth")) {
            case 0:
                button = getString(R.string.promptly_auth);
                content = getString(R.string.auth_no_content);
                break;
            case 1:
            case 6:
                button = getString(R.string.sure);
                content = getString(R.string.auth_ing_content);
                break;
            case 3:
            case 5:
                button = getString(R.string.resubmit);
                content = getString(R.string.auth_error_content);
                break;
            default:
                return;
        }
        new DialogHint(getContext(), content, (dialog, res) -> {
            if (res) {
                startActivity(new Intent(getActivity(), OrganizingDataActivity.class));
            }
            dialog.dismiss();
        }).setTitle(getString(R.string.hint))
                .setNegativeButton(getString(R.string.cancel))
                .setPositiveButton(button)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus registration made in initView, so no refresh event reaches the
        // fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload it starts ends in list and view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // Only event type 22 reloads the first page; every other type is ignored.
        switch (refreshEvent.getType()) {
            case 22:
                initData();
                break;
        }
    }
}
