/*
 * Defines a custom chat message whose whole payload is one JSON string held in content, plus
 * optional sender UserInfo. obtain fills content by serialising a ConsultMessageBean with Gson.
 * encode wraps content and the user into a JSON object sent as UTF-8 bytes, and the byte[]
 * constructor reverses it. writeToParcel and the Parcel constructor handle content first and the
 * user second, so the two must keep that order. ConsultMessageProvider turns content back into a
 * ConsultMessageBean for display.
 */
package com.belretor.doctor.widget.rong.consult;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this message type for both sender and receiver. The flags mark these
 * messages as stored and counted.
 */
@MessageTag(value = "app:recommendDoctorProctol",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ConsultMessage extends MessageContent{


    private String content;

    public ConsultMessage() {
    }

    /**
     * The bean ends up as a JSON string nested inside the encoded object, e.g.
     * {"content":"{\"doctorName\":...}"}, so readers must parse content a second time.
     */
    public static ConsultMessage obtain(ConsultMessageBean bean){
        ConsultMessage consultMessage=new ConsultMessage();
        consultMessage.content=new Gson().toJson(bean);
        return consultMessage;
    }

    /**
     * A missing "content" key throws JSONException, which is only logged; content then stays null
     * and the provider shows blank fields.
     */
    public ConsultMessage(byte[] data) {
        String jsonStr;
        try {
            jsonStr=new String(data,"UTF-8");
            JSONObject jsonObject=new JSONObject(jsonStr);
            setContent(jsonObject.getString("content"));
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * The read order must mirror writeToParcel: content first, then UserInfo.
     */
    public ConsultMessage(Parcel parcel) {
        setContent(ParcelUtils.readFromParcel(parcel)); //该类为工具类，消息属性

        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, getUserInfo());
    }
    public static final Parcelable.Creator<ConsultMessage> CREATOR = new Parcelable.Creator<ConsultMessage>() {
        @Override
        public ConsultMessage createFromParcel(Parcel source) {
            return new ConsultMessage(source);
        }

        @Override
        public ConsultMessage[] newArray(int size) {
            return new ConsultMessage[size];
        }
    };
    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);
            // The "user" key is written only when sender info was attached, which matches the
            // has("user") check when decoding.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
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

    public void setContent(String text) {
        content = text;
    }
}
