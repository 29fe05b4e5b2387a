/*
 * Shows a pull-to-refresh list of standard paste entries loaded by StandardPastePresenter.
 * initView sets up the RecyclerView, adapter, refresh listener and item clicks, and a click opens
 * StandardPasteListActivity with the tapped item. initData shows the spinner and starts the first
 * load. Both presenter callbacks stop the spinner and switch the MultiStateView to content, empty
 * or error.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.StandardPasteContact;
import com.belretor.doctor.model.res.GetStandardPasteRst;
import com.belretor.doctor.presenter.StandardPastePresenter;
import com.belretor.doctor.ui.activity.StandardPasteListActivity;
import com.belretor.doctor.ui.adapter.StandardPasteQuickAdapter;

import java.util.List;

/**
 * 标准粘贴Fragment
 */

public class StandardPasteFragment extends BaseFragment<StandardPastePresenter> implements StandardPasteContact.IStandPasteView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private StandardPasteQuickAdapter quickAdapter;

    /**
     * Creates the fragment through Fragment.instantiate with an empty argument Bundle; the context
     * is used only for that.
     */
    public static StandardPasteFragment newInstance(Context context) {
        Bundle args = new Bundle();
        return (StandardPasteFragment) Fragment.instantiate(context, StandardPasteFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_standard_paste;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        quickAdapter = new StandardPasteQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setAdapter(quickAdapter);

        // A pull repeats the same presenter request, and its result comes back through the same
        // two callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getStandardPasteList());

        // The item at the clicked position is passed straight to StandardPasteListActivity.start.
        quickAdapter.setOnItemClickListener((adapter, view, position) -> StandardPasteListActivity.start(getActivity(), quickAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        // The spinner is turned on by hand for the first load, since no pull gesture started it.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getStandardPasteList();
    }

    @Override
    public StandardPastePresenter initPresenter() {
        return new StandardPastePresenter(this);
    }

    @Override
    public void onGetStandardPasteListSuccess(List<GetStandardPasteRst> rsts) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty list shows the empty state but keeps the adapter's earlier rows, because
        // setNewData runs only for a non-empty list.
        if (rsts.size() > 0) {
            quickAdapter.setNewData(rsts);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        // Any load failure, first or refresh, replaces the list with the error state.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    public List<GetStandardPasteRst> getRsts() {
        // Returns whatever list the presenter reports; the fragment keeps no list of its own
        // besides the adapter.
        return presenter.getRsts();
    }

}
