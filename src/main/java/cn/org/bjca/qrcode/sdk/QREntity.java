package cn.org.bjca.qrcode.sdk;

/**
 * Content of a scanned signing QR code: the signed part (oriData) and its signature, and the
 * fields inside it.
 */
public class QREntity {
    private String templateId;
    private String uuid;
    private String data;
    private String content;
    private String signed_data;
    private Object oriData;

    public String getTemplateId() {
        return templateId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public String getSigned_data() {
        return signed_data;
    }

    public Object getOriData() {
        return oriData;
    }

    void setOriData(Object oriData) {
        this.oriData = oriData;
    }

    void setSigned_data(String signed_data) {
        this.signed_data = signed_data;
    }
}
