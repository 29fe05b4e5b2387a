/*
 * Serializable batch of signed results: the client id and business group they belong to, plus the
 * list of SignedBean items, reached only through getters and setters.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;
import java.util.List;

public class SignedBatchBean implements Serializable {

	private String clientId ;

	private String businessGroupId ;

	/**
	 * The setter stores the reference it receives, so the list may be null or empty and the caller
	 * shares the same instance.
	 */
	private List<SignedBean> signedDataList;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getBusinessGroupId() {
		return businessGroupId;
	}

	public void setBusinessGroupId(String businessGroupId) {
		this.businessGroupId = businessGroupId;
	}

	public List<SignedBean> getSignedDataList() {
		return signedDataList;
	}

	public void setSignedDataList(List<SignedBean> signedDataList) {
		this.signedDataList = signedDataList;
	}
}
