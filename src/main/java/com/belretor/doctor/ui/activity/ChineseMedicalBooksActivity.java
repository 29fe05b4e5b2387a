/*
 * Shows book recommendations and the user's bookshelf as two tabs over a ViewPager, with a back
 * icon and a search icon. The first page shown comes from the intent's "status" extra. Other code
 * can switch pages later through setCurrentItem.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.TabFragmentAdapter;
import com.belretor.doctor.ui.fragment.BookRecommendFragment;
import com.belretor.doctor.ui.fragment.MyBookshelfFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 中医书籍
 */

public class ChineseMedicalBooksActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    /**
     * Index of the page shown first; 0, the recommendation tab, unless the intent gives another
     * value.
     */
    private int currentItem=0;
    /**
     * Tab index of the recommendation page; it matches the order in which initViewPager adds the
     * fragments.
     */
    public static final int RECOMMEND = 0;
    private static final int BOOKSHELFT = 1;

    @Override
    public int intiLayout() {
        return R.layout.activity_chinese_medical_books;
    }

    @Override
    public void initView() {
        initViewPager();
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.navigation_iv, R.id.search_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_iv:
                finish();
                break;
            case R.id.search_iv:
                openActivity(MedicalBookSearchHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    private void initViewPager() {
        // A missing extra falls back to 0; a value of 1 selects the bookshelf tab.
        currentItem = getIntent().getIntExtra("status",0);
        mTitles = new String[]{getString(R.string.recommend_text), getString(R.string.bookshelf_text)};
        // The fragment order must match mTitles: recommendations at index 0 and the bookshelf at
        // 1.
        mFragments.add(BookRecommendFragment.newInstance(this));
        mFragments.add(MyBookshelfFragment.newInstance(this));
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), mTitles, mFragments));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        // Selecting the page after setupWithViewPager lets the tab strip follow the pager's
        // current item.
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    /**
     * 设置当前页
     */
    public void setCurrentItem(int page){
        // Calls made before the pager is bound are ignored instead of failing.
        if (viewPager!=null){
            viewPager.setCurrentItem(page);
        }
    }

}
