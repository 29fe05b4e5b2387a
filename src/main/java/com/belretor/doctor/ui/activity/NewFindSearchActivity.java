/*
 * Hosts a tabbed search screen: eight fragment pages sit in a ViewPager tied to a
 * DachshundTabLayout, under one search box shared by every tab. Pressing the keyboard's search key
 * with non-empty text posts a CBSearchEvent on the default EventBus and closes the keyboard.
 * Switching tabs only rewrites the box's hint. The titles built in initView, the fragments added
 * in initData and the cases in setSearchHint are all indexed by tab position, so their orders must
 * stay in step, and titles must be set before initData builds the adapter.
 */
package com.belretor.doctor.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.CBSearchEvent;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.CBAcupointFragment;
import com.belretor.doctor.ui.fragment.CBClassicalPrescriptionFragment;
import com.belretor.doctor.ui.fragment.CBDiseaseFragment;
import com.belretor.doctor.ui.fragment.CBDrugsFragment;
import com.belretor.doctor.ui.fragment.CBPrescriptionFragment;
import com.belretor.doctor.ui.fragment.CBTreatCaseFragment;
import com.belretor.doctor.ui.fragment.MedicalBookFragment;
import com.belretor.doctor.ui.fragment.MedicinalDishesFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewFindSearchActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    /**
     * Owned by this activity; initData appends to it, so running initData a second time would add
     * a second set of pages.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    String[] titles;
    /**
     * Holds the raw, untrimmed text from the last search key press; getSearchText instead reads
     * the box live and trims it.
     */
    private String searchText = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_new_find_search;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        titles = new String[]{"中药典籍", "药材", "方剂", "经方", "疾病", "穴位", "医案", "药膳"};
    }

    @Override
    public void initData() {
        listFragment.add(new MedicalBookFragment());
        listFragment.add(new CBDrugsFragment());
        listFragment.add(new CBPrescriptionFragment());
        listFragment.add(new CBClassicalPrescriptionFragment());
        listFragment.add(new CBDiseaseFragment());
        listFragment.add(new CBAcupointFragment());
        listFragment.add(new CBTreatCaseFragment());
        listFragment.add(new MedicinalDishesFragment());
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), listFragment, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        // A limit of size minus one (7 here) keeps all eight pages alive whichever tab is shown,
        // so no page is destroyed and rebuilt while the user moves between tabs.
        viewPager.setOffscreenPageLimit(listFragment.size() - 1);
        // Set by hand for tab 0 because the tab listener below is added after setupWithViewPager
        // has already selected the first tab, so that selection never reaches it.
        etSearch.setHint("请输入中药典籍名称");
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            //判断是否是“搜索”键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchText = etSearch.getText().toString();
                if (!StringUtils.isEmpty(searchText)) {
                    EventBus.getDefault().post(new CBSearchEvent(true, searchText));
                    KeybordUtil.close(this);
                    // Consumed, so the editor does nothing further with the key.
                    return true;
                } else {
                    showToastError("请输入搜索内容");
                }
            }
            // Reached for an empty search or for any action other than search; false leaves the
            // action to the editor's default handling.
            return false;
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSearchHint(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Maps a tab position to the hint for that tab's category; positions outside 0 to 7 leave the
     * current hint as it is.
     */
    private void setSearchHint(int position) {
        switch (position) {
            case 0:
                etSearch.setHint("请输入中药典籍名称");
                break;
            case 1:
                etSearch.setHint("请输入药材名称");
                break;
            case 2:
                etSearch.setHint("请输入方剂名称");
                break;
            case 3:
                etSearch.setHint("请输入经方名称");
                break;
            case 4:
                etSearch.setHint("请输入疾病名称");
                break;
            case 5:
                etSearch.setHint("请输入经络穴位名称");
                break;
            case 6:
                etSearch.setHint("请输入医案名称");
                break;
            case 7:
                etSearch.setHint("请输入药膳名称");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        KeybordUtil.close(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closed here too, so the keyboard is hidden however the activity ends, not only through
        // the back button.
        KeybordUtil.close(this);
        super.onDestroy();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Reads the box at call time and trims it, unlike searchText; it needs bound views, since
     * unbinding sets etSearch to null.
     */
    public String getSearchText() {
        return etSearch.getText().toString().trim();
    }
}
