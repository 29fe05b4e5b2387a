/*
 * Defines the prescription chat message. Its payload is a DialecticalBean serialised with Gson
 * into the content string, plus optional sender UserInfo. encode and the byte[] constructor
 * convert it to and from a UTF-8 JSON object with "content" and an optional "user" key. The Parcel
 * constructor and writeToParcel must keep the same field order. DialecticalMessageProvider parses
 * content to draw the bubble.
 */
package com.belretor.doctor.widget.rong.dialectical;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.belretor.doctor.bean.DialecticalBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names the type for both sender and receiver; the flags mark these messages as
 * stored and counted.
 */
@MessageTag(value = "app:dialecticalPresc", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DialecticalSheetMessage extends MessageContent {

	private String content;

	public DialecticalSheetMessage() {}

	/**
	 * Maps orderNo to orderId, leaveMsg to description and prescNo to status. It sets no message
	 * or type, so the provider falls back to description for text, and status decides the panel.
	 */
	public static DialecticalSheetMessage obtain(String orderNo, String leaveMsg, String prescNo, String patientName, final int role) {
		DialecticalSheetMessage message = new DialecticalSheetMessage();
		DialecticalBean bean = new DialecticalBean();
		bean.setOrderId(orderNo);
		bean.setDescription(leaveMsg);
		bean.setPatientName(patientName);
		bean.setStatus(prescNo);
		bean.setRole(role);
		message.content = new Gson().toJson(bean, DialecticalBean.class);

		return message;
	}

	/**
	 * A missing "content" key is only logged, and content stays null, so the provider hides both
	 * panels.
	 */
	public DialecticalSheetMessage(byte[] data) {
		String jsonStr;
		try {
			jsonStr = new String(data, "UTF-8");
			JSONObject jsonObj = new JSONObject(jsonStr);
			setContent(jsonObj.getString("content"));
			if (jsonObj.has("user"))
				setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		} catch (UnsupportedEncodingException e1) {
		}
	}

	/**
	 * Reads content first and UserInfo second, matching writeToParcel.
	 */
	public DialecticalSheetMessage(Parcel in) {
		content = ParcelUtils.readFromParcel(in);
		setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, content);
		ParcelUtils.writeToParcel(dest, this.getUserInfo());
	}

	public static final Parcelable.Creator<DialecticalSheetMessage> CREATOR = new Parcelable.Creator<DialecticalSheetMessage>() {
		@Override
		public DialecticalSheetMessage createFromParcel(Parcel in) {
			return new DialecticalSheetMessage(in);
		}

		@Override
		public DialecticalSheetMessage[] newArray(int size) {
			return new DialecticalSheetMessage[size];
		}
	};

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			// Content goes in as a string, so the bean JSON stays nested and escaped inside the
			// outer object.
			jsonObj.put("content", content);
			if (getJSONUserInfo() != null) {
				jsonObj.putOpt("user", getJSONUserInfo());
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
