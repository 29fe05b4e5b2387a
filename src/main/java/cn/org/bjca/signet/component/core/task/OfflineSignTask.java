/*
 * Signs text or a precomputed hash offline with a locally stored key, checks the signature against
 * the user's stored offline certificate, then writes a JSON record of the result to external
 * storage. The Bundle's algorithm policy and type choose the stored certificate and random-key
 * entry. The digest is taken from the Bundle or computed with SM3 or with the hash named before
 * "with". After LocationCsrHelper signs, an SM2 or raw RSA check must pass before anything is
 * saved. Success puts the certificate and signature in SignetResultStore and sends 2110; failures
 * go to the handler as error info.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import cn.org.bjca.mssp.clientalg.util.ByteArrayUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.EncodeUtil;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import cn.org.bjca.signet.component.core.bean.params.OfflineSignStoreBean;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.LocationCsrHelper;
import cn.org.bjca.signet.component.core.utils.SignetUtils;
import cn.org.bjca.signet.component.core.utils.ValidationUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

public final class OfflineSignTask implements ComponentConstants, Runnable {

    private Context context;
    private Handler handler;
    private Bundle bundle;
    private String keyAlias;

    @SuppressWarnings("unused")
    private OfflineSignTask() {
    }

    /**
     * keyAlias is passed to the signing helper as given; the dialog shown here is dismissed in
     * run()'s finally block.
     */
    public OfflineSignTask(Context context, Handler handler, Bundle bundle, String keyAlias) {
        this.context = context;
        this.handler = handler;
        this.bundle = bundle;
        this.keyAlias = keyAlias;
        DialogUtil.show(context);
    }

    @Override
    public final void run() {
        try {
            String algoPolicy = bundle.getString("BUNDLE_KEY_ADD_SIGN_ALGO");
            String dataType = bundle.getString("BUNDLE_KEY_ADD_SIGN_DATATYPE");
            String toBeSign = bundle.getString("BUNDLE_KEY_OFFLINE_SIGN_TEXT");
            String type = bundle.getString("BUNDLE_KEY_ADD_SIGN_TYPE");

            String msspID = ConfigStore.getConfig(context, "CURRENT_MSSP_ID");

            String certID = "";
            // RSA is tested first, so a policy naming both picks the RSA entries, and one naming
            // neither leaves certID empty; e.g. SM3withSM2 with type SIGN selects
            // _SM2_OFFLINE_SIGN_CERT.
            if (algoPolicy.contains("RSA")) {
                certID = type.equalsIgnoreCase("AUTH") ? "_RSA_OFFLINE_AUTH_CERT" : "_RSA_OFFLINE_SIGN_CERT";
            } else if (algoPolicy.contains("SM2")) {
                certID = type.equalsIgnoreCase("AUTH") ? "_SM2_OFFLINE_AUTH_CERT" : "_SM2_OFFLINE_SIGN_CERT";
            }

            String signCert = UserInfoStore.getInstance(context).getUserInfo(msspID, certID);
            if (ValidationUtils.isNullOrEmpty(signCert)) {
                throw new SignetException("0x14300001", "本地无证书");
            }

            Certificate cert = null;
            try {
                // The stored certificate is Base64-decoded and parsed with the MSSP provider; any
                // parse failure becomes a SignetException.
                CertificateFactory cerFac = CertificateFactory.getInstance("X509", cn.org.bjca.signet.component.core.utils.SealCryptoUtil.MSSP);
                ByteArrayInputStream in = new ByteArrayInputStream(ValidationUtils.decodeBase64(signCert));
                cert = cerFac.generateCertificate(in);
            } catch (Exception e1) {
                throw new SignetException(e1.getMessage());
            }

            String hash = "";

            // With dataType HASH the Bundle text must already be a Base64 digest, because
            // verification decodes it as one.
            if (dataType.equalsIgnoreCase("HASH")) {
                hash = toBeSign;
            } else {
                try {
                    // SM3 is tested on the whole policy before any split, and SM3ForSignature also
                    // takes the certificate's public key point; other policies hash with the part
                    // before "with", e.g. SHA256withRSA hashes with SHA256.
                    if (algoPolicy.contains("SM3")) {
                        byte[] bytes = toBeSign.getBytes("utf-8");
                        bytes = SEMSM2Util.SM3ForSignature(bytes, SEMSM2Util.getPoint(cert.getPublicKey()));
                        hash = ValidationUtils.encodeBase64(bytes);
                    } else {
                        String[] alg = algoPolicy.split("with");
                        String alg1 = alg[0];
                        hash = ValidationUtils.encodeBase64(CipherUtil.hash(alg1, toBeSign.getBytes("utf-8")));
                    }
                } catch (Exception e1) {
                    throw new SignetException(e1.getMessage());
                }
            }


            String signature = "";

            try {

                // The random-key name is derived from certID, e.g. _RSA_OFFLINE_SIGN_CERT becomes
                // _RSA_OFFLINE_SIGN_RANDOM, and it also selects the verification branch below; the
                // signer gets the original text, not the digest.
                String randomKey = certID.replace("_CERT", "_RANDOM");
                signature = LocationCsrHelper.signWithStoredKey(context, toBeSign, algoPolicy, keyAlias, msspID, randomKey);

                // Verification happens before anything is written, so a failing signature never
                // reaches the record file; any exception in this block, including the
                // RuntimeExceptions below, is rewrapped as SignetException.
                if(randomKey.contains("SM2")) {
                	PublicKey pubKey = cert.getPublicKey();
            		byte[] sigbyte = ValidationUtils.decodeBase64(signature);
            		byte[] hashbyte = ValidationUtils.decodeBase64(hash);
            		if (!SEMSM2Util.verify(pubKey, sigbyte, hashbyte )) {
            			throw new SignetException("offlineSign SM2 verify signature error");
            		}
                }else if(randomKey.contains("RSA")) {
                // Raw RSA public operation; the result is compared with the padded DigestInfo below
                RSAPublicKey pubKey = (RSAPublicKey) cert.getPublicKey();
                BigInteger modulus = pubKey.getModulus();
        		// The signature integer is raised to 0x10001 modulo the modulus and written back
        		// at the modulus byte length, e.g. a 2048-bit modulus gives (2048+7)/8 = 256
        		// bytes.
        		byte[] sigbyte = EncodeUtil.bigInteger2ByteArray(EncodeUtil.byteArray2BigInteger(ValidationUtils.decodeBase64(signature)).modPow(BigInteger.valueOf(0x10001), modulus), (modulus.bitLength() + 7) / 8);
        		
        		String alg = algoPolicy.split("with")[0];
        		byte[] hashbyte = ValidationUtils.decodeBase64(hash);
    			// A raw digest gets its fixed prefix and an already prefixed one passes unchanged:
    			// for SHA-1, 20 bytes plus the 15-byte prefix make 35, and any length other than
    			// 20 or 35 fails.
    			if (alg.equalsIgnoreCase("sha1")) {
    				if (hashbyte.length == 20) {
    					byte[] asnflag = EncodeUtil.bigInteger2ByteArray((new BigInteger("3021300906052b0e03021a05000414", 16)));
    					byte[] hashtemp = new byte[35];
    					System.arraycopy(asnflag, 0, hashtemp, 0, 15);
    					System.arraycopy(hashbyte, 0, hashtemp, 15, hashbyte.length);
    					hashbyte = hashtemp;
    				}else if (hashbyte.length != 35) {
    					throw new RuntimeException("hash length error,length=" + hashbyte.length);
    				}
    			} else if (alg.equalsIgnoreCase("sha256")) {
    				// SHA-256 follows the same rule: 32 bytes plus the 19-byte prefix make 51, and
    				// other lengths fail, as does any algorithm name besides these two.
    				if (hashbyte.length == 32) {
    					byte[] asnflag = EncodeUtil.bigInteger2ByteArray((new BigInteger("3031300d060960864801650304020105000420", 16)));
    					byte[] hashtemp = new byte[51];
    					System.arraycopy(asnflag, 0, hashtemp, 0, 19);
    					System.arraycopy(hashbyte, 0, hashtemp, 19, hashbyte.length);
    					hashbyte = hashtemp;
    				}else if (hashbyte.length != 51) {
    					throw new RuntimeException("hash length error,length=" + hashbyte.length);
    				}
    			} else {
    				throw new RuntimeException("hash alg not support");
    			}
        		
        		// The prefixed digest is PKCS#1-padded to the modulus bit length and must equal
        		// the recovered block byte for byte.
        		if (!ByteArrayUtil.equalValue(sigbyte, LocationCsrHelper.pkcs1Pad(hashbyte, modulus.bitLength()))) {
            			throw new SignetException("offlineSign RSA verify signature error");
            		}
                }
            } catch (Exception e1) {
                throw new SignetException(e1.getMessage());
            }

            OfflineSignStoreBean bean = new OfflineSignStoreBean();
            bean.setAlgoPolicy(algoPolicy);
            bean.setHash(hash);
            bean.setSignatrue(signature);
            bean.setSignCert(signCert);
            // The sign time in milliseconds is stored in the record and is also used as the
            // record's file name.
            bean.setSignDate((new Date()).getTime());

            String appID = ConfigStore.getConfig(context, "APP_ID");
            String text = JsonUtils2.toJson2(bean);
            File externalPath = Environment.getExternalStorageDirectory();
            // The record goes under external storage, ROOT_DIR, the app ID and the first nine
            // characters of the MSSP ID, so that ID must be at least nine long; the directory is
            // not created here, so a missing one makes createNewFile throw an IOException,
            // reported as SignetException.
            String ROOT_PATH = externalPath.getAbsolutePath() + FileConfig.ROOT_DIR + File.separator + appID + File.separator + msspID.substring(0, 9);
            String FILE_NAME = ROOT_PATH + File.separator + bean.getSignDate() + ".txt";

            File file = new File(FILE_NAME);
            try {
                file.createNewFile();

                // The stream is closed in finally even when the write fails.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(text.getBytes("utf-8"));
                } finally {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                throw new SignetException(e.getMessage());
            }

            SignetResultStore.objectResults.put("ERR_CODE", "0x00000000");
            SignetResultStore.objectResults.put("ERR_MSG", "成功");

            // The certificate and signature are stored with the success code before 2110 is sent.
            SignetResultStore.objectResults.put("OFFLINE_CERT", signCert);
            SignetResultStore.objectResults.put("OFFLINE_SIGNATURE", signature);
            SignetUtils.sendHandlerMessage(2110, null, handler);
        } catch (SignetException e) {
            SignetUtils.putErrorInfoAndSend(e, handler);
        } finally {
            DialogUtil.dismiss();
        }
    }

    static {
		// Registers the BouncyCastle provider once per class load.
		Security.addProvider(new BouncyCastleProvider());
	}

}
