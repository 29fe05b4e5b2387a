package com.belretor.doctor.utils.permission;

import android.support.annotation.NonNull;

/**
 * 权限申请回调类
 */
public interface PermissionListener {
    /** 申请到权限 */
    void permissionGranted(@NonNull String[] permissions);

    /** 没有申请到权限 */
    void permissionDenied(@NonNull String[] permissions);
}
