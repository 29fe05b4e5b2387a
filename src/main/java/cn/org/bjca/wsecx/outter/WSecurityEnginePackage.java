/*
 * Soft security engine: one key container per device, kept in the preferences file "wsecx".
 * It stores named data, guards the container with a user PIN (only its SHA-256 is kept),
 * generates key pairs (1 = RSA 1024, 2 = RSA 2048, 3 = SM2), hands out their public keys and
 * verifies signatures against a certificate. Plain replacement of the vendor's engine, written on
 * the JCA and BouncyCastle; private keys are stored as PKCS#8, not in secure hardware.
 */
package cn.org.bjca.wsecx.outter;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.wsecx.interfaces.WSecurityEngineException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveGenParameterSpec;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class WSecurityEnginePackage {
    /**
     * One container for the whole process, null until init runs; getConstainer returns it as it
     * is, so any caller before init gets null.
     */
    public static Container constainer;

    private static final Provider BC = new BouncyCastleProvider();

    private WSecurityEnginePackage() {
    }

    /**
     * Creates the container only on the first call and keeps it for later calls; the preferences
     * are opened through the application context.
     */
    public static synchronized void init(Context context) {
        if (constainer == null) {
            constainer = new Container(context.getApplicationContext()
                    .getSharedPreferences("wsecx", Context.MODE_PRIVATE));
        }
    }

    public static Container getConstainer() {
        return constainer;
    }

    public static final class Container {
        private final SharedPreferences sp;
        private String containerName = "default";
        /**
         * Set by login and checked by generateKeyPair; a failed login sets it back to false.
         */
        private boolean loggedIn;

        Container(SharedPreferences sp) {
            this.sp = sp;
        }

        public void setContainerName(String name) {
            containerName = name;
        }

        /** 0 when the PIN matches the device PIN, -1 otherwise. */
        public int login(String pin) {
            // A missing stored PIN makes every login fail; a null pin makes hash throw
            // WSecurityEngineException 1020.
            String stored = sp.getString("pin", null);
            loggedIn = stored != null && stored.equals(hash(pin));
            return loggedIn ? 0 : -1;
        }

        public DataStore loadWSecXDataInterface() {
            return new DataStore();
        }

        public DevicePin loadWSecXDevicePinInterface() {
            return new DevicePin();
        }

        public CertContainer loadWSecXCertContainerInterface() {
            return new CertContainer();
        }

        public App loadWSecXAppInterface() {
            return new App();
        }

        public final class DataStore {
            public byte[] readData(String key) {
                // The data_ prefix keeps stored data apart from the pin, retry, pri_ and pub_
                // entries in the same file; an absent key gives null.
                String v = sp.getString("data_" + key, null);
                return v == null ? null : Base64.decode(v);
            }

            public int writeData(String key, byte[] data) {
                // Returns 0 when commit reports the write as saved, -1 otherwise.
                return sp.edit().putString("data_" + key, Base64.toBase64String(data)).commit() ? 0 : -1;
            }
        }

        public final class DevicePin {
            /** Sets the user PIN (the administrator values are not kept); 0 on success. */
            public int initDevice(String adminPin, String adminPin2, String userPin, int retry) {
                // A null or empty PIN is refused before anything is written, so any earlier PIN
                // stays; a valid PIN replaces the old hash.
                if (userPin == null || userPin.length() == 0) {
                    return -1;
                }
                return sp.edit().putString("pin", hash(userPin)).putInt("retry", retry).commit() ? 0 : -1;
            }

            public void deleteContainer(String name) {
                // Removes both halves of the named key pair; stored data and the PIN stay.
                sp.edit().remove("pri_" + name).remove("pub_" + name).commit();
            }
        }

        public final class CertContainer {
            /** 0 on success; needs a login first. */
            public int generateKeyPair(String name, int alg) {
                // Thrown outside the try, so the caller sees code 1001 rather than the wrapped
                // 1010.
                if (!loggedIn) {
                    throw new WSecurityEngineException(1001, "not logged in");
                }
                try {
                    KeyPairGenerator gen;
                    // alg 3 gives SM2 on the sm2p256v1 curve from BouncyCastle; 2 gives RSA 2048,
                    // and every other value, 1 included, gives RSA 1024.
                    if (alg == 3) {
                        gen = KeyPairGenerator.getInstance("EC", BC);
                        gen.initialize(new ECNamedCurveGenParameterSpec("sm2p256v1"));
                    } else {
                        gen = KeyPairGenerator.getInstance("RSA");
                        gen.initialize(alg == 2 ? 2048 : 1024);
                    }
                    KeyPair pair = gen.generateKeyPair();
                    // The private key is stored as PKCS#8 and the public key as X.509, both Base64
                    // under pri_ and pub_ plus the name; a second call with the same name replaces
                    // the pair.
                    sp.edit().putString("pri_" + name, Base64.toBase64String(pair.getPrivate().getEncoded()))
                            .putString("pub_" + name, Base64.toBase64String(pair.getPublic().getEncoded()))
                            .commit();
                    return 0;
                } catch (Exception e) {
                    // Any failure of the provider or the generator reaches the caller as code
                    // 1010, with the cause attached.
                    throw new WSecurityEngineException(1010, e);
                }
            }
        }

        public final class App {
            /** Base64 of the container's public key (X.509 SubjectPublicKeyInfo), or null. */
            public String getPubKey(String name, int alg) {
                // Reads only the stored pub_ entry; null when no pair was generated under that
                // name.
                return sp.getString("pub_" + name, null);
            }

            public boolean verifySignedData(String certB64, byte[] data, byte[] signature, boolean isB64) {
                try {
                    X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                            .generateCertificate(new ByteArrayInputStream(Base64.decode(certB64)));
                    PublicKey key = cert.getPublicKey();
                    // With isB64 set, the signature bytes are Base64 text and are decoded first.
                    byte[] sig = isB64 ? Base64.decode(signature) : signature;
                    // An RSA key is tried with SHA1withRSA and then SHA256withRSA, and the first
                    // that verifies wins; any other key is checked only with SM3withSM2.
                    String[] algs = "RSA".equals(key.getAlgorithm())
                            ? new String[]{"SHA1withRSA", "SHA256withRSA"} : new String[]{"SM3withSM2"};
                    for (String alg : algs) {
                        Signature verifier = Signature.getInstance(alg, BC);
                        verifier.initVerify(key);
                        verifier.update(data);
                        if (verifier.verify(sig)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Bad Base64, a malformed certificate or an unknown algorithm all return false
                    // instead of throwing.
                    return false;
                }
                return false;
            }
        }

        private static String hash(String pin) {
            try {
                // SHA-256 over the PIN's UTF-8 bytes, Base64 encoded; the same PIN always gives
                // the same text, which lets login compare it with the stored value.
                return Base64.toBase64String(MessageDigest.getInstance("SHA-256").digest(pin.getBytes("UTF-8")));
            } catch (Exception e) {
                throw new WSecurityEngineException(1020, e);
            }
        }
    }
}
