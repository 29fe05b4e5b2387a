/*
 * Shows one meridian's acupoint information in two swipeable tabs, a summary page and an acupoint
 * page. start packs the chosen CBAcupointRes and a time string into the launching intent. initData
 * attaches the fragments that initView created to the pager and tab strip, then reads those extras
 * back. It titles the toolbar from the meridian name and closes the screen when no bean arrived.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.model.res.CBAcupointRes;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.CBAcupointItemFragment;
import com.belretor.doctor.ui.fragment.CBAcupointSummaryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 穴位
 */

public class CBAcupointDetailActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> listFragment = new ArrayList<>();

    String[] titles;
    private CBAcupointRes bean;
    private String time;

    /**
     * Extra keys shared by start and initData; both sides must use the same names for the values
     * to come back.
     */
    public static String BEAN_DATA = "bean_data";
    public static String TIME_DATA = "TIME_DATA";

    /**
     * The bean travels as a Serializable extra, which matches the getSerializableExtra cast on the
     * receiving side.
     */
    public static void start(Activity activity, CBAcupointRes bean, String time) {
        Intent intent = new Intent(activity, CBAcupointDetailActivity.class);
        intent.putExtra(BEAN_DATA, bean);
        intent.putExtra(TIME_DATA, time);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_acupoint_detail;
    }

    @Override
    public void initView() {

        titles = new String[]{"概述", "穴位"};

        listFragment.add(new CBAcupointSummaryFragment());
        listFragment.add(new CBAcupointItemFragment());

    }

    @Override
    public void initData() {

        // The adapter receives listFragment and titles as initView filled them, so this must run
        // after initView. With two pages, an offscreen limit of 3 keeps both fragments alive while
        // switching tabs.
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), listFragment, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);

        bean = (CBAcupointRes) getIntent().getSerializableExtra(BEAN_DATA);
        time = getIntent().getStringExtra(TIME_DATA);
        if (bean != null) {
            setToolbarTitle(bean.getMername());
        } else {
            finish();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter: this screen only displays data handed in through the intent.
        return null;
    }

    public CBAcupointRes getBean() {
        return bean;
    }

    public void setBean(CBAcupointRes bean) {
        this.bean = bean;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
