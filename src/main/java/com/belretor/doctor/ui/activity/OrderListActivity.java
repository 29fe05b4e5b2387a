/*
 * Shows the order list as five tabs in a ViewPager tied to a DachshundTabLayout; each tab is an
 * OrderListFragment created with a different number. A search menu item opens OrderSearchActivity,
 * and activity results go to the fragment on the current tab.
 */
package com.belretor.doctor.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Fragments in tab order; initView's titles must have the same order and length.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    String[] titles;


    @Override
    public int intiLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        titles = new String[]{"全部", "待签名", "进行中", "已完成", "已取消"};
    }

    @Override
    public void initData() {
        // Each fragment receives this activity and the number paired with its tab by the trailing
        // comments; -1 goes with the tab that lists all orders.
        listFragment.add(OrderListFragment.newInstance(this, -1));//全部
        listFragment.add(OrderListFragment.newInstance(this, 6));//待签名
        listFragment.add(OrderListFragment.newInstance(this, 15));//进行中
        listFragment.add(OrderListFragment.newInstance(this, 20));//已完成
        listFragment.add(OrderListFragment.newInstance(this, 98));//已取消
        // A limit of 5 covers the other four pages from any position, so every tab stays alive
        // once it has been created.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), listFragment, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the search screen, then still passes the item to the superclass and returns its
        // result.
        if (item.getItemId() == R.id.search) {
            openActivity(OrderSearchActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results once any fragment exists, to the tab that started the request.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            // The current pager position, 0 to 4, picks the entry from listFragment; the check
            // above guards against a null or empty fragment list from the manager.
            listFragment.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
