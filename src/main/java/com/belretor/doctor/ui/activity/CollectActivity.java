/*
 * Shows the user's saved items in two tabs, a knowledge base list and a posts list, paged by a
 * ViewPager under an animated tab indicator. initView fills the tab titles and initData builds the
 * pager, so the titles must be set before initData runs.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.CollectPostFragment;
import com.belretor.doctor.ui.fragment.KnowledgeCollectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面
 */

public class CollectActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_title)
    AppCompatTextView toolbarTitle;
    private List<Fragment> listFragment = new ArrayList<>();
    String[] titles;

    @Override
    public int intiLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView() {
        // titles is filled here and read in initData when the adapter is built, so initView has to
        // run before initData.
        toolbarTitle.setTextColor(getResources().getColor(R.color.grey_333333));
        titles=new String[]{"知识库","医说"};
    }

    @Override
    public void initData() {
        // Fragment order pairs with titles: KnowledgeCollectFragment with the first title and
        // CollectPostFragment with the second.
        listFragment.add(new KnowledgeCollectFragment());
        listFragment.add(new CollectPostFragment());
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), listFragment, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
