/*
 * Registered user's msspID, name and mobile, plus errCode and errMsg. These names differ from
 * RegWithAuthCodeResponse's name and mobile, so the values cannot be matched by field name.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Registered user.
 */
public class RegisterResult extends SignetBaseResult {
    private String msspID;
    private String userName;
    private String userMobile;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
