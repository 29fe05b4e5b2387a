/*
 * SM2 (curve sm2p256v1) helpers and the phone's rounds of SM2 signing with the key split between
 * the phone (d1) and the signing server (d2), public key P = ((d1*d2)^-1 - 1)G.
 *
 * The split-key rounds are a plain scheme written for this port, not the vendor's protocol; the
 * signing-server stand-in follows this file. d1 is the phone's derived key share taken mod n.
 * Signing a job (semsign2): the server hands Q = k2*G; the phone picks k1, k3, computes
 * R = k1*Q + k3*G, r = (e + x(R)) mod n, and returns r, s1 = d1*k1, s2 = d1*(k3 + r); the server
 * finishes s = d2*k2*s1 + d2*s2 - r. Certificate request (clientSemSign): the server picks the
 * nonce and hands r and t = d2*(k + r); the phone finishes s = d1*t - r.
 */
package cn.org.bjca.mssp.clientalg.util;

import cn.org.bjca.wsecx.soft.c.a.SM2SoftEngine;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;

public final class SEMSM2Util {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final BigInteger N = CURVE.getN();
    private static final SecureRandom RANDOM = new SecureRandom();

    private SEMSM2Util() {
    }

    /** k*G, uncompressed. */
    public static byte[] calckG(byte[] k) {
        return CURVE.getG().multiply(scalar(k)).normalize().getEncoded(false);
    }

    /** The public point of a secret seed (seed mod n)*G, uncompressed. */
    public static byte[] generateSM2PublicKeyPoint(byte[] seed) {
        return calckG(seed);
    }

    /** 04||X||Y of an EC public key. */
    public static byte[] getPoint(PublicKey publicKey) {
        ECPublicKey key = (ECPublicKey) publicKey;
        byte[] x = BigIntegers.asUnsignedByteArray(32, key.getW().getAffineX());
        byte[] y = BigIntegers.asUnsignedByteArray(32, key.getW().getAffineY());
        byte[] point = new byte[65];
        point[0] = 4;
        System.arraycopy(x, 0, point, 1, 32);
        System.arraycopy(y, 0, point, 33, 32);
        return point;
    }

    /** e = SM3(Z || M) with the default user id. */
    public static byte[] SM3ForSignature(byte[] msg, byte[] point) {
        return new SM2SoftEngine().digest(msg, point);
    }

    public static byte[] sm3ForSM2(PublicKey publicKey, byte[] msg) {
        return SM3ForSignature(msg, getPoint(publicKey));
    }

    /** Checks a DER signature (r, s) against the precomputed e. */
    public static boolean verify(PublicKey publicKey, byte[] signature, byte[] e) {
        ASN1Sequence seq = ASN1Sequence.getInstance(signature);
        BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
        if (r.signum() <= 0 || r.compareTo(N) >= 0 || s.signum() <= 0 || s.compareTo(N) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(N);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint p = CURVE.getCurve().decodePoint(getPoint(publicKey));
        ECPoint x1 = CURVE.getG().multiply(s).add(p.multiply(t)).normalize();
        return new BigInteger(1, e).add(x1.getAffineXCoord().toBigInteger()).mod(N).equals(r);
    }

    /** PKCS#10 request from its to-be-signed part and an SM3withSM2 signature. */
    public static byte[] packCertReq(byte[] tbs, byte[] signature) throws Exception {
        return new CertificationRequest(CertificationRequestInfo.getInstance(tbs),
                new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3),
                new DERBitString(signature)).getEncoded(ASN1Encoding.DER);
    }

    /** The phone's round of signing a job: {r, s1, s2}. */
    public static byte[][] semsign2(byte[] q, byte[] k, byte[] e) {
        BigInteger d1 = scalar(k);
        BigInteger k1 = random();
        BigInteger k3 = random();
        ECPoint r1 = CURVE.getCurve().decodePoint(q).multiply(k1).add(CURVE.getG().multiply(k3)).normalize();
        BigInteger r = new BigInteger(1, e).add(r1.getAffineXCoord().toBigInteger()).mod(N);
        BigInteger s1 = d1.multiply(k1).mod(N);
        BigInteger s2 = d1.multiply(k3.add(r)).mod(N);
        return new byte[][]{unsigned(r), unsigned(s1), unsigned(s2)};
    }

    /** The phone's last round of a certificate-request signature: DER (r, s). */
    public static byte[] clientSemSign(byte[] rB64, byte[] tB64, byte[] unused, byte[] k, byte[] clientRandom) {
        try {
            BigInteger r = new BigInteger(1, Base64.decode(rB64));
            BigInteger t = new BigInteger(1, Base64.decode(tB64));
            BigInteger s = scalar(k).multiply(t).subtract(r).mod(N);
            return new DERSequence(new ASN1Integer[]{new ASN1Integer(r), new ASN1Integer(s)})
                    .getEncoded(ASN1Encoding.DER);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static BigInteger scalar(byte[] k) {
        BigInteger d = new BigInteger(1, k).mod(N);
        return d.signum() == 0 ? BigInteger.ONE : d;
    }

    private static BigInteger random() {
        BigInteger k;
        do {
            k = new BigInteger(N.bitLength(), RANDOM);
        } while (k.signum() == 0 || k.compareTo(N) >= 0);
        return k;
    }

    private static byte[] unsigned(BigInteger v) {
        return BigIntegers.asUnsignedByteArray(32, v);
    }
}
