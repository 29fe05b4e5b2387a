package cn.org.bjca.signet.component.core.bean.params;

/**
 * User reference kept by older versions.
 */
public class ParamUserRef {
    private String msspID;

    public String getMsspID() {
        return msspID;
    }
}
