/*
 * Runs a single signing job started from scanned QR data and returns the outcome to the caller as
 * JSON under the "signBack" extra. onCreate parses the QR text through SignPresenter2, turns its
 * content into a one-item sign request and sends it along with the MyHandler instance. Handler
 * messages then either start signing through SessionCache or report a finished submission.
 * signDataCallBack takes the signing outcome, keeps the PIN in ConfigHolder and submits the signed
 * batch. signSuccess then builds the ResultBean and may open RememberActivity before finishing,
 * and mSignResultBean survives recreation so the result can still be returned after that screen
 * closes.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.qrcode.sdk.QREntity;
import cn.org.bjca.sdk.core.activity.view.MaterialDialog;
import cn.org.bjca.sdk.core.activity.view.SignetView;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.common.StampUtils;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.beans.SignBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBatchBean;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.Messages;
import cn.org.bjca.sdk.core.presenter.SignPresenter2;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QrSignActivity extends BaseActivity implements SignetView {

    private String mClientId;
    private String mQrText;
    private ProgressDialog mLoadingDialog;
    private FrameLayout mFrameLayout;
    private TextView mTvLoading;
    /**
     * Created with the activity, so it already exists when onCreate hands it to the presenter; it
     * is cleared in onDestroy.
     */
    private MyHandler mHandler = new MyHandler(this);
    private SignPresenter2<SignetView> mPresenter;
    private SignedBatchBean mSignedBatchBean;
    /**
     * Last result given to the caller. It is saved in onSaveInstanceState so onActivityResult can
     * send it again if the activity was recreated while RememberActivity was open.
     */
    private ResultBean mSignResultBean;
    /**
     * Business ids of the items actually signed; filled in signDataCallBack and copied into the
     * success result.
     */
    private List<String> mUniqueIds;
    public MaterialDialog mMaterialDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initRootView());
        // The dialog also acts as a liveness flag: finish() sets it to null, and signSuccess does
        // nothing once it is null.
        mLoadingDialog = DialogUtils.getLoading(this, Messages.LOADING_TEXT);
        mPresenter = new SignPresenter2<>(this);
        mPresenter.attachView(this);
        Intent intent = getIntent();
        // The security engine is initialised with the application context on every creation,
        // restores included, before the request below is sent.
        WSecurityEnginePackage.init(getApplicationContext());
        // Only a fresh start sends a request; a restore just reloads the saved fields and sends
        // nothing.
        if (savedInstanceState == null) {
            try {
                mClientId = intent.getStringExtra("clientId");
                mQrText = intent.getStringExtra("qrData");
                QREntity entity = mPresenter.parseQrCode(mQrText);
                // A null entity returns without setting a result or finishing; an entity with
                // empty content ends the activity with code "2002" and the QR-format message.
                if (entity == null || TextUtils.isEmpty(entity.getContent())) {
                    if (entity != null) {
                        onFinish("2002", Messages.QR_FORMAT_ERROR, null);
                    }
                    return;
                }
                String content = entity.getContent();
                // The QR content itself is the only entry of the sign data id list, so one scan
                // yields a one-item request; content "X" gives the list ["X"].
                RequestBean mSignRequestBean = new RequestBean();
                mSignRequestBean.setClientId(mClientId);
                mSignRequestBean.setDeviceId(DeviceUtil.getDeviceId(this));
                mSignRequestBean.setOpenId(SessionCache.getInstance(QrSignActivity.this).getOpenId());
                List<String> signBeen = new ArrayList<>();
                signBeen.add(content);
                mSignRequestBean.setSignDataIdList(signBeen);
                if (mPresenter != null) {
                    // The reply comes back later as a message on mHandler, not as a return value.
                    mPresenter.requestSignId(mSignRequestBean, mHandler);
                }
            } catch (Exception e) {
                Logs.e("QrSignActivity", e);
                // Any exception while parsing or building the request ends the activity with code
                // "007x001" and the exception's message.
                onFinish("007x001", e.getMessage(), null);
            }
        } else {
            mClientId = savedInstanceState.getString("clientId");
            mQrText = savedInstanceState.getString("mQrText");
            // The cast runs only when the stored value is non-null, so a missing key leaves the
            // field null.
            mSignResultBean = savedInstanceState.getSerializable("mSignResultBean") != null ? (ResultBean) savedInstanceState.getSerializable("mSignResultBean") : null;
        }
    }

    /**
     * Builds the screen in code: a padded logo image fills the frame, with a hidden, centred
     * loading text laid over it, and both views share one layout params object.
     */
    private FrameLayout initRootView() {
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTvLoading = new TextView(this);
        mTvLoading.setText(Messages.LOADING_TEXT);
        mTvLoading.setBackgroundColor(Color.WHITE);
        mTvLoading.setVisibility(View.GONE);
        mTvLoading.setGravity(Gravity.CENTER);

        ImageView backgroundImageView = new ImageView(this);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backgroundImageView.setPadding(100, 0, 100, 0);
        backgroundImageView.setImageResource(ResUtil.getMipmapId(this, "mo_ywqmodule_sign_loge"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mFrameLayout.addView(backgroundImageView, lp);
        mFrameLayout.addView(mTvLoading, lp);
        return mFrameLayout;
    }

    /**
     * Ends the activity with a result built from code and message; when a SignBean is given, its
     * unique id becomes a one-element id list. The result code here is always RESULT_OK, even for
     * the cancel code "3000".
     */
    @Override
    public void onFinish(String code, String message, SignBean signBean) {
        Intent intent = new Intent();
        ResultBean bean = new ResultBean(code, message);
        if (signBean != null) {
            List<String> uniques = new ArrayList<>();
            uniques.add(signBean.getUniqueId());
            bean.setUniqueIds(uniques);
        }
        // Recorded so that a later onSaveInstanceState or onActivityResult sees this same result.
        mSignResultBean = bean;
        intent.putExtra("signBack", bean.toJson());
        setResult(RESULT_OK, intent);
        // Dismissed before finish(), because finish() drops the reference.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    /**
     * A null entity means cancellation. Status "0000" means data was signed and must be submitted.
     * Any other status ends the activity with the entity's message.
     */
    @Override
    public void signDataCallBack(ResultEntity entity) {
        if (entity == null) {
            onFinish("3000", Messages.CANCEL_MESSAGE, null);
        } else {
            if (TextUtils.equals(entity.getStatus(), "0000")) {
                String pin = entity.getUserPin();
                String sid = entity.getSignId();
                // The PIN is kept in ConfigHolder, where RememberActivity reads it if the user
                // chooses to remember it.
                ConfigHolder.getInstance().setPin(pin);
                List<SignDataReturnInfo> signDataReturnInfos = entity.getSignDatas();
                mUniqueIds = new ArrayList<>();
                // One business id per returned item; two items with ids "a" and "b" give ["a",
                // "b"].
                for (SignDataReturnInfo returnInfo : signDataReturnInfos) {
                    mUniqueIds.add(returnInfo.getBusinessId());
                }
                if (mLoadingDialog != null) {
                    //主线程
                    if (!mLoadingDialog.isShowing()) {
                        // Posting show() to the UI thread keeps the dialog call off whatever
                        // thread this callback runs on, and it is only posted when the dialog is
                        // not already showing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.show();
                            }
                        });
                    }
                }
                // The entity's sign id is passed on as the batch's business group id, next to the
                // client id.
                SignedBatchBean signedBatch = mPresenter.buildSignedBatch(signDataReturnInfos);
                signedBatch.setClientId(mClientId);
                signedBatch.setBusinessGroupId(sid);
                if (mPresenter != null) {
                    // The submission reports back through mHandler, and a success message leads to
                    // signSuccess.
                    mPresenter.submitSignedBatch(QrSignActivity.this, signedBatch, mHandler);
                }
            } else {
                // Status "E0006" is reported with the cancel code "3000"; every other non-"0000"
                // status uses "007x001". Both carry the entity's message.
                if (entity.getStatus().equals("E0006")) {
                    onFinish("3000", entity.getMsg(), null);
                } else {
                    onFinish("007x001", entity.getMsg(), null);
                }
            }
        }
    }

    /**
     * Request code 3001 is the RememberActivity started by savePin: whatever it returns, the
     * stored result is sent again and the activity ends. Any other request that comes back
     * cancelled cancels this activity too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001) {
            Intent resultdata = new Intent();
            // With no stored result, the caller gets RESULT_OK without a "signBack" extra.
            if (mSignResultBean != null) {
                resultdata.putExtra("signBack", mSignResultBean.toJson());
            }
            setResult(RESULT_OK, resultdata);
            finish();
            return;
        }
        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Nulling the dialog makes signSuccess ignore late replies. Detaching and dropping the
     * presenter here makes the null checks elsewhere skip further presenter calls once closing has
     * begun.
     */
    @Override
    public void finish() {
        mLoadingDialog = null;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Drops queued messages and empties the weak reference, so nothing is dispatched after
        // destruction.
        mHandler.clear();
        super.onDestroy();
    }

    /**
     * Routes presenter messages back to the activity while holding it only through a
     * WeakReference; once the referent is gone, messages are ignored.
     */
    private class MyHandler extends Handler {

        private WeakReference<QrSignActivity> mWeakRef;

        public MyHandler(QrSignActivity context) {
            mWeakRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            QrSignActivity theActivity = mWeakRef.get();
            if (theActivity != null) {
                switch (msg.what) {
                    // The submission finished, so the result is built and returned.
                    case 1007:
                        mWeakRef.get().signSuccess(msg);
                        break;
                    // msg.obj carries the open id as text, and signing is started through the
                    // session cache for this activity.
                    case 1005:
                        Context context = mWeakRef.get();
                        String openid = String.valueOf(msg.obj);
                        SessionCache.getInstance(context).startSign(theActivity, openid);
                        break;
                    default:
                        break;
                }
            }
        }

        public void clear() {
            mWeakRef.clear();
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * Turns the submission reply into the final result. The NetBean status is mapped through
     * ErrorCode, the client id comes from the SignedBatchBean stored under "signedData" in the
     * message data, and the stamp value and picture come from StampUtils.
     */
    private void signSuccess(Message msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            Intent intent = new Intent();
            NetBean netBean = (NetBean) msg.obj;
            Bundle bundle = msg.getData();
            ResultBean bean = new ResultBean(ErrorCode.getErrorCode(netBean.getStatus()), netBean.getMessage());
            SignedBatchBean data = null;
            if (bundle.get("signedData") instanceof SignedBatchBean) {
                data = (SignedBatchBean) bundle.get("signedData");
            }
            if (bean != null) {
                bean.setClientId(data.getClientId());
            }
            // Uses the ids gathered in signDataCallBack, not the request list.
            bean.setUniqueIds(mUniqueIds);
            String value = StampUtils.getStampValue(QrSignActivity.this);
            String pic = StampUtils.getStampPic(QrSignActivity.this);
            bean.setStamp(value);
            bean.setStampPic(pic);
            intent.putExtra("signBack", bean.toJson());
            setResult(RESULT_OK, intent);
            mSignResultBean = bean;
            // When the remember prompt opens, finishing waits for onActivityResult with request
            // code 3001.
            if (!savePin()) {
                finish();
            }
        }
    }

    /**
     * Starts RememberActivity for a result only while ConfigHolder still wants the tip shown, and
     * returns whether it did.
     */
    private boolean savePin() {
        boolean isShow = false;
        if (ConfigHolder.getInstance().isShowRememberTip()) {
            startActivityForResult(new Intent(this, RememberActivity.class), 3001);
            isShow = true;
        }
        return isShow;
    }

    /**
     * Saves what the restore branch of onCreate reads back. The result bean matters if the
     * activity is recreated while RememberActivity is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("clientId", mClientId);
        outState.putString("mQrText", mQrText);
        outState.putSerializable("mSignResultBean", mSignResultBean);
    }
}
