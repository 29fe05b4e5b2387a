/*
 * RSA with the private exponent split between the phone and the signing server (d = d1 + d2).
 *
 * Plain version written for this port, not the vendor's protocol: the phone's share d1 is the
 * unsigned integer of its derived key share; it computes m^d1 mod n over the PKCS#1 v1.5 encoded
 * DigestInfo, the server m^d2 mod n, and the product of both is the ordinary RSA signature
 * m^d mod n. The signing-server stand-in follows this file.
 */
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

public final class ASymUtil {
    private ASymUtil() {
    }

    /** The phone's share of a signature over digest, with the public key (SubjectPublicKeyInfo DER). */
    public static byte[] semSign(String alg, byte[] keyShare, byte[] publicKey, byte[] digest) throws Exception {
        BigInteger n = modulus(publicKey);
        BigInteger m = new BigInteger(1, pkcs1(digest, n.bitLength()));
        BigInteger d1 = new BigInteger(1, keyShare);
        return BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, m.modPow(d1, n));
    }

    /** Joins the phone's share and the server's share into the signature. */
    public static byte[] combileRSASign(byte[] clientSign, byte[] serverSign, byte[] publicKey) throws Exception {
        BigInteger n = modulus(publicKey);
        BigInteger s = new BigInteger(1, clientSign).multiply(new BigInteger(1, serverSign)).mod(n);
        return BigIntegers.asUnsignedByteArray((n.bitLength() + 7) / 8, s);
    }

    /** PKCS#10 request from its to-be-signed part and an sha1WithRSA signature. */
    public static byte[] packCertReq(byte[] tbs, byte[] signature) throws Exception {
        return new CertificationRequest(CertificationRequestInfo.getInstance(tbs),
                new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE),
                new DERBitString(signature)).getEncoded(ASN1Encoding.DER);
    }

    private static BigInteger modulus(byte[] publicKey) {
        return RSAPublicKey.getInstance(SubjectPublicKeyInfo.getInstance(publicKey).getPublicKeyData().getBytes())
                .getModulus();
    }

    /** EMSA-PKCS1-v1_5 block of a SHA-1 (20 bytes) or SHA-256 (32 bytes) digest. */
    static byte[] pkcs1(byte[] digest, int modulusBits) throws Exception {
        ASN1ObjectIdentifier oid = digest.length == 32
                ? NISTObjectIdentifiers.id_sha256 : new ASN1ObjectIdentifier("1.3.14.3.2.26");
        byte[] info = new DigestInfo(new AlgorithmIdentifier(oid, DERNull.INSTANCE), digest).getEncoded(ASN1Encoding.DER);
        int k = (modulusBits + 7) / 8;
        byte[] block = new byte[k];
        block[1] = 1;
        for (int i = 2; i < k - info.length - 1; i++) {
            block[i] = (byte) 0xFF;
        }
        System.arraycopy(info, 0, block, k - info.length, info.length);
        return block;
    }
}
