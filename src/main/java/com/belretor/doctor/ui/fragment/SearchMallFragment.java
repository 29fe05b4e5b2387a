/*
 * Shows paged product search results for the hosting SearchProductListActivity, reading its search
 * text, keyword flag and model object. initData builds one SearchProductReq, and onRefresh sends
 * it for page 0. Scrolling to the footer sends later pages until totalPage is reached. The
 * presenter answers through searchProductSuccess or searchProductError, which use isRefresh to
 * choose between replacing and extending the list. A ProductSortEvent posted on EventBus rewrites
 * the request's sort fields and restarts from page 0, and tapping a row writes the product id and
 * one seller id into the model before opening SearchProductDetailActivity.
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
import com.belretor.doctor.contact.SearchProductContact;
import com.belretor.doctor.event.ProductSortEvent;
import com.belretor.doctor.model.req.SearchProductReq;
import com.belretor.doctor.model.res.SearchProductRes;
import com.belretor.doctor.presenter.SearchProductPresenter;
import com.belretor.doctor.ui.activity.SearchProductDetailActivity;
import com.belretor.doctor.ui.activity.SearchProductListActivity;
import com.belretor.doctor.ui.adapter.SearchProductListAdapter;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.widget.SpaceItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 搜索列表
 *
 */
public class SearchMallFragment extends BaseFragment<SearchProductPresenter> implements
    SwipeRefreshLayout.OnRefreshListener,
    SearchProductContact.ISearchProductView {

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.multi_state_view)
  MultiStateView multiStateView;
  /**
   * Zero-based page last requested. onRefresh resets it to 0, load-more raises it, and a failed
   * load-more lowers it again.
   */
  private int page = 0;
  /**
   * Page count from the last successful reply. It stays 0 until a reply arrives, so a load-more
   * before then ends loading at once: page becomes 1, and 1 >= 0.
   */
  private int totalPage = 0;
  /**
   * True while the pending request is a refresh and false for a load-more. The reply handlers read
   * it to decide between replacing and appending.
   */
  private boolean isRefresh = true;
  private SearchProductListActivity activity;
  private SearchProductListAdapter adapter;
  /**
   * One request object is reused by refresh, load-more and sort changes. Only the page argument
   * passed to the presenter differs between them.
   */
  private SearchProductReq request;
  private RecommendProductBean bean;

  @Override
  protected boolean setHasOptionsMenuBoolean() {
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires the fragment to be attached to SearchProductListActivity; any other host
    // throws ClassCastException.
    activity = (SearchProductListActivity) context;
  }

  @Override
  protected int intiLayout() {
    return R.layout.include_recyclerview1;
  }

  @Override
  protected void initView() {
    // Registered here and unregistered in onDestroyView, so sort events reach the fragment only
    // while its view exists.
    EventBus.getDefault().register(this);

    swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e),
        getActivity().getResources().getColor(R.color.yellow_ff8e21));
    swipeRefresh.setOnRefreshListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1.0F));

    // The item click listener writes the product id and seller ids into this object and then hands
    // it to SearchProductDetailActivity.start.
    bean = activity.getPatientModel();

    initAdapter();
  }

  private void initAdapter() {
    adapter = new SearchProductListAdapter();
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

    // page is incremented before the check; page starts at 0, so with totalPage 3 the requests go
    // out for pages 1 and 2, and the third scroll ends loading.
    adapter.setOnLoadMoreListener(() -> {
      isRefresh = false;
      page++;
      if (page >= totalPage) {
        adapter.loadMoreEnd();
      } else {
        presenter.searchProduct(request, 0, page);
      }
    }, recyclerView);
    // Asks the adapter to switch load-more off when its rows do not fill the list. At this point
    // no data has arrived yet.
    adapter.disableLoadMoreIfNotFullPage();

    adapter.setOnItemClickListener((adapter1, view, position) -> {
      // Reads the tapped row from the adapter's current data, which setNewData or addData last
      // filled.
      SearchProductRes.ResultDataBean.ContentBean bean = adapter
          .getData().get(position);
      this.bean.setProductId(bean.getProduct_id());

      // Only one of the three seller fields is set per click, chosen by product_source.
      this.bean.setGetCommon(null);
      this.bean.setGetFast(null);
      this.bean.setGetByself(null);
      if ("mall".equals(bean.getProduct_source())) {
        this.bean.setGetCommon(bean.getSeller_user_id());
      } else if ("drugStore".equals(bean.getProduct_source())) {
        this.bean.setGetFast(bean.getSeller_user_id());
      } else if ("cabinet".equals(bean.getProduct_source())) {
        this.bean.setGetByself(bean.getSeller_user_id());
      } else {//非给定数据 return
        // A product_source other than the three known values closes the hosting activity instead
        // of opening details.
        getActivity().finish();
        return;
      }

      SearchProductDetailActivity.start(getActivity(), this.bean);
    });
  }

  @Override
  protected void initData() {
    // The request must exist before onRefresh, which sends it as page 0.
    initRequest();
    onRefresh();
  }

  private void initRequest() {
    request = new SearchProductReq();
    request.setDevicetype("android");
    request.setPage(0);
    request.setAccountId("");
    request.setUserDeviceId(PhoneUtils.getDeviceId(getActivity()));
    request.setTypes("ds_product_zskm");
    request.setSortField("");
    request.setSort("");

    // Keyword search is used when the activity flags a keyword search or when the text differs
    // from the previous search; otherwise the text is sent as a category name. For example, with
    // isKeyWord false and the old text equal to the new text, the text goes into categoryName and
    // keyword stays empty.
    if (activity.getIsKeyWord() || !activity.getOldSearchText()
        .equals(activity.getSearchText())) {//关键字搜索
      request.setKeyword(activity.getSearchText());
      request.setCategoryName("");
    } else {//全文索引
      request.setCategoryName(activity.getSearchText());
      request.setKeyword("");
    }
  }

  @Override
  public SearchProductPresenter initPresenter() {
    return new SearchProductPresenter(this);
  }

  @Override
  public void searchProductSuccess(SearchProductRes res) {
    // Both the pull-to-refresh spinner and the load-more footer are cleared before the null check,
    // so even an empty reply stops the loading indicators.
    swipeRefresh.setRefreshing(false);
    adapter.loadMoreComplete();
    if (res == null || res.getResultData() == null) {
      return;
    }
    // Updated on every non-null reply; the load-more listener checks page >= totalPage against
    // this value.
    totalPage = res.getResultData().getTotalPages();
    if (isRefresh) {
      // On a refresh, a non-empty page replaces the adapter data, and an empty one switches the
      // view to the empty state.
      if (res.getResultData().getContent().size() > 0) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        adapter.setNewData(res.getResultData().getContent());
      } else {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      }
    } else {
      if (res.getResultData().getContent() != null) {
        adapter.addData(res.getResultData().getContent());
      }
    }
  }

  @Override
  public void searchProductError() {
    // A failure while the footer is loading marks the footer failed. Any other failure, such as a
    // refresh, shows the empty state.
    if (adapter.isLoading()) {
      adapter.loadMoreFail();
    } else {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }
    swipeRefresh.setRefreshing(false);
    // Only a failed load-more rolls the page back, so the next attempt asks for the same page. For
    // example, a failed request for page 2 restores page to 1, and the next scroll raises it to 2
    // again.
    if (page > 0 && !isRefresh) {
      page--;
    }
  }

  @Override
  public void onRefresh() {
    swipeRefresh.setRefreshing(true);
    // Resetting to page 0 in refresh mode makes the reply replace the list instead of appending to
    // it.
    page = 0;
    isRefresh = true;
    presenter.searchProduct(request, 0, page);
  }

  @Subscribe
  public void onEvent(ProductSortEvent event) {
    // Maps sortId to sort settings: 0 clears them, 1 sorts by sales volume descending, 2 by price
    // descending and 3 by price ascending. Any other id keeps the current sort but still reloads
    // from page 0.
    if (event != null) {
      if (event.getSortId() == 0) {
        request.setSortField("");
        request.setSort("");
      } else if (event.getSortId() == 1) {
        request.setSortField("product_sales_volume");
        request.setSort("desc");
      } else if (event.getSortId() == 2) {
        request.setSortField("product_markprice");
        request.setSort("desc");
      } else if (event.getSortId() == 3) {
        request.setSortField("product_markprice");
        request.setSort("asc");
      }
      request.setKeyword(activity.getSearchText());
      swipeRefresh.setRefreshing(true);
      onRefresh();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration in initView.
    EventBus.getDefault().unregister(this);
  }

}
