/*
 * Defines the app:recommendDrug message type for Rong IM. It carries a RecommendDrugBean as a Gson
 * JSON string in content, alongside optional sender user info. Sending goes through encode, which
 * puts content and user into one JSON object returned as UTF-8 bytes. Receiving goes through the
 * byte[] constructor, which reads the same keys back. Parcelling writes and reads content first
 * and then user info, and both sides must keep that order.
 */
package com.belretor.doctor.widget.rong.recommenddrug;

import android.os.Parcel;
import android.util.Log;

import com.google.gson.Gson;
import com.belretor.doctor.bean.RecommendDrugBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:recommendDrug", flag = 3)
public class RecommendDrugMessage extends MessageContent {
    private String content;

    /**
     * Fills only content; user info stays unset until setUserInfo is called.
     */
    public static RecommendDrugMessage obtain(RecommendDrugBean params){
        RecommendDrugMessage model = new RecommendDrugMessage();
        model.content = new Gson().toJson(params,RecommendDrugBean.class);
        return model;
    }

    public RecommendDrugMessage() {
    }


    public RecommendDrugMessage(byte[] data) {
        String jsonStr;

        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);

            // getString throws when the content key is missing, so the catch below leaves content
            // null and skips the user info.
            setContent(jsonObj.getString("content"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }

    }

    /**
     * Returns null only if UTF-8 is unsupported. A JSON error is logged, and the object is still
     * encoded with whatever keys were already put.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content",content);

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
     * Reads in the order writeToParcel writes: content, then user info.
     */
    public RecommendDrugMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<RecommendDrugMessage> CREATOR = new Creator<RecommendDrugMessage>() {

        @Override
        public RecommendDrugMessage createFromParcel(Parcel source) {
            return new RecommendDrugMessage(source);
        }

        @Override
        public RecommendDrugMessage[] newArray(int size) {
            return new RecommendDrugMessage[size];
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
