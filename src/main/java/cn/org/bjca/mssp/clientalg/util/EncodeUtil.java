/*
 * Wraps Bouncy Castle's Base64 codec and converts between BigInteger and unsigned big-endian bytes
 * with no sign byte.
 */
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;

import java.math.BigInteger;

/**
 * Base64 and unsigned big-integer conversions.
 */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String base64Encode(byte[] data) {
        return Base64.toBase64String(data);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data);
    }

    public static byte[] bigInteger2ByteArray(BigInteger value) {
        // The result has minimal length and drops the leading zero that toByteArray adds when the
        // top bit is set, so 128 gives the single byte 0x80.
        return BigIntegers.asUnsignedByteArray(value);
    }

    /** Unsigned, left-padded with zeros to len bytes. */
    public static byte[] bigInteger2ByteArray(BigInteger value, int len) {
        return BigIntegers.asUnsignedByteArray(len, value);
    }

    public static BigInteger byteArray2BigInteger(byte[] data) {
        // Signum 1 reads the bytes as non-negative, so 0xFF gives 255, not -1, and an empty array
        // gives zero.
        return new BigInteger(1, data);
    }
}
