/*
 * Receives fingerprint results and turns them into messages: status codes go to the
 * FingerprintHandler that drives the prompt, and outcomes go to the caller's handler. On a match
 * it either clears the stored fingerprint fields (request code 1032) or decrypts the stored result
 * with the cipher that DialogUtils.showFingerprint initialised, then sends the plain text.
 * Mismatches are counted in DialogUtils.failCount.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import javax.crypto.Cipher;

import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.db.UserInfoStore;

final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * handler receives status codes -1, 0 and 1 for the prompt; uiHandler receives result codes
     * 2022 and 2119 and error reports.
     */
    private Handler handler, uiHandler;

    private Cipher cipher;

    private Context context;

    private int reqCode;

    /**
     * The user key for UserInfoStore lookups, passed in as uniqueID by showFingerprint.
     */
    private String keyAlias;

    FingerprintAuthCallback(Handler handler, Context context, int reqCode, String keyAlias, Handler uiHandler, Cipher cipher) {
        super();
        this.handler = handler;
        this.context = context;
        this.reqCode = reqCode;
        this.keyAlias = keyAlias;
        this.uiHandler = uiHandler;
        this.cipher = cipher;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Any framework error goes straight to -1, the same fallback to the password keypad that
        // too many mismatches trigger.
        Message message = new Message();
        message.what = -1;
        handler.sendMessage(message);
    }

    @Override
    public void onAuthenticationFailed() {

        // For example, the first and second mismatches send 0 and the prompt shows the failure
        // text, while the third sends -1. The equality test means only the exact third miss
        // triggers the fallback.
        DialogUtils.failCount += 1;

        if (DialogUtils.failCount == 3) {
            Message message = new Message();
            message.what = -1;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help text from the sensor is shown as a short toast, and no message is sent.
        Toast.makeText(context, helpString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {

        byte[] encoded = null;

        // Status 1 is sent first, so the prompt closes before the store update or decryption runs.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);

        // For 1032, both stored fields are set to empty strings. 2022 is sent only when that
        // update succeeded; otherwise its error is reported instead.
        if (reqCode == 1032) {
            try {
                UserInfoStore.getInstance(context).updateUserInfo(keyAlias, "_FINGER_IV", "");
                UserInfoStore.getInstance(context).updateUserInfo(keyAlias, "_FINGER_ENC_RESULT", "");
            } catch (SignetException e) {
                SignetUtils.putErrorInfoAndSend(e, uiHandler);
                return;
            }

            SignetUtils.sendHandlerMessage(2022, null, uiHandler);

        } else {
            try {
                // Decrypts the base64 value stored under "_FINGER_ENC_RESULT" with the cipher,
                // which is already in decrypt mode with the stored IV. A failure in the lookup,
                // the decoding or doFinal is reported to uiHandler, and 2119 is not sent.
                encoded = cipher.doFinal(ValidationUtils
                        .decodeBase64(UserInfoStore.getInstance(context).getUserInfo(keyAlias,
                                "_FINGER_ENC_RESULT")));

            } catch (Exception e) {
                SignetException signetException = new SignetException(e.getMessage());
                SignetUtils.putErrorInfoAndSend(signetException, uiHandler);
                return;
            }

            // The bytes become a String in the platform default charset and are sent as 2119.
            SignetUtils.sendHandlerMessage(2119, new String(encoded), uiHandler);

        }

    }
}
