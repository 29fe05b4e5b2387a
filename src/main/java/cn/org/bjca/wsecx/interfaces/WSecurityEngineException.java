package cn.org.bjca.wsecx.interfaces;

/**
 * Failure of the soft security engine, with its numeric error code.
 */
public class WSecurityEngineException extends RuntimeException {
    private final int errorCode;

    public WSecurityEngineException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public WSecurityEngineException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
