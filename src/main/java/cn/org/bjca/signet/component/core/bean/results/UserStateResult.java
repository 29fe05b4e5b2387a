/*
 * Result carrying a user state code string alongside the inherited errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * User state.
 */
public class UserStateResult extends SignetBaseResult {
    private String userStateCode;

    public String getUserStateCode() {
        return userStateCode;
    }

    public void setUserStateCode(String userStateCode) {
        this.userStateCode = userStateCode;
    }
}
