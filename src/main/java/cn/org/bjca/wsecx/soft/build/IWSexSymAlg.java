/*
 * Declares the soft engine's symmetric cipher. Encrypt and decrypt take either a passphrase or raw
 * key bytes, plus int codes for algorithm and padding and an IV. initParam builds a ParamSym from
 * the same two codes.
 */
package cn.org.bjca.wsecx.soft.build;

import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;

/**
 * Symmetric algorithm of the soft security engine.
 */
public interface IWSexSymAlg {
    byte[] encrypt(byte[] data, String phrase, int symAlg, int padding, byte[] iv) throws WSecurityEngineException;

    byte[] encrypt(byte[] data, byte[] key, int symAlg, int padding, byte[] iv) throws WSecurityEngineException;

    byte[] decrypt(byte[] data, String phrase, int symAlg, int padding, byte[] iv) throws WSecurityEngineException;

    byte[] decrypt(byte[] data, byte[] key, int symAlg, int padding, byte[] iv) throws WSecurityEngineException;

    ParamSym initParam(int symAlg, int padding);

    byte[] generateKey(char[] secret);
}
