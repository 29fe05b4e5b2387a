/*
 * Custom IM message carrying one notice string and optional sender info, stored and counted as
 * unread. It is encoded like DrugstorePatientMessage: UTF-8 JSON with content and user keys for
 * transport, and a Parcel holding content then user info. obtain builds an outgoing message with
 * the default notice text, so senders don't need setContent.
 */
package com.belretor.doctor.widget.rong.endconsult;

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
 * Tells both sides that the consultation is over; its content is the notice shown in the chat.
 */
@MessageTag(value = "app:endConsult", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class EndConsultMessage extends MessageContent {
    private String content;

    public EndConsultMessage() {
    }

    /**
     * Factory for the standard notice. EndConsultMessageProvider shows this text in the chat and
     * uses it as the summary.
     */
    public static EndConsultMessage obtain() {
        EndConsultMessage message = new EndConsultMessage();
        message.content = "问诊结束";
        return message;
    }

    /**
     * Decodes a received message. A missing content key gives an empty string; a missing user key
     * leaves the sender info unset.
     */
    public EndConsultMessage(byte[] data) {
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
     * The order must match writeToParcel: content first, then user info.
     */
    public EndConsultMessage(Parcel in) {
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

    /**
     * Parcelable creator that rebuilds messages through the Parcel constructor.
     */
    public static final Creator<EndConsultMessage> CREATOR = new Creator<EndConsultMessage>() {
        @Override
        public EndConsultMessage createFromParcel(Parcel source) {
            return new EndConsultMessage(source);
        }

        @Override
        public EndConsultMessage[] newArray(int size) {
            return new EndConsultMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // For a null content, put removes the key instead of writing null, so the decoder
            // later reads it as an empty string.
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
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
