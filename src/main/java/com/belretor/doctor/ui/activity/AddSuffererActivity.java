/*
 * Shows a QR code image for adding patients. initData asks the presenter for the code using the
 * stored doctor_type. getQRCodeSuccess loads the returned URL into ivQrCode with Glide when the
 * result code is 0 and data is present, and otherwise shows the server's message; getQRCodeError
 * shows a generic error.
 */
package com.belretor.doctor.ui.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.AddSuffererContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.QrCodeRes;
import com.belretor.doctor.presenter.AddSuffererPresenter;
import com.belretor.doctor.utils.SharePreUtil;
import com.bumptech.glide.Glide;

/**
 * 添加患者：显示患者扫码添加医生（药师）的二维码
 */
public class AddSuffererActivity extends BaseActivity<AddSuffererPresenter> implements AddSuffererContact.IAddsSuffererView {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @Override
    public int intiLayout() {
        return R.layout.activity_add_sufferer;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.add_sufferer_title));
    }

    @Override
    public void initData() {
        // 二维码按身份区分：0 医生，1 药师
        presenter.getQRCode(SharePreUtil.getInt(this, "doctor_type"));
    }

    @Override
    public AddSuffererPresenter initPresenter() {
        return new AddSuffererPresenter(this);
    }

    @Override
    public void getQRCodeSuccess(BaseResult<QrCodeRes> mBaseResult) {
        // Both checks are needed: a code of 0 with null data would otherwise fail on getUrl.
        if (mBaseResult.getCode() == 0 && mBaseResult.getData() != null) {
            Glide.with(this).load(mBaseResult.getData().getUrl()).into(ivQrCode);
        } else {
            showToastError(mBaseResult.getMessage());
        }
    }

    @Override
    public void getQRCodeError() {
        showToastError(R.string.get_error);
    }
}
