/*
 * Hosts a two-tab pager of medical cases and case folders, with an animated tab indicator bound to
 * it. The selected tab index is kept in type and decides what the add button does. On the cases
 * tab it opens the case editor; on the folders tab it asks for a folder name and hands it to the
 * presenter. When the presenter reports a saved folder, the folder fragment is told to refresh.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MedicalCaseContact;
import com.belretor.doctor.presenter.MedicalCasePresenter;
import com.belretor.doctor.ui.adapter.FragmentStateAdapter;
import com.belretor.doctor.ui.fragment.MedicalCaseFolderListFragment;
import com.belretor.doctor.ui.fragment.MedicalCaseListFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.CaseCreateDialog;

import java.util.ArrayList;
import java.util.List;

public class MedicalCaseActivity extends BaseActivity<MedicalCasePresenter>
        implements MedicalCaseContact.IMedicalCaseView {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;

    /**
     * Index 0 holds the case list and index 1 the folder list; onAddCaseFolderInfoSuccess casts
     * index 1, so the order matters.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Tab titles are matched to fragments by position.
     */
    private String[] titles = {"医案", "医案夹"};

    /**
     * Starts at 0, matching the pager's first page, and changes only in onPageSelected.
     */
    private int type;

    @Override
    public int intiLayout() {
        return R.layout.activity_medical_case;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        fragmentList.add(MedicalCaseListFragment.newInstance(this));
        fragmentList.add(MedicalCaseFolderListFragment.newInstance(this, "", false));
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), fragmentList, titles));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of one keeps the other page alive while either is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                type = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public MedicalCasePresenter initPresenter() {
        return new MedicalCasePresenter(this);
    }


    @OnClick({R.id.iv_add, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Any page other than 0 is treated as the folder tab.
                if (type == 0) {
                    EditMedicalCaseActivity.start(this);
                } else {
                    CaseCreateDialog dialog = new CaseCreateDialog(MedicalCaseActivity.this, new CaseCreateDialog.OnTipCallback() {
                        @Override
                        public void OnSure(String data) {
                            // The name entered in the dialog is passed on unchanged, and
                            // cancelling does nothing.
                            presenter.addCaseFolderInfo(data);
                        }

                        @Override
                        public void OnCancle() {

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.iv_back:
                KeybordUtil.close(this);
                finish();
                break;
        }
    }

    @Override
    public void onAddCaseFolderInfoSuccess() {
        showToastSuccess("保存成功");
        ((MedicalCaseFolderListFragment) fragmentList.get(1)).refreshAfterAddFolder();
    }
}
