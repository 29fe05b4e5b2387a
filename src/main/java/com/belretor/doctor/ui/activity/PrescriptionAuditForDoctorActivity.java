package com.belretor.doctor.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.FragmentAdapter;
import com.belretor.doctor.ui.fragment.AuditFragment;
import com.belretor.doctor.ui.fragment.PrescriptionFragment;
import com.belretor.doctor.ui.fragment.StatisticsFragment;
import com.belretor.doctor.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生处方审核：底部三个页签 0 领取处方、1 审核、2 统计，各页自带标题栏；
 * 打开时 int 附加值 "id" 选定页签（缺省 0）
 */
public class PrescriptionAuditForDoctorActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    private List<Fragment> fragmentList = new ArrayList<>();
    private AuditFragment auditFragment;

    @Override
    public int intiLayout() {
        return R.layout.activity_prescription_audit_for_doctor;
    }

    @Override
    public void initView() {
        auditFragment = new AuditFragment();
        fragmentList.add(new PrescriptionFragment());
        fragmentList.add(auditFragment);
        fragmentList.add(new StatisticsFragment());
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        int index = getIntent().getIntExtra("id", 0);
        ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 批量签名（请求码 2010）由审核页的子页以本界面发起，结果交给审核页转发
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2010) {
            auditFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
