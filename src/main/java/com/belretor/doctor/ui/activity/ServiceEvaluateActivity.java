/*
 * Lists service evaluations for one doctor, with pull-to-refresh and paged load-more. initView
 * sets up the list, the refresh colours and the load-more footer; initData stores the doctor id
 * and requests the first page. The first page replaces the adapter data and chooses the content or
 * empty state, while later pages append. Load-more stops once the adapter holds at least
 * presenter.getTotal() items or a page comes back empty. Any failure switches to the error state.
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
import com.belretor.doctor.contact.ServiceEvaluateContact;
import com.belretor.doctor.model.res.ServiceEvaluateRes;
import com.belretor.doctor.presenter.ServiceEvaluatePresenter;
import com.belretor.doctor.ui.adapter.ServiceEvaluateApdater;

import java.util.List;

/**
 * 服务评价
 */
public class ServiceEvaluateActivity extends BaseActivity<ServiceEvaluatePresenter> implements SwipeRefreshLayout.OnRefreshListener, ServiceEvaluateContact.IServiceEvaluateView {

    private static final String TITLE = "title";
    private static final String DOCTOR_ID = "doctor_id";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private ServiceEvaluateApdater evaluateApdater;
    private String doctorId;

    /**
     * id is stored as the doctor id used by every request; title becomes the toolbar title.
     */
    public static void start(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, ServiceEvaluateActivity.class);
        intent.putExtra(DOCTOR_ID, id);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.item_service_evaluate;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra(TITLE));
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        evaluateApdater = new ServiceEvaluateApdater(this);
        recyclerView.setAdapter(evaluateApdater);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        evaluateApdater.setEnableLoadMore(true);
        // Footer layout plus the ids of its loading, failed and end states. Each id must exist
        // inside quick_view_load_more.
        evaluateApdater.setLoadMoreView(new LoadMoreView() {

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

        evaluateApdater.setOnLoadMoreListener(() -> {
            // Example: with 20 items loaded and a total of 20, the end footer shows and no request
            // is made. With 10 of 20, the next page is requested for the stored doctorId.
            if (evaluateApdater.getData().size() >= presenter.getTotal()) {
                evaluateApdater.loadMoreEnd();
            } else {
                presenter.getMoreServiceEvaluateList(doctorId);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        // The spinner is turned on by hand because this first load is not started by a swipe.
        // doctorId is set here before onRefresh or load-more can use it.
        swipeRefreshLayout.setRefreshing(true);
        doctorId = getIntent().getStringExtra(DOCTOR_ID);
        presenter.getServiceEvaluateList(doctorId);
    }

    @Override
    public ServiceEvaluatePresenter initPresenter() {
        return new ServiceEvaluatePresenter(this);
    }

    @Override
    public void onRefresh() {
        // A swipe reloads the first page, which arrives in onGetServiceEvaluateListSuccess and
        // replaces the current list.
        presenter.getServiceEvaluateList(doctorId);
    }

    @Override
    public void onGetServiceEvaluateListSuccess(List<ServiceEvaluateRes> result) {
        evaluateApdater.setNewData(result);
        // Load-more is re-armed for the fresh first page after the data is replaced.
        evaluateApdater.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        if (result.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreServiceEvaluateListSuccess(List<ServiceEvaluateRes> result) {
        if (result != null) {
            evaluateApdater.addData(result);
        }
        // An empty page shows the end footer even if the total has not been reached, which stops
        // further paging.
        if (result != null && result.size() > 0) {
            evaluateApdater.loadMoreComplete();
        } else {
            evaluateApdater.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Used for both first-page and paging failures. A failed further page marks the footer
        // failed; a failed first page switches the whole view to the error state. Either way the
        // refresh spinner stops.
        swipeRefreshLayout.setRefreshing(false);
        if (evaluateApdater.isLoading()) {
            evaluateApdater.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

}
