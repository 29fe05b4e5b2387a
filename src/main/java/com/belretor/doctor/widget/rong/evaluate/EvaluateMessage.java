/*
 * Carries an evaluation invitation through the io.rong IM library as a custom message tagged
 * app:evaluate, which the flag marks as counted and persisted. obtain builds the message from a
 * GetEvaluationBannerIdRst that Gson serializes into content. encode writes content, plus the
 * sender's user info when there is any, as a UTF-8 JSON object, and the byte[] constructor reads
 * the same shape back. writeToParcel and the Parcel constructor must keep the same order: content
 * first, then user info.
 */
package com.belretor.doctor.widget.rong.evaluate;

import android.os.Parcel;
import android.util.Log;

import com.belretor.doctor.model.res.GetEvaluationBannerIdRst;
import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invites the patient to evaluate the consultation that is ending.
 */
@MessageTag(value = "app:evaluate", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class EvaluateMessage extends MessageContent {
    /**
     * A JSON string; after decoding it is an empty string, not null, when the payload had no
     * content key.
     */
    private String content;

    public EvaluateMessage() {
    }

    public static EvaluateMessage obtain(GetEvaluationBannerIdRst rst) {
        EvaluateMessage message = new EvaluateMessage();
        // The evaluation and banner ids travel as JSON, for the patient to open the evaluation.
        message.content = new Gson().toJson(rst);
        return message;
    }

    /**
     * Decodes what encode produced, reading user info only when a user object is present. If the
     * JSON fails to parse, the error is logged and content stays null.
     */
    public EvaluateMessage(byte[] data) {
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
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * field.
     */
    public EvaluateMessage(Parcel in) {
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
     * Parcelable requires this creator so the framework can rebuild the message from a Parcel.
     */
    public static final Creator<EvaluateMessage> CREATOR = new Creator<EvaluateMessage>() {
        @Override
        public EvaluateMessage createFromParcel(Parcel source) {
            return new EvaluateMessage(source);
        }

        @Override
        public EvaluateMessage[] newArray(int size) {
            return new EvaluateMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            // The user key is added only when user info exists, which matches the has("user")
            // check on decode.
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
        // Reached only when the UTF-8 conversion throws, so the caller then gets null instead of
        // bytes.
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
