/*
 * Declares a signature strategy: initParam takes algorithm and key-length codes, isB64 marks
 * Base64 signature bytes in sign and verify, and derHash and getPubKeyByCert supply the inputs.
 */
package cn.org.bjca.wsecx.soft.build.sign;

import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;

/**
 * Signature algorithm of the soft security engine.
 */
public interface IWSexSign {
    void initParam(int alg, int keyLength);

    byte[] sign(byte[] data, byte[] privateKey, byte[] param, boolean isB64) throws WSecurityEngineException;

    boolean verify(byte[] data, byte[] signature, byte[] publicKey, boolean isB64) throws WSecurityEngineException;

    byte[] derHash(byte[] data, byte[] param);

    byte[] getPubKeyByCert(byte[] cert);
}
