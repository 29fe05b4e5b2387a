/*
 * Set-only identity for a precheck: name, ID number, ID type and the front and back ID-card
 * pictures, none of which can be read back through this class.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Identity sent with a precheck.
 */
public class UserInfoBean {
    private String name;
    private String idCard;
    private String idCardType;
    private String idCardPositivePicture;
    /**
     * Spelled Negtive in the field and setter alike, so callers must use setIdCardNegtivePicture.
     */
    private String idCardNegtivePicture;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setIdCardPositivePicture(String idCardPositivePicture) {
        this.idCardPositivePicture = idCardPositivePicture;
    }

    public void setIdCardNegtivePicture(String idCardNegtivePicture) {
        this.idCardNegtivePicture = idCardNegtivePicture;
    }
}
