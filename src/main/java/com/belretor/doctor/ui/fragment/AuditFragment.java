/*
 * Hosts four AuditChildFragment tabs in a ViewPager under a toolbar whose back arrow finishes the
 * activity. initView sets up the toolbar and fills titles, which initData then hands to the pager
 * adapter, so initView must run first. Each tab child is built with its own order type.
 * onActivityResult passes activity results on to the second tab's child, which parses signing
 * results.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方审核 待审核 待签名 已完成 已驳回
 */
public class AuditFragment extends BaseFragment<BasePresenter> {
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Index in this list equals tab position.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    String[] titles;

    @Override
    protected int intiLayout() {
        return R.layout.fragment_audit;
    }

    @Override
    protected void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar_title.setText(R.string.presc_audit);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener((view) -> getActivity().finish());
        // Order must match the children added in initData: pending review, pending signature,
        // completed, rejected.
        titles = new String[]{"待审核", "待签名", "已完成", "已驳回"};
    }

    @Override
    protected void initData() {
        // Order types run 1, 2, 4, 3 by position, so the third tab lists order type 4 and the
        // fourth lists order type 3.
        listFragment.add(AuditChildFragment.newInstance(getActivity(), 1));
        listFragment.add(AuditChildFragment.newInstance(getActivity(), 2));
        listFragment.add(AuditChildFragment.newInstance(getActivity(), 4));
        listFragment.add(AuditChildFragment.newInstance(getActivity(), 3));
        //设置预加载的页数
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager nests the tab fragments inside this fragment.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), listFragment, titles));

        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));

        // Tab labels come from the titles given to the pager adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child manager's list is only checked for null; the result itself goes to
        // listFragment's entry at index 1.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            // Forwards results only to the signing tab's child (tab position 1), whatever order
            // the child manager holds the tabs in.
            listFragment.get(1).onActivityResult(requestCode, resultCode, data);
        }
    }
}
