/*
 * Shows a paged list of prescription statistics for one of three statistic types, with
 * pull-to-refresh, load-more paging and a top-right dropdown that switches the type. savaSelect
 * restores the last chosen type from the "statistics" preferences, and initData builds the list
 * and asks the presenter for page 1. Every reply comes back through getStatisticsSuccess, where
 * isRefresh decides whether rows replace the list or are appended to it. onRefresh and
 * setMenuAction reset paging to page 1, while the load-more listener advances pageIndex until it
 * passes totalPage.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.StatisticsContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.StatisticsRes;
import com.belretor.doctor.presenter.StatisticsPresenter;
import com.belretor.doctor.ui.adapter.StatisticsAdapter;
import com.belretor.doctor.utils.MenuItems;
import com.belretor.doctor.utils.TopRightMenu;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方统计
 */
public class StatisticsFragment extends BaseFragment<StatisticsPresenter> implements SwipeRefreshLayout.OnRefreshListener, StatisticsContact.IStatisticsView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.menu)
    ImageView iv_menu;
    @BindView(R.id.iv_titleBar_left)
    ImageView iv_back;

    private StatisticsAdapter adapter;
    /**
     * 1-based page last requested. onRefresh and setMenuAction reset it to 1, and the load-more
     * listener increments it.
     */
    private int pageIndex = 1;
    /**
     * Overwritten by each successful reply. It starts at 1, so a load-more fired before the first
     * reply ends paging immediately.
     */
    private int totalPage = 1;
    /**
     * True makes the next reply replace the adapter's rows; false makes it append them.
     */
    private boolean isRefresh = true;
    private TopRightMenu mTopRightMenu;
    private MenuItem selectItem;
    private int type = 0;  //菜单选中的统计类型,默认为0
    /**
     * Created once in savaSelect. setMenuAction writes through editor, so savaSelect must have run
     * before any menu choice.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected int intiLayout() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initView() {
        toolbar_title.setText(R.string.presc_audit);
        // Creates editor and loads the saved type. The request in initData and every later menu
        // action rely on both.
        savaSelect();
    }

    @Override
    protected void initData() {
        //设置颜色
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        //设置刷新监听
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 1.0f));
        initAdapter();
        // Shows the spinner for the first load; getStatisticsSuccess clears it.
        swipeRefresh.setRefreshing(true);
        presenter.getStatistics(type, pageIndex);

    }

    private void initAdapter() {
        adapter = new StatisticsAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        //设置加载更多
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

        // Example: with totalPage 3 and pageIndex 3, the increment makes 4, which exceeds 3, so
        // paging ends without another request.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            pageIndex++;
            if (pageIndex > totalPage) {
                adapter.loadMoreEnd();
            } else {
                presenter.getStatistics(type, pageIndex);
            }
        }, recyclerView);
        // Stops load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }
    @OnClick({R.id.iv_titleBar_left, R.id.menu})
    void onClick(View v) {
        // The back view and the menu view both bind to this method, so the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.iv_titleBar_left:
                getActivity().finish();
                break;
            case R.id.menu:
                mTopRightMenu = new TopRightMenu(getActivity());
                List<MenuItems> menuItems = new ArrayList<>();
                // Menu positions 0, 1 and 2 map directly to the type value sent to the presenter.
                menuItems.add(new MenuItems("\u6309\u65e5\u7edf\u8ba1"));
                menuItems.add(new MenuItems("\u6309\u6708\u7edf\u8ba1"));
                menuItems.add(new MenuItems("\u603b\u5408\u8ba1"));
                mTopRightMenu
                        .setWidth(300)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                switch (position) {
                                    case 0:
                                        setMenuAction(0);
                                        break;
                                    case 1:
                                        setMenuAction(1);
                                        break;
                                    case 2:
                                        setMenuAction(2);
                                        break;
                                }
                            }
                        })
                        .showAsDropDown(iv_menu, -205, 0);
                break;

        }
    }

    @Override
    public StatisticsPresenter initPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    public void getStatisticsSuccess(BaseResult<List<StatisticsRes>> model) {
        swipeRefresh.setRefreshing(false);
        // Clears the load-more footer's loading state before any branch below adds rows or ends
        // paging.
        adapter.loadMoreComplete();
        // Page count is refreshed on every reply, so switching type also updates where paging
        // stops.
        totalPage = model.getPagescount();
        if (model.getData() != null && model.getData().size() > 0) {
            ll_head.setVisibility(View.VISIBLE);
            if (isRefresh) {
                if (model.getData() != null && model.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // Replaces rows from earlier pages or from the previous type.
                    adapter.setNewData(model.getData());
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {
                // Appends a later page after the rows already shown.
                adapter.addData(model.getData());
            }
        } else if (!isRefresh) {
            // An empty later page keeps the rows already listed and ends paging.
            adapter.loadMoreEnd();
        } else {
            ll_head.setVisibility(View.GONE);
            // An empty first page hides the header and shows state 2.
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onRefresh() {
        // A manual pull restarts from page 1 so the reply replaces the list.
        isRefresh = true;
        pageIndex = 1;
        presenter.getStatistics(type, pageIndex);
    }

    /**
     * 设置菜单操作
     */
    private void setMenuAction(int select) {
        // commit writes synchronously, so the choice is stored before the reload starts and
        // savaSelect restores it next time.
        editor.putInt("select", select);
        editor.commit();
        type = select;
        // Resetting paging means the reply for the new type replaces the old type's rows rather
        // than appending to them.
        isRefresh = true;
        pageIndex = 1;
        presenter.getStatistics(select, pageIndex);
    }

    /**
     * 保存选中项
     */
    private void savaSelect() {
        sharedPreferences = getActivity().getSharedPreferences("statistics", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // On the first launch "isFirst" is missing and defaults to true, so select 0 is stored and
        // type keeps its default 0. On later launches the stored select, for example 2, becomes
        // type.
        if (sharedPreferences.getBoolean("isFirst", true)) {
            editor.putInt("select", 0);
            editor.putBoolean("isFirst", false);
            editor.commit();
        } else {
            type = sharedPreferences.getInt("select", 0);
        }
    }
}
