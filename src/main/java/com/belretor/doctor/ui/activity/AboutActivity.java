/*
 * Shows the app version and lets the user call customer service by tapping a phone number. A tap
 * first requests the CALL_PHONE permission. Only once it is granted does a confirmation dialog
 * appear, and the call starts only on its positive button.
 */
package com.belretor.doctor.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.widget.DialogHint;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView version;
    @Override
    public int intiLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_tel_phone1})
    public void onClick(View view) {
        getCallPhonePermissions();
    }

    @Override
    public void initData() {
        // version_name is a format pattern that the version name from PhoneUtils fills in.
        String versionText = String.format(getString(R.string.version_name), PhoneUtils.getVersionName(this));
        version.setText(versionText);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because this screen runs without a presenter.
        return null;
    }

    private void getCallPhonePermissions() {
        // ACTION_CALL needs this permission, so a denial ends with an error toast instead of the
        // dialog.
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if(granted) {
                        callServicePhone();
                    }else {
                        showToastError("请授予应用打电话权限");
                    }
                });
    }

    private void callServicePhone() {
        new DialogHint(this, getString(R.string.contact_customer_service) + getString(R.string.server_phone1), (dialog, isPositive) -> {
            if(isPositive) {
                // ACTION_CALL dials the service number directly, so this dialog is the user's only
                // confirmation before the call.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.server_phone1))));
            }
            // The dialog is dismissed for both buttons.
            dialog.dismiss();
        }).setNegativeButton(getString(R.string.cancel)).setPositiveButton(getString(R.string.call_now)).show();
    }
}
