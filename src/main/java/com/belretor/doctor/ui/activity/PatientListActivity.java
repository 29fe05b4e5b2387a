package com.belretor.doctor.ui.activity;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.fragment.FriendListForDoctorFragment;

/**
 * 选择患者：列表点选的患者（FriendSortModel）由 FriendListForDoctorFragment 经 EventBus 发回，并关闭本页
 */
public class PatientListActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_patient_list;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.patient_list_title));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ep_fl_container, FriendListForDoctorFragment.newInstance(this, true))
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
