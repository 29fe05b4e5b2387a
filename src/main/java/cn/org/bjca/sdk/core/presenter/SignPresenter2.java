/*
 * Runs the signing flow for a view: it checks QR codes, asks the server for a business group id,
 * and submits signed results. Results are handed back in two ways. Failures go to the attached
 * view's onFinish with a code and message, and successes go to the caller's Handler as messages
 * with what 1005 or 1007. requestSignId saves the server's submit type in the global ConfigHolder,
 * and submitSignedBatch later reads it to pick an endpoint, so the order of these calls changes
 * which endpoint is used. Every callback checks view for null, so responses that arrive after
 * detachView are not shown, though Handler messages are still sent.
 */
package cn.org.bjca.sdk.core.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.qrcode.sdk.QREntity;
import cn.org.bjca.qrcode.sdk.QRUtils;
import cn.org.bjca.sdk.core.common.RequestSender;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.activity.view.SignetView;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBatchBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBean;
import cn.org.bjca.sdk.core.inner.model.SignSession;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.Messages;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;
import cn.org.bjca.sdk.core.values.ConstantValue;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SignPresenter2<V extends SignetView> {

    private SignSession signSession;

    private V view;
    private Context context;

    /**
     * The context is used for the session cache, the loading dialog and requests made by
     * requestSignId.
     */
    public SignPresenter2(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        // The session comes from the shared SessionCache for this context and is cleared again in
        // detachView.
        signSession = SessionCache.getInstance(context);
        this.view = view;
    }

    /**
     * Returns a parsed entity only if the format is valid, the signature verifies and the template
     * id is "c". In every other case it returns null and reports "2002" to the view, with a
     * message naming the check that failed or the exception's message.
     */
    public QREntity parseQrCode(String qrCode) {
        // 处理二维码签名信息
        QREntity entity = null;
        try {
            // check qr format
            if(QRUtils.verifyQRFormat(qrCode)) {
                // parse qr
                QRUtils.initQR(qrCode);
                // This first parse is used only to get the original data and signature for
                // verification.
                QREntity qrTmp = QRUtils.analyzeQR(qrCode);

                // verify signed data
                byte[] oriData = qrTmp.getOriData().toString().getBytes("UTF-8");
                byte[] signedData = Base64.decode(qrTmp.getSigned_data());

                String pubCert = "MIIE7zCCA9egAwIBAgIKQAAAAAAAABUhEzANBgkqhkiG9w0BAQUFADBSMQswCQYDVQQGEwJDTjENMAsGA1UECgwEQkpDQTEYMBYGA1UECwwPUHVibGljIFRydXN0IENBMRowGAYDVQQDDBFQdWJsaWMgVHJ1c3QgQ0EtMjAeFw0xMjEyMTExNjAwMDBaFw0xNzEyMTIxNTU5NTlaMD0xCzAJBgNVBAYTAkNOMQ0wCwYDVQQKDARVQU1TMQ0wCwYDVQQLDARVQU1TMRAwDgYDVQQDDAdVQU1TUlNBMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsLnkJaVr5hdNlqPNhU+YW4LctrwuDCeUb+GHSPNd/g83nNGibYWqNmYgyVw2jZPTDNrZDw/piWhPsV9iWY0Ie6zuUbrKRQEWBEuQxXhEoRv92nw1BWzd7vvOk63Xss7iWqLn8PvE6a4OJC90mWPDQFfiLl49SYbK5QvfD5lY5TQIDAQABo4ICXjCCAlowHwYDVR0jBBgwFoAU+7fUVhdYjCN91fhCAdTtd5tX6+kwDAYDVR0PBAUDAwf4ADArBgNVHRAEJDAigA8yMDEyMTIxMjAwMDAwMFqBDzIwMTcxMjEyMjM1OTU5WjAJBgNVHRMEAjAAMIGvBgNVHR8EgacwgaQwbaBroGmkZzBlMQswCQYDVQQGEwJDTjENMAsGA1UECgwEQkpDQTEYMBYGA1UECwwPUHVibGljIFRydXN0IENBMRowGAYDVQQDDBFQdWJsaWMgVHJ1c3QgQ0EtMjERMA8GA1UEAxMIY2E0Y3JsMjMwM6AxoC+GLWh0dHA6Ly9sZGFwLmJqY2Eub3JnLmNuL2NybC9wdGNhL2NhNGNybDIzLmNybDARBglghkgBhvhCAQEEBAMCAP8wKgYLYIZIAWUDAgEwCQoEG2h0dHA6Ly9iamNhLm9yZy5jbi9iamNhLmNydDAMBgUqVgsHCQQDSkoxMA8GCGCGSAGG+EQCBANKSjEwGwYIKlaGSAGBMAEEDzAxMTAwMDEwMDA0MzA4MjARBgYqVgsHAQgEBzUwQ0BKSjEwgbAGA1UdIASBqDCBpTA1BgkqgRwBxTiBFQEwKDAmBggrBgEFBQcCARYaaHR0cDovL3d3dy5iamNhLm9yZy5jbi9jcHMwNQYJKoEcAcU4gRUCMCgwJgYIKwYBBQUHAgEWGmh0dHA6Ly93d3cuYmpjYS5vcmcuY24vY3BzMDUGCSqBHAHFOIEVAzAoMCYGCCsGAQUFBwIBFhpodHRwOi8vd3d3LmJqY2Eub3JnLmNuL2NwczANBgkqhkiG9w0BAQUFAAOCAQEAbBuZBS/FvQfCXTwJTjUTjPrph+U7Uo00kLu0n412w340Be4luGpR/9lYvtKrEJ1baRbNdaeC2LVFuxaHaNrYeMESu2HEX3Duu1AuZGK25OpydS4cdGv42FaGlodBTAxQC8prJsCUP/fAhHRDul1tMV9VwZfj/3paPZz88Honz6MY0NvnFDUD8ufdlqqOZc8bv+buDR4fvll8UeJwMA573feYA85SZauamSsUwKT/QWYlBvqJrw5eKcQLS+lNjssM9AQ4vFpG8cY0JE7xoQugf7gNO3xJUAjkslcFzGpuwi1GrJuchsrnXO/bGAl5bAuR7E0b3/6hDOruQCR6l1A3/g==";
                // The embedded certificate string is passed as the verifying certificate, and flag
                // is true only when the signature over oriData checks out.
                boolean flag = WSecurityEnginePackage.constainer.loadWSecXAppInterface()
                        .verifySignedData(pubCert, oriData, signedData, false);

                if (flag) {
                    // 检查模板
                    if(QRUtils.getTemplateId(qrCode).equals("c")) {
                        // 解析二维码正文
                        entity = QRUtils.analyzeQR(qrCode);
                    } else {
                        if (view != null) {
                            view.onFinish("2002", Messages.TEMPLATE_ERROR, null);
                        }
                    }

                } else {
                    if (view != null) {
                        view.onFinish("2002", Messages.SIGN_VERIFY_ERROR, null);
                    }
                }

            } else {
                if (view != null) {
                    view.onFinish("2002", Messages.QR_FORMAT_ERROR, null);
                }
            }

        } catch (Exception e) {
            Logs.e("解析二维码签名出错：", e);
            if (view != null) {
                view.onFinish("2002", e.getMessage(), null);
            }
        }
        return entity;
    }

    /**
     * After this call, pending callbacks find view null and show nothing.
     */
    public void detachView() {
        signSession = null;
        view = null;
    }

    /**
     * Sends a request for a business group id. On success with valid data, it saves the submit
     * type and sends message 1005 carrying the group id. Otherwise it reports "007x001" when the
     * body can't be parsed, the mapped server status when the check fails, or "2001" on network
     * failure.
     */
    public void requestSignId(RequestBean requestBean, Handler handler) {

        // Both callbacks close this dialog before doing anything else, so it closes whether the
        // request succeeds or fails.
        DialogUtils.showLoading(context, "请稍后......");
        RequestSender.send(context, requestBean, new HttpResultListener() {
            @Override
            public void onSuccess(HttpResultEntity result) {
                DialogUtils.closeLoading();
                Gson gson = new Gson();
                NetBean bean = null;
                try {
                    // Gson gives null for empty content, and the null check below handles that
                    // case.
                    bean = gson.fromJson(result.getContent(), NetBean.class);
                } catch (Exception e) {
                    Logs.e("getSignIdForBatch()", e);
                    // As in onFailure, this path and the check-failure path call view only while
                    // it is attached.
                    if (view != null) {
                        view.onFinish("007x001", e.getMessage(), null);
                    }
                    return;
                }
                if (bean == null) {
                    if (view != null) {
                        view.onFinish("007x001", null, null);
                    }
                    return;
                }
                // getData() must not be null, because both the submit type and the group id are
                // read from it.
                if (bean.check() && bean.getData() != null) {
                    Message msg = Message.obtain();
                    msg.what = 1005;
                    ConfigHolder config = ConfigHolder.getInstance();
                    // Saved before the message is sent so that a later submitSignedBatch sees it,
                    // and it stays global until the next successful request overwrites it.
                    config.submitSignResultType = bean.getData().getSubmitSignResultType();
                    msg.obj = bean.getData().getBusinessGroupId();
                    handler.sendMessage(msg);
                } else if (view != null) {
                    view.onFinish(ErrorCode.getErrorCode(bean.getStatus()), bean.getMessage(), null);
                }
            }

            @Override
            public void onFailure(final HttpResultEntity error) {
                DialogUtils.closeLoading();
                if (view != null) {
                    view.onFinish("2001", ConstantValue.ERROR_NET_TIP, null);
                }
            }
        });
    }

    /**
     * Sends the batch to the endpoint chosen by the stored submit type and returns the same
     * batchBean at once, before any response arrives. On success, message 1007 carries the NetBean
     * as obj and the batch under the "signedData" key. Unlike requestSignId, it shows no loading
     * dialog.
     */
    public SignedBatchBean submitSignedBatch(Context context, SignedBatchBean batchBean, Handler handler) {

        // The session is taken from the context passed in, which shadows the presenter's own
        // context field.
        final SignSession session = SessionCache.getInstance(context);
        HttpResultListener listener = new HttpResultListener() {
            @Override
            public void onSuccess(HttpResultEntity result) {
                String content = result.getContent();

                Gson gson = new Gson();
                NetBean bean = null;
                try {
                    bean = gson.fromJson(content, NetBean.class);
                } catch (Exception e) {
                    Logs.e("getSignIdForBatch()", e);
                    if (view != null) {
                        view.onFinish("007x001", e.getMessage(), null);
                    }
                    return;
                }
                if (bean == null) {
                    if (view != null) {
                        view.onFinish("007x001", null, null);
                    }
                    return;
                }

                // Only check() is needed here, because the success path never reads the response's
                // data.
                if (bean.check()) {
                    Message msg = Message.obtain();
                    msg.obj = bean;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("signedData", batchBean);
                    msg.what = 1007;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else if (view != null) {
                    view.onFinish(ErrorCode.getErrorCode(bean.getStatus()), bean.getMessage(), null);
                }
            }

            @Override
            public void onFailure(HttpResultEntity error) {
                if (view != null) {
                    view.onFinish("2001", ConstantValue.ERROR_NET_TIP, null);
                }
            }

        };

        // "signId" selects submission by sign id. "list" and any other value, including the type
        // set by requestSignId, fall back to batch verification. A null type also falls back to
        // batch verification.
        switch (String.valueOf(ConfigHolder.getInstance().submitSignResultType)) {
            // Makes the same call as the default branch.
            case "list":
                session.verifyBatch(DoctorUrl.getInstance(context).verifyBatchSignedDatas(), batchBean, listener);
                break;

            case "signId":
                session.submitBySignId(DoctorUrl.getInstance(context).submitSignResultBySignId(), batchBean, listener);
                break;

            default:
                session.verifyBatch(DoctorUrl.getInstance(context).verifyBatchSignedDatas(), batchBean, listener);
                break;
        }
        return batchBean;
    }

    /**
     * Builds one SignedBean per return info, in list order, with businessId as uniqueId and
     * signature as signP1Data. An empty list gives a batch with an empty list, and a null list
     * throws a NullPointerException in the for-each loop.
     */
    public SignedBatchBean buildSignedBatch(List<SignDataReturnInfo> returnInfos) {

        SignedBatchBean batchBean = new SignedBatchBean();
        List<SignedBean> beanList = new ArrayList<>();
        for (SignDataReturnInfo returnInfo : returnInfos) {
            SignedBean bean = new SignedBean();
            String signP1Data = returnInfo.getSignature();
            bean.setUniqueId(returnInfo.getBusinessId());
            bean.setSignP1Data(signP1Data);
            beanList.add(bean);
        }
        batchBean.setSignedDataList(beanList);
        return batchBean;
    }

}
