/*
 * titles[i] labels fragments.get(i). A null or short titles array passes through unchanged and
 * gives null titles for the pages it does not cover.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 与 FragmentStateAdapter 相同,参数顺序为(标题, 页面)
 */
public class TabFragmentAdapter extends FragmentStateAdapter {

    public TabFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, fragments, titles);
    }
}
