/*
 * Hosts two swipeable pages under an animated tab strip: a chat history list and a patient list
 * whose kind depends on the stored doctor type. initView builds the tab titles from bound string
 * resources, and initData builds the page fragments and attaches the inner adapter. The adapter
 * reads both collections by position, so they must have the same length and the same order. A tap
 * on the add-patient row opens AddSuffererActivity.
 */
package com.belretor.doctor.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.activity.AddSuffererActivity;
import com.belretor.doctor.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者页面，包含咨询历史和患者管理两个标签
 */

public class PatientFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindString(R.string.consulting_history_text)
    String consulteHistoryTitle;
    @BindString(R.string.patient_manager_text)
    String patientManagerTitle;

    /**
     * Pre-built pages in title order: index 0 is chat history and index 1 is patient management.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Sized here to two entries, and used by the adapter as the page count.
     */
    private String[] titles;

    @Override
    public int intiLayout() {
        return R.layout.fragment_patient;
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return true;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        titles = new String[]{consulteHistoryTitle, patientManagerTitle};
    }

    @Override
    public void initData() {
        listFragment.add(new ChatHistoryFragment());
        // A doctor_type of 1 or 2 gets the pharmacist friend list. Any other stored value gets the
        // doctor friend list created with false.
        int doctorType = SharePreUtil.getInt(getContext(), "doctor_type");
        if (1 == doctorType || 2 == doctorType) {
            listFragment.add(FriendListForPharmacistFragment.newInstance(getContext()));
        } else {
            listFragment.add(FriendListForDoctorFragment.newInstance(getContext(), false));
        }
        // Uses the child fragment manager because the pages live inside this fragment.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        // setupWithViewPager creates one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.rl_add_suffer)
    public void addSuffer() {
        openActivity(AddSuffererActivity.class);
    }

    /**
     * getCount returns titles.length, which is 2, and getItem returns the stored instances instead
     * of creating new pages. Adding a title without a matching fragment would make getItem throw
     * IndexOutOfBoundsException.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
