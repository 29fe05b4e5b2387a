/*
 * Lists the videos for one doctor, titled with the docName extra and fetched by docId. initData
 * shows the refresh spinner and asks the presenter for the first page, and
 * onGetFamousDoctorItemSuccess replaces the adapter data. The load-more listener requests further
 * pages until the adapter holds at least presenter.getTotal() items. Results and failures switch a
 * MultiStateView between content, empty and error, and pull-to-refresh reloads the first page.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.FamousDoctorsRecommendItemContact;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.presenter.FamousDoctorsRecommendItemPresenter;
import com.belretor.doctor.ui.adapter.HighQualityLectureQuickAdapter;

import java.util.List;

public class FamousDoctorsRecommendItemActivity extends BaseActivity<FamousDoctorsRecommendItemPresenter> implements FamousDoctorsRecommendItemContact.IFamousDoctorsRecommendItemView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;


    private HighQualityLectureQuickAdapter quickAdapter;
    /**
     * Extra keys shared between start and the reads in initView and initData.
     */
    private static final String DOC_NAME = "docName";
    private static final String DOC_ID = "docId";

    public static void start(Activity activity, String docName, String docId) {
        Intent intent = new Intent(activity, FamousDoctorsRecommendItemActivity.class);
        intent.putExtra(DOC_NAME, docName);
        intent.putExtra(DOC_ID, docId);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_famous_doctor_recommend_item;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra(DOC_NAME));

        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each refresh re-reads the doc id from the Intent and asks for the first page again.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getFamousDoctorItem(getIntent().getStringExtra(DOC_ID)));

        quickAdapter = new HighQualityLectureQuickAdapter();
        quickAdapter.openLoadAnimation();
        View viewHeader = LayoutInflater.from(this).inflate(R.layout.header_recycerview_grey, null);
        // The header belongs to the adapter, not to getData, so the item-count checks below count
        // only loaded items.
        quickAdapter.setHeaderView(viewHeader);
        recyclerView.setAdapter(quickAdapter);

        quickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the player with the id of the clicked item.
            AudioVideoPlayActivity.start(FamousDoctorsRecommendItemActivity.this, quickAdapter.getItem(position).getId());
        });

        quickAdapter.setEnableLoadMore(true);
        // Custom load-more footer from quick_view_load_more, with its loading, failed and end
        // views found by these ids.
        quickAdapter.setLoadMoreView(new LoadMoreView() {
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

        quickAdapter.setOnLoadMoreListener(() -> {
            // Example: with a total of 25 and 20 items loaded, another page is requested; at 25 or
            // more, the list is marked ended without any request.
            if (quickAdapter.getData().size() >= presenter.getTotal()) {
                quickAdapter.loadMoreEnd();
            } else {
                presenter.getMoreFamousDoctorItem(getIntent().getStringExtra(DOC_ID));
            }
        }, recyclerView);

    }

    @Override
    public void initData() {
        swipeRefreshLayout.setRefreshing(true);
        presenter.getFamousDoctorItem(getIntent().getStringExtra(DOC_ID));
    }

    @Override
    public FamousDoctorsRecommendItemPresenter initPresenter() {
        return new FamousDoctorsRecommendItemPresenter(this);
    }

    @Override
    public void onGetFamousDoctorItemSuccess(List<ListPageDocVideoResultModel> list) {
        quickAdapter.setNewData(list);
        // Re-arms load-more after the data has been replaced, then stops the spinner.
        quickAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        // An empty first page shows the empty state instead of the list.
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreFamousDoctorItemSuccess(List<ListPageDocVideoResultModel> list) {
        if (list != null) {
            quickAdapter.addData(list);
        }
        // A non-empty page lets the next scroll request more; an empty page ends paging even if
        // the total was not reached.
        if (list != null && list.size() > 0) {
            quickAdapter.loadMoreComplete();
        } else {
            quickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Stops the spinner; a failed further page marks the load-more footer failed, any other
        // failure shows the error state for the whole screen.
        swipeRefreshLayout.setRefreshing(false);
        if (quickAdapter.isLoading()) {
            quickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
