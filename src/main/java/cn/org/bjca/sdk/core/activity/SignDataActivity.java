/*
 * Signs a batch of data items for a caller and returns the outcome as JSON under "signBack". A
 * fresh start sends the RequestBean from the intent through SignPresenter2 with a SignDataHandler.
 * signDataCallBack then works out which requested ids went unsigned and submits the signed batch,
 * and batchSignSuccess builds the result, possibly opening RememberActivity before finishing.
 * mStep records how far the flow has got, and onSaveInstanceState and checkInstanceState use it
 * after recreation to re-request, resubmit, or just keep the result for onActivityResult.
 */
package cn.org.bjca.sdk.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.activity.view.MaterialDialog;
import cn.org.bjca.sdk.core.activity.view.SignetView;
import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.common.StampUtils;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.beans.SignBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBatchBean;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.inner.values.ErrorCode;
import cn.org.bjca.sdk.core.inner.values.Messages;
import cn.org.bjca.sdk.core.presenter.SignDataHandler;
import cn.org.bjca.sdk.core.presenter.SignPresenter2;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.signet.sdk.SignDataReturnInfo;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.util.ArrayList;
import java.util.List;

public class SignDataActivity extends BaseActivity implements SignetView {

    private String mClientId;
    public ProgressDialog mLoadingDialog;
    /**
     * Batch returned by the last submission; it is saved across recreation and supplies the client
     * id in batchSignSuccess.
     */
    private SignedBatchBean mSignedBatchBean;
    /**
     * Ids of every requested item, taken from the request's sign data id list.
     */
    private List<String> mUniqueIds;
    private List<String> mFailureUniqueIds;//签批失败的UniqueIds
    private FrameLayout mFrameLayout;
    private TextView mTvLoading;

    private SignPresenter2<SignetView> mPresenter;

    private SignDataHandler mHandler;
    private RequestBean mSignRequestBean;

    private String pin = "";
    private ResultBean mSignResultBean;

    public static String mAppIdTemp;
    public MaterialDialog mMaterialDialog = null;

