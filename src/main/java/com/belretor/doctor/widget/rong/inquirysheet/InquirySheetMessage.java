/*
 * Carries an inquiry sheet card as an io.rong custom message tagged app:inquirySheet, counted and
 * persisted. It holds three strings, id, title and extra; obtain sets them together and only
 * getters read them back. encode writes them with optional sender user info as UTF-8 JSON, and the
 * byte[] constructor reads the same keys. The Parcel path writes and reads id, title, extra, then
 * user info, in that fixed order, so both sides must change together.
 */
package com.belretor.doctor.widget.rong.inquirysheet;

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
 * An inquiry sheet card: id is the sent sheet's record (what the patient fills in), extra the
 * sheet it was made from.
 */
@MessageTag(value = "app:inquirySheet", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InquirySheetMessage extends MessageContent {
    /**
     * InquirySheetMessageProvider posts this value when a received card is tapped.
     */
    private String id;
    private String title;
    /**
     * InquirySheetMessageProvider posts this value when the doctor's own card is tapped.
     */
    private String extra;

    public InquirySheetMessage() {
    }

    public static InquirySheetMessage obtain(String id, String title, String extra) {
        InquirySheetMessage message = new InquirySheetMessage();
        message.id = id;
        message.title = title;
        message.extra = extra;
        return message;
    }

    /**
     * optString turns a missing key into an empty string, not null. A parse failure is logged and
     * leaves all three fields null.
     */
    public InquirySheetMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            id = jsonObj.optString("id");
            title = jsonObj.optString("title");
            extra = jsonObj.optString("extra");
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Same order as writeToParcel; reordering either side puts the title into id and so on.
     */
    public InquirySheetMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        title = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<InquirySheetMessage> CREATOR = new Creator<InquirySheetMessage>() {
        @Override
        public InquirySheetMessage createFromParcel(Parcel source) {
            return new InquirySheetMessage(source);
        }

        @Override
        public InquirySheetMessage[] newArray(int size) {
            return new InquirySheetMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // With a null value, org.json's put removes the key instead of storing null, so a null
            // field is left out and decodes as an empty string.
            json.put("id", id);
            json.put("title", title);
            json.put("extra", extra);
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

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }
}
