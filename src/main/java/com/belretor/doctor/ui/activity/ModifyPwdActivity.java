/*
 * Lets the user change their password through the send action in the options menu. The three
 * fields are trimmed and checked: all must be filled and the new value must match the
 * confirmation. Old and new passwords are then MD5-hashed and passed to the presenter in a
 * ModifyPwdReq, along with a progress message. The presenter answers through modifyPwdSuccess or
 * modifyPwdError. On result code 0, the activity hangs up any call, logs out of the IM client,
 * finishes all activities and opens the login screen.
 */
package com.belretor.doctor.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.ModifyPwdContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyPwdReq;
import com.belretor.doctor.presenter.ModifyPwdPresenter;
import com.belretor.doctor.utils.ActivityManager;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.encryption.MD5;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;

/**
 * Des:修改密码
 */
public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdContact.IModifyPwdView {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_suer_pwd)
    EditText etSurePwd;

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_send, inflated in onCreateOptionsMenu, triggers the change; the super call
        // still runs for every item.
        if (R.id.menu_send == item.getItemId()){
            modifyPwdInit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void modifyPwdInit() {
        // Values are trimmed, so whitespace-only input counts as empty: "  " becomes "" and shows
        // toast_input_full. Leading and trailing spaces are also dropped before hashing.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String surePwd = etSurePwd.getText().toString().trim();
        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(surePwd)){
            showToastError(R.string.toast_input_full);
            return;
        }else if(!newPwd.equals(surePwd)){
            showToastError(R.string.toast_reset_pwd_error);
            return;
        }
        // Both passwords go through the same MD5 helper, and only the hashes are put into the
        // request.
        String oldPwdMd5 = MD5.EncoderByMd5(oldPwd);
        String newPwdMd5 = MD5.EncoderByMd5(newPwd);
        presenter.modifyPwd(new ModifyPwdReq(oldPwdMd5,newPwdMd5),getString(R.string.sending));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send,menu);
        return true;
    }

    @Override
    public ModifyPwdPresenter initPresenter() {
        return new ModifyPwdPresenter(this);
    }

    @Override
    public void modifyPwdSuccess(BaseResult<String> result) {
        // Code 0 is treated as success; any other code shows the server's message and leaves the
        // user on this screen.
        int code = result.getCode();
        if (code == 0){
            //修改密码成功，退出登录
            showToastSuccess(R.string.update_success);
            //activity处理挂断
            if (null != RongCallClient.getInstance()){
                // getInstance is null-checked before each client is used, so a missing client is
                // skipped rather than crashing the logout path.
                RongCallClient.getInstance().hangUpCall();
            }
            //activity断开融云
            if (null != RongIM.getInstance()){
                RongIM.getInstance().logout();
            }
            //清除所有的activity
            ActivityManager.getAppInstance().finishAllActivity();
            // Login is opened after every tracked activity is finished, so it becomes the screen
            // left after the forced logout.
            openActivity(LoginActivity.class);
        }else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void modifyPwdError() {
        // A failed request only shows a generic toast; the typed values stay in the fields.
        showToastError(R.string.update_error);
    }
}
