/*
 * Login screen. It validates the phone number and password, sends an MD5 hash of the password with
 * the device brand and app version name through LoginPresenter, and on result code 0 saves the
 * login info and opens MainActivity. On start it calls presenter.logout when a user token is
 * already stored, and disables swipe-back. Unless BaseApplication.isQuit is set, it asks for
 * version info. A newer server version brings up an update dialog, forced when getIscoerce is 1,
 * which can lead to DialogDownload.
 */
package com.belretor.doctor.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.contact.LoginContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.model.res.VersionByTypeRes;
import com.belretor.doctor.presenter.LoginPresenter;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.encryption.MD5;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.DialogCheckUpdate2;
import com.belretor.doctor.widget.DialogDownload;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContact.ILoginView {


    @BindView(R.id.et_username)
    ClearEditText account;
    @BindView(R.id.et_pwd)
    ClearEditText password;
    @BindView(R.id.cb_password)
    CheckBox cbPasswordState;

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Logout is requested only when a non-empty token is stored, so a fresh install skips it.
        if(!StringUtils.isEmpty(SharePreUtil.getString(this, "usertoken"))){
            presenter.logout();
        }
        setSwipeBackEnable(false);

    }

    @OnClick({R.id.tv_register,R.id.tv_forget_pwd,R.id.btn_login})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
            break;
            case R.id.tv_forget_pwd:
                openActivity(ForgetPwdActivity.class);
            break;
            case R.id.btn_login:
                loginInit();
            break;
        }
    }

    @OnCheckedChanged(R.id.cb_password)
    public void onCheckChanged(CompoundButton view,boolean isSelected){
        if(isSelected){
            //设置明文密码
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            //设置密文密码
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void initData() {
        account.setText(SharePreUtil.getString(this, "mobile"));
        // setVersionByType sets isQuit after a successful check, so later logins in that state
        // skip the version request.
        if(!BaseApplication.isQuit) presenter.versionByType();

    }




    private void loginInit() {
        String phone = account.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        // The phone is checked first, so with both fields invalid only the phone error appears.
        // The password is trimmed, so surrounding spaces don't count toward the six-character
        // minimum.
        if (!StringUtils.isMobileNum(phone)) {
            showToastError(R.string.toast_username_error);
            return;
        }
        if (pwd.length() < 6) {
            showToastError(R.string.toast_psw_error);
            return;
        }
        // Only the MD5 hash of the trimmed password goes into the request, never the plain text.
        LoginReq req = new LoginReq(phone, MD5.EncoderByMd5(pwd), PhoneUtils.getDeviceBrand(this), PhoneUtils.getVersionName(this));
        presenter.login(req, getString(R.string.login_ing));
    }



    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void setLoginSuccess(BaseResult<LoginRes> result) {
        // Code 0 means success; any other code shows the server message. A success with null data
        // does nothing and leaves the user on this screen.
        if (result.getCode() == 0) {
            LoginRes loginRes = result.getData();
            if (loginRes != null) {
                // The password field is read and hashed again here, so the stored value matches
                // what was sent only if the field was not edited while the request was pending.
                loginRes.setPassword(MD5.EncoderByMd5(password.getText().toString().trim()));
                SharePreUtil.saveLoginInfo(this, loginRes);
                openActivity(MainActivity.class);
                finish();
            }
        } else {
            showToastError(result.getMessage());
        }

    }

    @Override
    public void setLoginError() {

    }

    @Override
    public void setVersionByType(BaseResult<VersionByTypeRes> result) {
        // A non-zero code is ignored without a toast, and isQuit stays unset.
        if (result.getCode() == 0) {
            BaseApplication.isQuit = true;
            int versionCode = PhoneUtils.getVersionCode(this);
            VersionByTypeRes bean = result.getData();
            // A prompt appears only when the local version code is positive and lower than the
            // server's: local 5 against server 6 prompts, while 6 against 6 does not.
            if (bean != null && versionCode > 0 && versionCode < bean.getVersionCode())
                if (bean.getIscoerce() == 1) {
                    showMDialog2(bean);
                } else {
                    showMDialog(bean);
                }
        }

    }


    private void showMDialog(final VersionByTypeRes bean) {
        // The optional dialog has both callbacks: yes dismisses it and starts the download, no
        // just dismisses it.
        final DialogCheckUpdate2 dialogCheckUpdate = new DialogCheckUpdate2(this, bean.getRemark() + "", false);
        dialogCheckUpdate.setClicklistener(new DialogCheckUpdate2.ClickListenerInterface() {
            @Override
            public void clickYes() {
                dialogCheckUpdate.dismiss();
                showDownload(bean);
            }

            @Override
            public void clickNo() {
                dialogCheckUpdate.dismiss();
            }
        });
        dialogCheckUpdate.show();
    }

    private void showMDialog2(final VersionByTypeRes bean) {
        final DialogCheckUpdate2 dialogCheckUpdate = new DialogCheckUpdate2(this, bean.getRemark() + "");
        // The forced dialog's listener has a single callback that starts the download; the dialog
        // is not dismissed here.
        dialogCheckUpdate.setClicklistener(() -> showDownload(bean));
        dialogCheckUpdate.show();
    }

    private void showDownload(VersionByTypeRes bean) {
        // The path is tested both for null and for an empty string. Either case shows an error
        // toast and closes the login screen.
        if (bean.getDownLoad() == null || "".equals(bean.getDownLoad() + "")) {
            showToastError(R.string.download_path_error);
            finish();
        } else {
            DialogDownload dialogDownload = new DialogDownload(this, bean.getDownLoad() + "");
            dialogDownload.show();
        }
    }

}
