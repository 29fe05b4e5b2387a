/*
 * Carries a message as plain getters and setters: a title, content, int type and category codes,
 * separate extras strings for iOS and Android, doctor details and an array of target aliases. It
 * is Serializable and has no logic, so every value is exactly what a caller last set.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class SendToAliasLocalBody implements Serializable {

    private String Title;
    private String Content;
    private int MsgType;
    private int CategoryId;
    private String RelationId;
    private String ExtrasIOS;
    private String ExtrasAndroid;
    private String DoctorName;
    private String DoctorAvatar;
    private String DoctorId;
    /**
     * The setter stores the caller's array and the getter hands back that same array, so changes
     * made to it on either side show up in this object.
     */
    private String[] Alias;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        // Fields are capitalized while parameters are not, which is why the setters assign without
        // this; giving a parameter the field's exact name would make the assignment change only
        // the parameter.
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }

    public String getExtrasIOS() {
        return ExtrasIOS;
    }

    public void setExtrasIOS(String extrasIOS) {
        ExtrasIOS = extrasIOS;
    }

    public String getExtrasAndroid() {
        return ExtrasAndroid;
    }

    public void setExtrasAndroid(String extrasAndroid) {
        ExtrasAndroid = extrasAndroid;
    }

    public String[] getAlias() {
        return Alias;
    }

    public void setAlias(String[] alias) {
        Alias = alias;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorAvatar() {
        return DoctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        DoctorAvatar = doctorAvatar;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }



}
