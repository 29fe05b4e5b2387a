/*
 * Lists products found by the host SearchProductListActivity's search in pages, refreshing on
 * pull, appending on scroll, re-sorting on ProductSortEvent and opening a detail screen on tap.
 * initView sets up the views, adapter and event subscription, initData prepares a single
 * SearchProductReq and requests page 0, and presenter replies land in searchProductSuccess or
 * searchProductError. The fields page, totalPage and isRefresh link those paths: they decide
 * whether a reply replaces or extends the rows and whether a failure undoes the page step.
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
 * @note 药店fragment
 */
public class SearchDrugstoreFragment extends BaseFragment<SearchProductPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, SearchProductContact.ISearchProductView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;

    private SearchProductListAdapter adapter;
    /**
     * Obtained in onAttach by casting; any host other than SearchProductListActivity throws
     * ClassCastException.
     */
    private SearchProductListActivity activity;
    /**
     * Shared patient model from the host; each tap rewrites its product and seller ids before it
     * goes to the detail screen.
     */
    private RecommendProductBean bean;
    /**
     * Created once; sort events edit it in place, so pages fetched afterwards use the new sort.
     */
    private SearchProductReq request;
    private int page = 0;//页数
    private int totalPage = 0;//总页数
    private boolean isRefresh = true;//是否刷新

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SearchProductListActivity) context;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview1;
    }

    @Override
    protected void initView() {
        // Unregistered in onDestroyView, so sort events only arrive while the views exist.
        EventBus.getDefault().register(this);
        swipeRefresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_566f8e), getActivity().getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1f));
        bean = activity.getPatientModel();
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new SearchProductListAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        //初始化页脚
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreView() {//继承加载更多接口
            @Override
            public int getLayoutId() {//绑定页脚的布局
                return R.layout.quick_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {//绑定loading 字段的id
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {//绑定加载失败的id
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {//绑定加载完成
                return R.id.load_more_load_end_view;
            }
        });

        adapter.setOnLoadMoreListener(() -> {
            // Marked as load-more before requesting, so success appends and failure can undo the
            // page step.
            isRefresh = false;
            page++;
            // With page starting at 0 and totalPage 2, page 1 loads and the next scroll
            // shows the end footer.
            if (page >= totalPage) {
                adapter.loadMoreEnd();//加载完成页脚
            } else {
                // SearchCabinetFragment sends the same request with 2 instead of this 1.
                presenter.searchProduct(request, 1, page);
            }
        }, recyclerView);

        //首页数据不满一屏时关闭加载更多
        adapter.disableLoadMoreIfNotFullPage();
        // All three seller fields are nulled, then one is filled from seller_user_id by
        // product_source: mall to getCommon, drugStore to getFast, cabinet to getByself. An
        // unmatched source, null among them, finishes the host activity without opening details.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SearchProductRes.ResultDataBean.ContentBean bean = (SearchProductRes.ResultDataBean.ContentBean) adapter.getData().get(position);
            this.bean.setProductId(bean.getProduct_id());
            this.bean.setGetCommon(null);
            this.bean.setGetFast(null);
            this.bean.setGetByself(null);
            if ("mall".equals(bean.getProduct_source()))
                this.bean.setGetCommon(bean.getSeller_user_id());
            else if ("drugStore".equals(bean.getProduct_source()))
                this.bean.setGetFast(bean.getSeller_user_id());
            else if ("cabinet".equals(bean.getProduct_source()))
                this.bean.setGetByself(bean.getSeller_user_id());
            else {
                getActivity().finish();
                return;
            }

            SearchProductDetailActivity.start(getActivity(), this.bean);
        });
    }

    @Override
    protected void initData() {
        initRequest();
        onRefresh();
    }

    /**
     * Must run before the first onRefresh because request starts out null.
     */
    private void initRequest() {
        bean = activity.getPatientModel();
        request = new SearchProductReq();
        request.setDevicetype("android");
        request.setLat(bean.getLat());
        request.setLon(bean.getLon());
        request.setAccountId("");
        request.setUserDeviceId(PhoneUtils.getDeviceId(getActivity()));
        request.setSortField("");
        request.setSort("");
        // types is set only in this fragment's request; SearchCabinetFragment's initRequest does
        // not set it.
        request.setTypes("");

        // Keyword search applies when the host flags it or when the text changed since the last
        // search; otherwise the text becomes categoryName. Example: flag false, old text
        // 'aspirin', current 'ibuprofen' gives keyword 'ibuprofen' and categoryName ''.
        // getOldSearchText must be non-null for the equals call.
        if (activity.getIsKeyWord() || !activity.getOldSearchText().equals(activity.getSearchText())) {
            request.setKeyword(activity.getSearchText());
            request.setCategoryName("");
        } else {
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
        // Both loading indicators stop first, so even a null reply clears them.
        swipeRefresh.setRefreshing(false);
        adapter.loadMoreComplete();
        if (null != res && null != res.getResultData()) {
            // Read from every reply with resultData, even one whose content is null, and used by
            // the load-more check.
            totalPage = res.getResultData().getTotalPages();//获取总页数
            if (null != res.getResultData().getContent()) {
                // A refresh replaces the rows or, when the page is empty, shows the empty view; a
                // load-more appends, and an empty page leaves the screen as is.
                if (isRefresh) {//如果是刷新
                    if (res.getResultData().getContent().size() > 0) {//如何返回的数据条数大于0
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);//显示回主布局
                        adapter.setNewData(res.getResultData().getContent());
                    } else {//如果是第一页没有数据那么就是空布局
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                } else {//加载更多
                    adapter.addData(res.getResultData().getContent());
                }
            }
        }
    }

    @Override
    public void searchProductError() {
        swipeRefresh.setRefreshing(false);
        // A pending load-more means the failure came from scrolling, so only the footer shows it;
        // a failed refresh empties the view.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);//显示为空布局
        }
        // Undoing the step means the next scroll retries the same page: page 3 failing drops back
        // to 2, and the next load-more requests 3 again.
        if (page > 0 && !isRefresh) page--;//加载更多失败，页码恢复
    }

    /**
     * Resets to page 0 and refresh mode so the reply replaces the list; called by a pull, initData
     * and onEvent.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        page = 0;//重置页码为0
        isRefresh = true;//标识为true
        presenter.searchProduct(request, 1, page);
    }

    /**
     * Sort id 1 is sales volume descending, 2 mark price descending, 3 mark price ascending and 0
     * clears both fields; other ids change nothing but still trigger a refresh. The keyword is set
     * to the current search text each time and categoryName is left as it was.
     */
    @Subscribe
    public void onEvent(ProductSortEvent event) {
        if (null != event) {
            if (event.getSortId() == 0) {//默认
                request.setSortField("");
                request.setSort("");
            } else if (event.getSortId() == 1) {//销量最多
                request.setSortField("product_sales_volume");
                request.setSort("desc");
            } else if (event.getSortId() == 2) {//价格最高
                request.setSortField("product_markprice");
                request.setSort("desc");
            } else if (event.getSortId() == 3) {//价格最低
                request.setSortField("product_markprice");
                request.setSort("asc");
            }

            request.setKeyword(activity.getSearchText());
            swipeRefresh.setRefreshing(true);
            this.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
