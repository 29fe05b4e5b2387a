/*
 * Holds a user's certificate status as returned by the service, and works out how many days remain
 * before the certificate expires. setValues copies a NetBean into the fields and maps the status
 * through ErrorCode. It fills the date, openId, stamp and tip-day fields only when that mapped
 * status is "0". apartDaysForCertUpdate later parses the stored endTime and nowTime strings to get
 * the remaining whole days, and toJson turns the bean into JSON.
 */
package cn.org.bjca.sdk.core.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.common.StampUtils;
import cn.org.bjca.sdk.core.inner.beans.DataBean;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.utils.CommUtils;
import cn.org.bjca.sdk.core.utils.JsonUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserBean implements Serializable {
    private String status; // NetBean
    private String message; // NetBean
    private String openId;
    private String userName;
    private String startTime;
    private String endTime;
    private String nowTime;
    private boolean existsStamp;

    private boolean deviceFit; //设备兼容
    @Deprecated
    private transient boolean hasStamp;

    /**
     * Default used until setValues copies the server's value, which it does only on a successful
     * response.
     */
    private int certUpdateTipDay = 30;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public boolean isExistsStamp() {
        return existsStamp;
    }

    public void setExistsStamp(boolean existsStamp) {
        this.existsStamp = existsStamp;
    }

    @Deprecated
    public boolean isHasStamp() {
        return hasStamp;
    }

    @Deprecated
    public void setHasStamp(boolean hasStamp) {
        this.hasStamp = hasStamp;
    }

    public int getCertUpdateTipDay() {
        return certUpdateTipDay;
    }

    public void setCertUpdateTipDay(int certUpdateTipDay) {
        this.certUpdateTipDay = certUpdateTipDay;
    }

    /**
     * Returns this so calls can be chained, and a null netBean leaves every field unchanged.
     * setStatus must run before success(), because success() reads the mapped status.
     */
    public UserBean setValues(NetBean netBean) {

        if (netBean != null) {
            setStatus(ErrorCode.getErrorCode(netBean.getStatus()));
            setMessage(netBean.getMessage());
            if (success()) {
                DataBean dataBean = netBean.getData();
                setStartTime(dataBean.getStartDate());
                setEndTime(dataBean.getEndDate());
                setNowTime(dataBean.getNowDate());
                setOpenId(dataBean.getOpenId());
                // Whether a stamp exists is read from the device through the shared ConfigHolder
                // context, not from the response.
                setExistsStamp(StampUtils.hasStamp(ConfigHolder.getInstance().getContext()));
                setHasStamp(isExistsStamp());
                setCertUpdateTipDay(dataBean.getCertUpdateTipDay());
            }
        }

        return this;
    }

    public boolean success() {
        // TextUtils.equals treats a null status as unequal, so a bean that setValues never filled
        // reports false.
        return TextUtils.equals(status, "0");
    }

    public String toJson() {
        return JsonUtils.getJsonFromObject(this);
    }

    public boolean isDeviceFit() {
        return deviceFit;
    }

    public void setDeviceFit(boolean deviceFit) {
        this.deviceFit = deviceFit;
    }

    /**
     * Returns the whole days from nowTime to endTime, parsing each string with the format
     * CommUtils picks for it. Integer division truncates toward zero: 10 days and 12 hours gives
     * 10, and an endTime 36 hours before nowTime gives -1. If either string fails to parse, the
     * result stays 0.
     */
    @NonNull
    public int apartDaysForCertUpdate() {
        int remainDays = 0;
        try {
            String expireFormat = CommUtils.getDateFormat(this.endTime);
            SimpleDateFormat expireFormatSDF = new SimpleDateFormat(expireFormat);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(expireFormatSDF.parse(this.endTime));
            long endValue = calendar.getTimeInMillis();

            String nowFormat = CommUtils.getDateFormat(this.nowTime);
            SimpleDateFormat nowFormatSDF = new SimpleDateFormat(nowFormat);
            calendar.setTime(nowFormatSDF.parse(this.nowTime));
            long nowValue = calendar.getTimeInMillis();
            // 24 * 60 * 60 * 1000 is the number of milliseconds in one day, and the product fits
            // in an int.
            remainDays = (int) ((endValue - nowValue) / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return remainDays;
    }
}
