/*
 * Shows the book recommendation screen: a grid of categories, a horizontal strip of hot books and
 * a grid of physician picks, each with its own adapter. initView builds the three lists and their
 * click handlers. initData then shows the refresh spinner and asks the presenter for categories,
 * and swipe-to-refresh repeats that same request. The presenter answers through the view
 * callbacks, which replace each adapter's whole list. Only the category result and the failure
 * callback stop the spinner, so the hot and physician lists fill in without touching it.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.contact.BookHotRecommendContact;
import com.belretor.doctor.model.res.BookCategoryRes;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.model.res.FamousPhysiciansRes;
import com.belretor.doctor.presenter.BookHotRecommendPresenter;
import com.belretor.doctor.ui.activity.CategoryBookListActivity;
import com.belretor.doctor.ui.activity.MedicalBookDetailActivity;
import com.belretor.doctor.ui.activity.NewFindSearchActivity;
import com.belretor.doctor.ui.adapter.BookCategoryAdapter;
import com.belretor.doctor.ui.adapter.BookHotRecommendAdapter;
import com.belretor.doctor.ui.adapter.FamousPhysiciansAdapter;

import java.util.List;

/**
 * 描述: 医学书籍-推荐(热门推荐、名医推荐)
 */
public class BookRecommendFragment extends BaseFragment<BookHotRecommendPresenter> implements BookHotRecommendContact.BookHotRecommendView {


    /**
     * Column count shared by the category grid and the physician grid, so changing it reshapes
     * both.
     */
    private int lineCount = 4;

    /**
     * Builds the fragment through Fragment.instantiate with an empty Bundle, so the fragment
     * receives no arguments and needs none.
     */
    public static BookRecommendFragment newInstance(Context context) {
        Bundle bundle = new Bundle();
        return (BookRecommendFragment) BookRecommendFragment.instantiate(context, BookRecommendFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_book_recommend;
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.banner)
    ImageView banner;//热门推荐图片
    @BindView(R.id.hot_recommend_layout)
    LinearLayout hotRecommendLayout;//热门推荐布局
    @BindView(R.id.more_physicians_tv)
    TextView morePhysiciansTv;//名医推荐更多
    @BindView(R.id.famous_physicians_layout)
    LinearLayout famousPhysiciansLayout;//名医推荐布局
    @BindView(R.id.category_rc)
    RecyclerView categoryRc;//分类recycler
    @BindView(R.id.hot_recommend_rc)
    RecyclerView hotRecommendRc;//热门recycler
    @BindView(R.id.famous_physicians_rc)
    RecyclerView famousPhysiciansRc;//名医recycler
    Unbinder unbinder;

    private BookCategoryAdapter bookCategoryAdapter;
    private BookHotRecommendAdapter hotRecommendAdapter;
    private FamousPhysiciansAdapter famousPhysiciansAdapter;

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_566f8e);
        // A pull only calls getBookCategory, the same call initData makes; the spinner is cleared
        // again in onGetBookCategorySuccess or onFailure.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getBookCategory());

        //初始化分类列表
        bookCategoryAdapter = new BookCategoryAdapter();
        GridLayoutManager categoryManager = new GridLayoutManager(getActivity(), lineCount);
        categoryRc.setLayoutManager(categoryManager);
        categoryRc.setAdapter(bookCategoryAdapter);
        bookCategoryAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            BookCategoryRes bookCategoryRes = bookCategoryAdapter.getData().get(i);
            // The numeric type_id is passed as a String by joining it with an empty string, so an
            // id of 7 arrives as "7".
            CategoryBookListActivity.actionStart(getActivity(), bookCategoryRes.getType_name(), bookCategoryRes.getType_id() + "");
        });

        //初始化热门推荐列表
        hotRecommendAdapter = new BookHotRecommendAdapter();
        hotRecommendRc.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hotRecommendRc.setAdapter(hotRecommendAdapter);
        hotRecommendAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Sends the click position, the item's id and the "hot_book" tag; the physician list
            // sends "other_book" instead, so the detail screen can tell which list the book came
            // from.
            MedicalBookDetailActivity.actionStart(getActivity(), i, hotRecommendAdapter.getData().get(i).getId(),"hot_book");
        });

        //初始化名医推荐
        famousPhysiciansAdapter = new FamousPhysiciansAdapter();
        GridLayoutManager grid = new GridLayoutManager(getActivity(), lineCount);
        famousPhysiciansRc.setLayoutManager(grid);
        famousPhysiciansRc.setAdapter(famousPhysiciansAdapter);
        famousPhysiciansAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            MedicalBookDetailActivity.actionStart(getActivity(), i, famousPhysiciansAdapter.getData().get(i).getId(),"other_book");
        });

    }

    @Override
    protected void initData() {
        // The spinner is shown before the first request and stays until the category callback or
        // onFailure turns it off.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getBookCategory();
    }

    @OnClick({R.id.more_physicians_tv})
    public void onViewClick(View view) {
        // The @OnClick annotation binds only more_physicians_tv here, so the switch has a single
        // case.
        switch (view.getId()) {
            case R.id.more_physicians_tv://名医推荐列表
                openActivity(NewFindSearchActivity.class);
                break;
        }
    }

    @Override
    public BookHotRecommendPresenter initPresenter() {
        return new BookHotRecommendPresenter(this);
    }

    /**
     * 获取分类
     *
     * @param models 分类列表
     */
    @Override
    public void onGetBookCategorySuccess(List<BookCategoryRes> models) {
        // setNewData replaces rather than appends, so repeated refreshes never duplicate
        // categories.
        bookCategoryAdapter.setNewData(models);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 获取热门推荐
     *
     * @param hots 热门推荐
     */
    @Override
    public void onGetBookHotRecommendSuccess(List<BookHotRecommendRes> hots) {
        // Replaces the hot list but leaves the refresh spinner as it is.
        hotRecommendAdapter.setNewData(hots);
    }

    @Override
    public void onFailure() {
        // Only stops the spinner; lists that were already loaded stay on screen.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 获取名医推荐
     * @param famous 名医推荐
     */
    @Override
    public void onGetFamousPhysiciansSuccess(List<FamousPhysiciansRes> famous) {
        famousPhysiciansAdapter.setNewData(famous);
    }
}
