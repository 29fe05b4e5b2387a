/*
 * Signs a batch of data items for the current user and reports the outcome through a Handler. run
 * reads the sign job that an earlier step left in SignetResultStore: the add-sign-job result for
 * request codes 1036 and 1050, and the sign-init result for any other code. It signs the items
 * locally with SealCryptoUtil and posts the signed list to "m2/signdatafinish". On success, code
 * 1050 passes the returned group id to an OfflineCertTask on a new thread. Every other code stores
 * the certificate, job id and signed list back into SignetResultStore and sends message 2020. The
 * constructor shows the loading dialog and run always hides it, so each instance is meant to be
 * run once.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.protocols.AddSignDataJobResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitDataFinishRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitDataFinishResponse;
import cn.org.bjca.signet.component.core.bean.protocols.UserSignInitResponse;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SealCryptoUtil;
import cn.org.bjca.signet.component.core.utils.SignetUtils;

import java.util.List;

public final class SignDataTask implements ComponentConstants,
        FileConfig, Runnable {
    /**
     * Passed to the local signing call and, for code 1050, to OfflineCertTask.
     */
    private String userId;

    private Context context;

    /**
     * Receives either message 2020 or the error sent by putErrorInfoAndSend, and is handed on to
     * OfflineCertTask for code 1050.
     */
    private Handler handler;

    /**
     * Private so that every instance goes through the three-argument constructor, which also
     * starts the loading dialog.
     */
    private SignDataTask() {
    }

    public SignDataTask(Context context, String userId, Handler handler) {
        this.context = context;
        this.userId = userId;
        this.handler = handler;
        // The dialog is shown on the constructing thread and hidden in run's finally block, so a
        // task that is built but never run leaves it showing.
        DialogUtil.showLoading(context);
    }

    @Override
    public final void run() {
        try {
            // The MSSP id keys both the token lookup and the certificate lookup below, and it is
            // also passed to the signer.
            String MSSPID = ConfigStore.getConfig(context,
                    "CURRENT_MSSP_ID");
            UserInfoStore userInfoStore = UserInfoStore.getInstance(context);
            String accessToken = userInfoStore.getUserInfo(MSSPID, "_TOKEN");
            // String.valueOf turns a missing entry into "null", so parseInt then throws
            // NumberFormatException. The SignetException handler below does not catch that, though
            // the finally block still hides the dialog.
            int reqCode = Integer.parseInt(String.valueOf(SignetResultStore.objectResults
                    .get("REQ_CODE")));
            List<SignDataInfos> signDataInfos = null;
            String signDataGroupId = null;
            String algoPolicy = null;
            String signType = null;
            String dataType = null;
            // 请求码1036、1050读取追加签名任务的结果，其余读取签名初始化的结果
            if (reqCode == 1036 || reqCode == 1050) {
                String signinitResult = SignetResultStore.stringResults
                        .get("TEMP_ADD_SIGN_RESULT");
                AddSignDataJobResponse addSignDataJobResponse =
                        JsonUtils2.fromJson2(
                                signinitResult, AddSignDataJobResponse.class);
                signDataInfos = addSignDataJobResponse.getSignDataInfos();
                algoPolicy = addSignDataJobResponse.getAlgoPolicy();
                signType = addSignDataJobResponse.getSignType();
                dataType = addSignDataJobResponse.getDataType();
                signDataGroupId = addSignDataJobResponse.getSignDataGroupId();
            } else {
                String signinitResult = SignetResultStore.stringResults
                        .get("TEMP_SIGNINIT_RESULT");
                UserSignInitResponse userSignInitResponse =
                        JsonUtils2.fromJson2(
                                signinitResult, UserSignInitResponse.class);
                signDataInfos = userSignInitResponse.getSignDataInfos();
                algoPolicy = userSignInitResponse.getAlgoPolicy();
                signType = userSignInitResponse.getSignType();
                dataType = userSignInitResponse.getDataType();
                signDataGroupId = userSignInitResponse.getSignDataGroupId();
            }

            // Signing happens on the device, and the returned list, not the input list, is what
            // gets sent to the server.
            List<SignDataInfos> list = cn.org.bjca.signet.component.core.utils.SealCryptoUtil
                    .signDataInfos(context, signDataInfos, algoPolicy, signType, dataType, MSSPID, this.userId);

            UserSignInitDataFinishRequest userSignFinishRequst = new UserSignInitDataFinishRequest();
            userSignFinishRequst.setVersion("2.0");
            userSignFinishRequst.setAccessToken(accessToken);
            userSignFinishRequst.setSignDataGroupId(signDataGroupId);
            userSignFinishRequst.setSignDataInfos(list);
            // postForObject retries timeouts itself and turns network, security and parse failures
            // into SignetException, which reaches the catch below.
            UserSignInitDataFinishResponse finishResponse = HttpRequestUtil.postForObject(context, "m2/signdatafinish", userSignFinishRequst, UserSignInitDataFinishResponse.class);

            // Any errCode other than "0" (case ignored) becomes a SignetException that carries the
            // server's message, so it is reported through the handler like other failures.
            if (!finishResponse.getErrCode().equalsIgnoreCase("0"))
                throw new SignetException(finishResponse.getErrMsg());
            // Code 1050 continues on a separate thread held in a static field of
            // SignetCoreApiActivity, and nothing is stored or sent to the handler here.
            if (reqCode == 1050) {

                SignetCoreApiActivity.signDataThread = new Thread(new OfflineCertTask(context, handler, finishResponse.getSignDataGroupId(), userId));
                SignetCoreApiActivity.signDataThread.start();

            } else {
                String cert_type = "";


                // The suffix picks the stored certificate. The algorithm policy decides RSA or
                // SM2, with RSA checked first. A signType of AUTH in any case picks the auth
                // certificate, and anything else picks the sign certificate. For example, policy
                // "SM2" with signType "sign" gives "_SM2_SIGN_CERT".
                if (algoPolicy.contains("RSA")) {
                    if (signType.equalsIgnoreCase("AUTH")) {
                        cert_type = "_RSA_AUTH_CERT";
                    } else {
                        cert_type = "_RSA_SIGN_CERT";
                    }
                } else if (algoPolicy.contains("SM2")) {
                    if (signType.equalsIgnoreCase("AUTH")) {
                        cert_type = "_SM2_AUTH_CERT";
                    } else {
                        cert_type = "_SM2_SIGN_CERT";
                    }
                }

                // Results are put into the shared SignetResultStore map before the message is
                // sent, so a handler reacting to 2020 finds them already present.
                SignetResultStore.objectResults.put("USER_CERT", userInfoStore.getUserInfo(MSSPID, cert_type));
                SignetResultStore.objectResults.put("SIGN_DATA_JOB_ID", finishResponse.getSignDataGroupId());
                SignetResultStore.objectResults.put("SIGN_DATA_LIST", finishResponse.getSignDataInfos());

                SignetUtils.sendHandlerMessage(2020, null, handler);
            }
        } catch (SignetException e) {
            // Errors are reported through the handler instead of thrown, because run cannot throw
            // checked exceptions.
            SignetUtils.putErrorInfoAndSend(e, handler);
            return;
        } finally {
            // Runs on success, on SignetException and on unchecked exceptions alike.
            DialogUtil.hideLoading();
        }
    }
}
