/*
 * Lets the user choose between a hand-written signature image and the BJCASDK signing flow. The
 * first choice opens the edit screen when a signature path is already stored under "aotugraph",
 * and the add screen otherwise. The second choice reads the stored is_auth status and either shows
 * a status toast or starts the SDK's doctor flow.
 */
package com.belretor.doctor.ui.activity;

import android.view.View;

import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.utils.SharePreUtil;

/**
 * 电子签名页
 */

public class AutoGraphSignListActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_autgraph_sign_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * No presenter; this screen makes no server calls of its own.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick({R.id.super_photo, R.id.super_ywq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.super_photo:
                // 手写签名
                toPhotoGraph();
                break;
            case R.id.super_ywq:
                // 医网签
                toYwqGraph();
                break;
            default:
                break;
        }
    }

    /**
     * 手写签名
     */
    private void toPhotoGraph() {
        String auto = SharePreUtil.getString(this, "aotugraph");
        // A null or empty stored path counts as no signature yet.
        if (auto != null && !"".equals(auto)) {
            openActivity(AutographEditActivity.class);
        } else {
            openActivity(AutographAddActivity.class);
        }
    }

    /**
     * 医网签
     */
    private void toYwqGraph() {
        int is_auth = SharePreUtil.getInt(this, "is_auth");
        // Status 1 or 3 shows the status_2 message, 6 or 2 the status_6 message, and 5 the
        // status_5 message. Only 4 starts the SDK, using the stored cliendId; any other value does
        // nothing.
        if (1 == is_auth || 1 == is_auth || 3 == is_auth) {
            showToastError(getString(R.string.toast_ywq_status_2));
            return;
        }
        if (6 == is_auth || 2 == is_auth) {
            showToastError(getString(R.string.toast_ywq_status_6));
            return;
        }
        if (5 == is_auth) {
            showToastError(getString(R.string.toast_ywq_status_5));
            return;
        }
        if (4 == is_auth) {
            BJCASDK.getInstance().startDoctor(this, SharePreUtil.getString(this, "cliendId"));
        }
    }
}
