/*
 * Lists comments, one page at a time, for the product held by the hosting
 * SearchProductDetailActivity. initData sets up the list and then sends the first request.
 * onRefresh restarts from page 0 and the load-more footer asks for later pages; both go through
 * initRequets, which builds a CommentListReq from the model's product id, the current page and one
 * seller id. The presenter replies through getListSuccess or getListError, and isRefresh decides
 * whether a reply replaces or extends the list.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.contact.SearchProductCommentContact;
import com.belretor.doctor.model.req.CommentListReq;
import com.belretor.doctor.model.res.CommentListRes;
import com.belretor.doctor.presenter.SearchProductCommentPresenter;
import com.belretor.doctor.ui.activity.SearchProductDetailActivity;
import com.belretor.doctor.ui.adapter.SearchProductCommentAdapter;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.SpaceItemDecoration;

/**
 * 商品详情中的评价列表
 *
 */
public class SearchProductCommentFragment extends BaseFragment<SearchProductCommentPresenter> implements
    SwipeRefreshLayout.OnRefreshListener,
    SearchProductCommentContact.ISearchProductCommentView {

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.multi_state_view)
  MultiStateView multiStateView;

  /**
   * Zero-based page sent in the next CommentListReq. It is raised before a load-more and lowered
   * when one fails.
   */
  private int page = 0;
  /**
   * Total pages from the last reply. It is 0 before the first reply, so an early load-more ends at
   * once.
   */
  private int totalPage = 0;
  private boolean isRefresh = true;
  private SearchProductCommentAdapter adapter;
  public SearchProductDetailActivity activity;
  private RecommendProductBean bean;

  @Override
  protected boolean setHasOptionsMenuBoolean() {
    return false;
  }

  @Override
  protected int intiLayout() {
    return R.layout.include_recyclerview1;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be SearchProductDetailActivity; the cast throws ClassCastException otherwise.
    activity = (SearchProductDetailActivity) context;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    // View setup is done here in initData, and initView is left empty. The adapter must exist
    // before initRequets runs, because the reply handlers use it.
    swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
        getActivity().getResources().getColor(R.color.yellow_ff8e21));
    swipeRefresh.setOnRefreshListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1.0F));

    initAdapter();

    // Must be read before initRequets, which sends nothing while bean is null.
    bean = activity.getPatientModel();

    initRequets();
  }

  private void initAdapter() {
    adapter = new SearchProductCommentAdapter();
    adapter.openLoadAnimation();
    recyclerView.setAdapter(adapter);

    adapter.setEnableLoadMore(true);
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
      isRefresh = false;
      page++;
      if (page >= totalPage) {
        adapter.loadMoreEnd();
      } else {
        // initRequets reads the page that was already incremented. With totalPage 3, the footer
        // therefore requests pages 1 and 2 and then ends loading.
        initRequets();
      }
    }, recyclerView);
    adapter.disableLoadMoreIfNotFullPage();
  }

  private void initRequets() {
    if (bean != null) {
      CommentListReq req = new CommentListReq(bean.getProductId(), page);
      // Seller ids are tried in the order getFast, getByself, getCommon. If none is set, no
      // request is sent and the method returns before showing the spinner.
      if (!StringUtils.isEmpty(bean.getGetFast())) {
        req.setOrderTransport(bean.getGetFast());
      } else if (!StringUtils.isEmpty(bean.getGetByself())) {
        req.setOrderTransport(bean.getGetByself());
      } else if (!StringUtils.isEmpty(bean.getGetCommon())) {
        req.setOrderTransport(bean.getGetCommon());
      } else {//非给定数据 return
        return;
      }
      // The spinner is shown for load-more requests as well as refreshes; getListSuccess and
      // getListError hide it.
      swipeRefresh.setRefreshing(true);
      presenter.getCommentList(req);
    }
  }


  @Override
  public SearchProductCommentPresenter initPresenter() {
    return new SearchProductCommentPresenter(this);
  }

  @Override
  public void getListSuccess(CommentListRes res) {
    swipeRefresh.setRefreshing(false);
    adapter.loadMoreComplete();
    // A null reply shows the error state. A reply whose result data is null changes nothing beyond
    // stopping the indicators.
    if (res == null) {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
      return;
    } else {
      if (res.getResultData() != null) {
        // Set before the refresh-or-append branch, so the next load-more checks against the latest
        // count.
        totalPage = res.getResultData().getTotalPage();
        if (isRefresh) {
          if (res.getResultData().getData() == null
              || res.getResultData().getData().size() <= 0) {//返回的列表为空
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
          } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            adapter.setNewData(res.getResultData().getData());
          }
        } else {
          // On load-more, the data is appended only when it is not null.
          if (res.getResultData().getData() != null) {
            adapter.addData(res.getResultData().getData());
          }
        }
      }
    }
  }

  @Override
  public void getListError() {
    // A failed load-more leaves the view state untouched, rolls back the page and marks the
    // footer failed, so a tap asks for the same page again.
    swipeRefresh.setRefreshing(false);
    if (isRefresh) {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
    if (page > 0 && !isRefresh) {
      page--;
    }
    if (adapter.isLoading()) {
      adapter.loadMoreFail();
    }
  }

  @Override
  public void onRefresh() {
    swipeRefresh.setRefreshing(true);
    // Page and refresh mode must be set before initRequets, which reads page when it builds the
    // request.
    page = 0;
    isRefresh = true;
    initRequets();
  }

}
