/*
 * Shows prescription standard categories in a four-column grid loaded by
 * PrescrStandardCategoryPresenter, which answers through onGetPrescrStandardCategorySuccess or
 * onFailure. The first load and pull-to-refresh both call the same presenter method. A tap on a
 * child view of a cell opens PrescrStandardListActivity with that category's id and name.
 * newInstance stores an int type in the fragment's arguments under PRESCR_TYPE.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.PrescrStandardCategoryContact;
import com.belretor.doctor.model.res.PrescrStandardCategoryRst;
import com.belretor.doctor.presenter.PrescrStandardCategoryPresenter;
import com.belretor.doctor.ui.activity.PrescrStandardListActivity;
import com.belretor.doctor.ui.adapter.PrescrStandardCategoryQuickAdapter;

import java.util.List;

public class PrescrStandardCategoryFragment extends BaseFragment<PrescrStandardCategoryPresenter> implements PrescrStandardCategoryContact.IPrescrStandardCategoryView {

    private static final String PRESCR_TYPE = "prescrType";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private PrescrStandardCategoryQuickAdapter quickAdapter;

    /**
     * Fragment.instantiate creates the fragment through its no-argument constructor and sets the
     * bundle as its arguments, so the type is kept when the system recreates the fragment.
     */
    public static PrescrStandardCategoryFragment newInstance(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PRESCR_TYPE, type);
        return (PrescrStandardCategoryFragment) Fragment.instantiate(context, PrescrStandardCategoryFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_prescr_standard_category;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // Four cells per row, so 9 categories lay out as three rows of 4, 4 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        quickAdapter = new PrescrStandardCategoryQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getPrescriptionsStandardCategory());
        // getItem(position) is read at tap time, so it reflects the data currently shown.
        quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PrescrStandardListActivity.start(getActivity(), quickAdapter.getItem(position).getId(), quickAdapter.getItem(position).getName());
        });
    }

    @Override
    protected void initData() {
        // Set in code, the spinner does not fire the refresh listener, so the first fetch is
        // started directly.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getPrescriptionsStandardCategory();
    }

    @Override
    public PrescrStandardCategoryPresenter initPresenter() {
        return new PrescrStandardCategoryPresenter(this);
    }

    @Override
    public void onGetPrescrStandardCategorySuccess(List<PrescrStandardCategoryRst> data) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result shows the empty state without calling setNewData, so the adapter
        // still holds the previous items behind that state.
        if (data != null && data.size() > 0) {
            quickAdapter.setNewData(data);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onFailure() {
        // Stops the spinner and shows the error view; the grid's existing data is left untouched.
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
