/*
 * Shows one patient's prescriptions as a paged list, with buttons to open a group chat with the
 * patient or to start another prescription. newInstance serializes the patient model into the
 * arguments and initView reads it back, so every presenter call uses that model's id. The first
 * page arrives in onGetPatientPrescrListSuccess and replaces the rows, and later pages come
 * through onGetMorePatientPrescrListSuccess. Paging stops once the row count reaches the
 * presenter's total. onFailure uses the adapter's loading flag to tell whether a further page or
 * the first load failed.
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

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.PatientDetailPrescrRecordContact;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.model.res.GetPatientPrescrRst;
import com.belretor.doctor.presenter.PatientDetailPrescrRecordPresenter;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.activity.UploadRecipeActivity;
import com.belretor.doctor.ui.adapter.PatientPrescrQuickAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogAgain;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.ItemDivider;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 处方
 */

public class PatientDetailPrescrRecordFragment extends BaseFragment<PatientDetailPrescrRecordPresenter>
        implements PatientDetailPrescrRecordContact.IPatientDetailPrescrRecordView {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private PatientPrescrQuickAdapter quickAdapter;

    /**
     * Footer row under the prescriptions, inflated without a parent and attached through
     * setFooterView.
     */
    private View endView;

    private static final String MODEL = "model";

    /**
     * Set in initView from the arguments. The refresh, load-more and button handlers read its id,
     * name and avatar, so it must be set before any of them runs.
     */
    private FriendSortModel model;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_patient_detail_prescr_record;
    }

    @Override
    protected void initView() {
        model = (FriendSortModel) getArguments().getSerializable(MODEL);
        endView = getLayoutInflater().inflate(R.layout.end_patient_detail_layout, null);

        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // Refresh re-requests the first page, whose result replaces the current rows.
                    presenter.getPatientPrescrList(model.getId());
                }
        );

        quickAdapter = new PatientPrescrQuickAdapter();
        quickAdapter.openLoadAnimation();
        quickAdapter.setFooterView(endView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemDivider(getContext(), R.drawable.include_gray_line));
        recyclerView.setAdapter(quickAdapter);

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
            // With a total of 12 and 10 rows shown, the next page is requested. At 12 or more rows
            // the adapter ends paging and hides its end marker.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd(true);
            } else {
                presenter.getMorePatientPrescrList(model.getId());
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        presenter.getPatientPrescrList(model.getId());
    }

    @Override
    public PatientDetailPrescrRecordPresenter initPresenter() {
        return new PatientDetailPrescrRecordPresenter(this);
    }

    @Override
    public void onGetPatientPrescrListSuccess(List<GetPatientPrescrRst> getPatientPrescrRst, int total) {
        swipeRefreshLayout.setRefreshing(false);
        // The whole list is replaced on each first-page result, and delayEnableLoadMore lets
        // paging start again from there.
        quickAdapter.setNewData(getPatientPrescrRst);
        quickAdapter.delayEnableLoadMore();
        // An empty first page shows the empty view instead of the list.
        if (getPatientPrescrRst.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
        // Closes the loading dialog after the first page has been handled, on both the content and
        // the empty path.
        dismissLoadingDialog();
    }

    @Override
    public void onGetMorePatientPrescrListSuccess(List<GetPatientPrescrRst> getPatientPrescrRst) {
        // A non-empty page is appended and load-more re-armed; a null or empty page ends paging.
        if (getPatientPrescrRst != null) {
            quickAdapter.addData(getPatientPrescrRst);
        }
        if (getPatientPrescrRst != null && getPatientPrescrRst.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst getGroupInfoByPatientIdRst) {
        RongIM.getInstance().startGroupChat(getActivity(), getGroupInfoByPatientIdRst.getGroupid(), getGroupInfoByPatientIdRst.getNickname());
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // isLoading is true while a load-more request is pending. A failed further page therefore
        // marks the footer failed and keeps the rows, while a failed first load shows the error
        // view.
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @OnClick({R.id.btn_send_msg, R.id.btn_again})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_send_msg:
                // The chat needs UserUtils.isExamine to pass; otherwise the authentication dialog
                // explains the user's state.
                if (UserUtils.isExamine(getActivity())) {
                    presenter.getGroupInfoByPatientId(model.getId(), model.getName(), model.getAvatar());
                } else {
                    showAuthHint();
                }
                break;
            case R.id.btn_again:
                // The dialog reports a boolean choice. True opens UploadRecipeActivity and false
                // opens EPActivity, both given the patient model, and the dialog closes either
                // way.
                DialogAgain dialog = new DialogAgain(getContext());
                dialog.setClicklistener((dialogInterface, b) -> {
                    if (b) {
                        UploadRecipeActivity.start(getActivity(), model);
                    } else {
                        EPActivity.start(getActivity(), model);
                    }
                    dialog.dismiss();
                });
                dialog.show();
                break;
        }
    }

    /**
     * The text pair comes from the stored authentication value: 0, then 1 or 6, then 3 or 5 each
     * have their own button and message, and any other value shows nothing. A positive answer
     * opens OrganizingDataActivity.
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

    /**
     * Stores the model as a Serializable under MODEL. initView casts it back, so the argument must
     * be a FriendSortModel.
     */
    public static PatientDetailPrescrRecordFragment newInstance(Context context, FriendSortModel model) {

        Bundle args = new Bundle();
        args.putSerializable(MODEL, model);
        return (PatientDetailPrescrRecordFragment) Fragment.instantiate(
                context, PatientDetailPrescrRecordFragment.class.getName(), args);
    }
}
