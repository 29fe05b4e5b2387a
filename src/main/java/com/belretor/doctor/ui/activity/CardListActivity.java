/*
 * Hosts the circle lists as two tabbed fragments in a ViewPager. initData builds the fragment list
 * in tab order, gives it and the titles to the pager adapter, and then links the tab layout, with
 * its animated indicator, to the pager. No presenter is used, and the back icon closes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.CardHotFragment;
import com.belretor.doctor.ui.fragment.CardNewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 医圈Activity
 */
public class CardListActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles are matched to fragmentList by index: the first title goes with CardNewsFragment and
     * the second with CardHotFragment.
     */
    private String[] titles = new String[]{"最新", "热门"};
    @Override
    public int intiLayout() {
        return R.layout.activity_card_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        fragmentList.add(new CardNewsFragment());
        fragmentList.add(new CardHotFragment());
        // The adapter must be set before setupWithViewPager so the tab layout can build its tabs
        // from the adapter's page titles.
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(),fragmentList,titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        // A limit of one keeps the neighbouring page alive; with only two pages, both stay in
        // memory.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter, so null is returned to the base class.
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();

    }
}
