/*
 * Requests the camera permission through RxPermissions and, once it is granted, opens the
 * multi-image selector with the camera shown and mode 1, expecting a result back in the calling
 * Activity. The two overloads differ only in the request code: the fixed REQUEST_IMAGE value or
 * one given by the caller. A refused permission, or a null RxPermissions, shows a toast instead.
 * The caller's onActivityResult must check for the same code.
 */
package com.belretor.doctor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PermissionUtils {

    /**
     * Private, so callers handling the result of the four-argument overload must match the value
     * 100 themselves.
     */
    private static int REQUEST_IMAGE  = 100;

    /**
     * 获取拍照权限
     */
    public static void getCameraPermission(final Activity context, RxPermissions permissions, final int maxSelectCount, final int originalNum){
        // A null RxPermissions skips the request entirely and goes straight to the toast.
        if (permissions != null)
            permissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        // This lambda runs when RxPermissions emits the grant result, possibly
                        // after the system dialog. getCameraPermission has already returned by
                        // then.
                        if (granted) {
                            // 拍照权限申请成功
                            Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                            // The selection count passed below is maxSelectCount minus
                            // originalNum, passed as is. For example, 9 allowed with 3 already
                            // chosen leaves 6.
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                            // 能够选择图片的最大数量
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxSelectCount - originalNum);
                            // 多选
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                            // The picked images come back to this Activity's onActivityResult
                            // under request code 100.
                            context.startActivityForResult(intent, REQUEST_IMAGE);
                        } else {
                            Toast.makeText(context, "请授予应用相机权限", Toast.LENGTH_SHORT).show();
                        }
                    });
        else
            Toast.makeText(context, "请授予应用相机权限", Toast.LENGTH_SHORT).show();

    }

    /**
     * 获取拍照权限
     */
    public static void getCameraPermission(final Activity context, RxPermissions permissions, final int maxSelectCount, final int originalNum, final int requesrCode){
        // Same flow as the overload above, except that the result comes back under the caller's
        // requesrCode.
        if (permissions != null)
            permissions.request(Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            // 拍照权限申请成功
                            Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                            // 能够选择图片的最大数量
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxSelectCount - originalNum);
                            // 多选
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                            // The caller must use the same requesrCode in onActivityResult to
                            // recognise the selector's result.
                            context.startActivityForResult(intent, requesrCode);
                        } else {
                            Toast.makeText(context, "请授予应用相机权限", Toast.LENGTH_SHORT).show();
                        }
                    });
        else
            Toast.makeText(context, "请授予应用相机权限", Toast.LENGTH_SHORT).show();

    }
}
