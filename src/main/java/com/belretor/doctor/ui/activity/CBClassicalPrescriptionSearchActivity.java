/*
 * Searches classical prescriptions by keyword, reusing the list screen's presenter, adapter,
 * footer and paging rule. start puts the first keyword into the intent. initData copies it into
 * the search box and the static searchText, then requests the first page. Pressing the keyboard's
 * search action with a non-empty box runs a new first-page request and closes the keyboard.
 * Results return through the same three callbacks as the list screen: replace, append or fail.
 * Back closes the keyboard and finishes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.CBClassicalPrescriptionContact;
import com.belretor.doctor.model.res.CBClassicalPrescriptionRes;
import com.belretor.doctor.presenter.CBClassicalPrescriptionPresenter;
import com.belretor.doctor.ui.adapter.CBClassicalPrescriptionListAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.List;

public class CBClassicalPrescriptionSearchActivity extends BaseActivity<CBClassicalPrescriptionPresenter> implements CBClassicalPrescriptionContact.ICBClassicalPrescriptionView {
    /**
     * Intent extra key for the keyword: start writes it and initData reads it back.
     */
    public final static String SEARCH_KEY = "search_key";
    /**
     * Static, so it holds the last keyword typed or passed in, shared by every instance and kept
     * after this screen closes.
     */
    public static String searchText = "";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private CBClassicalPrescriptionListAdapter adapter;

    /**
     * Lets any activity open this screen with a starting keyword already filled in.
     */
    public static void start(Activity activity, String searchKey) {
        Intent intent = new Intent(activity, CBClassicalPrescriptionSearchActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_classical_prescription_search;
    }

    @Override
    public void initView() {
        //下拉刷新的控件
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        //下拉刷新时,获取第一页数据
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getClassical(searchText));
        //recyclerView的初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创建适配器
        adapter = new CBClassicalPrescriptionListAdapter();
        //设置适配器
        recyclerView.setAdapter(adapter);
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
                presenter.getClassicalMore(searchText);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        //item的点击事件
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            //先获取item
            CBClassicalPrescriptionRes.ClassicalsBean classicalsBean = (CBClassicalPrescriptionRes.ClassicalsBean) baseQuickAdapter.getItem(position);
            //跳转到详情页面
            CBDetailActivity.start(this, 6, classicalsBean.getGx(), classicalsBean.getClassicaldetail(),
                    classicalsBean.getName(), "", "", "");
        });

        //相应搜索按钮等
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only a handled, non-empty search returns true. Every other action falls through to
            // false, so the editor keeps its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText = etSearch.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    presenter.getClassical(searchText);
                    KeybordUtil.close(this);
                    return true;
                } else {
                    // A blank keyword shows an error toast and sends no request.
                    showToastError("请输入搜索经方关键字");
                }
            }
            return false;
        });
        // The caller's keyword seeds both the box and the first request, so the screen opens
        // already showing results for it.
        searchText = getIntent().getStringExtra(SEARCH_KEY);
        etSearch.setText(searchText);
        // Places the cursor after the prefilled text. For example, a 4-character keyword puts it
        // at index 4.
        etSearch.setSelection(searchText.length());
        //先调用刷新
        swipeRefreshLayout.setRefreshing(true);
        //调用最初始的接口请求网络
        presenter.getClassical(searchText);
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
        //停止刷新
        swipeRefreshLayout.setRefreshing(false);
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            return;
        }
        //加载数据失败的视图
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // The keyboard is closed first because the search box may still hold focus when back is
        // tapped.
        KeybordUtil.close(this);
        finish();
    }
}
