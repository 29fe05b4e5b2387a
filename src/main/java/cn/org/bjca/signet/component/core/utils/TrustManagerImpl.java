/*
 * Pins the server's leaf certificate: a TLS handshake passes only when the Base64 of its DER
 * encoding equals one of the bundled texts, once PEM armour and whitespace are stripped from that
 * text.
 */
package cn.org.bjca.signet.component.core.utils;

import android.util.Base64;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when its certificate is one of the bundled ones (Base64 DER texts from
 * assets/MsspClient/certs).
 */
final class TrustManagerImpl implements X509TrustManager {
    private final String[] trusted;

    TrustManagerImpl(String[] trusted) {
        // A null list becomes an empty array, and then every server is rejected.
        this.trusted = trusted == null ? new String[0] : trusted;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // This side never accepts client certificates.
        throw new CertificateException("client certificates are not accepted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("no server certificate");
        }
        // Only chain[0], the leaf, is compared; NO_WRAP keeps the encoding on one line so it can
        // match the stripped text.
        String server = Base64.encodeToString(chain[0].getEncoded(), Base64.NO_WRAP);
        for (String cert : trusted) {
            // The regex removes lines such as -----BEGIN CERTIFICATE----- and all whitespace,
            // leaving the bare Base64 body; null entries are skipped.
            if (cert != null && cert.replaceAll("-----[^-]+-----|\\s", "").equals(server)) {
                return;
            }
        }
        throw new CertificateException("untrusted server certificate");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
