/*
 * Defines a chat message whose payload is the JSON of a PrescriptionNoPassBean, kept as a string
 * in content, plus optional sender info. encode and the byte[] constructor convert the same two
 * keys, "content" and "user", to and from UTF-8 JSON. writeToParcel and the Parcel constructor
 * copy the same pair in a fixed order. obtain is the sending side: it serializes a caller-supplied
 * bean with Gson. The provider later parses that string back into the same bean type.
 */
package com.belretor.doctor.widget.rong.prescription;

import android.os.Parcel;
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
 * The tag string names the type across clients, and the flags keep the message stored and counted
 * as unread.
 */
@MessageTag(value = "app:PrescriptionProtocol", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class PrescriptionNoPassMessage extends MessageContent {


    private String content;

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            // Sender info is included only when present. The decoder treats "user" as optional for
            // the same reason.
            if (this.getJSONUserInfo() != null)
                json.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Only reached when the UTF-8 conversion throws, in which case no bytes are produced.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Content goes first, then user info. The Parcel constructor depends on this order.
        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, this.getUserInfo());

    }

    public static final Creator<PrescriptionNoPassMessage> CREATOR = new Creator<PrescriptionNoPassMessage>() {

        @Override
        public PrescriptionNoPassMessage createFromParcel(Parcel parcel) {
            return new PrescriptionNoPassMessage(parcel);
        }

        @Override
        public PrescriptionNoPassMessage[] newArray(int i) {
            return new PrescriptionNoPassMessage[i];
        }
    };

    public PrescriptionNoPassMessage(){}

    public PrescriptionNoPassMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * A missing "content" key or bytes that are not JSON are logged as a JSONException. The
     * message is then left with null content and no user info.
     */
    public PrescriptionNoPassMessage(byte[] data){
        try {
            String jsonStr = new String(data,"UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            setContent(jsonObj.getString("content"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }

    public void setContent(String content) {
        this.content=content;
    }

    public String getContent(){
        return content;
    }

    /**
     * Only content is set, so the message carries no user info unless setUserInfo is called
     * afterwards.
     */
    public static PrescriptionNoPassMessage obtain(PrescriptionNoPassBean bean){
        PrescriptionNoPassMessage protocolMessage=new PrescriptionNoPassMessage();
        protocolMessage.content=new Gson().toJson(bean, PrescriptionNoPassBean.class);
        return protocolMessage;
    }

}
