/*
 * SM2/SM3 soft engine used by WSexSignSM3WITHSM2, written on BouncyCastle (curve sm2p256v1, default
 * user id). Public keys are the uncompressed point 04||X||Y, private keys the unsigned scalar d,
 * signatures DER (Base64 when the flag is set).
 */
package cn.org.bjca.wsecx.soft.c.a;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SM2SoftEngine {
    /**
     * The id is 16 bytes, so z writes its length of 128 bits as the two bytes 0x00 then 0x80.
     */
    private static final byte[] USER_ID = "1234567812345678".getBytes();
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    /** SM3 digest over Z(pubKey) || data. */
    public byte[] digest(byte[] data, byte[] pubKey) {
        // A fresh digest is made on each call, so no state carries between calls. sign and verify
        // pass the raw data to SM2Signer rather than this result.
        SM3Digest d = new SM3Digest();
        byte[] z = z(pubKey);
        d.update(z, 0, z.length);
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    /** Signs data with the private key. */
    public byte[] sign(byte[] data, byte[] pubKey, byte[] privKey, boolean b64) throws Exception {
        SM2Signer signer = new SM2Signer();
        // privKey is read as an unsigned big-endian scalar (signum 1), so a leading byte of 0x80
        // or more still gives a positive d. A new SecureRandom supplies the per-signature nonce,
        // so signing the same data twice gives different signatures.
        signer.init(true, new ParametersWithRandom(
                new ECPrivateKeyParameters(new BigInteger(1, privKey), DOMAIN), new SecureRandom()));
        signer.update(data, 0, data.length);
        byte[] sig = signer.generateSignature();
        return b64 ? Base64.encode(sig) : sig;
    }

    /** Verifies a signature over data with the public key. */
    public boolean verify(byte[] data, byte[] pubKey, byte[] sig, boolean b64) {
        SM2Signer signer = new SM2Signer();
        // pubKey must be an encoded point on sm2p256v1, such as the 65-byte 04||X||Y form (1 + 32
        // + 32). When b64 is set, the signature is Base64-decoded before checking.
        signer.init(false, new ECPublicKeyParameters(CURVE.getCurve().decodePoint(pubKey), DOMAIN));
        signer.update(data, 0, data.length);
        return signer.verifySignature(b64 ? Base64.decode(sig) : sig);
    }

    private static byte[] z(byte[] pubKey) {
        SM3Digest d = new SM3Digest();
        // The user id's length in bits is written as two big-endian bytes: 16 bytes times 8 gives
        // 128, which is hashed as 0x00 then 0x80.
        int bits = USER_ID.length * 8;
        d.update((byte) (bits >> 8));
        d.update((byte) bits);
        d.update(USER_ID, 0, USER_ID.length);
        // The curve coefficients a and b and the base point's X and Y follow the id in this order,
        // each as a fixed-length field encoding.
        byte[][] parts = {CURVE.getCurve().getA().getEncoded(), CURVE.getCurve().getB().getEncoded(),
                CURVE.getG().getAffineXCoord().getEncoded(), CURVE.getG().getAffineYCoord().getEncoded()};
        for (byte[] p : parts) {
            d.update(p, 0, p.length);
        }
        // normalize() makes the point affine before its coordinates are read; the public key's X
        // and Y close the Z input.
        org.bouncycastle.math.ec.ECPoint q = CURVE.getCurve().decodePoint(pubKey).normalize();
        byte[] x = q.getAffineXCoord().getEncoded();
        byte[] y = q.getAffineYCoord().getEncoded();
        d.update(x, 0, x.length);
        d.update(y, 0, y.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }
}
