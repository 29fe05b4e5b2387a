package cn.org.bjca.signet.component.core.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * @desc 位置更新监听器
 *
 */
final class LocationUpdateListener implements LocationListener {
    private LocationCsrHelper locationHolder;

    LocationUpdateListener(LocationCsrHelper locationHolder) {
        this.locationHolder = locationHolder;
    }

    /**
     * 位置更新，Location不为null时记录
     *
     * @param location 当前位置
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {

            // Null updates are ignored, so the last good fix is kept.
            this.locationHolder.lastLocation = location;
        }
    }

    /**
     * Provider状态变化时触发
     *
     * @param status 服务状态
     * @param extras 位置参数
     * @param provider LocationProvider
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Provider被enable时触发此函数，比如GPS被打开
     *
     * @param provider The name of the Location Provider.
     */
    @Override
    public void onProviderEnabled(String provider) {
        // 使用上次已知的位置
        Location loc = this.locationHolder.locationManager.getLastKnownLocation(provider);
        // Used only if the provider already has a known location.
        if (loc != null) {
            this.locationHolder.lastLocation = loc;
        }
    }

    /**
     * Provider被disable时触发此函数，比如GPS被关闭
     *
     * @param provider provider
     */
    @Override
    public void onProviderDisabled(String provider) {
        // Cleared so a fix from a disabled provider is not reused.
        this.locationHolder.lastLocation = null;
    }
}
