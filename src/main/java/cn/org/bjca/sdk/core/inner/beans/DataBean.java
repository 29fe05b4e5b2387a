/*
 * Serializable holder of one signing request's settings: business group, stamp type, plaintext to
 * sign, phone number, three date strings, user, open and device ids, and the result type. It has
 * no logic of its own. Every field is read and written through a plain getter and setter pair, and
 * only certUpdateTipDay and sdkHtmlVersion start with set defaults.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

public class DataBean implements Serializable {

	private String businessGroupId  ;//业务组

	private String stampType ;//章种类

	private String stampSigned; //明文

	private String phoneNum; //手机号

	/**
	 * The three dates are kept as raw strings; nothing here parses them or checks their format or
	 * order, so a startDate later than endDate is stored as given.
	 */
	private String startDate; //开始时间

	private String endDate; //结束时间

	private String nowDate; //当前时间
	
	private String userId;
	
	private String openId;//当前签章用户唯一表示

	/**
	 * Defaults to 30, so a caller that never sets it gets a 30-day reminder window before expiry;
	 * the setter accepts any int, including zero or negatives.
	 */
	private int certUpdateTipDay = 30;//证书到期前多少天更新提示

	private String deviceId;

	/**
	 * Starts as the same "2.2.1" that SDKManager.getVersion returns, but the two literals are
	 * separate, so changing one leaves the other alone.
	 */
	private String sdkHtmlVersion = "2.2.1";

	// 签名结果类型
	private String submitSignResultType ;

	public String getBusinessGroupId() {
		return businessGroupId;
	}

	public void setBusinessGroupId(String businessGroupId) {
		this.businessGroupId = businessGroupId;
	}

	public String getStampType() {
		return stampType;
	}

	public void setStampType(String stampType) {
		this.stampType = stampType;
	}

	public String getStampSigned() {
		return stampSigned;
	}

	public void setStampSigned(String stampSigned) {
		this.stampSigned = stampSigned;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getNowDate() {
		return nowDate;
	}

	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}

	public String getSubmitSignResultType() {
		return submitSignResultType;
	}

	public void setSubmitSignResultType(String submitSignResultType) {
		this.submitSignResultType = submitSignResultType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getCertUpdateTipDay() {
		return certUpdateTipDay;
	}

	public void setCertUpdateTipDay(int certUpdateTipDay) {
		this.certUpdateTipDay = certUpdateTipDay;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getSdkHtmlVersion() {
		return sdkHtmlVersion;
	}

	public void setSdkHtmlVersion(String sdkHtmlVersion) {
		this.sdkHtmlVersion = sdkHtmlVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
