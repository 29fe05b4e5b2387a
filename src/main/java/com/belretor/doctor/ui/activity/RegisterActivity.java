/*
 * Registration screen: the user enters a phone number, requests an SMS code, sets a password,
 * picks a role and accepts the agreement before submitting. onClick sends taps to role selection,
 * the code request or registration. Those requests go through RegisterPresenter, and their results
 * come back in the view callbacks below. A successful code request starts a 60-second countdown on
 * the code button, which is held in countDownTimer and cancelled in onDestroy. A successful
 * registration that returns data shows a dialog that can log in with the same credentials, save
 * the token and open OrganizingDataActivity; closing that dialog in any way closes this screen.
 */
package com.belretor.doctor.ui.activity;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.RegisterContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.GetCodeReq;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.req.RegisterReq;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.model.res.RegisterRes;
import com.belretor.doctor.presenter.RegisterPresenter;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.encryption.MD5;
import com.belretor.doctor.widget.DialogHint;
import com.belretor.doctor.widget.DialogRegisterType;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContact.IRegisterView {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_register_type)
    EditText etRegisterType;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_invite_code)
    EditText etInviteCode;
    @BindView(R.id.get_code)
    TextView tvGetCode;

    //1为药师 0 为医师
    private int registerType = -1;

    /**
     * Created only after the server confirms a code was sent; kept in a field so onDestroy can
     * cancel it and stop onTick writing to the button after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int intiLayout() {
        return R.layout.activity_register;
    }



    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_agreement, R.id.btn_register, R.id.et_register_type, R.id.get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                openActivity(ServiceProvisionActivity.class);
                break;
            case R.id.btn_register:
                registerInit();
                break;
            case R.id.et_register_type:
                checkRegisterType();
                break;
            case R.id.get_code:
                getCodeInit();
                break;
            default:
                break;
        }
    }

    /**
     * 密码是否可见
     * @param compoundButton
     * @param b
     */
    @OnCheckedChanged(R.id.cb_password)
    public void OnCheckedChangeListener(CompoundButton compoundButton, boolean b){
        // Checked shows the password as plain text; unchecked masks it again.
        if (b){
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    /**
     * 选择注册角色类型
     */
    private void checkRegisterType(){
        // The current registerType is passed in, which is -1 on the first open.
        final DialogRegisterType dialog = new DialogRegisterType(this, registerType);
        dialog.setClicklistener(registerType -> {
            // The field is updated before the label; a value outside 0 to 2 is still stored but
            // leaves the text unchanged.
            this.registerType = registerType;
            switch (registerType){
                case 0:
                    etRegisterType.setText(getString(R.string.doctor));
                    break;
                case 1:
                    etRegisterType.setText(getString(R.string.pharmacist));
                    break;
                case 2:
                    etRegisterType.setText(getString(R.string.pharmacist_for_store));
                    break;
                default:
                    break;
            }


        });
        dialog.show();
    }

    /**
     * 获取验证码前判断手机号是否正确
     */
    private void getCodeInit() {
        String phone = etAccount.getText().toString().trim();
        // No request is made unless the trimmed number passes StringUtils.isMobileNum.
        if (!StringUtils.isMobileNum(phone)) {
            showToastError(getString(R.string.toast_mobile_error));
        } else {
            // The second argument is the fixed string "1" for every code request from this screen.
            GetCodeReq req = new GetCodeReq(phone, "1");
            presenter.getCode(req,getString(R.string.sending));

        }
    }

    /**
     * 注册校验
     */
    private void registerInit() {
        // Checks run in order and stop at the first failure, so only one error toast appears:
        // agreement, phone format, code length 4 to 6, password of at least 6 characters, then
        // role. For example, a valid phone with a 3-digit code reports the code error even if the
        // password is also too short.
        if (cbAgreement.isChecked()) {
            String userName = etAccount.getText().toString().trim();
            String psw = etPwd.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            String inviteCode = etInviteCode.getText().toString().trim();
            if (!StringUtils.isMobileNum(userName)) {
                showToastError(R.string.toast_mobile_error);
            } else if (code.length() < 4 || code.length() > 6) {
                showToastError(R.string.toast_code_error);

            } else if (psw.length() < 6) {
                showToastError(R.string.toast_psw_length_error);
            } else if (registerType == -1) {
                showToastError(R.string.toast_register_trpe_error);
            } else {
                // The password is sent only as its MD5 hash, and the role as text, so registerType
                // 1 becomes "1"; the invite code may be empty.
                RegisterReq req = new RegisterReq(userName, MD5.EncoderByMd5(psw), code, inviteCode, "" + registerType);
                presenter.register(req);
            }
        } else {
            showToastError(R.string.toast_check_agreement_error);
        }
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }


    /**
     * 注册结果
     * @param model 注册请求成功时返回信息model
     */
    @Override
    public void registerSuccess(BaseResult<RegisterRes> model) {
        // Code 0 means registered. The auth dialog opens only when data is present; otherwise the
        // user stays on this screen after the toast.
        if (model.getCode() == 0) {
            showToastSuccess(R.string.register_success);
            if (model.getData() != null) {
                showAuthDialog();
            }
        } else { //注册失败会提示错误原因
            showToastError(model.getMessage());
        }
    }


    /**
     * 注册请求失败时回调
     */
    @Override
    public void registerError() {
        showToastError(R.string.register_error);
    }

    /**
     * 验证码请求成功时回调
     * @param baseResult 验证码请求成功时返回信息model
     */
    @Override
    public void getCodeSuccess(BaseResult<String> baseResult) {
        // On code 0 the button is disabled and its label changes every second until the countdown
        // ends.
        if (baseResult.getCode() == 0) {
            showToastSuccess(R.string.send_success);
            tvGetCode.setEnabled(false);
            // The timer runs 60000 ms and ticks every 1000 ms. Integer division drops the
            // fraction, so 59400 ms left shows "59s". onFinish enables the button again with the
            // resend label.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGetCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText(getString(R.string.send_again));
                }
            };
            countDownTimer.start();
        } else {
            showToastError(baseResult.getMessage());
        }

    }

    /**
     * 请求验证码失败
     */
    @Override
    public void getCodeError() {
        showToastError(R.string.send_erroe);
    }

    /**
     * 注册成功后请求登录时回调
     * @param loginBaseResult 登录请求成功返回的token等信息
     */
    @Override
    public void setLoginSuccess(BaseResult<LoginRes> loginBaseResult) {
        // The three values are stored under the keys "usertoken", "userId" and "doctor_type". When
        // the code is 0 but data is null, nothing is saved and no screen opens.
        if (loginBaseResult.getCode() == 0) {
            LoginRes loginRes = loginBaseResult.getData();
            if (loginRes != null) {
                //保存当前登录用户的用户内容
                SharePreUtil.setValue(RegisterActivity.this, "usertoken", loginRes.getUsertoken());
                SharePreUtil.setValue(RegisterActivity.this, "userId", loginRes.getUser_id());
                SharePreUtil.setValue(RegisterActivity.this, "doctor_type", loginRes.getDoctor_type());
                //登陆成功，则跳转至个人资料填写
                openActivity(OrganizingDataActivity.class);
                // finish takes registration off the back stack, so Back from the profile screen
                // does not return here.
                finish();
            }
        } else {
            showToastError(loginBaseResult.getMessage());
        }
    }

    /**
     * 注册成功后，登录失败时回调
     */
    @Override
    public void setLoginError() {
    }

    /**
     * 弹出注册成功、是否立即认证提示框，点击“是”后登录；提示框关闭时关闭当前界面
     */
    private void showAuthDialog() {
        // which is true for the positive button. That logs in with the current account text, the
        // MD5 of the trimmed password, the device brand and the app version, and the result
        // arrives in setLoginSuccess. Both buttons dismiss the dialog.
        DialogHint dialog = new DialogHint(this, getString(R.string.auth_all_but), (dialog1, which) -> {
            if (which) {
                //用注册的账号密码登录，登录成功后跳转至个人资料填写
                LoginReq loginReq = new LoginReq(etAccount.getText() + "", MD5.EncoderByMd5(etPwd.getText().toString().trim()),
                        PhoneUtils.getDeviceBrand(this), PhoneUtils.getVersionName(this));
                presenter.login(loginReq, "");
            }
            dialog1.dismiss();

        }).setTitle(getString(R.string.register_success)).setNegativeButton(getString(R.string.wait_auth))
                .setPositiveButton(getString(R.string.auth_now));
        // Any dismissal finishes this activity, so choosing to authenticate later also ends
        // registration here.
        dialog.setOnDismissListener(dialogInterface -> {
            if (this != null) {
                finish();
            }
        });
        dialog.show();

    }

}
