/*
 * Encrypts local strings with an SM4 key derived from the device, and does the client side of a
 * split-key RSA or SM2 signing scheme. For that scheme, putCertParam makes a fresh random value
 * per user and key name and stores it in UserInfoStore. It then encrypts the caller's data with a
 * seed hashed from the device tag, that random value and the PIN. buildCertRequest, signDataInfos
 * and signWithCert later rebuild a secret from the same stored random value through
 * deriveSignSecret, so they need the same device tag and effective PIN as when it was stored. The
 * only mutable shared state is cipherKey, which the first encryptLocal or decryptLocal call fills
 * in.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import cn.org.bjca.signet.component.core.bean.params.CertParamRsa;
import cn.org.bjca.signet.component.core.bean.params.CertParamSm2;
import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.RsaP10ParamBean;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.params.Sm2P10ParamBean;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.exception.SignetException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A static-only helper; loading the class registers the Bouncy Castle provider held in MSSP.
 */
public final class SealCryptoUtil implements ComponentConstants {
    /**
     * Joins the device tag to the configured salt in initCipherKey.
     */
    private static String delimiter = "#";
    private static int symKeyLength = 32;

    /**
     * Passed explicitly to Cipher and CertificateFactory lookups, so those calls do not depend on
     * provider search order.
     */
    public static final java.security.Provider MSSP = new BouncyCastleProvider();

    static {
        // Security.addProvider returns -1 and changes nothing if a provider with the same name is
        // already installed.
        Security.addProvider(MSSP);
    }

    /**
     * Despite the name, returns Base64 text, not hex, of the random bytes SymKeyUtil.GenRandomKey
     * yields for length.
     */
    public static String generateRandomKeyHex(int length) {
        byte[] randomKey = SymKeyUtil.GenRandomKey(length);
        return ValidationUtils.encodeBase64(randomKey);
    }

    private final static String cipherAlgorithm = "SM4";
    private final static String cipherTransform = "SM4/CBC/PKCS5Padding";
    /**
     * Used both as the SM4 key length in bytes and as the size of the random value stored under
     * _RANDOM_PIN.
     */
    private final static int blockSize = 16;
    /**
     * Null until the first encryptLocal or decryptLocal call; volatile so a key set by one thread
     * is seen by the others.
     */
    private static volatile byte[] cipherKey = null;
    /**
     * Fixed 16-byte IV, one SM4 block, reused for every local encryption and decryption.
     */
    private static byte[] iv = new byte[] { 0x0f, 0x0e, 0x0d, 0x0c, 0x0b, 0x0a, 0x09, 0x08, 0x07, 0x06, 0x05, 0x04, 0x03, 0x02, 0x01,
            0x00 };

    /**
     * The key is set up even when the input is empty, and empty or null text returns "" without
     * encrypting. Example: 5 bytes of text are padded to one 16-byte block, which gives 24 Base64
     * characters. Any cipher failure comes back as a SignetException that carries only the
     * message.
     */
    public static String encryptLocal(Context context, String plainText) throws SignetException {
        if (SealCryptoUtil.cipherKey == null) {
            initCipherKey(context);
        }

        if (ValidationUtils.isNullOrEmpty(plainText)) {
            return "";
        } else {
            try {
                Cipher cipher = Cipher.getInstance(SealCryptoUtil.cipherTransform, MSSP);
                cipher.init(Cipher.ENCRYPT_MODE,
                        new SecretKeySpec(SealCryptoUtil.cipherKey, SealCryptoUtil.cipherAlgorithm),
                        new IvParameterSpec(SealCryptoUtil.iv));

                // getBytes uses the platform default charset, and decryptLocal decodes with that
                // same default.
                byte[] encrypted = cipher.doFinal(plainText.getBytes());
                return ValidationUtils.encodeBase64(encrypted);
            } catch (Exception ex) {
                throw new SignetException(ex.getMessage());
            }
        }
    }

