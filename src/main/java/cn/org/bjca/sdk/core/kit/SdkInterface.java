/*
 * Declares every public operation of the SDK as one interface, so BJCASDK can hand out its single
 * SDKManager through this type. Callers see only these methods, and the behaviour of each one,
 * including the meaning of the int and String results, is defined by the implementation.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.sdk.core.entity.UserBean;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.List;

/**
 * Public entries of the e-signature SDK; SDKManager implements them.
 */
public interface SdkInterface {
    String getVersion();

    String getOpenId(Context context);

    boolean existsCert(Context context);

    void startDoctor(Context context, String clientId);

    String setServerUrl(EnvType envType);

    /**
     * The signing and QR entries take an Activity rather than a plain Context, and each returns an
     * int status chosen by the implementation.
     */
    int signRecipe(Activity context, String clientId, String signData);

    int qrDispose(Activity context, String clientId, String qrData);

    int signBatch(Activity context, String clientId, List<String> signDataIds);

    int qrOauth(Activity context, String clientId, String qrData);

    int qrSignRecipe(Activity context, String clientId, String qrData);

    String clearCert(Context context);

    UserBean getCertUser(Context context);

    boolean clearPin(Context context);

    boolean existsStamp(Context context);

    boolean isPinExempt(Context context);

    void startUrl(Context context, String clientId, int actionFlag);

    void startUrl(Context context, String clientId, int actionFlag, String phoneNum);

    void getUserInfo(Context context, String clientId, OperateListener listener);
}
