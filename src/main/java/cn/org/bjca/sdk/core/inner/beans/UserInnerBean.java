/*
 * Serializable snapshot of the current signing user: msspId, openId, an alias, the stamp picture
 * and the stamp value, with plain accessors only.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

public class UserInnerBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets previously serialized instances be read back as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = -1741855389480482468L;

	private String msspId; // 当前签章用户基础证书RA服务器唯一标示

	private String openId;//当前签章用户唯一表示

	private String alias;//别名

	private String stampPic; // 印章图片

	private String stampValue;//签章编码

	public String getMsspId() {
		return msspId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setMsspId(String msspId) {
		this.msspId = msspId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getStampPic() {
		return stampPic;
	}

	public void setStampPic(String stampPic) {
		this.stampPic = stampPic;
	}

	public String getStampValue() {
		return stampValue;
	}

	public void setStampValue(String stampValue) {
		this.stampValue = stampValue;
	}
}
