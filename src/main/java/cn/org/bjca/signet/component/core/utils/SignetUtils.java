/*
 * Collects device details into a DeviceInfo, formats durations, posts Handler messages, configures
 * WebViews and routes action strings to SignetActionListener callbacks. verifySslCertificate calls
 * loadCertificates to read certificate text from the app's assets. It then compares that text with
 * the Base64 form of the server certificate taken from a WebView SSL error. The two error methods
 * map a SignetException's code through ComponentConfig.errorCodeMapping and write ERR_CODE and
 * ERR_MSG into the shared SignetResultStore.objectResults. putErrorInfoAndSend stores both entries
 * before posting message 2110, so a reader of the store finds them once the message arrives.
 */
package cn.org.bjca.signet.component.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.config.ComponentConfig;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.SignetActionListener;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class SignetUtils implements ComponentConstants {


    /**
     * Action names that dispatchAction compares against the incoming action string; the text must
     * match the caller's strings exactly, including their spelling.
     */
    private static final String reactiveAction    = "reactive";
    private static final String activeUserAction  = "activeUser";
    private static final String userActiveDeviceAction = "userActiveDevice";
    private static final String alertWarningAction = "alertWarnig";
    private static final String showToastAction = "showToast";

    private static final String messageErrorBackAction = "messgeErrorBack";
    private static final String enterpriseActiveDeviceAction = "enterpriseActiveDevice";
    private static final String onSubmitIdInfoAction = "onSubmitIDInfo";
    private static final String inputNumberAction = "inputNumber";
    private static final String signSettingBackAction = "signSettingBack";
    private static final String backToRegisterAction = "backToRegister";

    private static String[] certFileNames;

    static {
        //  数字证书相关
        String[] certPaths = {
            "MsspClient/certs/servercert.cer",
            "MsspClient/certs/signet2048.cer"
        };
    }

    public static DeviceInfo getDeviceInfo(Context context) {

        DeviceInfo deviceInfo = new DeviceInfo();
        // When a non-empty KEY_SEED_RANDOM preference is stored, the reported IMEI is the device
        // id with a fixed suffix appended; otherwise it is the bare id.
        String deviceId = DeviceUtil2.getDeviceId(context);

        String seedRandom = ConfigStore.getDefaultPreference(context, "KEY_SEED_RANDOM");
        if (!ValidationUtils.isNullOrEmpty(seedRandom)) {
            deviceInfo.setImei(deviceId + "YWQ_SDK");
        } else {
            deviceInfo.setImei(deviceId);
        }

        // The telephony and Wi-Fi services are cast without checks, so a device lacking either
        // service makes the calls below fail.
        TelephonyManager telephonyManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceInfo.setImsi(telephonyManager.getSubscriberId());
        deviceInfo.setOsVersion("Android " + Build.VERSION.RELEASE);
        Build build2 = new Build();
        deviceInfo.setDeviceName(Build.MODEL);

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        deviceInfo.setWifiSSID(wifiInfo.getSSID());

        deviceInfo.setWifiSSID("");
        deviceInfo.setAppVersion("");

        return deviceInfo;
    }

    //    对象序列化为字节流
    private static byte[] serialize(Object obj) throws Exception {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;

        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // ObjectOutputStream buffers its output, so the flush is needed for every written byte
            // to reach bos before toByteArray copies it.
            oos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            // Callers receive a plain Exception carrying only the original message text, not the
            // IOException type.
            throw new Exception(e.getMessage());
        } finally {
            try {
                if(oos != null) oos.close();
                if(bos != null) bos.close();
            } catch(IOException e) {
                throw new Exception(e.getMessage());
            }
        }
    }

    //    字节流反序列化为对象
    private static Object deserialize(byte[] bytes) throws Exception {
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;

        try {
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            // The stream must hold bytes written by ObjectOutputStream, as serialize produces; any
            // read or class-lookup failure is rethrown as a plain Exception with its message.
            return ois.readObject();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            try {
                if(bis != null) bis.close();
                if(ois != null) ois.close();
            } catch (IOException e) {
                throw new Exception(e.getMessage());
            }
        }

    }
    /**
     * Takes a duration in seconds and keeps only the largest whole unit, using integer division:
     * 7199 gives "1小时", 3599 gives "59分钟", 90 gives "1分钟" and 59 gives "59秒".
     */
    public static String formatDuration(long duration) {
        String result = null;

        if (duration >= 3600) {
            result = String.valueOf(duration / 3600) + "小时";
        } else if (duration >= 60 && duration <= 3600) {
            result = String.valueOf(duration / 60) + "分钟";
        } else {
            result = String.valueOf(duration) + "秒";
        }

        return result;
    }

    public static void sendHandlerMessage(int what, Object data, Handler handler) {
        // Message.obtain takes a message from the system pool; obj stays unset when data is null,
        // and handler must not be null.
        Message message = Message.obtain();
        message.what = what;
        if (data != null) {
            message.obj = data;
        }
        handler.sendMessage(message);
    }

    public static void showErrorDialog(Context cxt, int type) {

        // The context is cast to Activity, so callers must pass an Activity; the message text is
        // looked up by type in ComponentConfig.permissionHints.
        DialogUtil.showDialog((Activity) cxt, "提示", ComponentConfig.permissionHints.get(type), "确定", new DialogClickListener(cxt, type));
    }

