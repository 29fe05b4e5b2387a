/*
 * Checks the mobile number typed into et_mobile and sends it, together with the intent's "user_id"
 * and "userType", to FreePhoneAddPresenter. The presenter answers through addSuccess or addError.
 * On a result code of 0, the activity posts FreePhoneAddEvent and closes.
 */
package com.belretor.doctor.ui.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.FreePhoneAddContact;
import com.belretor.doctor.event.FreePhoneAddEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.FreePhoneAddReq;
import com.belretor.doctor.presenter.FreePhoneAddPresenter;
import com.belretor.doctor.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 为医生本人（"userType" 1）或患者登记一个免费电话可用的号码，"user_id" 为号码归属人
 */
public class FreePhoneAddNumActivity extends BaseActivity<FreePhoneAddPresenter> implements FreePhoneAddContact.IFreePhoneAddBaseView {

    @BindView(R.id.et_mobile)
    EditText etMobile;

    @Override
    public int intiLayout() {
        return R.layout.activity_free_phone_add_num;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.free_phone_add_title));
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        String mobile = etMobile.getText().toString().trim();
        // An invalid format shows a toast and sends nothing.
        if (!StringUtils.isMobileNum(mobile)) {
            showToastError(R.string.toast_mobile_error);
        } else {
            // userType falls back to 0 when the caller did not put it in the intent; a missing
            // "user_id" is sent as null.
            presenter.addFreePhoneNum(new FreePhoneAddReq(getIntent().getStringExtra("user_id"), mobile,
                    getIntent().getIntExtra("userType", 0)));
        }
    }

    @Override
    public FreePhoneAddPresenter initPresenter() {
        return new FreePhoneAddPresenter(this);
    }

    @Override
    public void addSuccess(BaseResult<String> result) {
        // Any non-zero code keeps the screen open and shows the server's message.
        if (result.getCode() == 0) {
            showToastSuccess(R.string.free_phone_add_success);
            // 号码列表收到后重新加载
            EventBus.getDefault().post(new FreePhoneAddEvent());
            finish();
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void addError() {
        showToastError(R.string.free_phone_add_error);
    }
}
