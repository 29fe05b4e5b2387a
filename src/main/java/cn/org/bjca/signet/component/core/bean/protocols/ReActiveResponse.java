package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m/reactive reply.
 */
public class ReActiveResponse extends MsspResponseBase {
}
