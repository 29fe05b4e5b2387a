/*
 * Shows medicinal-dish search results in a swipe-to-refresh RecyclerView inside a MultiStateView.
 * The first query text comes from the hosting NewFindSearchActivity in initData. Later queries
 * arrive as CBSearchEvent posts on EventBus, and pull-to-refresh repeats the last text kept in
 * searchText. The presenter answers through getMedicinalDishesSuccess or getMedicinalDishesError,
 * which stop the spinner and choose the content, empty or error state. Tapping a row asks the
 * presenter for that dish's detail, and a non-null detail opens WebActivity.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.MedicinalDishesContact;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.res.MedicinalDishesDetailRes;
import com.belretor.doctor.model.res.MedicinalDishesRes;
import com.belretor.doctor.presenter.MedicinalDishesPresenter;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.activity.WebActivity;
import com.belretor.doctor.ui.adapter.MedicinalDishesSearchAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class MedicinalDishesFragment extends BaseFragment<MedicinalDishesPresenter> implements SwipeRefreshLayout.OnRefreshListener, MedicinalDishesContact.MedicinalDishesView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    /**
     * Static, so every instance of this fragment shares it; it holds the last query sent so
     * onRefresh can repeat it.
     */
    public static String searchText = "";
    private MedicinalDishesSearchAdapter adapter;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview3;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroyView; registering the same subscriber twice
        // without it makes EventBus throw.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 0.2f));
        adapter = new MedicinalDishesSearchAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the tapped row's id goes to the presenter; the answer comes back in
        // getMedicinalDishesDetail or getMedicinalDishesDetailError.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            MedicinalDishesRes medicinalDishesRes = adapter.getItem(i);
            presenter.getMedicinalDishesDetail(medicinalDishesRes.getId());
        });
        // The cast requires the host activity to be NewFindSearchActivity; any other host throws
        // ClassCastException here.
        searchText = ((NewFindSearchActivity)getActivity()).getSearchText();
        // The spinner is turned on by hand because calling setRefreshing(true) from code does not
        // fire onRefresh.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getMedicinalDishesList(searchText);
    }

    @Override
    public MedicinalDishesPresenter initPresenter() {
        return new MedicinalDishesPresenter(this);
    }

    @Override
    public void getMedicinalDishesSuccess(List<MedicinalDishesRes> list) {
        adapter.setNewData(list);
        swipeRefreshLayout.setRefreshing(false);
        // A list with zero items shows the empty state instead of a blank list, for example a
        // search with no matches.
        if(list.size() > 0){
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getMedicinalDishesError() {
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Subscribe
    public void onEvent(CBSearchEvent cbSearchEvent) {
        // Events whose isRefresh is false are ignored. searchText is stored first so that a later
        // pull-to-refresh repeats this query rather than the earlier one.
        if(cbSearchEvent.isRefresh()){
            searchText = cbSearchEvent.getSearchText();
            swipeRefreshLayout.setRefreshing(true);
            presenter.getMedicinalDishesList(cbSearchEvent.getSearchText());
        }
    }

    @Override
    public void getMedicinalDishesDetail(MedicinalDishesDetailRes medicinalDishesDetailRes) {
        // A null detail is dropped without any message. Otherwise the name and summary are passed
        // to WebActivity.
        if(medicinalDishesDetailRes != null){
            WebActivity.start(getActivity(), medicinalDishesDetailRes.getName(), 0, medicinalDishesDetailRes.getSummary());
        }
    }

    @Override
    public void getMedicinalDishesDetailError() {
        showToastError("获取详情失败");
    }

    @Override
    public void onRefresh() {
        // No setRefreshing call is needed because the user's swipe has already shown the spinner.
        presenter.getMedicinalDishesList(searchText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
