/*
 * Compares byte arrays by content; two nulls count as equal, but a null against an array does not.
 */
package cn.org.bjca.mssp.clientalg.util;

import java.util.Arrays;

/**
 * Byte-array comparison.
 */
public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    public static boolean equalValue(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }
}
