/*
 * Gives BaseActivity a layout, a toolbar title and a body text, all taken from resources, and
 * supplies no presenter.
 */
package com.belretor.doctor.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;

/**
 * 用户协议（注册页“用户协议”打开），只显示固定文字
 */
public class ServiceProvisionActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int intiLayout() {
        return R.layout.activity_service_provision;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.service_provision_title));
    }

    @Override
    public void initData() {
        // This setText overload takes a resource id, so the text is resolved from the app's string
        // resources.
        tvContent.setText(R.string.service_provision_content);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because the screen loads no data of its own.
        return null;
    }
}
