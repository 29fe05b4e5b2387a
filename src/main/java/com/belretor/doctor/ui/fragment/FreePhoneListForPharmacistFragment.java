/*
 * Lists the pharmacist's friends for free calls, loaded through FriendListForPharmacistPresenter.
 * initData sets up the list and requests the friendship data, and each pull-to-refresh requests it
 * again. The presenter keeps the result and calls onGetFriendshipSuccess, which then reads
 * presenter.getFriendSortModels(). Tapping an item's child view opens FreePhonePrepareActivity
 * with that friend under the "friendModel" extra.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.FriendListForPharmacistContact;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.FriendListForPharmacistPresenter;
import com.belretor.doctor.ui.activity.FreePhonePrepareActivity;
import com.belretor.doctor.ui.adapter.FreePhoneAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

/**
 * 药师端免费电话好友列表
 */
public class FreePhoneListForPharmacistFragment extends BaseFragment<FriendListForPharmacistPresenter> implements SwipeRefreshLayout.OnRefreshListener,
		FriendListForPharmacistContact.IFriendListForPharmacistView {


	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;
	@BindView(R.id.multi_state_view)
	MultiStateView multiStateView;

	FreePhoneAdapter adapter;

	@Override
	protected boolean setHasOptionsMenuBoolean() {
		return false;
	}

	@Override
	protected int intiLayout() {
		return R.layout.include_recyclerview2;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
				getActivity().getResources().getColor(R.color.yellow_ff8e21));
		swipeRefresh.setOnRefreshListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1f));
		adapter = new FreePhoneAdapter(false);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemChildClickListener((adapter, view, position) -> {
			Intent intent = new Intent(getActivity(), FreePhonePrepareActivity.class);
			// The listener's adapter parameter gives untyped data, so the cast picks the putExtra
			// overload for the model.
			intent.putExtra("friendModel", (FriendSortModel) adapter.getData().get(position));
			openActivity(intent);
		});

		// This is the only request made at start, and its reply arrives in onGetFriendshipSuccess
		// or onFailure.
		presenter.getFriendship();
	}


	@Override
	public FriendListForPharmacistPresenter initPresenter() {
		return new FriendListForPharmacistPresenter(this);
	}

	@Override
	public void onRefresh() {
		presenter.getFriendship();
	}

	@Override
	public void onGetFriendshipSuccess() {
		swipeRefresh.setRefreshing(false);
		// An empty result switches to the empty state but leaves the earlier rows in the adapter,
		// hidden behind it.
		if (presenter.getFriendSortModels().size() > 0) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			adapter.setNewData(presenter.getFriendSortModels());
		} else {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		}
	}

	@Override
	public void onFailure() {
		swipeRefresh.setRefreshing(false);
		// A failure shows the same empty state as having no friends, and pulling down sends the
		// request again.
		multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

	}

}
