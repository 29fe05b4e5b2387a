/*
 * Maps a digest name to a Bouncy Castle digest and hashes a whole byte array in one pass.
 */
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * Digests by name: "SHA1", "SHA256" (also "SHA-1", "SHA-256"), "SM3".
 */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static byte[] hash(String alg, byte[] data) {
        // Hyphens are removed and the name is upper-cased before matching, so "sha-256" and
        // "Sha256" both select SHA-256.
        String name = alg.replace("-", "").trim().toUpperCase();
        Digest digest;
        if (name.equals("SHA1")) {
            digest = new SHA1Digest();
        } else if (name.equals("SHA256")) {
            digest = new SHA256Digest();
        } else if (name.equals("SM3")) {
            digest = new SM3Digest();
        } else {
            throw new IllegalArgumentException("unsupported digest " + alg);
        }
        // The output length comes from the chosen digest: 20 bytes for SHA-1, 32 for SHA-256 and
        // SM3.
        byte[] out = new byte[digest.getDigestSize()];
        digest.update(data, 0, data.length);
        digest.doFinal(out, 0);
        return out;
    }
}
