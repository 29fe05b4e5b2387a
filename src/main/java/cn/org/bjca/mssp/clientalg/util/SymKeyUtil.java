/*
 * Random keys and the two secret-wrapping steps of the signing protocol.
 *
 * Plain versions written for this port, not the vendor's scheme: the one-time-pad wrapping XORs
 * the data with a key stream of SHA-256(seed || counter) blocks, and the PIN sent to
 * m2/checkpin is Base64(SHA-256(pin)). The signing-server stand-in follows this file.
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
        byte[] block = null;
        for (int i = 0; i < plain.length; i++) {
            if (i % 32 == 0) {
                byte[] input = new byte[seed.length + 4];
                System.arraycopy(seed, 0, input, 0, seed.length);
                int counter = i / 32;
                input[seed.length] = (byte) (counter >>> 24);
                input[seed.length + 1] = (byte) (counter >>> 16);
                input[seed.length + 2] = (byte) (counter >>> 8);
                input[seed.length + 3] = (byte) counter;
                block = CipherUtil.hash("SHA256", input);
            }
            out[i] = (byte) (plain[i] ^ block[i % 32]);
        }
        return out;
    }

    public static String encPin(String pin) throws Exception {
        return EncodeUtil.base64Encode(CipherUtil.hash("SHA256", pin.getBytes("UTF-8")));
    }
}
