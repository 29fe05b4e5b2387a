/*
 * Runs one Signet operation behind an empty screen. onCreate reads the request code and an
 * optional PIN from the intent extras, then starts a worker thread that either fetches the sign
 * job or runs PrecheckTask. Workers report back as messages through CoreHandler on the main
 * looper, and handle moves the flow on: it reuses or asks for a PIN, starts SignDataTask or
 * issueCertificates, and finally delivers one ResultEntity. Intermediate values travel through
 * SignetResultStore and ConfigStore rather than return values, and deliver acts at most once,
 * finishing the activity before it calls back.
 */
package cn.org.bjca.signet.component.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.task.PrecheckTask;
import cn.org.bjca.signet.component.core.task.SignDataTask;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.DialogUtils;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SealCryptoUtil;
import cn.org.bjca.signet.component.core.utils.SignetUtils;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one operation of the Signet component and hands its result to the caller's
 * SignetCallBack: registration or recovery (m2/precheck, then m2/regwithauthcode or
 * m2/activedevice, then the PIN and the certificates through m2/certinit and m2/certfinish), or
 * the signing of a job (m2/signinit, the PIN, then m2/signdatafinish).
 */
public class SignetCoreApiActivity extends Activity {
    /**
     * Static, and replaced by each new operation, so these always refer to the latest worker
     * threads.
     */
    public static Thread workThread;
    public static Thread signDataThread;

    /**
     * Local message codes; they must not collide with the other codes handled in handle, which are
     * all in the 2000s.
     */
    private static final int MSG_SIGN_JOB_READY = 3001;
    private static final int MSG_CERT_ISSUED = 3002;

