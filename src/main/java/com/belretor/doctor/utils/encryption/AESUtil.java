/*
 * Produces hex ciphertexts of the app id and app secret by AES-encrypting each one with a key
 * derived from the app key. Both public getters go through encrypt, which rebuilds the key and
 * cipher on each call and returns an empty string if the crypto provider fails.
 */
package com.belretor.doctor.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 获取 accessToken 时上送的 appid / appSecret 密文。
 * 取值与 Api 请求签名里的 appid、appsecret、appkey 相同；
 * 加密方式：AES/ECB/PKCS5Padding，密钥为 appkey 的 MD5 摘要（16 字节），结果为小写十六进制。
 */
public class AESUtil {

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String APP_KEY = "YOUR_APP_KEY";

    public static String getAppidEncode() {
        return encrypt(APP_ID);
    }

    public static String getAppsecretEncode() {
        return encrypt(APP_SECRET);
    }

    private static String encrypt(String content) {
        try {
            // An MD5 digest is 16 bytes, which is exactly an AES-128 key.
            byte[] key = MessageDigest.getInstance("MD5").digest(APP_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // PKCS5 padding makes the ciphertext a multiple of 16 bytes, so the hex output is a
            // multiple of 32 characters.
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(result.length * 2);
            for (byte b : result) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, printed as ff;
                // every byte gives two characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }
}
