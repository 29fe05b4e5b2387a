/*
 * Holds the fields of a login result as plain data, with one getter and one setter per field and
 * no logic: ids, two tokens, profile fields, and a few int or String flags. Unset Strings read as
 * null and unset ints as 0.
 */
package com.belretor.doctor.model.res;

/**
 * Unlike most of the types above, this class does not implement Serializable, so Java
 * serialization rejects an instance with NotSerializableException.
 */
public class LoginRes {
    private String user_id;//医生id,医生用这个

    private String talktoken;//Token

    private String username;//登录用户名

    private String usertoken;//Token
    private String mobile;//登录手机号
    /**
     * doctor_type reads 0 on a new instance, which is none of the values its comment lists.
     */
    private int doctor_type;//1 - 普通医生 2-责任医生  3-审方医生
    private String real_name;//用户真实姓名
    private String avatar;//医生头像
    /**
     * gender is a String here, whereas GetPrescriptDetil and InsertManualOrder.UserDetail hold it
     * as an int.
     */
    private String gender;//姓别
    private String ywq_user_id;//若值存在，则用这个id去请求扫码联盟
    private String password;
    /**
     * boxcodes is a String flag, so checking it needs equals against the string values rather than
     * an int comparison.
     */
    private String boxcodes;//新制盒码是否展示设置:1-展示新制盒码,0-设置不展示
    /**
     * An unset ishospitalmode reads 0, the value its comment pairs with showing.
     */
    private int ishospitalmode;//审方中心显示和隐藏,1:隐藏，0显示

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTalktoken() {
        return talktoken;
    }

    public void setTalktoken(String talktoken) {
        this.talktoken = talktoken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getDoctor_type() {
        return doctor_type;
    }

    public void setDoctor_type(int doctor_type) {
        this.doctor_type = doctor_type;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getYwq_user_id() {
        return ywq_user_id;
    }

    public void setYwq_user_id(String ywq_user_id) {
        this.ywq_user_id = ywq_user_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBoxcodes() {
        return boxcodes;
    }

    public void setBoxcodes(String boxcodes) {
        this.boxcodes = boxcodes;
    }

    public int getIshospitalmode() {
        return ishospitalmode;
    }

    public void setIshospitalmode(int ishospitalmode) {
        this.ishospitalmode = ishospitalmode;
    }

}
