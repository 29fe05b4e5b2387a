/*
 * Runs a runtime-permission request in its own activity and hands the outcome back through the
 * activity result. A caller launches it with start, which stores the permission names as an intent
 * extra, and onCreate rejects any launch without that extra. On each onResume the flag
 * checkOnResume decides whether to check again: if any permission is still missing the system
 * prompt is shown, otherwise the activity finishes with RESULT_OK. A denial clears the flag
 * so the next resume does not prompt again, and a dialog offers to exit with RESULT_FIRST_USER or
 * to open the app's settings page.
 */
package cn.org.bjca.sdk.core.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

public class PermissionActivity extends Activity {

    /**
     * Created in onCreate and used by every onResume check; its checks run against the application
     * context.
     */
    private PermissionChecker permissionChecker;
    // 除了用户主动拒绝授权返回之外，其他情况都在onResume中检查权限并finish
    private boolean checkOnResume;

    /**
     * 启动权限申请activity
     */
    public static void start(Activity activity, int requestCode, String... permissions) {
        // The extra key must match the one onCreate checks and getRequestedPermissions reads;
        // requestCode comes back to the caller with the result.
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("sample.app.permission.extra_permission", permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rejects launches not made through start; without the extra, getRequestedPermissions
        // would return null and the for-each in lacksAnyPermission would throw on it.
        if (getIntent() == null || !getIntent().hasExtra("sample.app.permission.extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        permissionChecker = new PermissionChecker(this);
        // Makes sure the first onResume after creation runs the check.
        checkOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkOnResume) {
           String[] permissions =getRequestedPermissions();
            // Example: with READ_PHONE_STATE granted and WRITE_EXTERNAL_STORAGE not, this is true
            // and the system prompt is shown; with both granted, the activity ends at once.
            if (permissionChecker.lacksAnyPermission(permissions)) {
                requestRequiredPermissions(permissions);
            } else {
                finishGranted();
            }
        } else {
            // The resume that follows a denial skips the check once, so the help dialog stays up
            // instead of prompting again; later resumes, such as coming back from settings, check
            // again.
            checkOnResume = true;
        }
    }

    /**
     * 获取本activity需要申请的权限
     */
    private String[] getRequestedPermissions() {
        Intent intent = getIntent();
        return intent.getStringArrayExtra("sample.app.permission.extra_permission");
    }

    /**
     * 向系统申请权限
     */
    private void requestRequiredPermissions(String... permissions) {
        // The fixed request code 0 is the value onRequestPermissionsResult tests for.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    /**
     * 权限齐全时以RESULT_OK结束界面
     */
    private void finishGranted() {
        // Both the nothing-missing path in onResume and the full-grant path lead here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A request code other than 0, or any denied entry, takes the denial branch.
        if (requestCode == 0 && allGranted(grantResults)) {
            // 已授权
            checkOnResume = true;
            finishGranted();
        } else {
            // 被拒绝
            checkOnResume = false;
            showPermissionDialog();
        }
    }

    /**
     * 检查权限是否已获取
     */
    private boolean allGranted(@NonNull int[] grantResults) {
        // An empty grantResults array, as after a cancelled request, counts as not granted.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    /**
     * 显示自定义提示Dialog
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this).
                setTitle("帮助")
                .setMessage("当前应用缺少必要权限\n请点击\"设置\"-\"权限\"打开所需权限")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RESULT_FIRST_USER lets the caller tell the exit choice apart from the
                        // RESULT_OK that finishGranted sets.
                        setResult(RESULT_FIRST_USER);
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity stays open; when the user returns from settings, onResume
                        // checks the permissions again, because the resume after the denial has
                        // already set checkOnResume back to true.
                        openAppSettings();
                    }
                })
                .show();
    }

    /**
     * 打开本应用的系统设置详情页
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page in the system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
