/*
 * Adds one result string to the inherited errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/precheck reply.
 */
public class PrecheckResponse extends MsspResponseBase {
    private String result;

    public String getResult() {
        return result;
    }
}
