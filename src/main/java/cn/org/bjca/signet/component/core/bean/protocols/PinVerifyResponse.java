package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/checkpin reply.
 */
public class PinVerifyResponse extends MsspResponseBase {
}
