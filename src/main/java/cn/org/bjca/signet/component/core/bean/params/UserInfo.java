/*
 * Set-only identity of name, ID number and ID type; UserInfoBean carries the same three plus two
 * ID-card pictures.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Identity sent with a device activation.
 */
public class UserInfo {
    private String name;
    private String idCard;
    private String idCardType;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }
}