    public final int STEP_NOTHING = 0;//0x00异常
    public final int STEP_SIGN = STEP_NOTHING + 1;//0x01获取签批数据成功
    public final int STEP_PIN_EXEMPT = STEP_NOTHING + 2;//0x02Pin免密成功
    /**
     * Progress marker saved with instance state; it holds one of the STEP_ constants above.
     */
    public int mStep = STEP_NOTHING;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initRootView());

        mLoadingDialog = DialogUtils.getLoading(this, Messages.LOADING_TEXT);
        mPresenter = new SignPresenter2<>(this);
        mPresenter.attachView(this);
        // The handler is given this activity and is released in onDestroy.
        mHandler = new SignDataHandler(this);
        WSecurityEnginePackage.init(getApplicationContext());
        Intent intent = getIntent();
        if (savedInstanceState != null) {
            //从低内存中恢复，存在Activity重建的问题
            checkInstanceState(savedInstanceState);
        } else {
            try {
                mClientId = intent.getStringExtra("clientId");
                // A missing request bean makes the next line throw, which the catch turns into
                // code "007x001".
                mSignRequestBean = (RequestBean) intent.getSerializableExtra("batchRequstBean");
                mUniqueIds = mSignRequestBean.getSignDataIdList();
                mPresenter.requestSignId(mSignRequestBean, mHandler);//向服务器发送请求，获取待签数据
                // The step is set as soon as the request goes out, so a recreation from here
                // resubmits only if a signed batch has already been saved.
                mStep = STEP_SIGN;
            } catch (Exception e) {
                Logs.e(e);
                onFinish("007x001", e.getMessage(), null);
            }
        }
    }

    /**
     * Restores the saved fields and resumes by step. STEP_NOTHING sends the saved request again,
     * STEP_SIGN resubmits the saved signed batch if there is one, and STEP_PIN_EXEMPT only
     * restores the result that onActivityResult sends once RememberActivity returns.
     */
    private void checkInstanceState(Bundle savedInstanceState) {
        mStep = savedInstanceState.getInt("step", STEP_NOTHING);
        mClientId = savedInstanceState.getString("clientId");
        mUniqueIds = savedInstanceState.getStringArrayList("uniqueIds");
        mSignRequestBean = savedInstanceState.getSerializable("mSignRequestBean") != null ? (RequestBean) savedInstanceState.getSerializable("mSignRequestBean") : null;
        switch (mStep) {
            case STEP_NOTHING:
                mPresenter.requestSignId(mSignRequestBean, mHandler);
                break;
            case STEP_SIGN:
                mSignedBatchBean = (SignedBatchBean) savedInstanceState.getSerializable("mSignedBatchBean");
                if (mSignedBatchBean != null) {
                    mPresenter.submitSignedBatch(SignDataActivity.this, mSignedBatchBean, mHandler);
                }
                break;
            case STEP_PIN_EXEMPT:
                mSignResultBean = (ResultBean) savedInstanceState.getSerializable("mSignResultBean");
            default:
                break;
        }
        // Client id and ids are read again inside a try; a failure here ends the activity with
        // "007x001".
        try {
            mClientId = savedInstanceState.getString("clientId");
            mUniqueIds = savedInstanceState.getStringArrayList("uniqueIds");
        } catch (Exception e) {
            Logs.e(e);
            onFinish("007x001", e.getMessage(), null);
        }
    }

    /**
     * Same screen as the QR flow: a padded logo fills the frame, with a hidden, centred loading
     * text on top.
     */
    private FrameLayout initRootView() {
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTvLoading = new TextView(this);
        mTvLoading.setText(Messages.LOADING_TEXT);
        mTvLoading.setBackgroundColor(Color.WHITE);

        ImageView backgroundImageView = new ImageView(this);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backgroundImageView.setPadding(100, 0, 100, 0);
        backgroundImageView.setImageResource(ResUtil.getMipmapId(this, "mo_ywqmodule_sign_loge"));

        mTvLoading.setVisibility(View.GONE);
        mTvLoading.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mFrameLayout.addView(backgroundImageView, lp);
        mFrameLayout.addView(mTvLoading, lp);
        return mFrameLayout;
    }


    /**
     * Ends with the given code and message: code "3000" is returned as RESULT_CANCELED and every
     * other code as RESULT_OK. The failed-id list is attached only when a SignBean is passed.
     */
    @Override
    public void onFinish(String code, String message, SignBean signBean) {
        Intent intent = new Intent();
        ResultBean signResp = new ResultBean(code, message);

        if (signBean != null) {
            List<String> uniques = new ArrayList<>();
            uniques.add(signBean.getUniqueId());
            signResp.setUniqueIds(uniques);
            signResp.setFailUniqueIds(mFailureUniqueIds);
        }

        intent.putExtra("signBack", signResp.toJson());
        if (code.equals("3000")) {
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    /**
     * Null means the user cancelled. Status "0000" means some or all items were signed, so the
     * unsigned ids are worked out and the batch is submitted; other statuses map to an error code.
     */
    @Override
    public void signDataCallBack(ResultEntity resultEntity) {
        if (resultEntity == null) {
            onFinish("3000", Messages.CANCEL_MESSAGE, null);
            return;
        }
        if (TextUtils.equals(resultEntity.getStatus(), "0000")) {
            List<SignDataReturnInfo> signDataReturnInfos = resultEntity.getSignDatas();
            // Failed ids are the requested ids minus the returned business ids: requested [a, b,
            // c] with a and c returned gives [b]. When the counts are equal, the list is not
            // rebuilt.
            if (mUniqueIds.size() > signDataReturnInfos.size()) {
                mFailureUniqueIds = new ArrayList<>();
                mFailureUniqueIds.addAll(mUniqueIds);
                for (int i = 0; i < signDataReturnInfos.size(); i++) {
                    mFailureUniqueIds.remove(signDataReturnInfos.get(i).getBusinessId());
                }
            }

            String pin = resultEntity.getUserPin();
            String sid = resultEntity.getSignId();
            // An empty PIN leaves the one already stored in ConfigHolder in place.
            if (!TextUtils.isEmpty(pin)) {
                ConfigHolder.getInstance().setPin(pin);
            }
            signDataReturnInfos = resultEntity.getSignDatas();
            if (mPresenter != null) {
                SignedBatchBean signedBatch = mPresenter.buildSignedBatch(signDataReturnInfos);
                signedBatch.setClientId(mClientId);
                signedBatch.setBusinessGroupId(sid);
                // The returned batch is kept so that it goes into instance state and supplies the
                // client id to batchSignSuccess.
                mSignedBatchBean = mPresenter.submitSignedBatch(SignDataActivity.this, signedBatch, mHandler);
            }
        } else {
            // Status "E0006" counts as cancellation ("3000"), a message containing the
            // network-connection phrase becomes "2001", and anything else is "007x001".
            if (resultEntity.getStatus().equals("E0006")) {
                onFinish("3000", resultEntity.getMsg(), null);
            } else if (resultEntity.getMsg().contains("网络连接")) {
                onFinish("2001", resultEntity.getMsg(), null);
            } else {
                onFinish("007x001", resultEntity.getMsg(), null);
            }
        }
    }

    /**
     * Request code 3001 comes from savePin: the stored result is sent again and the activity ends.
     * Any other request that returns cancelled cancels this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001) {
            Intent resultdata = new Intent();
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
     * Clearing the dialog reference makes batchSignSuccess ignore late replies; the presenter is
     * detached and dropped.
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
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mHandler.release();
    }

    /**
     * Builds the final result from the submission reply: the NetBean status through ErrorCode, the
     * client id from the saved batch, all requested ids, the failed ids, and the stamp value and
     * picture.
     */
    public void batchSignSuccess(Message msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            Intent intent = new Intent();
            NetBean netBean = (NetBean) msg.obj;
            ResultBean signResp = new ResultBean(ErrorCode.getErrorCode(netBean.getStatus()), netBean.getMessage());
            signResp.setClientId(mSignedBatchBean.getClientId());
            signResp.setUniqueIds(mUniqueIds);
            signResp.setFailUniqueIds(mFailureUniqueIds);// 设置签名失败的唯一ID
            String value = StampUtils.getStampValue(SignDataActivity.this);
            String pic = StampUtils.getStampPic(SignDataActivity.this);
            signResp.setStamp(value);
            signResp.setStampPic(pic);
            mSignResultBean = signResp;
            intent.putExtra("signBack", signResp.toJson());
            setResult(RESULT_OK, intent);
            // Moving to STEP_PIN_EXEMPT makes a recreation keep the result bean until
            // RememberActivity returns.
            if (savePin()) {
                mStep = STEP_PIN_EXEMPT;
            } else {
                finish();
            }
        }
    }

    /**
     * Starts RememberActivity with request code 3001 only while the remember tip is enabled, and
     * tells the caller whether it did.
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
     * mUniqueIds is copied into an ArrayList because the Bundle method needs that type. The result
     * bean is stored only at STEP_PIN_EXEMPT, the one step at which checkInstanceState reads it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("clientId", mClientId);
        outState.putStringArrayList("uniqueIds", new ArrayList<>(mUniqueIds));
        outState.putSerializable("mSignRequestBean", mSignRequestBean);
        outState.putInt("step", mStep);
        outState.putSerializable("mSignedBatchBean", mSignedBatchBean);
        if (mStep == STEP_PIN_EXEMPT) {
            outState.putSerializable("mSignResultBean", mSignResultBean);
        }
    }
}
