/*
 * Shows a pull-to-refresh list of FindHotRes items loaded through NewFindHotPresenter. initData
 * asks for the first load and every swipe asks again. The presenter answers through
 * getNewFindHotSuccess, which replaces the adapter's rows, or through getError, which only stops
 * the spinner. Tapping a row opens one of two screens, chosen by the item's type.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.NewFindHotContact;
import com.belretor.doctor.model.res.FindHotRes;
import com.belretor.doctor.presenter.NewFindHotPresenter;
import com.belretor.doctor.ui.activity.AudioVideoPlayActivity;
import com.belretor.doctor.ui.activity.CardDetailActivity;
import com.belretor.doctor.ui.adapter.FindAdapter;

import java.util.List;

public class NewFindHotFragment extends BaseFragment<NewFindHotPresenter> implements NewFindHotContact.INewFindHotView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FindAdapter adapter;

    public NewFindHotFragment() {
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e));
        // Every refresh reloads the whole list with the same call. There is no paging, so each
        // success replaces the rows instead of appending to them.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getNewFindHot();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FindAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The rows are the FindHotRes list given to setNewData, so the cast matches what the
            // adapter holds.
            FindHotRes findHotRes = (FindHotRes) adapter1.getData().get(position);
            // Type 1 opens AudioVideoPlayActivity. Every other value opens CardDetailActivity.
            // Both get only the item id.
            if (1 == findHotRes.getType()) {
                AudioVideoPlayActivity.start(getActivity(), findHotRes.getId());
            } else {
                CardDetailActivity.start(getActivity(), findHotRes.getId());
            }
        });
    }


    @Override
    protected void initData() {
        presenter.getNewFindHot();
    }

    @Override
    public NewFindHotPresenter initPresenter() {
        return new NewFindHotPresenter(this);
    }

    @Override
    public void getNewFindHotSuccess(List<FindHotRes> list) {
        swipeRefreshLayout.setRefreshing(false);
        // The whole row set is replaced, and the swipe spinner is stopped first.
        adapter.setNewData(list);
    }

    @Override
    public void getError() {
        // A failed load keeps the rows already shown and only ends the refresh animation.
        swipeRefreshLayout.setRefreshing(false);
    }

}
