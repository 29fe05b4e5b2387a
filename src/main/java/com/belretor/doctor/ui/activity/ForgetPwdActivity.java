/*
 * Resets a forgotten password in two steps through ForgetPwdPresenter. get_code asks for a
 * verification code for the entered mobile number. btn_commit checks the form and sends the
 * number, the MD5 of the new password and the code. The presenter answers through the four success
 * and error callbacks: a sent code starts a 60-second countdown on get_code, and a successful
 * reset closes the screen. onDestroy cancels any countdown that is still running.
 */
package com.belretor.doctor.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.ForgetPwdContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ForgetPwdReq;
import com.belretor.doctor.model.req.GetCodeReq;
import com.belretor.doctor.presenter.ForgetPwdPresenter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.encryption.MD5;

/**
 * 忘记密码：手机号收验证码，设置新密码，成功后回到登录页
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContact.IForgetPwdView {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;

    /**
     * A new timer is created on each successful code request; it is cancelled and cleared in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int intiLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.forget_pwd_title));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.get_code, R.id.btn_commit})
    public void onClick(View view) {
        // One handler serves both buttons and tells them apart by view id.
        switch (view.getId()) {
            case R.id.get_code:
                getCodeInit();
                break;
            case R.id.btn_commit:
                forgetPwdInit();
                break;
        }
    }

    /**
     * 获取验证码的手机号（类型 3：忘记密码，1 为注册，2 为修改手机号码）
     */
    private void getCodeInit() {
        String mobile = etMobile.getText().toString().trim();
        // An invalid number only shows a toast, and no request is sent.
        if (StringUtils.isMobileNum(mobile))
            presenter.getCode(new GetCodeReq(mobile, "3"), getString(R.string.sending));
        else
            showToastError(R.string.toast_mobile_error);
    }

    /**
     * 重置密码
     */
    private void forgetPwdInit() {
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast appears. They
        // cover the mobile format, a code of 4 to 6 characters (for example "12345" passes and
        // "123" fails), a password of at least 6 characters, and a confirmation that matches.
        if (!StringUtils.isMobileNum(mobile))
            showToastError(R.string.toast_mobile_error);
        else if (code.length() < 4 || code.length() > 6)
            showToastError(R.string.toast_code_error);
        else if (password.length() < 6)
            showToastError(R.string.toast_psw_error);
        else if (!password.equals(etPasswordAgain.getText().toString().trim()))
            showToastError(R.string.toast_reset_pwd_error);
        else
            presenter.forgetPwd(new ForgetPwdReq(mobile, MD5.EncoderByMd5(password), code));
    }

    @Override
    public ForgetPwdPresenter initPresenter() {
        return new ForgetPwdPresenter(this);
    }

    @Override
    public void forgetPwdSuccess(BaseResult<String> result) {
        // A code of 0 means success; any other code shows the server's message.
        if (result.getCode() == 0) {
            showToastSuccess(R.string.update_success);
            // Closes the soft keyboard before finishing.
            KeybordUtil.close(this);
            finish();
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void forgetPwdError() {
        showToastError(R.string.update_error);
    }

    @Override
    public void getCodeSuccess(BaseResult<String> result) {
        if (result.getCode() == 0) {
            showToastSuccess(R.string.send_success);
            // get_code stays disabled while the countdown runs, so no new request can start;
            // onFinish enables it again.
            getCode.setEnabled(false);
            // The timer runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds
            // left, so 59500 ms left shows as "59s".
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCode.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    getCode.setEnabled(true);
                    getCode.setText(getString(R.string.send_again));
                }
            }.start();
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getCodeError() {
        showToastError(R.string.send_erroe);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from updating get_code after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