//  校验证书
    public static void verifySslCertificate(Context context, SslErrorHandler handler, SslError error) {
        String[] certList = null;

        try {
            //  证书从SDK中加载
            certList = loadCertificates(context);
        } catch (Exception ce) {
            ce.printStackTrace();
        }

//  从SslCertificate中获取X509Certificate
        SslCertificate certificateFromServer = error.getCertificate();

        // Reflection searches the runtime class of the SslCertificate for a declared field named
        // mX509Certificate to obtain the server's X509Certificate.
        Field[] fieldList = certificateFromServer.getClass().getDeclaredFields();
        X509Certificate x509Certificate = null;
        for (int j = 0; j < fieldList.length; j++) {
            fieldList[j].setAccessible(true);
            if (fieldList[j].getName().equals("mX509Certificate")) {
                try {
                    x509Certificate = (X509Certificate) fieldList[j].get(certificateFromServer);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        String encodingCert = "";

        try {
            // The DER encoding is turned into Base64 text so it can be compared as a string with
            // the asset file contents.
            encodingCert = ValidationUtils.encodeBase64(x509Certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        // proceed is called once for each asset entry equal to the encoded certificate; when
        // nothing matches, this method calls neither proceed nor cancel.
        if (!ValidationUtils.isNullOrEmpty(encodingCert) && certList != null && certList.length != 0) {
            for (int i = 0; i < certList.length; i++) {
                if (certList[i].equals(encodingCert)) {
                    handler.proceed();
                }
            }
        }
    }

//  加载证书
    public static String[] loadCertificates(Context context) throws Exception {

        AssetManager assManager = context.getResources().getAssets();
        // Every file in the assets directory is read, so an empty directory yields an empty array
        // and verifySslCertificate then proceeds with nothing.
        String[] certFiles = assManager.list("MsspClient/certs");
        String[] _certList = new String[certFiles.length];
        InputStream inputStream = null;

        for (int i = 0; i < certFiles.length; i++) {
            try {
                inputStream = assManager.open("MsspClient/certs/" + certFiles[i]);
                // The buffer is sized by available() and filled by a single read; the bytes are
                // decoded as UTF-8 so each entry holds the file's text form.
                int size = inputStream.available();

                byte[] buffer = new byte[size];
                inputStream.read(buffer);

                _certList[i] = new String(buffer, "UTF-8");
            } catch (IOException ioe) {
                // Read failures are reported with the message stored under 2002 in
                // ComponentConfig.errorMessages; other exceptions keep their own message.
                throw new SignetException(ComponentConfig.errorMessages.get(2002));
            } catch (Exception e) {
                throw new SignetException(e.getMessage());
            } finally {
                inputStream.close();
            }
        }

        return _certList;
    }

    //  配置WebView
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public static void configureWebView(WebView webView, Context context) {
        webView.setWebChromeClient(new WebChromeClient());
        // File and content URL access is switched off, while JavaScript, DOM storage and automatic
        // window opening are switched on for the loaded pages.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // SslWebViewClient, built with the same context, handles the page loading events of this
        // WebView.
        webView.setWebViewClient(new SslWebViewClient(context));
    }

    public static void putErrorInfo(SignetException se) {

        se.printStackTrace();

        String errorCode = "";
        String errorMessage = "";

        // A mapped code replaces the exception's raw code when the mapping has an entry; otherwise
        // the raw code is stored, and earlier ERR_CODE and ERR_MSG values are overwritten.
        if (ComponentConfig.errorCodeMapping.containsKey(se.getErrorCode())) {
            errorCode = ComponentConfig.errorCodeMapping.get(se.getErrorCode());
        } else {
            errorCode = se.getErrorCode();
        }

        errorMessage = se.getMessage();
        SignetResultStore.objectResults.put("ERR_CODE", errorCode);
        SignetResultStore.objectResults.put("ERR_MSG", errorMessage);

    }

    public static void putErrorInfoAndSend(SignetException se, Handler handler) {

        se.printStackTrace();

        String errorCode = "";
        String errorMessage = "";

        if (ComponentConfig.errorCodeMapping.containsKey(se.getErrorCode())) {
            errorCode = ComponentConfig.errorCodeMapping.get(se.getErrorCode());
        } else {
            errorCode = se.getErrorCode();
        }

        errorMessage = se.getMessage();
        SignetResultStore.objectResults.put("ERR_CODE", errorCode);
        SignetResultStore.objectResults.put("ERR_MSG",  errorMessage);

        // Message 2110 is posted with no obj; the error details travel only through
        // SignetResultStore.
        sendHandlerMessage(2110, null, handler);

    }

    public static void dispatchAction(SignetActionListener listener, String action, String params) {

        // A switch on a String throws NullPointerException for a null action; an unmatched action
        // calls nothing.
        switch (action) {
            case reactiveAction:
                listener.reactive();
                break;
            case activeUserAction:
                listener.activeUser(params);
                break;
            case userActiveDeviceAction:
                listener.userActiveDevice(params);
                break;
            case enterpriseActiveDeviceAction:
                listener.enterpriseActiveDevice(params);
                break;
            case signSettingBackAction:
                listener.signSettingBack();
                break;
            // backToRegister calls the same signSettingBack callback as signSettingBackAction.
            case backToRegisterAction:
                listener.signSettingBack();
                break;
            case alertWarningAction:
                listener.alertWarnig(params);
                break;
            case showToastAction:
                listener.showToast(params);
                break;
            case messageErrorBackAction:
                listener.messgeErrorBack();
                break;
            case onSubmitIdInfoAction:
                listener.onSubmitIDInfo(params);
                break;
            case inputNumberAction:
                listener.inputNumber(params);
                break;

        }

    }

}
