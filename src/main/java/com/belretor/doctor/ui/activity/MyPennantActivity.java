/*
 * Lists the pennants of one doctor in a paged, pull-to-refresh list, with the doctor id and screen
 * title taken from the launch intent. The presenter loads the first or next page for that id and
 * calls back into the success or failure methods. Those methods fill the adapter and set the state
 * view to content, empty or error. Paging asks the presenter for its total and stops once the
 * adapter holds that many rows or a page comes back empty.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MyPennantContact;
import com.belretor.doctor.model.res.MyPennantRes;
import com.belretor.doctor.presenter.MyPennantPresenter;
import com.belretor.doctor.ui.adapter.PennantAdapter;

import java.util.List;

public class MyPennantActivity extends BaseActivity<MyPennantPresenter> implements SwipeRefreshLayout.OnRefreshListener, MyPennantContact.IMyPennantView {
    private static final String DOCTOR_ID = "doctorId";
    private static final String TITLE = "title";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    private PennantAdapter pennantAdapter;
    private String doctorId;


    public static void start(Activity activity, String doctorId, String title) {
        Intent intent = new Intent(activity, MyPennantActivity.class);
        intent.putExtra(DOCTOR_ID, doctorId);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_my_pennant;
    }

    @Override
    public void initView() {
        // The title extra becomes the toolbar title; a missing extra gives null.
        String recipeName = getIntent().getStringExtra(TITLE);
        setToolbarTitle(recipeName);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pennantAdapter = new PennantAdapter();
        recyclerView.setAdapter(pennantAdapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        pennantAdapter.setEnableLoadMore(true);
        pennantAdapter.setLoadMoreView(new LoadMoreView() {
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
        // With a total of 12 and 12 rows loaded, loadMoreEnd() shows the end footer instead of
        // requesting another page; with 10 rows, the next page is fetched for the stored doctorId.
        pennantAdapter.setOnLoadMoreListener(() -> {
            if (pennantAdapter.getData().size() >= presenter.getTotal()) {
                pennantAdapter.loadMoreEnd();
            } else {
                presenter.getMorePennantList(doctorId);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setRefreshing(true);
        // doctorId is read here, not in initView, yet the refresh and load-more handlers use the
        // same field, so they would pass null until this has run.
        doctorId = getIntent().getStringExtra(DOCTOR_ID);
        presenter.getPennantList(doctorId);
    }

    @Override
    public MyPennantPresenter initPresenter() {
        return new MyPennantPresenter(this);
    }

    @Override
    public void onGetPennantListSuccess(List<MyPennantRes> list) {
        // setNewData replaces every row, so a pull refresh restarts paging from the first page.
        pennantAdapter.setNewData(list);
        pennantAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);

        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMorePennantListSuccess(List<MyPennantRes> list) {
        if (list != null) {
            pennantAdapter.addData(list);
        }

        // An empty later page ends paging even when the count is still below the total.
        if (list != null && list.size() > 0)
            pennantAdapter.loadMoreComplete();
        else
            pennantAdapter.loadMoreEnd();
    }

    @Override
    public void onFailure() {
        // Also stops the spinner, so a failed pull refresh does not leave it spinning.
        if (pennantAdapter.isLoading()) {
            pennantAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Reloads with the stored doctorId; the result arrives in onGetPennantListSuccess, which
        // stops the spinner.
        presenter.getPennantList(doctorId);
    }
}
