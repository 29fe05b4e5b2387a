/*
 * Obtains software certificates from the server for key pairs made on the device, then uploads
 * signatures that were made offline. The constructor shows a progress dialog. run, meant for a
 * worker thread, reads the current msspId and the stored app policy, builds one request string per
 * SOFT_CERT policy through LocationCsrHelper, posts them all to m2/reqlocalcert and saves each
 * returned certificate in UserInfoStore. It then posts each stored offline signature file to
 * m2/recordlocalsigndata and deletes each file the server accepts. Success fills
 * SignetResultStore.objectResults and posts message 2110, and a caught SignetException goes to the
 * handler; the finally block dismisses the dialog.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.bean.params.OfflineSignDataInfos;
import cn.org.bjca.signet.component.core.bean.params.OfflineSignStoreBean;
import cn.org.bjca.signet.component.core.bean.protocols.MsspResponseBase;
import cn.org.bjca.signet.component.core.bean.protocols.OfflineSignUploadBean;
import cn.org.bjca.signet.component.core.bean.protocols.ReqOffliceCertRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ReqOfflineCertResponse;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.LocationCsrHelper;
import cn.org.bjca.signet.component.core.utils.SignetUtils;
import cn.org.bjca.signet.component.core.utils.ValidationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing ComponentConstants and FileConfig lets the code use their constants unqualified,
 * such as STORAGE_DIR in the upload path.
 */
public final class OfflineCertTask implements ComponentConstants, FileConfig, Runnable {
    private Context context = null;
    private Handler handler = null;

    /**
     * Sent as SignDataJobID in the certificate request; nothing else in run uses it.
     */
    private String signDataJobId;

    /**
     * Passed to each CSR creation call along with that policy's storage key; it is never sent to
     * the server.
     */
    private String password;

    /**
     * Private no-argument constructor, so every instance is built with all four arguments.
     */
    private OfflineCertTask() {
    }

    /**
     * The dialog is shown here on the caller's thread, so run has to reach its finally block for
     * it to be dismissed.
     */
    public OfflineCertTask(Context context, Handler handler, String signDataJobId, String password) {
        this.context = context;
        this.handler = handler;
        this.signDataJobId = signDataJobId;
        this.password = password;
        DialogUtil.showDialog(context);
    }


