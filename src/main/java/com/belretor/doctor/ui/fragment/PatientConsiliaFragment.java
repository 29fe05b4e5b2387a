/*
 * Shows one patient's consultation records in a refreshable list and opens an item's attached
 * images in a browser. The patient id travels in the argument bundle. initData checks the id and
 * asks the presenter for the list. The presenter answers through onGetPatientConsiliaListSuccess
 * or onFailure, which stop the refresh spinner and switch the MultiStateView between content,
 * empty and error. A pull-to-refresh runs the same initData path again, and tapping an item's
 * image area turns its comma-separated image field into a list for ImageBrowseActivity.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.PatientConsiliaContact;
import com.belretor.doctor.model.res.PatientConsiliaRst;
import com.belretor.doctor.presenter.PatientConsilsaPresenter;
import com.belretor.doctor.ui.activity.ImageBrowseActivity;
import com.belretor.doctor.ui.adapter.PatientConsiliaQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊列表Fragment
 */

public class PatientConsiliaFragment extends BaseFragment<PatientConsilsaPresenter>
        implements PatientConsiliaContact.IPatientConsiliaView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private PatientConsiliaQuickAdapter mPatientConsiliaQuickAdapter;

    /**
     * Bundle key under which newInstance stores the patient id and initData reads it back on every
     * load and refresh.
     */
    private static final String PATIENT_ID = "patientid";

    /**
     * The id goes into the argument bundle rather than a field, so the framework restores it when
     * it recreates the fragment. A null or zero-length id later leads straight to the empty state.
     */
    public static PatientConsiliaFragment newInstance(Context context,String patientid) {

        Bundle args = new Bundle();
        args.putString(PATIENT_ID,patientid);
        return (PatientConsiliaFragment) Fragment.instantiate(context, PatientConsiliaFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_patient_consilia;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPatientConsiliaQuickAdapter = new PatientConsiliaQuickAdapter();
        mPatientConsiliaQuickAdapter.openLoadAnimation();
        recyclerView.setAdapter(mPatientConsiliaQuickAdapter);

        // Pull-to-refresh reuses initData, so a refresh goes through the same id check and
        // presenter request as the first load.
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    initData();
                }
        );

        mPatientConsiliaQuickAdapter.setEnableLoadMore(true);
        // Maps the adapter's loading, failed and finished footer states to the matching views
        // inside quick_view_load_more.
        mPatientConsiliaQuickAdapter.setLoadMoreView(new LoadMoreView() {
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

        mPatientConsiliaQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imgurl_layout:
                        List<PathType> list = new ArrayList<>();
                       // The item's image field holds several URLs joined by commas. For example,
                       // "a.jpg,b.jpg" splits into two entries, each wrapped as a PathType with
                       // type 1, in the same order as in the field.
                       String[] url = mPatientConsiliaQuickAdapter.getItem(position).imgurl.split(",");
                        for (int i = 0; i < url.length; i++) {
                            list.add(new PathType(url[i], 1));
                        }

                        ImageBrowseActivity.start(getActivity(), list);
                        break;
                }

            }
        });

        //第一次 刷新数据
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty is true for null as well as a zero-length string. A missing id
        // therefore stops the spinner and shows the empty view without sending any request.
        if (TextUtils.isEmpty(getArguments().getString(PATIENT_ID))) {
            swipeRefreshLayout.setRefreshing(false);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            presenter.getPatientConsiliaList(getArguments().getString(PATIENT_ID));
        }
    }

    @Override
    public PatientConsilsaPresenter initPresenter() {
        return new PatientConsilsaPresenter(this);
    }

    @Override
    public void onGetPatientConsiliaListSuccess(PatientConsiliaRst patientConsiliaRst) {
        swipeRefreshLayout.setRefreshing(false);
        // A null response, a null list and zero rows all count as empty. In that branch the
        // adapter is left as it was, and only the state view changes.
        if (patientConsiliaRst == null || patientConsiliaRst.data == null || patientConsiliaRst.data.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            mPatientConsiliaQuickAdapter.setNewData(patientConsiliaRst.data);
            mPatientConsiliaQuickAdapter.delayEnableLoadMore();
            dismissLoadingDialog();
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // Every failure stops the spinner and shows the error view; the adapter's rows are not
        // cleared.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
