/*
 * Shows a paged list of disease search results with pull-to-refresh; tapping a row opens
 * CBDetailActivity. Setup happens in initView, and the first request comes from initData using the
 * query held by NewFindSearchActivity. Presenter callbacks then fill or extend the adapter and set
 * the MultiStateView to content, empty or error. CBSearchEvent events with isRefresh set reload
 * the list. Every list request sends an empty string as its first argument, followed by the search
 * text.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.CBDiseaseListContact;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.model.res.CBDiseaseRes;
import com.belretor.doctor.model.res.DisdeptRes;
import com.belretor.doctor.presenter.CBDiseaseListPresenter;
import com.belretor.doctor.ui.activity.CBDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.CBDiseaseListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 疾病
 */
public class CBDiseaseFragment extends BaseFragment<CBDiseaseListPresenter> implements SwipeRefreshLayout.OnRefreshListener, CBDiseaseListContact.ICBDiseaseListView {

    /**
     * Static and shared by every instance of this fragment; load-more requests read it, so it must
     * be set before any request is sent.
     */
    public static String searchText = "";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CBDiseaseListAdapter adapter;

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
        // Paired with the unregister in onDestroyView. A second registration of the same object
        // would make EventBus throw.
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CBDiseaseListAdapter(true);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // The footer's loading, failed and ended states map to these ids inside
        // quick_view_load_more.
        adapter.setLoadMoreView(new LoadMoreView() {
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
        adapter.setOnLoadMoreListener(() -> {
            // No more requests are made once the loaded rows reach the presenter's total. For
            // example, 40 rows loaded against a total of 35 also ends paging, because the check is
            // >=.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getDiseaseListMore("", searchText);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CBDiseaseRes.DiseasesBean bean = adapter.getItem(position);
            // The 4 passed here is the value this disease list sends as the first argument of
            // CBDetailActivity.start.
            CBDetailActivity.start(getActivity(), 4, bean.getXybm(), bean.getDiseasedetail(),
                                   bean.getName(), "", "", "");
        });
        // Works only when hosted by NewFindSearchActivity; any other host fails this cast.
        searchText = ((NewFindSearchActivity)getActivity()).getSearchText();
        swipeRefreshLayout.setRefreshing(true);
        presenter.getDiseaseList("", searchText);
    }

    @Override
    public CBDiseaseListPresenter initPresenter() {
        return new CBDiseaseListPresenter(this);
    }

    @Override
    public void getDiseaseListSuccess(CBDiseaseRes res) {
        // setNewData drops all earlier pages. The size check below picks the content or empty
        // state from the same list.
        adapter.setNewData(res.getDiseases());
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (res.getDiseases().size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getDiseaseListMoreSuccess(CBDiseaseRes res) {
        // A null or empty page ends paging instead of requesting again.
        if (res.getDiseases() != null) {
            adapter.addData(res.getDiseases());
        }
        if (res.getDiseases() != null && res.getDiseases().size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // A failure is treated as a load-more failure only when no refresh spinner is showing. For
        // example, if the user pulls to refresh while a page is loading, isRefreshing is true, so
        // the spinner stops and the error view replaces the list.
        if (adapter.isLoading() && !swipeRefreshLayout.isRefreshing()) {
            adapter.loadMoreFail();
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Subscribe
    public void onEvent(CBSearchEvent event) {
        // Only refresh events reload the list; any other event leaves the current rows in place.
        if (event.isRefresh()) {
            // Saved first so that later load-more pages keep using the new query.
            searchText = event.getSearchText();
            swipeRefreshLayout.setRefreshing(true);
            presenter.getDiseaseList("", event.getSearchText());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the first-page request with the stored query.
        presenter.getDiseaseList("", searchText);
    }

    @Override
    public void getDisdeptListSuccess(List<DisdeptRes> list) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
