/*
 * Mutable result with document status, document URL, location and a signature image, plus errCode
 * and errMsg from SignetBaseResult.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Document-signing state.
 */
public class DocuInfoResult extends SignetBaseResult {
    private String docuStatus;
    private String docuURL;
    private String location;
    /**
     * The field and both accessors are spelled persionSingImage, so callers must use
     * getPersionSingImage and setPersionSingImage.
     */
    private String persionSingImage;

    public String getDocuStatus() {
        return docuStatus;
    }

    public void setDocuStatus(String docuStatus) {
        this.docuStatus = docuStatus;
    }

    public String getDocuURL() {
        return docuURL;
    }

    public void setDocuURL(String docuURL) {
        this.docuURL = docuURL;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPersionSingImage() {
        return persionSingImage;
    }

    public void setPersionSingImage(String persionSingImage) {
        this.persionSingImage = persionSingImage;
    }
}
