/*
 * Shows the recommendation history in two swipeable tabs. A "completed" fragment comes first and
 * an "in progress" fragment second. initView fills titles before initData hands them to the pager
 * adapter.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.RecommendHistoryCompleteFragment;
import com.belretor.doctor.ui.fragment.RecommendHistoryIngFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendHistoryActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Tab labels. Their order must match listFragment, since both are passed together to the
     * adapter.
     */
    String[] titles;
    private List<Fragment> listFragment = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_recommend_history;
    }

    @Override
    public void initView() {
        // The first label goes with RecommendHistoryCompleteFragment and the second with
        // RecommendHistoryIngFragment, in the order they are added below.
        titles = new String[]{"已完成", "未完成"};
    }

    @Override
    public void initData() {
        listFragment.add(new RecommendHistoryCompleteFragment());
        listFragment.add(new RecommendHistoryIngFragment());
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), listFragment, titles));
        // Replaces the tab indicator with an animated DachshundIndicator bound to this tab layout.
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        // Connects the tabs to the pager after it has its adapter, so there is one tab per page.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