    @Override
    public final void run() {
        try {
            // The current user's id selects the token, name and certificate slots in
            // UserInfoStore. It is also the UID in each subject string, and its first nine
            // characters form part of the upload path.
            String msspid = ConfigStore.getConfig(context, "CURRENT_MSSP_ID");
            ReqOffliceCertRequest reqOffliceCertRequest = new ReqOffliceCertRequest();
            reqOffliceCertRequest.setAccessToken(UserInfoStore.getInstance(context).getUserInfo(msspid, "_TOKEN"));
            reqOffliceCertRequest.setSignDataJobID(signDataJobId);
            // APP_POLICY holds the JSON that RegisterWithAuthCodeTask stores from the server; its
            // certPolicys list drives both loops below.
            String appPolicyData = ConfigStore.getConfig(context, "APP_POLICY");
            AppPolicy appPolicy = JsonUtils2.fromJson2(appPolicyData, AppPolicy.class);
            List<CertPolicy> certPolicies = appPolicy.getCertPolicys();

            // Keyed by policy id; the server's certificate map is read back with the same ids.
            Map<String, String> p10Map = new HashMap<>();

            for (CertPolicy policy : certPolicies) {
                StringBuilder str = new StringBuilder();
                // Subject string for the request: for a user name N and id M it is
                // C=CN;CN=N;UID=M. It is built for every policy but used only by SOFT_CERT ones.
                str.append("C=CN;CN=").append(UserInfoStore.getInstance(context).getUserInfo(msspid, "_USER_NAME")).append(";UID=").append(msspid);
                // Only SOFT_CERT policies get a locally created request; other generation types
                // add nothing to p10Map.
                if (policy.getCertGenType().equalsIgnoreCase("SOFT_CERT")) {
                    try {
                        // Any algorithm other than RSA, compared case-insensitively, takes the SM2
                        // branch. The sign type picks the storage key: AUTH maps to the AUTH key
                        // and every other value to the SIGN key.
                        if (policy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
                            String key = policy.getSignType().equalsIgnoreCase("AUTH") ? "_RSA_OFFLINE_AUTH_RANDOM" : "_RSA_OFFLINE_SIGN_RANDOM";
                            p10Map.put(policy.getId(), LocationCsrHelper.createRsaCsr(context, String.valueOf(str), policy.getKeyLength(), msspid, key, password));

                        } else {
                            String key = policy.getSignType().equalsIgnoreCase("AUTH") ? "_SM2_OFFLINE_AUTH_RANDOM" : "_SM2_OFFLINE_SIGN_RANDOM";
                            p10Map.put(policy.getId(), LocationCsrHelper.createSm2Csr(context, String.valueOf(str), policy.getKeyLength(), msspid, key, password));

                        }
                    } catch (Exception e) {

                        // A failure while creating any one request keeps only its message and ends
                        // the task before anything is sent.
                        SignetException exception = new SignetException(e.getMessage());
                        throw exception;
                    }

                }
            }

            reqOffliceCertRequest.setP10Map(p10Map);
            // A single request carries the requests for all policies at once.
            ReqOfflineCertResponse reqOfflineCertResponse = HttpRequestUtil.postForObject(context, "m2/reqlocalcert", JsonUtils2.toJson2(reqOffliceCertRequest), ReqOfflineCertResponse.class);

            // Only the error code "0" counts as success; any other code becomes a SignetException
            // carrying the server message.
            if (reqOfflineCertResponse.getErrCode().equalsIgnoreCase("0")) {


                for (CertPolicy policy : certPolicies) {
                    if (policy.getCertGenType().equalsIgnoreCase("COORDINATION")) {

                    } else if (policy.getCertGenType().equalsIgnoreCase("SOFT_CERT")) {

                        // Same choice as for the random key: RSA with AUTH gives
                        // _RSA_OFFLINE_AUTH_CERT, and a non-RSA policy with sign type SIGN gives
                        // _SM2_OFFLINE_SIGN_CERT.
                        String cert = policy.getAlgoPolicy().equalsIgnoreCase("RSA") ? (policy.getSignType().equalsIgnoreCase("AUTH") ? "_RSA_OFFLINE_AUTH_CERT" : "_RSA_OFFLINE_SIGN_CERT") : (policy.getSignType().equalsIgnoreCase("AUTH") ? "_SM2_OFFLINE_AUTH_CERT" : "_SM2_OFFLINE_SIGN_CERT");

                        // Stores the certificate the server returned under this policy's id.
                        // Certificates are saved before the uploads start, so a later upload
                        // failure leaves them in place.
                        UserInfoStore.getInstance(context).updateUserInfo(msspid, cert, reqOfflineCertResponse.getCerts().get(policy.getId()));
                    }
                }


                try {
                    String AppId = ConfigStore.getConfig(context, "APP_ID");
                    File file;
                    // The path is external storage, then STORAGE_DIR, the APP_ID and the first
                    // nine characters of the msspId. An id shorter than nine characters throws
                    // here, and the catch below reports it as a SignetException.
                    String offlineSignPath = Environment.getExternalStorageDirectory().getAbsolutePath() + STORAGE_DIR + "/" + AppId + "/" + msspid.substring(0, 9);
                    file = new File(offlineSignPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // listFiles returns null when the path is not a readable directory; the upload
                    // runs only when it lists at least one file.
                    File[] subFiles = file.listFiles();

                    if (subFiles == null || subFiles.length == 0) {
                    } else {
                        // One bean serves every file. The sign certificate and token are filled
                        // from the first file read, and later files reuse them.
                        OfflineSignUploadBean offlineSignUploadBean = new OfflineSignUploadBean();
                        offlineSignUploadBean.setMsspId(msspid);

                        for (File signFile : subFiles) {
                            FileInputStream fis = new FileInputStream(signFile);
                            OfflineSignStoreBean offlineSignStoreBean;
                            try {
                                // For a local FileInputStream, available() sizes the buffer to the
                                // whole file, and the bytes are parsed as UTF-8 JSON.
                                byte[] bs = new byte[fis.available()];
                                fis.read(bs);
                                offlineSignStoreBean = JsonUtils2.fromJson2(new String(bs, "utf-8"), OfflineSignStoreBean.class);
                            } finally {
                                fis.close();
                            }
                            if (ValidationUtils.isNullOrEmpty(offlineSignUploadBean.getSignCert())) {
                                offlineSignUploadBean.setSignCert(offlineSignStoreBean.getSignCert());
                                offlineSignUploadBean.setAccessToken(UserInfoStore.getInstance(context).getUserInfo(msspid, "_TOKEN"));
                            }
                            OfflineSignDataInfos signDataInfos = new OfflineSignDataInfos();
                            signDataInfos.setHash(offlineSignStoreBean.getHash());
                            signDataInfos.setAlgoPolicy(offlineSignStoreBean.getAlgoPolicy());
                            signDataInfos.setSignature(offlineSignStoreBean.getSignatrue());
                            signDataInfos.setSignDate(offlineSignStoreBean.getSignDate());
                            // The upload bean is shared across files; its record list is cleared so
                            // each post carries only the current file's record.
                            offlineSignUploadBean.getSignDataInfos().clear();
                            offlineSignUploadBean.getSignDataInfos().add(signDataInfos);

                            // Each file is posted as its own request. If one upload fails, the
                            // files accepted before it are already deleted and the rest stay for a
                            // later run.
                            MsspResponseBase responseBase = HttpRequestUtil.postForObject(context, "m2/recordlocalsigndata", JsonUtils2.toJson2(offlineSignUploadBean), MsspResponseBase.class);

                            if (responseBase.getErrCode().equalsIgnoreCase("0")) {
                                signFile.delete();
                            } else {
                                // A rejection stops the loop; the catch below wraps it again and
                                // keeps only the message.
                                throw new SignetException(responseBase.getErrMsg());
                            }
                        }

                    }

                } catch (Exception e) {
                    // Covers I/O, JSON and upload failures alike; the result fields and message
                    // 2110 are then skipped.
                    SignetException exception = new SignetException(e.getMessage());
                    throw exception;
                }

                // The result fields are written before message 2110 is sent, so the handler can
                // read them when it arrives.
                SignetResultStore.objectResults.put("ERR_CODE", "0x00000000");
                SignetResultStore.objectResults.put("ERR_MSG", "\u6210\u529f");
                SignetResultStore.objectResults.put("USER_MSSPID", msspid);
                SignetResultStore.objectResults.put("USER_MOBILE", UserInfoStore.getInstance(context).getUserInfo(msspid, "_USER_PHONE"));
                SignetResultStore.objectResults.put("USER_NAME", UserInfoStore.getInstance(context).getUserInfo(msspid, "_USER_NAME"));
                SignetUtils.sendHandlerMessage(2110, null, handler);
            } else {
                SignetException exception = new SignetException(reqOfflineCertResponse.getErrMsg());
                throw exception;
            }
        } catch (SignetException e) {
            // Only SignetException is caught at this level; every failure seen by the inner
            // catches arrives here as one.
            SignetUtils.putErrorInfoAndSend(e, handler);
        } finally {
            DialogUtil.dismissDialog();
        }
    }
}
