/*
 * Shows a paged, pull-to-refresh list of case records that the presenter fetches with an empty
 * query, and opens a detail screen when a record is tapped. initData starts the first load, and
 * the presenter answers through getVerifyListSuccess, getVerifyListMoreSuccess or onFailure. A
 * first page replaces the adapter data and a later page is appended to it. The adapter asks for
 * more as the list scrolls to its end, and it stops asking once it holds as many items as
 * presenter.getTotal() reports. The options menu adds a search entry.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBTreatCaseListContact;
import com.belretor.doctor.model.res.CBTreatCaseRes;
import com.belretor.doctor.presenter.CBTreatCaseListPresenter;
import com.belretor.doctor.ui.adapter.CBTreatCaseListAdapter;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

public class CBTreatCaseListActivity extends BaseActivity<CBTreatCaseListPresenter> implements CBTreatCaseListContact.ICBTreatCaseListView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in initView and used by every presenter callback, so those callbacks rely on
     * initView having run first.
     */
    private CBTreatCaseListAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_treat_case_list;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // A pull reloads the first page with the same empty query, and its result replaces the
        // whole list through getVerifyListSuccess.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getVerifyList(""));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 10.0F));

        // The list screen passes false here, while the search screen builds the same adapter with
        // true.
        adapter = new CBTreatCaseListAdapter(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((ada, view, position) -> {
            CBTreatCaseRes.VerifysBean item = (CBTreatCaseRes.VerifysBean)ada.getItem(position);
            // Passes the constant 2, three fields of the tapped item and three empty strings.
            CBDetailActivity.start(CBTreatCaseListActivity.this, 2, item.getZyzd(), item.getDetail(), item.getXyzd(), "", "", "");
        });

        adapter.setEnableLoadMore(true);
        // Supplies the footer layout and the ids of its loading, failed and end views, so all
        // three ids must exist in quick_view_load_more.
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
            // For example, with a total of 25 and 20 items loaded, another page is requested; with
            // 25 loaded, the end footer is shown and no request is made.
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            }else {
                presenter.getVerifyListMore("");
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        // The spinner is shown before the first request, and whichever callback answers it,
        // success or failure, hides it again.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getVerifyList("");
    }

    @Override
    public CBTreatCaseListPresenter initPresenter() {
        return new CBTreatCaseListPresenter(this);
    }

    @Override
    public void getVerifyListSuccess(List<CBTreatCaseRes.VerifysBean> data) {
        // The new page replaces all current rows, and load-more is re-armed for the fresh list.
        adapter.setNewData(data);
        adapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page switches to the empty state instead of leaving a blank list.
        if (data.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getVerifyListMoreSuccess(List<CBTreatCaseRes.VerifysBean> data) {
        if (data != null) {
            adapter.addData(data);
        }
        // A null or empty page ends paging, so a page of 0 items shows the end footer.
        if (data != null && data.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // The spinner is stopped for both kinds of failure.
        swipeRefreshLayout.setRefreshing(false);
        // A failed next page marks the load-more footer as failed; any other failure hides the list
        // behind the error state.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the inflated search menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            // Opens the search entry screen with the constant 7.
            CBSearchMainActivity.start(this, 7);
        }
        return super.onOptionsItemSelected(item);
    }
}
