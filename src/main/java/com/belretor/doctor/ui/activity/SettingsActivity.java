/*
 * Routes each settings row's click to another screen or to logout. The screen has no presenter and
 * nothing to load.
 */
package com.belretor.doctor.ui.activity;

import android.view.View;

import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.utils.UserUtils;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;

/**
 * 系统 界面
 */
public class SettingsActivity extends BaseActivity {
    @Override
    public int intiLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Only the ids in the annotation reach this method, and each maps to one case.
     */
    @OnClick({R.id.super_about, R.id.super_update_pwd, R.id.super_update_phone, R.id.super_version_explain, R.id.tv_exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.super_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.super_update_pwd:
                openActivity(ModifyPwdActivity.class);
                break;
            case R.id.super_update_phone:
                openActivity(ModifyPhoneActivity.class);
                break;
            case R.id.super_version_explain:
                openActivity(UpdateInstructActivity.class);
                break;
            case R.id.tv_exit_login:
                exitLogin();
                break;
        }
    }

    /**
     * Local user state is cleared first, then any call is hung up and the chat client is logged
     * out. The null checks skip clients that are not available. Opening the login screen does not
     * finish this one.
     */
    public void exitLogin() {
        UserUtils.logout(this);
        // 挂断通话并退出融云
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().hangUpCall();
        }
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }

        openActivity(LoginActivity.class);
    }
}
