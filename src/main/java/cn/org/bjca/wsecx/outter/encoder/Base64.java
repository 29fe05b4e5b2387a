package cn.org.bjca.wsecx.outter.encoder;

/**
 * Base64 of the security engine (BouncyCastle's decoder).
 */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String data) {
        return org.bouncycastle.util.encoders.Base64.decode(data);
    }
}
