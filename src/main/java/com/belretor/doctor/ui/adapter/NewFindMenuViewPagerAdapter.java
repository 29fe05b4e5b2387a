/*
 * Serves prebuilt page views to a ViewPager. instantiateItem attaches the view at a position and
 * returns that same view as the page key, which isViewFromObject matches by identity, and
 * destroyItem detaches it again.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @description 发现页菜单ViewPager适配器
 */

public class NewFindMenuViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public NewFindMenuViewPagerAdapter(List<View> list) {
        mViewList = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
