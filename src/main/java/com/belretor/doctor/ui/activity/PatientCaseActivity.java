/*
 * Shows the medical cases of the patient passed in the intent, with pull-to-refresh and paged
 * loading. initData and pull-to-refresh fetch the first page through the presenter, and results
 * come back through the view callbacks, which fill the adapter and set the MultiStateView state.
 * Load-more compares the loaded row count with the presenter's total, then either ends paging or
 * asks for the next page. A RefreshEvent of type 22 reloads from the first page.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.PatientDetailMedicalCaseContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.model.res.PatientDetailMedicalCaseRst;
import com.belretor.doctor.presenter.PatientDetailMedicalCasePresenter;
import com.belretor.doctor.ui.adapter.PatientDetailMedicalCaseQuickAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.ItemDivider;

import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * =====================================================
 *
 * @desc: 患者档案
 * =====================================================
 */
public class PatientCaseActivity extends BaseActivity<PatientDetailMedicalCasePresenter> implements PatientDetailMedicalCaseContact.IPatientDetailMedicalCaseView {
    private static final String PATIENT_MODEL = "PATIENT_MODEL";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private PatientDetailMedicalCaseQuickAdapter quickAdapter;
    /**
     * Read from the intent in initView; every fetch and the add action use its id and name.
     */
    private FriendSortModel model;

    public static void start(Activity mActivity, FriendSortModel mFriendSortModel) {
        Intent intent = new Intent(mActivity, PatientCaseActivity.class);
        intent.putExtra(PATIENT_MODEL, mFriendSortModel);
        mActivity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_patient_case;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        // Must be read before initData runs, because initData and the listeners below use
        // model.getId().
        model = (FriendSortModel) getIntent().getSerializableExtra(PATIENT_MODEL);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // Pull-to-refresh reloads the first page, and onGetCaseInfoListByPatientId replaces the
        // list and stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getCaseInfoListByPatientId(model.getId());
        });
        quickAdapter = new PatientDetailMedicalCaseQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(this, R.drawable.include_gray_line));
        recyclerView.setAdapter(quickAdapter);
        // Tapping a row, like the add button, opens the case editor with the patient's records.
        quickAdapter.setOnItemClickListener((adapter, view, position) -> {
            EditMedicalCaseActivity.start(this, model.getId(), quickAdapter.getItem(position).getPatientname());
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
        quickAdapter.setOnLoadMoreListener(() -> {
            // If 20 rows are loaded and the total is 20, paging ends without a request. With 10
            // loaded, the next page is requested.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd(true);
            } else {
                presenter.getMoreCaseInfoListByPatientId(model.getId());
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        presenter.getCaseInfoListByPatientId(model.getId());
    }

    @Override
    public PatientDetailMedicalCasePresenter initPresenter() {
        return new PatientDetailMedicalCasePresenter(this);
    }

    @Override
    public void onGetCaseInfoListByPatientId(List<PatientDetailMedicalCaseRst> datas) {
        swipeRefreshLayout.setRefreshing(false);
        quickAdapter.setNewData(datas);
        // Load-more is turned back on after a fresh first page, so paging starts again after a
        // refresh.
        quickAdapter.delayEnableLoadMore();
        // View state 0 when rows came back, state 2 when the list is empty.
        if (datas.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreCaseInfoListByPatientId(List<PatientDetailMedicalCaseRst> datas) {
        if (datas != null) {
            quickAdapter.addData(datas);
        }
        // An empty page ends paging even if fewer rows than the total have been loaded.
        if (datas != null && datas.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst model) {
        // Opens a group chat using the group id and nickname from the result.
        RongIM.getInstance().startGroupChat(this, model.getGroupid(), model.getNickname()); // 启动融云聊天会话界面
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
            return;
        }
        // Stops the refresh spinner and switches to view state 1.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    // 是否认证
    private void showAuthHint() {
        String positiveText;
        String contentText;
        switch (SharePreUtil.getInt(PatientCaseActivity.this, "is_auth")) {
            case 0:
                positiveText = getString(R.string.promptly_auth);
                contentText = getString(R.string.auth_no_content);
                break;
            case 1:
            case 6:
                positiveText = getString(R.string.sure);
                contentText = getString(R.string.auth_ing_content);
                break;
            case 3:
            case 5:
                positiveText = getString(R.string.resubmit);
                contentText = getString(R.string.auth_error_content);
                break;
            default:
                return;
        }

        new DialogHint(this, contentText, (dialog, isPositive) -> {
            if (isPositive) {
                startActivity(new Intent(this, OrganizingDataActivity.class));
            }
            dialog.dismiss();
        })
                .setTitle(getString(R.string.hint))
                .setNegativeButton(getString(R.string.cancel))
                .setPositiveButton(positiveText)
                .show();
    }

    @OnClick(R.id.tv_add)
    public void onClick(View view) {
        EditMedicalCaseActivity.start(this, model.getId(), model.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery means the reload and any view updates run on the UI thread, whichever thread
     * posted the event. Only type 22 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.getType() == 22) {
            initData();
        }
    }
}
