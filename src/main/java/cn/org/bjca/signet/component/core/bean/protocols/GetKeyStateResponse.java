/*
 * Reply with a key state string and a lock time; lockTime is a primitive long and reads 0 when
 * absent.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getuserkeystate reply.
 */
public class GetKeyStateResponse extends MsspResponseBase {
    private String state;
    private long lockTime;

    public String getState() {
        return state;
    }

    public long getLockTime() {
        return lockTime;
    }
}
