/*
 * Lists fixed prescriptions fetched by FixedPasteListPresenter, with pull-to-refresh, paged
 * loading and two tap actions. initData starts the spinner and asks for the first page. The
 * presenter answers through onGetPasteFixedListSuccess, onGetMorePasteFixedListSuccess or
 * onFailure, which update the adapter, the spinner and the MultiStateView. Load-more compares the
 * adapter's row count with presenter.getTotal() to decide whether to ask for more. Tapping a child
 * view posts the chosen item on EventBus and closes the activity, and tapping the row opens the
 * detail screen.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.FixedPasteListContact;
import com.belretor.doctor.model.res.GetPasteFixedListRst;
import com.belretor.doctor.presenter.FixedPasteListPresenter;
import com.belretor.doctor.ui.activity.FixedPasteDetailActivity;
import com.belretor.doctor.ui.adapter.FixedPasteListQuickAdapter;
import com.belretor.doctor.utils.AppBusinessUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 固定处方列表
 */
public class FixedPasteListFragment extends BaseFragment<FixedPasteListPresenter> implements FixedPasteListContact.IFixedPasteListView {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.multi_state_view)
	MultiStateView multiStateView;

	private FixedPasteListQuickAdapter quickAdapter;
	/**
	 * Refresh, first load and load-more all send this same name filter, so every page belongs to
	 * one query.
	 */
	private final String PASTE_NAME_EMPTY_IS_SEARCH_ALL = "";

	public static FixedPasteListFragment newInstance(Context context) {
		Bundle args = new Bundle();
		return (FixedPasteListFragment) Fragment.instantiate(context, FixedPasteListFragment.class.getName(), args);
	}

	@Override
	protected boolean setHasOptionsMenuBoolean() {
		return false;
	}

	@Override
	protected int intiLayout() {
		return R.layout.fragment_fixed_paste_list;
	}

	@Override
	protected void initView() {
		swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		this.quickAdapter = new FixedPasteListQuickAdapter();
		this.quickAdapter.openLoadAnimation();
		this.recyclerView.setAdapter(this.quickAdapter);
		this.swipeRefreshLayout.setOnRefreshListener(() -> {
			//下拉刷新和搜索公用接口，默认搜索全部
			presenter.getPasteFixedList(PASTE_NAME_EMPTY_IS_SEARCH_ALL);
		});

		//加载更多
		this.quickAdapter.setEnableLoadMore(true);
		// The three ids name the views inside quick_view_load_more that the adapter switches
		// between for loading, failed and end-of-list.
		this.quickAdapter.setLoadMoreView(new LoadMoreView() {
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
		this.quickAdapter.setOnLoadMoreListener(() -> {
			// For example, with 20 rows shown and a total of 20 the footer shows the end and
			// nothing is requested, while with 20 of 35 the next page is requested.
			if (this.quickAdapter.getData().size() >= presenter.getTotal()) {
				this.quickAdapter.loadMoreEnd();
			} else {
				presenter.getMorePasteFixedList(PASTE_NAME_EMPTY_IS_SEARCH_ALL);
			}
		}, recyclerView);

		//选择固定处方
		this.quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			//通过事件总线传递选择结果
			EventBus.getDefault().post(AppBusinessUtil.getPasteFixedListRstToDrugCommonModel(this.quickAdapter.getItem(position)));
			// getActivity() is null once the fragment is detached, so a late tap only posts the
			// event.
			if (getActivity() != null) {
				getActivity().finish();
			}
		});

		//查看固定处方
		this.quickAdapter.setOnItemClickListener((adapter, view, position) -> {
			FixedPasteDetailActivity.start(getActivity(), this.quickAdapter.getItem(position));
		});
	}

	@Override
	protected void initData() {
		swipeRefreshLayout.setRefreshing(true);
		presenter.getPasteFixedList(PASTE_NAME_EMPTY_IS_SEARCH_ALL);
	}

	@Override
	public FixedPasteListPresenter initPresenter() {
		return new FixedPasteListPresenter(this);
	}


	@Override
	public void onGetPasteFixedListSuccess(List<GetPasteFixedListRst> result) {
		// setNewData replaces every row, so a refresh drops pages loaded before it.
		this.quickAdapter.setNewData(result);
		this.quickAdapter.delayEnableLoadMore();
		swipeRefreshLayout.setRefreshing(false);
		// An empty first page shows the empty state instead of an empty list.
		if (result.size() > 0) {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		} else {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
		}
	}

	@Override
	public void onGetMorePasteFixedListSuccess(List<GetPasteFixedListRst> result) {
		// A null page adds nothing and, like an empty page, ends paging, while a non-empty page
		// lets the footer ask again.
		if (result != null) {
			this.quickAdapter.addData(result);
		}
		if (result != null && result.size() > 0) {
			this.quickAdapter.loadMoreComplete();
		} else {
			this.quickAdapter.loadMoreEnd();
		}
	}

	@Override
	public void onFailure() {
		swipeRefreshLayout.setRefreshing(false);
		// If a load-more was running, only the footer shows the failure and the loaded rows stay
		// visible. Otherwise the whole view switches to the error state.
		if (quickAdapter.isLoading()) {
			quickAdapter.loadMoreFail();
		} else {
			multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
		}
	}
}
