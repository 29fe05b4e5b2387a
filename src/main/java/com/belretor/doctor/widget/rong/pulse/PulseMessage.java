/*
 * Defines the chat message for a pulse report, carrying one JSON string in content and optional
 * sender info. encode serializes both as UTF-8 JSON under "content" and "user", and the byte[]
 * constructor reads the same keys, so the two must agree. writeToParcel and the Parcel constructor
 * move the same two values in a fixed order. obtain creates an outgoing message from the Gson JSON
 * of a newly constructed PulseBean.
 */
package com.belretor.doctor.widget.rong.pulse;

import android.os.Parcel;
import android.util.Log;

import com.google.gson.Gson;
import com.belretor.doctor.bean.PulseBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string is how clients recognise this type, so changing it would stop the other side from
 * decoding it. The flags persist the message and count it as unread.
 */
@MessageTag(value = "app:physicalExamination", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class PulseMessage extends MessageContent {
    /**
     * JSON text of a PulseBean, which PulseMessageProvider parses for display and for taps.
     */
    private String content;

    public PulseMessage(){
    }

    public static PulseMessage obtain(){
        PulseMessage answerNotifyMessage = new PulseMessage();
        // Nothing is set on the bean, so content reflects only its defaults, with null fields
        // omitted by Gson.
        PulseBean bean=new PulseBean();
        answerNotifyMessage.content =new Gson().toJson(bean,PulseBean.class);
        return answerNotifyMessage;
    }


    /**
     * Requires the "content" key. On JSON failure the exception is logged, and content and user
     * info stay unset.
     */
    public PulseMessage(byte[] data) {
        try {
            String jsonstr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonstr);
            this.setContent(jsonObj.getString("content"));
            if(jsonObj.has("user")) {
                UserInfo userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"));
                this.setUserInfo(userInfo);
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }

    }

    /**
     * The read order, content then user info, matches writeToParcel.
     */
    public PulseMessage(Parcel in) {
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

    public static final Creator<PulseMessage> CREATOR = new Creator<PulseMessage>() {
        @Override
        public PulseMessage createFromParcel(Parcel source) {
            return new PulseMessage(source);
        }

        @Override
        public PulseMessage[] newArray(int size) {
            return new PulseMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            // Writes "user" only when sender info exists, matching the optional check in the
            // decoder.
            if (getJSONUserInfo() != null)
                json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only when the UTF-8 conversion fails.
        return null;

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
