package cn.org.bjca.signet.component.core.exception;

/**
 * Failure while setting the Signet component up.
 */
public class ComponentException extends Exception {
    public ComponentException(String msg) {
        super(msg);
    }
}
