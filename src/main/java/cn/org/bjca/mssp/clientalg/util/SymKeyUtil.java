/*
 * Random keys and the two secret-wrapping steps of the signing protocol.
 *
 * Plain versions written for this port, not the vendor's scheme: the one-time-pad wrapping XORs
 * the data with the seed (repeated), and the PIN sent to m2/checkpin is Base64(SHA-256(pin)).
 * The phone wraps its key share (the seed) over the session's access token (the data), so the
 * signing server, which issued the token, unwraps the share. The signing-server stand-in
 * follows this file.
 */
package cn.org.bjca.mssp.clientalg.util;

import java.security.SecureRandom;

public final class SymKeyUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private SymKeyUtil() {
    }

    public static byte[] GenRandomKey(int length) {
        byte[] key = new byte[length];
        RANDOM.nextBytes(key);
        return key;
    }

    public static byte[] encryptByOTP(byte[] plain, byte[] seed) {
        byte[] out = new byte[plain.length];
        for (int i = 0; i < plain.length; i++) {
            out[i] = (byte) (plain[i] ^ seed[i % seed.length]);
        }
        return out;
    }

    public static String encPin(String pin) throws Exception {
        return EncodeUtil.base64Encode(CipherUtil.hash("SHA256", pin.getBytes("UTF-8")));
    }
}
