/*
 * Changes the account's phone number. The get_code button asks the presenter for a verification
 * code for the typed number; once a code is sent, the button locks behind a 60-second countdown.
 * The ic_update button validates the number, code and password, then sends them together with the
 * currently cached mobile. A successful change clears the cached login state, ends the
 * RongCallClient call and RongIM session, closes every activity and opens LoginActivity, so the
 * user must sign in again.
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
import com.belretor.doctor.contact.ModifyPhoneContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.GetCodeReq;
import com.belretor.doctor.model.req.ModifyPhoneReq;
import com.belretor.doctor.presenter.ModifyPhonePresenter;
import com.belretor.doctor.utils.ActivityManager;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.encryption.MD5;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;

public class ModifyPhoneActivity extends BaseActivity<ModifyPhonePresenter> implements ModifyPhoneContact.IModifyPhoneView {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Set only after a code has been sent. onDestroy cancels it so the ticks stop updating getCode
     * once the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.get_code, R.id.ic_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                getCodeInit();
                break;
            case R.id.ic_update:
                modifyInit();
                break;
        }
    }

    /**
     * 获取验证码的手机号
     */
    private void getCodeInit() {
        String mobile = etMobile.getText().toString();
        // Only a number accepted by isMobileNum reaches the presenter; anything else shows the
        // mobile error toast.
        if (StringUtils.isMobileNum(mobile))
            presenter.getVerifyCode(new GetCodeReq(mobile,"2"),"");
        else
            showToastError(R.string.toast_mobile_error);
    }

    /**
     * 更改手机号
     */
    private void modifyInit() {
        String mobile = etMobile.getText() + "";
        String code = etCode.getText() + "";
        String password = etPassword.getText() + "";
        // The checks run in order and stop at the first failure: number format, then at least 5
        // code characters, then at least 6 password characters.
        if (!StringUtils.isMobileNum(mobile))
            showToastError(R.string.toast_phone_numbe_err);
        else if (code.length() < 5)
            showToastError(R.string.toast_code_error);
        else if (password.length() < 6)
            showToastError(R.string.toast_psw_error);
        else {
            // The arguments are the cached old mobile, the MD5 hash of the password, the new
            // mobile and the code, so the plain password is not placed in the request.
            ModifyPhoneReq modifyPhoneReq = new ModifyPhoneReq(SharePreUtil.getString(this,"mobile"),MD5.EncoderByMd5(password),mobile,code);
            presenter.modifyPhone(modifyPhoneReq,getString(R.string.sending));
        }
    }

    @Override
    public ModifyPhonePresenter initPresenter() {
        return new ModifyPhonePresenter(this);
    }

    @Override
    public void modifySuccess(BaseResult<String> result) {
        if (result.getCode() == 0){
            showToastSuccess(R.string.update_success);
            // Caches the number from the field, then clears the saved password and the login flag.
            SharePreUtil.setValue(this, "mobile", etMobile.getText() + "");
            SharePreUtil.setValue(this, "password", "");
            SharePreUtil.setValue(this,"is_login",false);
            // Each session is ended only when its client instance is non-null.
            if (RongCallClient.getInstance() != null) RongCallClient.getInstance().hangUpCall();
            if (RongIM.getInstance() != null) RongIM.getInstance().logout();
            // Closing all activities first leaves LoginActivity as the only screen.
            ActivityManager.getAppInstance().finishAllActivity();
            openActivity(LoginActivity.class);
        } else {
            showToastError(R.string.update_error);
        }
    }

    @Override
    public void modifyError() {

    }

    @Override
    public void getCodeSuccess(BaseResult<String> result) {
        if (result.getCode() == 0){
            showToastSuccess(R.string.send_success);
            // The button stays disabled until onFinish, so no new code can be requested during the
            // countdown.
            getCode.setEnabled(false);
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the whole seconds left; for example, 45500 ms remaining displays
                    // "45s".
                    getCode.setText((millisUntilFinished / 1000) + "s");
                }
                @Override
                public void onFinish() {
                    getCode.setEnabled(true);
                    getCode.setText(getString(R.string.send_again));
                }
            }.start();
        }else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getCodeError() {
        showToastError(R.string.send_erroe);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the keyboard after the default back handling has run.
        KeybordUtil.close(this);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