    /**
     * Reverses encryptLocal. A key derived from different device or config values usually makes
     * the padding check fail, and that failure is thrown as a SignetException.
     */
    public static String decryptLocal(Context context, String base64Text) throws SignetException {
        if (SealCryptoUtil.cipherKey == null) {
            initCipherKey(context);
        }
        if (ValidationUtils.isNullOrEmpty(base64Text)) {
            return "";
        } else {
            try {
                Cipher cipher = Cipher.getInstance(SealCryptoUtil.cipherTransform, MSSP);
                cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(SealCryptoUtil.cipherKey, SealCryptoUtil.cipherAlgorithm),
                        new IvParameterSpec(SealCryptoUtil.iv));
                byte[] encrypted = ValidationUtils.decodeBase64(base64Text);
                byte[] plain = cipher.doFinal(encrypted);
                return new String(plain);
            } catch (Exception ex) {
                throw new SignetException(ex.getMessage());
            }
        }
    }

    /**
     * Key = first 16 bytes of SHA-1 over deviceId, then "YWQ_SDK" when KEY_SEED_RANDOM is set,
     * then "#", then the SEED_RANDOM config value. If any of these inputs changes, data encrypted
     * earlier can no longer be decrypted.
     */
    private static void initCipherKey(Context context) {
        String randomSalt = ConfigStore.getConfig(context, "SEED_RANDOM");
        String deviceTag = DeviceUtil2.getDeviceId(context);
        String defaultPreference = ConfigStore.getDefaultPreference(context,
                "KEY_SEED_RANDOM");

        if (!ValidationUtils.isNullOrEmpty(defaultPreference)) {
            deviceTag += "YWQ_SDK";
        }
        // A null salt is appended as the text "null", following Java string concatenation.
        deviceTag += delimiter + randomSalt;
        byte[] digest = CipherUtil.hash("SHA1", deviceTag.getBytes());
        byte[] key = new byte[SealCryptoUtil.blockSize];
        // SHA-1 yields 20 bytes, and only the first 16 are kept to fit the SM4 key size.
        System.arraycopy(digest, 0, key, 0, SealCryptoUtil.blockSize);
        SealCryptoUtil.cipherKey = key;
    }

    /**
     * Creates the per-user _RANDOM_PIN once (16 random bytes, Base64) and reuses it afterwards.
     * Unless the policy is USE_PIN, that stored value replaces the caller's PIN. The result is
     * written to extraParams under the policy id as Base64 of the bean's JSON. Policies that are
     * neither RSA nor SM2 add nothing.
     */
    public static void putCertParam(Context context, String encryptKey, String pin,
            String userUniqueTag, Map<String, String> extraParams, CertPolicy certPolicy)
            throws SignetException {
        String storedPin = UserInfoStore.getInstance(context).getUserInfo(userUniqueTag,
                "_RANDOM_PIN");
        if (ValidationUtils.isNullOrEmpty(storedPin)) {
            byte[] randomKey = SymKeyUtil.GenRandomKey(blockSize);
            storedPin = ValidationUtils.encodeBase64(randomKey);
            UserInfoStore.getInstance(context).updateUserInfo(userUniqueTag,
                    "_RANDOM_PIN", storedPin);
        }

        // buildCertRequest applies the inverse test, so both methods arrive at the same effective
        // PIN for a given policy.
        if (!certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
            pin = storedPin;
        }
        if (certPolicy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
            CertParamRsa certParamRsa = new CertParamRsa();

            // The random value is stored under a name chosen by signType; buildCertRequest and the
            // signing methods must read the same name back.
            String keyName = "_RSA_SIGN_RANDOM";
            if (certPolicy.getSignType().equalsIgnoreCase("AUTH")) {
                keyName = "_RSA_AUTH_RANDOM";
            }
            String encPin = buildEncryptedParam(context, userUniqueTag, keyName, encryptKey, pin);
            certParamRsa.setEncPin(encPin);
            String data = JsonUtils2.toJson2(certParamRsa);
            extraParams.put(certPolicy.getId(), ValidationUtils.encodeBase64(data.getBytes()));
        } else if (certPolicy.getAlgoPolicy().equalsIgnoreCase("SM2")) {
            CertParamSm2 certParamSm2 = new CertParamSm2();

            String keyName = "_SM2_SIGN_RANDOM";
            if (certPolicy.getSignType().equalsIgnoreCase("AUTH")) {
                keyName = "_SM2_AUTH_RANDOM";
            }

            // The Base64 encode/decode round trip leaves the 32 random bytes unchanged before
            // calckG turns them into the value sent as sm2Parame.
            byte[] randomKey = ValidationUtils
                    .decodeBase64(ValidationUtils.encodeBase64(SymKeyUtil.GenRandomKey(32)));
            byte[] sm2Parame = SEMSM2Util.calckG(randomKey);
            certParamSm2.setSm2Parame(ValidationUtils.encodeBase64(sm2Parame));
            // What is stored as sm2PubKey is the Base64 OTP ciphertext of encryptKey that
            // buildEncryptedParam returns.
            String sm2PubKey = buildEncryptedParam(context, userUniqueTag, keyName, encryptKey,
                    pin);
            certParamSm2.setSm2PubKey(sm2PubKey);
            String data = JsonUtils2.toJson2(certParamSm2);
            extraParams.put(certPolicy.getId(), ValidationUtils.encodeBase64(data.getBytes()));
        }
    }

    /**
     * Reads the server's JSON for this policy id from beforeP10Params and signs its to-be-signed
     * request with the secret rebuilt from the stored random value. The packed Base64 request goes
     * into afterP10Params under the same id. Nothing is added for other algorithm policies.
     */
    public static void buildCertRequest(Context context, String userUniqueTag, String pin,
            Map<String, String> beforeP10Params, CertPolicy certPolicy,
            Map<String, String> afterP10Params) throws SignetException {
        String storedPin = UserInfoStore.getInstance(context).getUserInfo(userUniqueTag,
                "_RANDOM_PIN");
        if (ValidationUtils.isNullOrEmpty(storedPin)) {
            byte[] randomKey = SymKeyUtil.GenRandomKey(blockSize);
            storedPin = ValidationUtils.encodeBase64(randomKey);
            UserInfoStore.getInstance(context).updateUserInfo(userUniqueTag,
                    "_RANDOM_PIN", storedPin);
        }

        if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
            storedPin = pin;
        }
        if (certPolicy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
            String data = beforeP10Params.get(certPolicy.getId());
            RsaP10ParamBean paramBean = JsonUtils2.fromJson2(data, RsaP10ParamBean.class);
            String keyName = "_RSA_AUTH_RANDOM";
            if (certPolicy.getSignType().equalsIgnoreCase("SIGN")) {
                keyName = "_RSA_SIGN_RANDOM";
            }
            // "TEXT" makes signData hash the decoded request with SHA-1. Here the RSA client
            // random argument is getRsaPubKey, and the returned value is the combined signature,
            // not a public key.
            String pubKey = signData(context, userUniqueTag, keyName, storedPin,
                    paramBean.getRsaSignAlg(), "TEXT",
                    paramBean.getRsaTBSCertReq(), paramBean.getRsaServerSign(),
                    paramBean.getRsaPubKey());
            // The RSA signature algorithm name decides which packing routine packCertRequest uses.
            String p10Data = packCertRequest(paramBean.getRsaSignAlg(),
                    paramBean.getRsaTBSCertReq(), pubKey);
            afterP10Params.put(certPolicy.getId(), p10Data);
        } else if (certPolicy.getAlgoPolicy()
                .equalsIgnoreCase("SM2")) {
            String data = beforeP10Params.get(certPolicy.getId());
            Sm2P10ParamBean paramBean = JsonUtils2.fromJson2(data, Sm2P10ParamBean.class);
            String keyName = "_SM2_AUTH_RANDOM";
            if (certPolicy.getSignType().equalsIgnoreCase("SIGN")) {
                keyName = "_SM2_SIGN_RANDOM";
            }
            String pubKey = signData(context, userUniqueTag, keyName, storedPin,
                    "SM2", "TEXT",
                    paramBean.getSm2TBSCertReq(), paramBean.getSm2ServerSign(),
                    paramBean.getSm2ServerPubKey());
            String p10Data = packCertRequest("SM2",
                    paramBean.getSm2TBSCertReq(), pubKey);
            afterP10Params.put(certPolicy.getId(), p10Data);
        }
    }

    /**
     * Creates an AES key under the AndroidKeyStore alias "mytestkey" for CBC with PKCS7 padding
     * and no user authentication. Failures are sent through the handler, not thrown.
     */
    public static void createKeyStoreKey(Handler handler) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");

            // An AndroidKeyStore instance must be loaded before use, and the null argument means
            // no load parameters.
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("mytestkey",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setUserAuthenticationRequired(false);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception ex) {
            SignetUtils.putErrorInfoAndSend(new SignetException(ex.getMessage()), handler);
        }
    }

    /**
     * Derives the client key share from the device id, the stored random value and the PIN.
     */
    private static byte[] deriveSignSecret(Context context, String username, String pin,
            String dataKey) throws SignetException {
        String secret = UserInfoStore.getInstance(context).getUserInfo(username, dataKey);
        byte[] bytesSecret = ValidationUtils.decodeBase64(secret);

        byte[] bytesPin = pin.getBytes();
        String deviceId = DeviceUtil2.getDeviceId(context);
        String keySeedRandom = ConfigStore.getDefaultPreference(context,
                "KEY_SEED_RANDOM");
        if (!ValidationUtils.isNullOrEmpty(keySeedRandom)) {
            deviceId += "YWQ_SDK";
        }
        byte[] bytesDeviceId = deviceId.getBytes();
        // The concatenation order and the device tag rule must match buildEncryptedParam, or the
        // rebuilt secret will differ.
        return digestForAlgo(dataKey, bytesDeviceId, bytesSecret, bytesPin);
    }

    /**
     * With hashAlgorithm "HASH", textData is already a digest; otherwise its decoded bytes are
     * hashed with SHA-1. RSA makes a client partial signature and combines it with the server
     * part. The other branch uses SM2 with three server values. The result is Base64.
     */
    private static String signData(Context context, String userUniqueTag, String keyName,
            String pin, String signAlgorithm, String hashAlgorithm, String textData,
            String serverInfo, String clientRandom) throws SignetException {
        byte[] hash;
        if (hashAlgorithm.equalsIgnoreCase("HASH")) {
            hash = ValidationUtils.decodeBase64(textData);
        } else {
            byte[] rawData = ValidationUtils.decodeBase64(textData);
            hash = CipherUtil.hash("SHA1", rawData);
        }
        byte[] signedDataOut = null;
        if (signAlgorithm.contains("RSA")) {
            try {
                byte[] clientRandomDecode = ValidationUtils.decodeBase64(clientRandom);
                byte[] serverInfoDecode = ValidationUtils.decodeBase64(serverInfo);

                byte[] clientSignValue = ASymUtil.semSign(signAlgorithm,
                        deriveSignSecret(context, userUniqueTag, pin, keyName),
                        clientRandomDecode, hash);

                // Errors in the RSA branch are wrapped in SignetException; the SM2 branch below is
                // outside any try.
                signedDataOut = ASymUtil.combileRSASign(clientSignValue, serverInfoDecode,
                        clientRandomDecode);
            } catch (Exception ex) {
                throw new SignetException(ex.getMessage());
            }
        } else {
            // serverInfo must hold at least three ';'-separated parts. The parts are passed as the
            // raw bytes of their text, not Base64-decoded.
            String[] serverInfos = serverInfo.split(";");
            byte[] k = deriveSignSecret(context, userUniqueTag, pin, keyName);
            signedDataOut = SEMSM2Util.clientSemSign(serverInfos[0].getBytes(),
                    serverInfos[1].getBytes(), serverInfos[2].getBytes(), k,
                    ValidationUtils.decodeBase64(clientRandom));
        }
        return ValidationUtils.encodeBase64(signedDataOut);
    }

    /**
     * Decodes the to-be-signed request and the signature, then packs them with the RSA or SM2
     * routine chosen by whether algorithm contains "RSA". Any failure becomes a generic "Client
     * Cipher Error" and loses the cause.
     */
    private static String packCertRequest(String algorithm, String tbsCertReq, String clientSign)
            throws SignetException {
        try {
            byte[] derData = null;
            byte[] signedData = ValidationUtils.decodeBase64(clientSign);
            if (algorithm.contains("RSA")) {
                derData = ASymUtil.packCertReq(ValidationUtils.decodeBase64(tbsCertReq),
                        signedData);
            } else {
                derData = SEMSM2Util.packCertReq(ValidationUtils.decodeBase64(tbsCertReq),
                        signedData);
            }
            return ValidationUtils.encodeBase64(derData);
        } catch (Exception ex) {
            throw new SignetException("Client Cipher Error");
        }
    }

    /**
     * Signs each item in place and returns the same list. An algorithm containing neither RSA nor
     * SM2 leaves both key names empty, so the cert lookup uses "".
     */
    public static List<SignDataInfos> signDataInfos(Context context,
            List<SignDataInfos> signDataInfos, String algorithm, String certType, String dataType,
            String userTag, String pin) throws SignetException {
        try {
            String certKey = "", keyExchangeKey = "";
            if (algorithm.contains("RSA")) {
                certKey = certType.equalsIgnoreCase("AUTH")
                        ? "_RSA_AUTH_CERT"
                        : "_RSA_SIGN_CERT";
                keyExchangeKey = certType.equalsIgnoreCase("AUTH")
                        ? "_RSA_AUTH_RANDOM"
                        : "_RSA_SIGN_RANDOM";
            } else if (algorithm.contains("SM2")) {
                certKey = certType.equalsIgnoreCase("AUTH")
                        ? "_SM2_AUTH_CERT"
                        : "_SM2_SIGN_CERT";
                keyExchangeKey = certType.equalsIgnoreCase("AUTH")
                        ? "_SM2_AUTH_RANDOM"
                        : "_SM2_SIGN_RANDOM";
            }
            String cert = UserInfoStore.getInstance(context).getUserInfo(userTag, certKey);

            for (int i = 0; i < signDataInfos.size(); i++) {
                SignDataInfos signDataInfo = signDataInfos.get(i);
                byte[] dataBytes = null;

                byte[] randomKey = SymKeyUtil.GenRandomKey(32);
                byte[] digest;
                // For CLEAR_DATA the digest is computed here: "SHA256withRSA" becomes the hash
                // name "SHA256". SM2 uses SEMSM2Util.sm3ForSM2 over the certificate's public key
                // and the data. For other data types, getData is already the digest.
                if (dataType.equalsIgnoreCase("CLEAR_DATA")) {
                    digest = null;
                    randomKey = SymKeyUtil.GenRandomKey(32);
                    if (algorithm.contains("RSA")) {
                        digest = CipherUtil.hash(algorithm.replace("withRSA", "").trim(),
                                ValidationUtils.decodeBase64(signDataInfo.getData()));
                    } else if (algorithm.contains("SM2")) {
                        CertificateFactory cf = CertificateFactory.getInstance(
                                "X509", MSSP);
                        InputStream in = new ByteArrayInputStream(
                                ValidationUtils.decodeBase64(cert));
                        Certificate certificate = cf.generateCertificate(in);
                        dataBytes = ValidationUtils.decodeBase64(signDataInfo.getData());
                        PublicKey sm2PublicKey = certificate.getPublicKey();

                        digest = SEMSM2Util.sm3ForSM2(sm2PublicKey, dataBytes);
                    }
                } else {
                    digest = ValidationUtils.decodeBase64(signDataInfo.getData());
                }
                // The certificate is parsed again for each item, and its encoded public key is
                // passed to semSign together with the secret rebuilt by deriveSignSecret.
                if (algorithm.contains("RSA")) {
                    byte[] srcBytes = EncodeUtil.base64Decode(cert);

                    CertificateFactory x509CertFac = CertificateFactory
                            .getInstance("X.509", MSSP);
                    InputStream in = new ByteArrayInputStream(srcBytes);
                    Certificate cert_sub = x509CertFac.generateCertificate(in);
                    X509Certificate x509Cert = (X509Certificate) cert_sub;
                    PublicKey publicKey = x509Cert.getPublicKey();
                    byte[] k = deriveSignSecret(context, userTag, pin, keyExchangeKey);
                    byte[] realMd = null;
                    // Only the trailing hash bytes are kept. A 35-byte digest gives bytes 15 to
                    // 34, and a plain 20-byte SHA-1 is copied whole. A digest shorter than the
                    // hash length makes arraycopy throw, which is rethrown as SignetException. An
                    // algorithm with neither name passes null.
                    if (algorithm.contains("SHA1")) {
                        realMd = new byte[20];
                        System.arraycopy(digest, digest.length - 20, realMd, 0, 20);
                    } else if (algorithm.contains("SHA256")) {
                        realMd = new byte[32];
                        System.arraycopy(digest, digest.length - 32, realMd, 0, 32);
                    }
                    byte[] sign = ASymUtil.semSign(algorithm, k, publicKey.getEncoded(), realMd);
                    signDataInfo.setSignature(
                            EncodeUtil.base64Encode(sign));
                } else {
                    SEMSM2Util.calckG(randomKey);
                    // Each item carries its own server value from getSignParame. semsign2 returns
                    // three parts, which are Base64-encoded and joined with ';'.
                    byte[] Qbytes = EncodeUtil.base64Decode(signDataInfo.getSignParame());
                    byte[] k = deriveSignSecret(context, userTag, pin, keyExchangeKey);
                    byte[][] semsign = SEMSM2Util.semsign2(Qbytes, k, digest);
                    EncodeUtil.base64Encode(k);
                    signDataInfo.setSignature(
                            EncodeUtil.base64Encode(semsign[0]) + ";"
                            + EncodeUtil.base64Encode(semsign[1]) + ";"
                            + EncodeUtil.base64Encode(semsign[2]));
                }

            } // end for
            return signDataInfos;
        } catch (Exception ex) {
            throw new SignetException(ex.getMessage());
        }
    }

    /**
     * Always uses the SIGN certificate and random value. Any algorithm without "RSA" selects the
     * SM2 names but still goes through the same semSign path. The certificate is parsed with the
     * default X.509 provider, not MSSP.
     */
    public static byte[] signWithCert(Context context, String algorithm, String digestValue,
            String pin, String userTag) throws SignetException {
        String certKey = algorithm.contains("RSA")
                ? "_RSA_SIGN_CERT"
                : "_SM2_SIGN_CERT";
        String keyExchangeKey = algorithm.contains("RSA")
                ? "_RSA_SIGN_RANDOM"
                : "_SM2_SIGN_RANDOM";
        String cert = UserInfoStore.getInstance(context).getUserInfo(userTag, certKey);
        byte[] digest = ValidationUtils.decodeBase64(digestValue);

        try {
            byte[] srcBytes = EncodeUtil.base64Decode(cert);

            CertificateFactory x509CertFac = CertificateFactory
                    .getInstance("X.509");
            InputStream in = new ByteArrayInputStream(srcBytes);
            Certificate cert_sub = x509CertFac.generateCertificate(in);
            X509Certificate x509Cert = (X509Certificate) cert_sub;
            PublicKey publicKey = x509Cert.getPublicKey();
            byte[] k = deriveSignSecret(context, userTag, pin, keyExchangeKey);
            byte[] realMd = null;
            // Same rule as in signDataInfos: keep the last 20 or 32 bytes of the decoded digest,
            // or pass null for other algorithms.
            if (algorithm.contains("SHA1")) {
                realMd = new byte[20];
                System.arraycopy(digest, digest.length - 20, realMd, 0, 20);
            } else if (algorithm.contains("SHA256")) {
                realMd = new byte[32];
                System.arraycopy(digest, digest.length - 32, realMd, 0, 32);
            }
            return ASymUtil.semSign(algorithm, k, publicKey.getEncoded(), realMd);
        } catch (Exception ex) {
            throw new SignetException(ex.getMessage());
        }
    }

    /**
     * Encodes plainText with the platform default charset and wraps any failure in
     * SignetException.
     */
    private static byte[] encryptWithOtp(String plainText, byte[] deriveSeed)
            throws SignetException {
        try {
            return SymKeyUtil.encryptByOTP(plainText.getBytes(), deriveSeed);
        } catch (Exception ex) {
            throw new SignetException(ex.getMessage());
        }
    }

    /**
     * Concatenates device id, random value and PIN in that order. Example: 3 + 32 + 6 bytes give a
     * 41-byte buffer. Key names containing "RSA" return its 20-byte SHA-1; all others pass that
     * SHA-1 through generateSM2PublicKeyPoint.
     */
    private static byte[] digestForAlgo(String keyName, byte[] bytesDeviceId,
            byte[] bytesRemoteRandom, byte[] bytesPin) {
        byte[] bytesSum = new byte[bytesDeviceId.length + bytesRemoteRandom.length
                + bytesPin.length];
        System.arraycopy(bytesDeviceId, 0, bytesSum, 0, bytesDeviceId.length);
        System.arraycopy(bytesRemoteRandom, 0, bytesSum, bytesDeviceId.length,
                bytesRemoteRandom.length);
        System.arraycopy(bytesPin, 0, bytesSum, bytesDeviceId.length + bytesRemoteRandom.length,
                bytesPin.length);

        if (keyName.contains("RSA")) {
            return CipherUtil.hash("SHA1", bytesSum);
        }
        byte[] sha1Result = CipherUtil.hash("SHA1", bytesSum);
        return SEMSM2Util.generateSM2PublicKeyPoint(sha1Result);
    }

    /**
     * Each call makes 32 new random bytes and overwrites the value stored under keyName. Calling
     * it again therefore changes the secret that deriveSignSecret rebuilds afterwards. The device
     * tag rule matches initCipherKey and deriveSignSecret.
     */
    private static String buildEncryptedParam(Context context, String userTag, String keyName,
            String plainText, String pin) throws SignetException {
        String uuid = DeviceUtil2.getDeviceId(context);

        String deviceRandomNum = ConfigStore.getDefaultPreference(context,
                "KEY_SEED_RANDOM");
        if (!ValidationUtils.isNullOrEmpty(deviceRandomNum)) {
            uuid += "YWQ_SDK";
        }
        byte[] bytesDeviceId = uuid.getBytes();

        byte[] remoteRandom = ValidationUtils
                .decodeBase64(ValidationUtils.encodeBase64(SymKeyUtil.GenRandomKey(32)));
        byte[] bytesPin = pin.getBytes();

        // The random value is stored before the seed is used, because it is the only per-call
        // input deriveSignSecret can later read back.
        UserInfoStore.getInstance(context).updateUserInfo(userTag, keyName,
                ValidationUtils.encodeBase64(remoteRandom));

        byte[] deriveSeed = digestForAlgo(keyName, bytesDeviceId, remoteRandom, bytesPin);
        byte[] encPin = null;
        // RSA Key 加密保存
        if (keyName.contains("RSA")) {
            encPin = encryptWithOtp(plainText, deriveSeed);
        }
        // SM2 Key 加密保存
        if (keyName.contains("SM2")) {
            // For SM2 names, digestForAlgo has already applied generateSM2PublicKeyPoint once, and
            // it is applied again here to build the encryption seed.
            encPin = encryptWithOtp(plainText,
                    SEMSM2Util.generateSM2PublicKeyPoint(deriveSeed));
        }

        return ValidationUtils.encodeBase64(encPin);
    }
}
