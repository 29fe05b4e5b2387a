/*
 * Serializable record of one operation's identifiers: a numeric business id with user, open, app
 * and msspId values and a phone number. It can be matched against a business id and turned into
 * JSON through JsonUtils.
 */
package cn.org.bjca.sdk.core.inner.beans;

import cn.org.bjca.sdk.core.utils.JsonUtils;

import java.io.Serializable;

public class TempBean implements Serializable {

	/**
	 * An int that defaults to 0 when never set, so equalsBusiness(0) is true for a fresh instance.
	 */
	private int businessId ;

	private String userId ;

	private String openId ;

	private String appId ;

	private String msspId ;

	private String phoneNum ;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMsspId() {
		return msspId;
	}

	public void setMsspId(String msspId) {
		this.msspId = msspId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * Compares only the int business id; with businessId 5, equalsBusiness(5) is true and any
	 * other value is false, and the string ids play no part.
	 */
	public boolean equalsBusiness(int businessId) {
		return this.businessId == businessId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String toJson() {
		 return JsonUtils.getJsonFromObject(this);
	}

	public int getBusinessId() {
		return businessId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
}
