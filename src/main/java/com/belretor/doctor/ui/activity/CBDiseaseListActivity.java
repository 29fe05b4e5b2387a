/*
 * Shows a paged list of diseases, either all of them or only those of one department, and sends
 * the chosen row to the detail screen. The presenter does the loading and reports back through the
 * contract callbacks: getDiseaseListSuccess replaces the list, getDiseaseListMoreSuccess appends a
 * page, getDisdeptListSuccess fills the department popup, and onFailure handles errors. The
 * current department filter lives in searchType, which is read by pull-to-refresh, paging and the
 * popup, so every request keeps the same filter. The department list is fetched only when the menu
 * is first tapped, and is then cached for later taps.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBDiseaseListContact;
import com.belretor.doctor.model.res.CBDiseaseRes;
import com.belretor.doctor.model.res.DisdeptRes;
import com.belretor.doctor.presenter.CBDiseaseListPresenter;
import com.belretor.doctor.ui.adapter.CBDiseaseListAdapter;
import com.belretor.doctor.widget.PopuwindowCBDiseaseList;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.List;

public class CBDiseaseListActivity extends BaseActivity<CBDiseaseListPresenter> implements CBDiseaseListContact
        .ICBDiseaseListView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private CBDiseaseListAdapter adapter;
    /**
     * Department filter popup; its click callback sets searchType and reloads the first page.
     */
    private PopuwindowCBDiseaseList popu;
    /**
     * Cached department list, null until getDisdeptListSuccess runs; onOptionsItemSelected uses it
     * to decide between showing the popup at once and fetching the departments first.
     */
    private List<DisdeptRes> list;

    /**
     * Passed as the first argument to every getDiseaseList and getDiseaseListMore call in this
     * screen, while the keyword argument is always "", so refresh and paging stay inside the
     * chosen department.
     */
    private String searchType = "";//搜索的类型 ''默认全部 id 搜索某一科室下面

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_disease_list;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // Pull-to-refresh reloads the first page with the current filter.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getDiseaseList(searchType, "");
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(CBDiseaseListActivity.this, 10));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // The flag is false here and true in the search screen; it is the only difference in how
        // the two screens build their adapter.
        adapter = new CBDiseaseListAdapter(false);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        adapter.setEnableLoadMore(true);
        // The custom footer layout must contain the three ids below, one each for the loading,
        // failed and end states.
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
        // Stops paging once the loaded rows reach the presenter's total. For example, with a total
        // of 25, 25 loaded rows end the list, while 20 loaded rows request the next page with the
        // same filter.
        adapter.setOnLoadMoreListener(() -> {
            if (adapter.getData().size() >= presenter.getTotal()) {
                adapter.loadMoreEnd();
            } else {
                presenter.getDiseaseListMore(searchType, "");
            }
        }, recyclerView);
        // The lambda's adapter parameter hides the field of the same name; the row is cast to a
        // DiseasesBean, and its fields go to the detail screen with the code 4.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            CBDiseaseRes.DiseasesBean bean = (CBDiseaseRes.DiseasesBean) adapter.getData().get(i);
            CBDetailActivity.start(CBDiseaseListActivity.this, 4, bean.getXybm(), bean.getDiseasedetail(), bean.getName
                    (), "", "", "");
        });
        popu = new PopuwindowCBDiseaseList(this);
        // A null res means "all departments" and resets the filter to "". The popup is dismissed
        // and the spinner is shown before the reload, so the success or failure callback can turn
        // the spinner off.
        popu.setClickTypeListener((list, res) -> {
            if (res != null) {
                searchType = res.getDeptid();
            } else {
                searchType = "";
            }
            list.dismiss();
            swipeRefreshLayout.setRefreshing(true);
            presenter.getDiseaseList(searchType, "");
        });

    }

    @Override
    public void initData() {
        // The spinner is shown before the first request, and both the success and the failure
        // callback turn it off.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getDiseaseList(searchType, "");
    }

    @Override
    public CBDiseaseListPresenter initPresenter() {
        return new CBDiseaseListPresenter(this);
    }

    @Override
    public void getDiseaseListSuccess(CBDiseaseRes res) {
        // Replaces any earlier rows, then re-enables the load-more footer for the new first page.
        // An empty result switches to the empty state instead of showing a blank list.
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
        // A null page adds nothing. A null or empty page ends paging, and a non-empty page marks
        // the load complete so that scrolling can trigger another request.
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
    public void getDisdeptListSuccess(List<DisdeptRes> list) {
        // Caches the departments so later menu taps skip the request, then opens the popup
        // anchored to tvSearch.
        this.list = list;
        popu.setListData(this.list);
        popu.showPopupWindow(tvSearch);
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_screen, menu);
        // The item uses a custom action view, so its clicks are forwarded here by hand to run the
        // same code as onOptionsItemSelected.
        MenuItem item = menu.findItem(R.id.action_screen);
        //设置点击
        item.getActionView().setOnClickListener(view -> onOptionsItemSelected(item));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item selection opens the filter. With no cached list, or an empty one, the
        // departments are requested instead, and getDisdeptListSuccess then shows the popup.
        if (list != null && list.size() > 0) {
            popu.showPopupWindow(tvSearch);
        } else {
            presenter.getDisdeptList();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the search screen with the code 5.
     */
    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        CBSearchMainActivity.start(this, 5);
    }

}
