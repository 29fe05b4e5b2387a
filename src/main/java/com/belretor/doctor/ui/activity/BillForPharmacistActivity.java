/*
 * Shows a static settlement screen whose only behaviour is a help link. The link opens WebActivity
 * with a fixed HTML page written directly into the code.
 */
package com.belretor.doctor.ui.activity;

import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;

/**
 * Extends the raw BaseActivity type. initPresenter returns null, and nothing in this class calls a
 * presenter.
 */
public class BillForPharmacistActivity extends BaseActivity {
    @Override
    public int intiLayout() {
        return R.layout.activity_bill_pharmacist;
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
     * Unlike BillActivity, the help text is not fetched. The HTML is passed inline with the same
     * title string and the same 0 argument, so there is no network request and no error path.
     */
    @OnClick(R.id.tv_help)
    public void showHelp(){
        // The page sets a mobile viewport and its own paragraph styles, and its body text is
        // stored as Unicode escapes.
        WebActivity.start(this, getString(R.string.integral_help), 0,
                "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'><title></title><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=1, user-scalable=0' /><meta name='format-detection' content='telephone=no' /><meta name='format-detection' content='email=no' /><style type='text/css'>body {margin: 0 0; padding-top:5px;}body > div { margin: 0 0; word-break: break-word; padding: 0 10px!important; text-align: justify; }p { margin-bottom:5px;}</style></head><body><div><p>1.\u79ef\u5206\u6838\u7b97\u4ee5\u8ba2\u5355\u652f\u4ed8\u5b8c\u6210\u4e3a\u7edf\u8ba1\u70b9\uff0c\u9000\u6b3e\u8ba2\u5355\u4e0d\u7b97\u79ef\u5206\u3002</p>2.\u79ef\u5206\u6838\u7b97\u89c4\u5219<br/>\u60a3\u8005\u901a\u8fc7\u60a8\u7684\u63a8\u8350\u5206\u4eab\u94fe\u63a5\u8d2d\u4e70\u540e\u53ef\u5f97\u5bf9\u5e94\u7684\u79ef\u5206\uff0c\u6bcf\u4e2a\u836f\u54c1\u79ef\u5206\u6240\u5f97\u79ef\u5206\u7b49\u4e8e\u836f\u54c1\u4ef7\u683c\uff0c\u4f46\u79ef\u5206\u4ef7\u503c\u4e0d\u540c\u7b49\u4e8e\u836f\u54c1\u4ef7\u683c\u3002<p>3.\u79ef\u5206\u6309\u5468\u7edf\u8ba1\u6838\u7b97\uff0c\u6bcf\u5468\u4e94\u7edf\u8ba1\u4e0a\u5468\u4e94\u5230\u672c\u5468\u56db\u7684\u79ef\u5206\u3002</p></div></body></html>");
    }
}
