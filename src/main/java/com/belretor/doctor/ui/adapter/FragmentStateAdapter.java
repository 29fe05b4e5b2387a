/*
 * Serves a fragment list to a ViewPager, one page per entry, with titles matched by index. The
 * page count follows the fragment list alone, so titles may be missing or short.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 分页适配器,标题供 TabLayout.setupWithViewPager 使用
 */
public class FragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public FragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles {"A","B"} and three fragments, position 1 gives "B" and position 2 gives
        // null.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
