/*
 * Shows a toolbar title and one body text, both from string resources, in the
 * activity_ywq_introduction layout, and requests nothing else.
 */
package com.belretor.doctor.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;

/**
 * 医网签介绍（电子签名弹框的帮助图标打开），只显示固定文字
 */
public class YWQIntroductionActivity extends BaseActivity {

    /**
     * YWQIntroductionActivity_ViewBinding fills this field from the layout's tv_content view and
     * clears it on unbind.
     */
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public int intiLayout() {
        return R.layout.activity_ywq_introduction;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.ywq_introduction_title));
    }

    @Override
    public void initData() {
        tvContent.setText(R.string.ywq_introduction_content);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because there is no data to request.
        return null;
    }
}