    private int reqCode;
    private String pin;
    /**
     * Set by the first deliver, so Back, cancel and a late worker message together produce one
     * callback.
     */
    private boolean done;
    private final CoreHandler handler = new CoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        // With no extras an empty bundle is used, so reqCode reads 0 and pin reads null.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        reqCode = bundle.getInt("BUNDLE_KEY_REQ_CODE");
        pin = bundle.getString("BUNDLE_KEY_USER_PIN");
        // Published in SignetResultStore under REQ_CODE, so code reading the store can tell which
        // operation is running.
        SignetResultStore.objectResults.put("REQ_CODE", reqCode);
        if (reqCode == SignetSDKInstance.REQ_SIGN) {
            final String signId = bundle.getString("BUNDLE_KEY_SIGN_ID");
            // Shown on the UI thread before the worker starts; requestSignJob hides it in its
            // finally block.
            DialogUtil.showLoading(this);
            workThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    requestSignJob(signId);
                }
            });
        } else {
            workThread = new Thread(new PrecheckTask(this, handler, bundle));
        }
        workThread.start();
    }

    /**
     * Runs on the worker thread. It sends m2/signinit with the stored token of the current MSSP
     * id, keeps the raw reply under TEMP_SIGNINIT_RESULT for the signing step, and then posts
     * MSG_SIGN_JOB_READY.
     */
    private void requestSignJob(String signId) {
        try {
            String msspId = ConfigStore.getConfig(this, "CURRENT_MSSP_ID");
            Map<String, Object> request = new HashMap<>();
            request.put("version", "2.0");
            request.put("accessToken", UserInfoStore.getInstance(this).getUserInfo(msspId, "_TOKEN"));
            request.put("signDataGroupId", signId);
            String reply = HttpRequestUtil.postForString(this, "m2/signinit", request);
            MsspResponseBase response = JsonUtils2.fromJson2(reply, MsspResponseBase.class);
            // A reply that does not parse, or any errCode other than "0", becomes a
            // SignetException carrying the server's message or a fixed text, and
            // putErrorInfoAndSend reports it.
            if (response == null || !"0".equals(response.getErrCode())) {
                throw new SignetException(response == null ? "服务端返回错误" : response.getErrMsg());
            }
            SignetResultStore.stringResults.put("TEMP_SIGNINIT_RESULT", reply);
            SignetUtils.sendHandlerMessage(MSG_SIGN_JOB_READY, null, handler);
        } catch (SignetException e) {
            SignetUtils.putErrorInfoAndSend(e, handler);
        } finally {
            // Closes the loading dialog whether the request succeeded or failed.
            DialogUtil.hideLoading();
        }
    }

    /**
     * Builds the client parts of every certificate of the policy (the key share wrapped over the
     * access token, see SymKeyUtil) and has the server issue them.
     */
    private void issueCertificates(String userPin) {
        try {
            String msspId = ConfigStore.getConfig(this, "CURRENT_MSSP_ID");
            UserInfoStore store = UserInfoStore.getInstance(this);
            String token = store.getUserInfo(msspId, "_TOKEN");
            AppPolicy policy = JsonUtils2.fromJson2(ConfigStore.getConfig(this, "APP_POLICY"), AppPolicy.class);
            List<CertPolicy> policies = new ArrayList<>();
            // If APP_POLICY does not parse, policy is null, and the resulting NullPointerException
            // is caught below and reported as an error.
            for (CertPolicy certPolicy : policy.getCertPolicys()) {
                // SOFT_CERT policies are dropped here. The same filtered list drives all three
                // later loops, so params, p10Map and the stored certificates cover the same
                // policies.
                if (!"SOFT_CERT".equalsIgnoreCase(certPolicy.getCertGenType())) {
                    policies.add(certPolicy);
                }
            }
            Map<String, String> params = new HashMap<>();
            for (CertPolicy certPolicy : policies) {
                SealCryptoUtil.putCertParam(this, token, userPin, msspId,
                        params, certPolicy);
            }
            Map<String, Object> init = new HashMap<>();
            init.put("accessToken", token);
            init.put("version", "2.0");
            init.put("params", params);
            // Two rounds, in this order: certinit returns the parameters each policy needs to
            // build its P10 request, and certfinish returns the certificates keyed by policy id.
            CertIssueResponse initResp = HttpRequestUtil.postForObject(this, "m2/certinit", init, CertIssueResponse.class);
            if (!"0".equals(initResp.getErrCode())) {
                throw new SignetException(initResp.getErrCode(), initResp.getErrMsg());
            }
            Map<String, String> p10Map = new HashMap<>();
            for (CertPolicy certPolicy : policies) {
                SealCryptoUtil.buildCertRequest(this, msspId, userPin, initResp.params, certPolicy, p10Map);
            }
            Map<String, Object> finish = new HashMap<>();
            finish.put("accessToken", token);
            finish.put("version", "2.0");
            finish.put("p10Map", p10Map);
            CertIssueResponse certResp = HttpRequestUtil.postForObject(this, "m2/certfinish", finish, CertIssueResponse.class);
            if (!"0".equals(certResp.getErrCode())) {
                throw new SignetException(certResp.getErrCode(), certResp.getErrMsg());
            }
            for (CertPolicy certPolicy : policies) {
                // A policy whose algorithm contains SM2 and whose sign type is AUTH gives
                // "_SM2_AUTH_CERT". Any other algorithm counts as RSA, and any other sign type
                // counts as SIGN.
                String column = "_" + (certPolicy.getAlgoPolicy().contains("SM2") ? "SM2" : "RSA") + "_"
                        + ("AUTH".equalsIgnoreCase(certPolicy.getSignType()) ? "AUTH" : "SIGN") + "_CERT";
                // A policy id missing from certs stores null in its column.
                store.updateUserInfo(msspId, column, certResp.certs.get(certPolicy.getId()));
            }
            // msspId travels in msg.obj and becomes the MsspID of the success result.
            SignetUtils.sendHandlerMessage(MSG_CERT_ISSUED, msspId, handler);
        } catch (SignetException e) {
            SignetUtils.putErrorInfoAndSend(e, handler);
        } catch (RuntimeException e) {
            SignetUtils.putErrorInfoAndSend(new SignetException(String.valueOf(e.getMessage())), handler);
        } finally {
            DialogUtil.hideLoading();
        }
    }

    private void askPin() {
        // Posting to the decor view opens the dialog on the UI thread, and the isFinishing check
        // skips it when the activity is closing.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    DialogUtils.showPasswordDialog(SignetCoreApiActivity.this, true, handler);
                }
            }
        });
    }

    /**
     * Keeps the PIN for the signed result. Signing runs SignDataTask on its own thread with no
     * loading dialog; any other operation shows loading and then issues certificates.
     */
    private void onPin(final String userPin) {
        pin = userPin;
        if (reqCode == SignetSDKInstance.REQ_SIGN) {
            signDataThread = new Thread(new SignDataTask(this, userPin, handler));
            signDataThread.start();
        } else {
            DialogUtil.showLoading(this);
            workThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    issueCertificates(userPin);
                }
            });
            workThread.start();
        }
    }

    @SuppressWarnings("unchecked")
    private ResultEntity signedResult() {
        ResultEntity result = new ResultEntity("0000", "签名成功");
        result.setSignId(String.valueOf(SignetResultStore.objectResults.get("SIGN_DATA_JOB_ID")));
        result.setUserPin(pin);
        result.setMsspID(ConfigStore.getConfig(this, "CURRENT_MSSP_ID"));
        List<SignDataReturnInfo> infos = new ArrayList<>();
        Object list = SignetResultStore.objectResults.get("SIGN_DATA_LIST");
        // A missing or non-list entry leaves the list empty, and signData then stays unset.
        if (list instanceof List) {
            for (SignDataInfos info : (List<SignDataInfos>) list) {
                infos.add(new SignDataReturnInfo(info.getBusinessId(), info.getSignature()));
            }
        }
        result.setSignDatas(infos);
        if (!infos.isEmpty()) {
            // The first signature is also copied into signData for callers that read a single
            // value.
            result.setSignData(infos.get(0).getSignature());
        }
        return result;
    }

    private void deliver(ResultEntity result) {
        if (done) {
            return;
        }
        done = true;
        // The PIN popup is dismissed first, so it does not outlive the activity.
        DialogUtils.dismissPasswordPopup();
        SignetCallBack callBack = SignetSDKInstance.takeCallBack();
        // finish runs before the callback, so the activity closes even when no callback is
        // registered.
        finish();
        if (callBack == null) {
            return;
        }
        // REQ_SIGN goes to the signing callback and REQ_FIND_BACK to recovery; any other code is
        // reported as a registration.
        if (reqCode == SignetSDKInstance.REQ_SIGN) {
            callBack.signDataCallBack(result);
        } else if (reqCode == SignetSDKInstance.REQ_FIND_BACK) {
            callBack.findBackUserCallBack(result);
        } else {
            callBack.registerCallBack(result);
        }
    }

    private void handle(Message msg) {
        switch (msg.what) {
            case MSG_SIGN_JOB_READY:
                // A PIN passed in the extras skips the dialog.
                if (pin != null && pin.length() > 0) {
                    onPin(pin);
                } else {
                    askPin();
                }
                break;
            // 2114 only opens the PIN dialog, while 2119 carries the entered PIN in msg.obj.
            case 2114:
                askPin();
                break;
            case 2119:
                onPin(String.valueOf(msg.obj));
                break;
            case 2020:
                deliver(signedResult());
                break;
            case MSG_CERT_ISSUED:
                ResultEntity issued = new ResultEntity("0000", "证书下载成功");
                issued.setMsspID(String.valueOf(msg.obj));
                deliver(issued);
                break;
            case 2115:
                deliver(new ResultEntity("E0006", "用户取消操作"));
                break;
            case 2025:
                deliver(new ResultEntity("2025", "用户不存在"));
                break;
            case 2110:
            case 2111:
                // The code and text are read from SignetResultStore, and missing entries become
                // the text "null".
                deliver(new ResultEntity(String.valueOf(SignetResultStore.objectResults.get("ERR_CODE")),
                        String.valueOf(SignetResultStore.objectResults.get("ERR_MSG"))));
                break;
            default:
                // Unknown codes are ignored.
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same result as code 2115; the done flag keeps a Back press after delivery from calling
        // back a second time.
        deliver(new ResultEntity("E0006", "用户取消操作"));
    }

    @Override
    protected void onDestroy() {
        // Drops the messages already queued, so they are not handled after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Reply of m2/certinit (params: policy id to its P10 parameters) and m2/certfinish (certs). */
    static final class CertIssueResponse extends MsspResponseBase {
        Map<String, String> params;
        Map<String, String> certs;
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a closed activity alive; once the
     * activity is collected, messages are dropped.
     */
    private static final class CoreHandler extends Handler {
        private final WeakReference<SignetCoreApiActivity> ref;

        CoreHandler(SignetCoreApiActivity activity) {
            // Bound to the main looper, so handle always runs on the UI thread, whichever worker
            // posts.
            super(Looper.getMainLooper());
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SignetCoreApiActivity activity = ref.get();
            if (activity != null) {
                activity.handle(msg);
            }
        }
    }
}
