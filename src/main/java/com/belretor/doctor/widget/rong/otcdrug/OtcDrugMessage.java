/*
 * Carries a drug purchase as an io.rong custom message tagged app:otcDrug, counted and persisted.
 * The whole payload is one JSON string in content, which OtcDrugMessageProvider parses as
 * OtcDrugBean; this class never looks inside it. encode wraps content and optional sender user
 * info in a UTF-8 JSON object, and the byte[] constructor reverses that. writeToParcel and the
 * Parcel constructor share a fixed order: content, then user info.
 */
package com.belretor.doctor.widget.rong.otcdrug;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A patient's OTC drug purchase, sent as JSON of OtcDrugBean, for the pharmacist to look over.
 */
@MessageTag(value = "app:otcDrug", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class OtcDrugMessage extends MessageContent {
    /**
     * Left as raw JSON, so a change to OtcDrugBean's fields needs no change here.
     */
    private String content;

    public OtcDrugMessage() {
    }

    /**
     * A missing content key gives an empty string. A parse failure is logged and leaves content
     * null, which the provider treats as empty.
     */
    public OtcDrugMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            setContent(jsonObj.optString("content"));
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Must mirror writeToParcel field for field.
     */
    public OtcDrugMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<OtcDrugMessage> CREATOR = new Creator<OtcDrugMessage>() {
        @Override
        public OtcDrugMessage createFromParcel(Parcel source) {
            return new OtcDrugMessage(source);
        }

        @Override
        public OtcDrugMessage[] newArray(int size) {
            return new OtcDrugMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes the key for a null value, so the receiver sees an empty
            // string.
            json.put("content", content);
            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only when the UTF-8 conversion throws.
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
