/*
 * Shows call history stored as JSON in shared preferences under "call_history". initData and each
 * pull-to-refresh re-read that string and parse it with Gson. A HistoryCallEvent arriving on
 * EventBus triggers the same read, so the list follows what other code writes under that key.
 * Tapping an item's child view opens FreePhonePrepareActivity for that contact. The EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.HistoryCallEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.ui.activity.FreePhonePrepareActivity;
import com.belretor.doctor.ui.adapter.FreePhoneAdapter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 历史通话
 */
public class FreePhoneHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;
	@BindView(R.id.multi_state_view)
	MultiStateView multiStateView;

	FreePhoneAdapter adapter;
	/**
	 * Holds the list from the last parse. Each read replaces it rather than editing it.
	 */
	List<FriendSortModel> listHistory;

	@Override
	protected boolean setHasOptionsMenuBoolean() {
		return false;
	}

	@Override
	protected int intiLayout() {
		return R.layout.include_recyclerview1;
	}

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData() {
		listHistory = new ArrayList<>();
		initListData();


	}

	private void initListData() {
		swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
				getActivity().getResources().getColor(R.color.yellow_ff8e21));
		swipeRefresh.setOnRefreshListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1f));
		adapter = new FreePhoneAdapter(false);
		recyclerView.setAdapter(adapter);
		adapter = new FreePhoneAdapter(true);
		recyclerView.setAdapter(adapter);
		// The row is read from the adapter's current data, so the position matches the list set by
		// the latest setNewData.
		adapter.setOnItemChildClickListener((adapter, view, position) -> FreePhonePrepareActivity.start(getActivity(), (FriendSortModel) adapter.getData().get(position)));
		setListView();
	}

	private void setListView() {
		String listHistoryStr = SharePreUtil.getString(getActivity(), "call_history");
		// With nothing stored, Gson yields null and the empty state is shown. A stored "[]" yields
		// an empty list and still shows the content state.
		listHistory = new Gson().fromJson(listHistoryStr,
				new TypeToken<List<FriendSortModel>>() {
				}.getType());
		if (listHistory != null) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			adapter.setNewData(listHistory);
		} else {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		}
		// The spinner stops in both branches, which also ends a pull-to-refresh started by
		// onRefresh.
		swipeRefresh.setRefreshing(false);
	}

	/**
	 * 接收电话回调信息
	 */
	@Subscribe
	public void onEvent(HistoryCallEvent event) {
		// Unlike setListView, a null parse here leaves the current rows and view state unchanged
		// and does not touch the spinner.
		String listHistoryStr = SharePreUtil.getString(getActivity(), "call_history");
		listHistory = new Gson().fromJson(listHistoryStr,
				new TypeToken<List<FriendSortModel>>() {
				}.getType());
		if (listHistory != null) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			adapter.setNewData(listHistory);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in initView, so the bus no longer delivers events to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
	}


	@Override
	public BasePresenter initPresenter() {
		return null;
	}

	@Override
	public void onRefresh() {
		setListView();
	}
}
