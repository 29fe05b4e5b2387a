/*
 * Performs a QR-code authorization. The text in the "qrText" extra is parsed, its data is signed
 * through the SessionCache SignSession, and on signing success the first signature is posted with
 * the user certificate, openId, device id and the QR uuid to DoctorUrl's OAuth token address. Each
 * signing result ends in close(), which returns RESULT_OK with a ResultBean JSON under
 * "oauthBack". The code in that JSON separates success ("0") from failures such as "2002", "3000"
 * or "007x001". mUuId is the only state kept across recreation.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.qrcode.sdk.QREntity;
import cn.org.bjca.qrcode.sdk.QRUtils;
import cn.org.bjca.sdk.core.activity.view.MaterialDialog;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.OAuthRequestBean;
import cn.org.bjca.sdk.core.inner.model.NetworkRequester;
import cn.org.bjca.sdk.core.inner.model.SignSession;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.Messages;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

@SuppressWarnings("all")
public class QrOAuthActivity extends BaseActivity {
    private TextView mTvLoading;
    private String pin = "";
    private String mUuId;

    private FrameLayout mFrameLayout;
    public MaterialDialog mMaterialDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initRootView());
        Intent intent = this.getIntent();
        // A null bundle means a fresh start, so the QR is parsed and signing begins. On recreation
        // only mUuId is restored, and signing is not started again.
        if (savedInstanceState == null) {
            QREntity qrEntity = null;
            try {
                String qrData = intent.getStringExtra("qrText");
                // Any parse exception is logged and leaves qrEntity null, which the check below
                // turns into code 2002.
                qrEntity = QRUtils.analyzeQR(qrData);
            } catch (Exception e) {
                Logs.e("QrOAuthActivity", e);
            }
            if (qrEntity == null || TextUtils.isEmpty(qrEntity.getData())) {
                close("2002", "二维码解析失败");
                return;
            }
            mUuId = qrEntity.getUuid();
            SignSession prepareSession = SessionCache.getInstance(this);
            // Passes this activity, a SignetCallBack, together with the QR payload.
            prepareSession.startSign(this, qrEntity.getData());

        } else {
            mUuId = savedInstanceState.getString("mUuId");
        }
    }

    private FrameLayout initRootView() {
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTvLoading = new TextView(this);
        mTvLoading.setText(Messages.LOADING);
        mTvLoading.setBackgroundColor(Color.WHITE);
        // Starts hidden; the centered logo image below it stays visible.
        mTvLoading.setVisibility(View.GONE);
        mTvLoading.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setPadding(100, 0, 100, 0);
        imageView.setImageResource(ResUtil.getMipmapId(this, "mo_ywqmodule_sign_loge"));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        mFrameLayout.addView(imageView, layoutParams);
        mFrameLayout.addView(mTvLoading, layoutParams);

        return mFrameLayout;
    }

    @Override
    public void signDataCallBack(ResultEntity resultEntity) {
        if (resultEntity == null) {
            close("3000", Messages.SIGN_ERROR);
            return;
        }
        // Status 0000 continues to the OAuth post. E0006 ends with 3000 and the engine's message.
        // Any other status ends with 007x001.
        if (resultEntity.getStatus().equals("0000")) {
            resultEntity.getSignId();
            resultEntity.getSignData();
            List<SignDataReturnInfo> signDataReturnInfos = resultEntity.getSignDatas();
            if (signDataReturnInfos != null) {
                SignSession prepareSession = SessionCache.getInstance(this);
                // Only the first SignDataReturnInfo's signature is sent.
                String signatureData = signDataReturnInfos.get(0).getSignature();
                OAuthRequestBean bean = new OAuthRequestBean();
                bean.setUuid(mUuId);
                String userCert = prepareSession.getUserCert();
                String openId = prepareSession.getOpenId();
                String deviceId = DeviceUtil.getDeviceId(this);
                bean.setUserCert(userCert);
                bean.setSignData(signatureData);
                bean.setOpenId(openId);
                bean.setDeviceId(deviceId);
                String url = DoctorUrl.getInstance(this).getOAuthToken();
                NetworkRequester.getInstance().postOAuthSign(url, bean, new HttpResultListener() {
                    @Override
                    public void onSuccess(HttpResultEntity resultEntity) {
                        String content = resultEntity.getContent();
                        NetBean netBean = null;
                        try {
                            netBean = new Gson().fromJson(content, NetBean.class);
                        } catch (JsonSyntaxException e) {
                            Logs.e("submitQrOAuthSign()", e);
                        }
                        // If check() passes, the result is code 0 with the server's message. If
                        // the content cannot be parsed or is null, the result is 007x001.
                        // Otherwise the server status is mapped through ErrorCode.getErrorCode.
                        if (netBean != null && netBean.check()) {
                            close("0", netBean.getMessage());
                        } else if (netBean == null) {
                            /* 验证结果返回为空 */
                            close("007x001", Messages.RESPONSE_ERROR);
                        } else {

                            close(ErrorCode.getErrorCode(netBean.getStatus()), netBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpResultEntity entity) {
                        // The HTTP status becomes the code; for example, status 500 returns "500"
                        // with the network-error message.
                        close(String.valueOf(entity.getStatus()), Messages.NETWORK_ERROR);

                    }
                });
            } else {
                close("3000", Messages.NO_SIGN_DATA);
            }
        } else if (resultEntity.getStatus().equals("E0006")) {
            close("3000", resultEntity.getMsg());
        } else {
            close("007x001", resultEntity.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED. Any request that returns it ends the flow with
        // 3000, after BaseActivity's check for request 101.
        if (resultCode == 0) {
            close("3000", "操作取消");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void close(String errCode, String message) {
        Intent intent = new Intent();
        // RESULT_OK is set even for failures; the caller reads the code inside the oauthBack JSON.
        setResult(Activity.RESULT_OK, intent);
        ResultBean resultBean = new ResultBean(errCode, message);
        intent.putExtra("oauthBack", resultBean.toJson());
        finish();
    }

    @Override
    public void finish() {
        mTvLoading = null;
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed because a recreated activity skips QR parsing in onCreate but still needs mUuId
        // for the OAuth request.
        outState.putString("mUuId", mUuId);
    }
}
