/*
 * Shows two pager tabs, a quality-lecture list and a recommended-doctor list, with titles read
 * from string resources and an animated tab indicator. The back icon closes the activity. Titles
 * are built in initView and used in initData, so initView must run first.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.TabFragmentAdapter;
import com.belretor.doctor.ui.fragment.FamousDoctorsRecommentFragment;
import com.belretor.doctor.ui.fragment.HighQualityLectureFragment;

import java.util.ArrayList;
import java.util.List;

public class LectureActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindString(R.string.high_quality_lecture_text)
    String highQualityLectureText;
    @BindString(R.string.famous_doctor_recommend_text)
    String famousDoctorRecommendText;
    /**
     * Filled in initData, so each further call to initData would append duplicate fragments.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private String[] titles;




    @Override
    public int intiLayout() {
        return R.layout.activity_lecture;
    }

    @Override
    public void initView() {
        // Must exist before initData, which hands this array to the adapter.
        titles = new String[]{highQualityLectureText,famousDoctorRecommendText};
    }

    @Override
    public void initData() {
        // Fragment order must match the titles array, because the adapter pairs them by index.
        listFragment.add(HighQualityLectureFragment.newInstance(this));
        listFragment.add(FamousDoctorsRecommentFragment.newInstance(this));
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),titles,listFragment));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void click() {
        finish();
    }
}
