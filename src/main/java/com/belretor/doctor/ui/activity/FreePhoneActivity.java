/*
 * Sets up a two-page pager. The first page is a patient list chosen by the stored doctor_type, and
 * the second is the call history. The fragments and the titles go into a FragmentStateAdapter, and
 * the DachshundTabLayout follows the pager with an animated indicator.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.FreePhoneHistoryFragment;
import com.belretor.doctor.ui.fragment.FreePhoneListForPharmacistFragment;
import com.belretor.doctor.ui.fragment.FreePhoneListFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费电话：患者列表（药师用药师的列表，与 PatientFragment 相同按 doctor_type 区分）和通话记录两页，
 * 点选患者进入 FreePhonePrepareActivity
 */
public class FreePhoneActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Fragments must stay in the same order as the titles: index 0 is the patient list and index 1
     * is the history.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_free_phone;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.free_phone_title));
    }

    @Override
    public void initData() {
        String[] titles = new String[]{getString(R.string.free_phone_tab_patient), getString(R.string.free_phone_tab_history)};
        // A doctor_type of 1 or 2 gets the pharmacist list; any other stored value gets the
        // regular list.
        int doctorType = SharePreUtil.getInt(this, "doctor_type");
        if (1 == doctorType || 2 == doctorType) {
            listFragment.add(new FreePhoneListForPharmacistFragment());
        } else {
            listFragment.add(new FreePhoneListFragment());
        }
        listFragment.add(new FreePhoneHistoryFragment());
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), listFragment, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
