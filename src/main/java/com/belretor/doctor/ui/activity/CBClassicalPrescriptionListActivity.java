/*
 * Shows the full paged list of classical prescriptions and opens a detail page for a tapped row.
 * initData starts the first request. The presenter answers through getClassicalSuccess to replace
 * the rows, getClassicalMoreSuccess to append a page, or onFailure when a load fails. Paging
 * totals live in the presenter: the scroll-to-end listener compares the adapter's row count with
 * presenter.getTotal() to decide whether to ask for more. The toolbar menu adds a search entry
 * that hands off to another screen.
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
import com.belretor.doctor.contact.CBClassicalPrescriptionContact;
import com.belretor.doctor.model.res.CBClassicalPrescriptionRes;
import com.belretor.doctor.presenter.CBClassicalPrescriptionPresenter;
import com.belretor.doctor.ui.adapter.CBClassicalPrescriptionListAdapter;

import java.util.List;

/**
 * 经方的全部列表
 */
public class CBClassicalPrescriptionListActivity extends BaseActivity<CBClassicalPrescriptionPresenter> implements CBClassicalPrescriptionContact.ICBClassicalPrescriptionView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //经方的列表的适配器
    private CBClassicalPrescriptionListAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_classical_prescription;
    }

    @Override
    public void initView() {
        //下拉刷新的控件
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        //下拉刷新时,获取第一页数据
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getClassical(""));
        //recyclerView的初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创建适配器
        adapter = new CBClassicalPrescriptionListAdapter();
        //设置适配器
        recyclerView.setAdapter(adapter);
        //item的点击事件
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            //先获取item
            CBClassicalPrescriptionRes.ClassicalsBean classicalsBean = (CBClassicalPrescriptionRes.ClassicalsBean) baseQuickAdapter.getItem(position);
            //跳转到详情页面
            CBDetailActivity.start(this, 6, classicalsBean.getGx(), classicalsBean.getClassicaldetail(),
                    classicalsBean.getName(), "", "", "");
        });
        //开启加载更多的功能
        adapter.setEnableLoadMore(true);
        //加载的视图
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
        //加载更多的监听
        adapter.setOnLoadMoreListener(() -> {
            //当前的总数超过了所有的数据总数
            if (adapter.getData().size() >= presenter.getTotal()) {
                //这个时候需要显示已加载完所有数据
                adapter.loadMoreEnd();
            } else {
                //否则,加载更多数据
                presenter.getClassicalMore("");
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        //先调用刷新
        swipeRefreshLayout.setRefreshing(true);
        //调用最初始的接口请求网络
        presenter.getClassical("");
    }

    @Override
    public CBClassicalPrescriptionPresenter initPresenter() {
        return new CBClassicalPrescriptionPresenter(this);
    }

    @Override
    public void getClassicalSuccess(List<CBClassicalPrescriptionRes.ClassicalsBean> classicalsBeans) {
        //先将数据放置到列表上
        adapter.setNewData(classicalsBeans);
        //设置加载监听生效
        adapter.delayEnableLoadMore();
        //停止刷新
        swipeRefreshLayout.setRefreshing(false);
        //如果有数据
        if (classicalsBeans.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            //空状态的视图
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void getClassicalMoreSuccess(List<CBClassicalPrescriptionRes.ClassicalsBean> classicalsBeans) {
        //在列表上添加更多的数据
        if (classicalsBeans != null) {
            adapter.addData(classicalsBeans);
        }
        //提示加载完成
        if (classicalsBeans != null && classicalsBeans.size() > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Stopping the spinner first keeps a failed refresh from spinning forever before the page
        // switches to the error view.
        boolean refreshing = swipeRefreshLayout.isRefreshing();
        swipeRefreshLayout.setRefreshing(false);
        //加载更多失败时保留已显示的列表
        if (!refreshing) {
            adapter.loadMoreFail();
            return;
        }
        //加载数据失败的视图
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.search){
            // Search opens a separate screen with type 4. The item is still passed to the
            // superclass handler afterwards.
            CBSearchMainActivity.start(this, 4);
        }
        return super.onOptionsItemSelected(item);
    }
}
