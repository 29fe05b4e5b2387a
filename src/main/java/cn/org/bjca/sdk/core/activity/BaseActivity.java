/*
 * Base activity for the SDK's screens. On creation it clears the ConfigHolder value and builds a
 * PermissionChecker. On every resume it checks the required permissions and opens
 * PermissionActivity with request code 101 when any is missing. A result of 1 for that request
 * finishes the activity. Every SignetCallBack method here is an empty default that subclasses
 * override.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.permission.PermissionActivity;
import cn.org.bjca.sdk.core.permission.PermissionChecker;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignImgEntity;
import cn.org.bjca.signet.sdk.SignetCallBack;

public class BaseActivity extends Activity implements SignetCallBack{

    private PermissionChecker mPermissionsChecker;
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        ConfigHolder.getInstance().setConfigValue(null);
        // Must exist before onResume, which follows onCreate and calls checkPermission.
        mPermissionsChecker = new PermissionChecker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 101 matches the request code used in startPermissionsActivity. Other request codes and
        // results are ignored, and super is not called.
        if(requestCode==101&&resultCode==1)   //从PermissionActivity返回              权限被拒绝会走这个判定
        {
           this.finish();
        }
    }

    /**
     * Left empty: CertMainActivity overrides registerCallBack and findBackUserCallBack, and
     * QrOAuthActivity overrides signDataCallBack.
     */
    @Override
    public void signDataCallBack(ResultEntity result) {

    }

    @Override
    public void findBackUserCallBack(ResultEntity result) {

    }

    @Override
    public void loginCallBack(ResultEntity result) {

    }

    @Override
    public void qrLoginCallBack(ResultEntity result) {

    }

    @Override
    public void registerCallBack(ResultEntity result) {

    }

    @Override
    public void qrRegisterCallBack(ResultEntity result) {

    }

    @Override
    public void qrSignDataCallBack(ResultEntity result) {

    }

    @Override
    public void setSignImageCallBack(SignImgEntity result) {

    }

    @Override
    public void signDocuCallBack(ResultEntity result) {

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the return from PermissionActivity, so permissions are
        // checked again each time.
        checkPermission();
    }

    private void startPermissionsActivity() {

       PermissionActivity.start(this,101,PermissionChecker.REQUIRED_PERMISSIONS);
    }

    public void checkPermission(){
        if (mPermissionsChecker.lacksAnyPermission(PermissionChecker.REQUIRED_PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closes any loading dialog opened through DialogUtils, such as CertMainActivity's
        // page-loading one, once the activity stops.
        DialogUtils.closeLoading();

    }

    @Override
    public void finish()
    {
        super.finish();

    }

}
