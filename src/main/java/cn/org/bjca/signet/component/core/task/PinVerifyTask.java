/*
 * Checks a PIN with the server and, once the server accepts it, keeps a copy encrypted with a
 * keystore key. run encrypts the PIN in two ways: SymKeyUtil.encPin produces the value sent to
 * m2/checkpin, and an AES/CBC cipher over the keystore key produces the value stored on the
 * device. Both encryptions finish before the request is sent, so a keystore failure stops the task
 * before any network call. Success posts message 2022, and every failure reaches the handler as a
 * SignetException.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.component.core.bean.protocols.PinVerifyRequest;
import cn.org.bjca.signet.component.core.bean.protocols.PinVerifyResponse;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SealCryptoUtil;
import cn.org.bjca.signet.component.core.utils.SignetUtils;
import cn.org.bjca.signet.component.core.utils.ValidationUtils;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Runnable that sends the encrypted PIN to m2/checkpin and, once the server accepts it, stores an
 * Android Keystore encrypted copy of the PIN plus its IV under the user's msspId.
 */
public final class PinVerifyTask implements FileConfig, Runnable {

    private Context context = null;
    private Handler handler = null;
    private String pin = null;
    private String msspId = null;

    private PinVerifyTask() {
    }

    /**
     * The dialog shown here is dismissed in run's finally block.
     */
    public PinVerifyTask(Context context, Handler handler, String msspId, String pin) {
        this.context = context;
        this.handler = handler;
        this.msspId = msspId;
        this.pin = pin;
        DialogUtil.showDialog(context);

    }

    @Override
    public final void run() {

        try {
            String encryptPin = SymKeyUtil.encPin(pin);

            //创建KeyStore key
            SealCryptoUtil.createKeyStoreKey(handler);
            //创建cipher实例
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A keystore has to be loaded before keys can be read from it; the AndroidKeyStore
            // takes a null parameter.
            keyStore.load(null);
            // Reads the key under the alias "mytestkey"; createKeyStoreKey is called just before
            // this.
            SecretKey secretKey = (SecretKey) keyStore.getKey("mytestkey", null);
            // init below passes no IV, so the cipher generates a fresh one, and getIV then returns
            // it.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            //通过key initCipher
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            //获取cipher生成的IV并保存到本地
            byte[] encryption = cipher.getIV();

            //使用前面生成的cipher来加密密码
            byte[] finalBytes = cipher.doFinal(pin.getBytes());
            // Base64 text of the keystore ciphertext; it is stored only if the server accepts the
            // PIN.
            String encResult = ValidationUtils.encodeBase64(finalBytes);

            PinVerifyRequest request = new PinVerifyRequest();
            request.setPin(encryptPin);
            // The access token comes from the same user record the IV and ciphertext are written
            // to.
            request.setAccessToken(UserInfoStore.getInstance(context).getUserInfo(msspId, "_TOKEN"));
            request.setVersion("1.0");

            PinVerifyResponse response = HttpRequestUtil.postForObject(context, "m2/checkpin", JsonUtils2.toJson2(request), PinVerifyResponse.class);
            if (response.getErrCode().equalsIgnoreCase("0")) {
                // CBC needs the same IV to decrypt, so the IV the cipher generated is saved
                // alongside the ciphertext; a rejected PIN leaves the stored pair as it was.
                UserInfoStore.getInstance(context).updateUserInfo(msspId, "_FINGER_IV", ValidationUtils.encodeBase64(encryption));
                //存储加密值
                UserInfoStore.getInstance(context).updateUserInfo(msspId, "_FINGER_ENC_RESULT", encResult);
                SignetUtils.sendHandlerMessage(2022, null, handler);
            } else {
                throw new SignetException(response.getErrMsg());
            }
        } catch (Exception e) {

            // Every failure, a server rejection included, is wrapped again with only its message.
            SignetException exception = new SignetException(e.getMessage());
            SignetUtils.putErrorInfoAndSend(exception, handler);
        } finally {
            DialogUtil.dismissDialog();
        }

    }
}
