/*
 * One Digest is shared with the parent signer: update calls feed it, the Base64 overloads convert
 * only at the edges, and derHash hashes a whole content with it and wraps the hash as DER
 * DigestInfo.
 */
package cn.org.bjca.wsecx.soft.build.sign;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.util.encoders.Base64;

import java.io.IOException;

/**
 * BouncyCastle's RSADigestSigner plus the three calls the WSex strategies make that BouncyCastle
 * lacks: a signature optionally Base64-encoded, a check of an optionally Base64-encoded signature,
 * and the DER DigestInfo of a content.
 */
public class RSADigestSignerB64 extends RSADigestSigner {
    /**
     * This is the same instance the parent signs with, and derHash calls doFinal, which resets it.
     * Call derHash only outside an update-then-sign or update-then-verify sequence.
     */
    private final Digest digest;

    public RSADigestSignerB64(Digest digest) {
        super(digest);
        this.digest = digest;
    }

    public byte[] generateSignature(boolean isB64) throws CryptoException {
        byte[] sig = generateSignature();
        // With isB64 the Base64 text comes back as bytes; for example a 256-byte signature becomes
        // 344 bytes.
        return isB64 ? Base64.encode(sig) : sig;
    }

    public boolean verifySignature(byte[] signature, boolean isB64) {
        return verifySignature(isB64 ? Base64.decode(signature) : signature);
    }

    public byte[] derHash(byte[] content) {
        byte[] hash = new byte[digest.getDigestSize()];
        digest.update(content, 0, content.length);
        digest.doFinal(hash, 0);
        // The OID is chosen by digest size alone: 32 bytes gives SHA-256, and any other size gives
        // the fixed OID written inline.
        ASN1ObjectIdentifier oid = digest.getDigestSize() == 32
                ? NISTObjectIdentifiers.id_sha256 : new ASN1ObjectIdentifier("1.3.14.3.2.26");
        try {
            return new DigestInfo(new AlgorithmIdentifier(oid, DERNull.INSTANCE), hash).getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            // An encoding failure yields null rather than an exception, so callers must check the
            // result.
            return null;
        }
    }
}
