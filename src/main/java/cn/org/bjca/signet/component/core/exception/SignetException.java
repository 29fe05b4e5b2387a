package cn.org.bjca.signet.component.core.exception;

/**
 * Failure inside the Signet component, carrying the error code reported back to the caller.
 */
public class SignetException extends Exception {
    private String errorCode;

    public SignetException(String msg) {
        this("0x81100001", msg);
    }

    public SignetException(String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
