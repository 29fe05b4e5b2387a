/*
 * Result carrying the msspID of a recovered user, with errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Recovered user.
 */
public class FindBackUserResult extends SignetBaseResult {
    private String msspID;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
