/*
 * Defines a custom Rong IM message type, tagged app:RecipDetailInfo, whose payload is a
 * RecipDetailBean held as a Gson JSON string, plus optional sender user info. obtain fills content
 * from a bean. encode wraps content and user in one JSON object sent as UTF-8 bytes, and the
 * byte[] constructor unpacks that object on receipt. The Parcel constructor and writeToParcel
 * carry the same two fields in the same order, content first and then user info.
 */
package com.belretor.doctor.widget.rong.recipdetail;

import android.os.Parcel;
import android.util.Log;

import com.google.gson.Gson;
import com.belretor.doctor.bean.RecipDetailBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:RecipDetailInfo", flag = 3)
public class RecipDetailMessage extends MessageContent {
    private String content;

    public static RecipDetailMessage obtain(RecipDetailBean params){
        RecipDetailMessage model = new RecipDetailMessage();
        model.content = new Gson().toJson(params,RecipDetailBean.class);
        return model;
    }

    public RecipDetailMessage() {
    }


    /**
     * A JSON error is logged and leaves the message partly built; for example, content stays null
     * when the content key is absent. An encoding error is swallowed without a log.
     */
    public RecipDetailMessage(byte[] data) {
        String jsonStr;

        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);

            setContent(jsonObj.getString("content"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content",content);

            // User info is added only when the sender's info was set, which matches the optional
            // user key read on receipt.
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

    /**
     * Must read content before user info, because that is the order writeToParcel writes them.
     */
    public RecipDetailMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<RecipDetailMessage> CREATOR = new Creator<RecipDetailMessage>() {

        @Override
        public RecipDetailMessage createFromParcel(Parcel source) {
            return new RecipDetailMessage(source);
        }

        @Override
        public RecipDetailMessage[] newArray(int size) {
            return new RecipDetailMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
