package cn.org.bjca.signet.component.core.bean.params;

/**
 * Activation code (JSON) handed to the Signet component: the operation ("ActiveEnterprise",
 * "ActiveEnterpriseOperator" or a personal one) and the code the signing server issued. It is
 * sent Base64-encoded as authCode.
 */
public class ActiveCodeBean {
    private String operType;
    private String authCode;

    public ActiveCodeBean(String operType, String authCode) {
        this.operType = operType;
        this.authCode = authCode;
    }

    public String getOperType() {
        return operType;
    }
}
