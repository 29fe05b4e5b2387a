/*
 * Defines a chat message type whose payload is one JSON string held in content, plus optional
 * sender info. encode writes content and the user info as a UTF-8 JSON object under the keys
 * "content" and "user", and the byte[] constructor reads those same keys back, so the two must
 * change together. writeToParcel and the Parcel constructor form a second pair that moves the same
 * two values between components. obtain builds an outgoing message whose content is the Gson JSON
 * of a new PhysicalTestBean.
 */
package com.belretor.doctor.widget.rong.physicaltest;

import android.os.Parcel;
import android.util.Log;

import com.google.gson.Gson;
import com.belretor.doctor.bean.PhysicalTestBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag string identifies this message type to the messaging library and must be the same on
 * sending and receiving clients. The flags mark the message as stored and counted as unread.
 */
@MessageTag(value = "app:TECEvaluation", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class PhysicalTestMessage extends MessageContent {
    /**
     * JSON text of a PhysicalTestBean, which the provider parses with Gson each time it draws or
     * handles a tap.
     */
    private String content;

    public PhysicalTestMessage() {
    }

    public static PhysicalTestMessage obtain(){
        PhysicalTestMessage answerNotifyMessage = new PhysicalTestMessage();
        // The bean is created here with no fields set, so content is Gson's JSON for its defaults,
        // and Gson leaves out null fields by default.
        PhysicalTestBean bean=new PhysicalTestBean();
        answerNotifyMessage.content =new Gson().toJson(bean,PhysicalTestBean.class);
        return answerNotifyMessage;
    }


    /**
     * The "content" key is required. If it is missing or the bytes are not JSON, the JSONException
     * is logged and the message keeps null content and no user info.
     */
    public PhysicalTestMessage(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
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
     * Reads content and then user info, the same order writeToParcel writes them. Swapping either
     * side would hand each value to the wrong field.
     */
    public PhysicalTestMessage(Parcel in) {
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

    public static final Creator<PhysicalTestMessage> CREATOR = new Creator<PhysicalTestMessage>() {
        @Override
        public PhysicalTestMessage createFromParcel(Parcel source) {
            return new PhysicalTestMessage(source);
        }

        @Override
        public PhysicalTestMessage[] newArray(int size) {
            return new PhysicalTestMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            // The "user" key is written only when sender info is attached, which is why the
            // decoding constructor checks has("user").
            if (getJSONUserInfo() != null)
                json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 conversion throws. The JSON built above is then discarded and
        // callers get null.
        return null;

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
