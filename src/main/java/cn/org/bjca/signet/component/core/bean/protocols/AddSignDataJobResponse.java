package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * Sign job added to an existing session: the same answer as a sign job the server hands out.
 */
public class AddSignDataJobResponse extends UserSignInitResponse {
}
