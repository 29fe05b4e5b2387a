/*
 * Searches CongBao recipes by name and shows the results in a paged list with pull-to-refresh and
 * load-more. The current name is kept in EMPTY_NAME_IS_SEARCH_ALL; search sets it, and refresh and
 * load-more reuse it. All requests go through CongBaoRecipeSearchPresenter, whose total count
 * decides when paging stops. The presenter reports back through the onGet... callbacks and
 * onFailure, which set the rows, the load-more footer and the MultiStateView. Tapping a row opens
 * its detail screen, and tapping its tv_selected view asks the presenter for that recipe's detail.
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
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.CongBaoRecipeSearchContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.CongBaoRecipeRst;
import com.belretor.doctor.presenter.CongBaoRecipeSearchPresenter;
import com.belretor.doctor.ui.activity.CongBaoRecipeDetailActivity;
import com.belretor.doctor.ui.adapter.CongBaoRecipeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CongBaoRecipeSearchFragment extends BaseFragment<CongBaoRecipeSearchPresenter>
        implements CongBaoRecipeSearchContact.ICongBaoRecipeSearchView {
    /**
     * Holds the name last given to search; refresh and load-more send it again so they stay on the
     * same query.
     */
    private String EMPTY_NAME_IS_SEARCH_ALL = "";


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private CongBaoRecipeAdapter congBaoRecipeAdapter;

    /**
     * Built through Fragment.instantiate with an empty argument Bundle.
     */
    public static CongBaoRecipeSearchFragment newInstance(Context context) {
        Bundle args = new Bundle();

        CongBaoRecipeSearchFragment fragment = (CongBaoRecipeSearchFragment) Fragment.instantiate(
                context, CongBaoRecipeSearchFragment.class.getName(), args);
        return fragment;
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_congbao_recipe_search;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // A swipe repeats the current search from its first results.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.getRecipeSearchList(EMPTY_NAME_IS_SEARCH_ALL);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        congBaoRecipeAdapter = new CongBaoRecipeAdapter();
        recyclerView.setAdapter(congBaoRecipeAdapter);
        congBaoRecipeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CongBaoRecipeDetailActivity.start(getActivity(), congBaoRecipeAdapter.getItem(position).getPreid());
        });
        congBaoRecipeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the child view with id tv_selected triggers the detail request; clicks on any
            // other child are ignored.
            if (view.getId() == R.id.tv_selected) {
                presenter.getRecipeDetail(congBaoRecipeAdapter.getItem(position).getPreid());
            }
        });
        congBaoRecipeAdapter.setEnableLoadMore(true);
        congBaoRecipeAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Stops once the rows held reach presenter.getTotal(): with 20 rows and a total of 20, the
        // footer shows its end view and no request is made.
        congBaoRecipeAdapter.setOnLoadMoreListener(() -> {
            if (congBaoRecipeAdapter.getData().size() >= presenter.getTotal())
                congBaoRecipeAdapter.loadMoreEnd();
            else
                presenter.getMoreRecipeSearchList(EMPTY_NAME_IS_SEARCH_ALL);
        },recyclerView);
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setRefreshing(true);
        presenter.getRecipeSearchList(EMPTY_NAME_IS_SEARCH_ALL);
    }

    @Override
    public CongBaoRecipeSearchPresenter initPresenter() {
        return new CongBaoRecipeSearchPresenter(this);
    }

    @Override
    public void onGetRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> data) {
        congBaoRecipeAdapter.setNewData(data);
        congBaoRecipeAdapter.delayEnableLoadMore();
        swipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        if (data.size()>0)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        else
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onGetMoreRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> data) {
        // A null or empty page ends loading, while a non-empty page leaves the footer ready for
        // another.
        if (data != null) {
            congBaoRecipeAdapter.addData(data);
        }
        if (data != null && data.size()>0)
            congBaoRecipeAdapter.loadMoreComplete();
        else
            congBaoRecipeAdapter.loadMoreEnd();
    }

    @Override
    public void onTurnCongBaoDrugSuccess(List<DrugCommonModel> data) {
        // Posts the drug list, then a FinishEvent with 1, and then closes the host activity if the
        // fragment is still attached.
        EventBus.getDefault().post(data);
        EventBus.getDefault().post(new FinishEvent(1));
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        // isLoading tells a failed next page from a failed first search. The first marks the
        // footer failed so a tap retries; the second shows the error state.
        if (congBaoRecipeAdapter.isLoading()) {
            congBaoRecipeAdapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * loading chooses whether a blocking dialog is shown; the first-results callback or onFailure
     * dismisses it.
     */
    public void search(String name, boolean loading) {
        if (loading)
            showLoadingDialog();

        EMPTY_NAME_IS_SEARCH_ALL = name;
        presenter.getRecipeSearchList(EMPTY_NAME_IS_SEARCH_ALL);
    }
}
