/*
 * Asks the user, after a successful signing, whether to remember the certificate PIN for one or
 * seven days, or to stop being asked. Remembering serialises a PinRememberBean into AppPreferences
 * under "savePin"; the bean holds the chosen day count, a time recorded by saveTime and the PIN
 * from ConfigHolder. Declining with the no-tip box checked turns the prompt off in ConfigHolder,
 * and closing always reports RESULT_OK.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.inner.beans.PinRememberBean;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.utils.ResUtil;

/**
 * 保存数字证书PIN码
 */

public class RememberActivity extends Activity implements View.OnClickListener{
    private CheckBox mCbRemember;
    private CheckBox mCbNoTip;
    private RadioGroup mRgDay;
    private TextView mTvSure;
    private PinRememberBean mPinRememberBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "mo_ywqmodule_dialog_remember_pin"));
        initView();
        // Touches outside do not close the screen, so it ends through the confirm button or back.
        setFinishOnTouchOutside(false);
        // Runs after initView has registered the listener, so a change to checked fires the
        // listener, which shows the day choices with one day selected.
        mCbRemember.setChecked(true);
        mPinRememberBean = new PinRememberBean();
    }

    private void initView() {
        mCbRemember = (CheckBox) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_cb_check"));
        mCbNoTip = (CheckBox) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_cb_not_tip"));
        mRgDay = (RadioGroup) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_rg_day"));
        mTvSure = (TextView) findViewById(ResUtil.getId(this, "mo_module_ywq_id_remember_tv_sure"));
        mTvSure.setOnClickListener(this);
        // Remember and no-tip exclude each other. Checking remember hides and clears the no-tip
        // box and resets the day choice to one day; unchecking hides the days and offers the
        // no-tip box.
        mCbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mRgDay.setVisibility(View.VISIBLE);
                    mRgDay.check(ResUtil.getId(RememberActivity.this,"mo_module_ywq_id_remember_rb_day_one"));
                    mCbNoTip.setVisibility(View.INVISIBLE);
                    mCbNoTip.setChecked(false);
                } else {
                    mRgDay.setVisibility(View.INVISIBLE);
                    mCbNoTip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(this, "mo_module_ywq_id_remember_tv_sure")) {
            rememberDo();
        }
    }

    /**
     * Every exit, back included, reports RESULT_OK, so the caller's request-code branch always
     * runs.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * If neither day option matches, nothing is saved; either way the screen closes.
     */
    private void rememberDo() {
        if (mCbRemember.isChecked()) {
            int id = mRgDay.getCheckedRadioButtonId();
            if (id == ResUtil.getId(this, "mo_module_ywq_id_remember_rb_day_one")) {
                rememberPin(1);
            } else if (id == ResUtil.getId(this, "mo_module_ywq_id_remember_rb_day_seven")) {
                rememberPin(7);
            }
        } else {
            if (mCbNoTip.isChecked()) {
                ConfigHolder.getInstance().setShowRememberTip(false);
            }
        }
        finish();
    }

    /**
     * With keepDay 7, the bean holds 7, the time from saveTime and the PIN last put into
     * ConfigHolder, and its JSON form is written under "savePin".
     */
    private void rememberPin(int keepDay) {
        mPinRememberBean.setKeepDay(keepDay);
        mPinRememberBean.saveTime();
        String pin = ConfigHolder.getInstance().getPin();
        mPinRememberBean.setPin(pin);
        String value = mPinRememberBean.getGson();
        AppPreferences.put("savePin", value);
    }
}
