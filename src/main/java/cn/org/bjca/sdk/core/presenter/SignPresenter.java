/*
 * Carries certificate apply, recover and update requests from the page to the SignSession model,
 * and reports outcomes to the view as JsResultBean callbacks. Each certificate request records its
 * business id in the businessId field, which onCertSaved later uses to tag the result and pick the
 * operate type. Before a request goes to the model, a cached TempBean for the same business, app
 * and user is checked. If a certificate is already stored locally the result is sent at once;
 * otherwise the cache is cleared and fresh request data are saved. attachView sets the session
 * model these requests use, and release() clears it along with the view.
 */
package cn.org.bjca.sdk.core.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.activity.view.CertView;
import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.JsResultBean;
import cn.org.bjca.sdk.core.inner.beans.TempBean;
import cn.org.bjca.sdk.core.inner.model.SignSession;
import cn.org.bjca.sdk.core.inner.model.TempCache;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.signet.sdk.ResultEntity;

/**MVP模式架构中的Presenter层，负责数据的流转以及View与Model之间的交互
 */
public class SignPresenter<T extends CertView> {

    //上下文
    private Context context;
    //当前等待回调的业务类型
    private int businessId;
    //View接口抽象
    private T view;
    //用户会话信息
    private SignSession userModel;

    public SignPresenter(Context context) {
        this.context = context;
    }

    /**绑定View层对象
     * @param view T extends CertView
     */
    public void attachView(T view) {
        this.userModel = SessionCache.getInstance(context);
        this.view = view;
    }

    /**返回当前绑定的View层实现类对象
     * @return view
     */
    public T getView() {
        return view;
    }

    /**获取Model数据缓存模型
     * @return userModel
     */
    public SignSession getUserModel() {
        // Reloads the session model lazily, so a call after release() brings it back from
        // SessionCache.
        if(userModel == null) {
            this.userModel = SessionCache.getInstance(context);
        }
        return userModel;
    }

    /**出证成功后回调，将证书操作结果回调给JS
     * @param data 出证结果数据
     */
    public void onCertSaved(ResultEntity data){
        // Does nothing before attachView or after release(), when userModel is null.
        if(userModel != null){
            // The stored PIN entry is dropped, and the shared config is flagged to record that the
            // certificate was changed and saved.
            AppPreferences.remove("savePin");
            ConfigHolder.getInstance().setCertChanged(true);
            ConfigHolder.getInstance().setCertSaved(true);
            TempBean tempBean = ConfigHolder.getInstance().getTempBean();
            SignSession userModel = SessionCache.getInstance(context);
            // Only a recover flow (102) triggers the session's recovery hook. This uses a fresh
            // SessionCache instance, while the cert lookup below uses the field.
            if(tempBean.getBusinessId()==102){
                userModel.onCertRecovered(context);
            }
            JsResultBean jsResultBean = new JsResultBean();
            // businessId is whichever request ran last on this presenter; for example, 102 after
            // recoverCert gives operateType 1.
            jsResultBean.setBusinessId(businessId);
            jsResultBean.setStatus("0");
            jsResultBean.setMessage("证书操作成功");
            jsResultBean.setUserId(tempBean.getUserId());
            jsResultBean.setHead(SessionCache.getHeadBean());
            // The msspId comes from the issuing result and the appId from the cached request data,
            // and together they select the certificate whose openId goes to the page.
            String msspId = data.getMsspID();
            String appId = tempBean.getAppId();
            String cert = this.userModel.getCert(context,msspId,appId);
            String openId = this.userModel.parseOpenId(context,cert);
            jsResultBean.setOpenId(openId);
            jsResultBean.setCert(cert);
            jsResultBean.setOperateType(toOperateType(businessId));
            // openId and msspId are written back into the cache, so tryRestoreCert can find the
            // certificate on a repeated request and saveCertInfo can persist the msspId.
            tempBean.setOpenId(openId);
            tempBean.setMsspId(msspId);
            //重新设置数据对象模型
            TempCache.getInstance().setTempBean(tempBean);
            //回调Js处理证书操作成功返回的结果数据
            view.callBackJsCarryParams(jsResultBean);
        }
    }

    /**
     * Maps the business id to the operate type sent to the page: 102 (recover) gives 1, while 101,
     * 112 and any other id give 0.
     */
    private int toOperateType(int businessId) {
        int operType = 0;
        switch (businessId){
            case 101:
                operType = 0;
                break;
            case 102:
                operType = 1;
                break;
            case 112:
                operType = 0;
                break;
        }
        return operType;
    }


    /**申请证书核验用户信息
     * @param businessBean 用户信息实体对象
     *                     其中主要包括appId,userId,phoneNum
     */
    public void applyCert(BusinessBean businessBean) {
        boolean tempEx = false;
        businessId = 101;
        TempBean tempBean = TempCache.getInstance().getTempBean();
        // Reuse needs a cached bean with the same business id, app and user; for example, a cached
        // 101 for user A does not match a recover request (102) for user A.
        if (tempBean != null
                && tempBean.equalsBusiness(businessId)
                && TextUtils.equals(businessBean.getAppId(), tempBean.getAppId())
                && TextUtils.equals(businessBean.getUserId(), tempBean.getUserId())) {
            tempEx = tryRestoreCert(tempBean);
        }
        // With no matching cache, or no local certificate, fresh request data are saved before the
        // model starts the apply flow.
        if(!tempEx) {
            saveTempBean(businessBean, 101);
            userModel.applyCert(context, businessBean);
        }
    }

    /**重新核验用户信息，恢复证书
     * @param businessBean 用户信息实体对象
     */
    public void recoverCert(BusinessBean businessBean){
        boolean tempEx = false;
        // Same reuse check and fallback as applyCert, under business id 102.
        businessId = 102;
        TempBean tempBean = TempCache.getInstance().getTempBean();
        if (tempBean != null
                && tempBean.equalsBusiness(businessId)
                && TextUtils.equals(businessBean.getAppId(), tempBean.getAppId())
                && TextUtils.equals(businessBean.getUserId(), tempBean.getUserId())) {
            tempEx = tryRestoreCert(tempBean);
        }
        if(!tempEx) {
            saveTempBean(businessBean, 102);
            userModel.recoverCert(context, businessBean);
        }
    }

    /**更新证书，过期证书
     *
     * @param businessBean 用户信息实体对象
     */
    public void updateCert(BusinessBean businessBean){
        boolean tempEx = false;
        // Same pattern under business id 112, used for expired certificates.
        businessId = 112;
        TempBean tempBean = TempCache.getInstance().getTempBean();
        if (tempBean != null
                && tempBean.equalsBusiness(businessId)
                && TextUtils.equals(businessBean.getAppId(), tempBean.getAppId())
                && TextUtils.equals(businessBean.getUserId(), tempBean.getUserId())) {
            tempEx = tryRestoreCert(tempBean);
        }
        if(!tempEx) {
            saveTempBean(businessBean, 112);
            userModel.updateCert(context, businessBean);
        }
    }

    /**本地已有证书时直接回调结果，否则清空临时缓存
     *
     * @param tempBean 临时缓存的业务数据
     * @return 是否已回调结果
     */
    private boolean tryRestoreCert(TempBean tempBean){
        // The lookup key is the msspId and appId held in the cached bean, which onCertSaved filled
        // in.
        String cert = SessionCache.getInstance(context).getCert(context,tempBean.getMsspId(),tempBean.getAppId());
        boolean tempEx = false;
        // An empty or null certificate counts as absent.
        if(!TextUtils.isEmpty(cert)){
            JsResultBean jsResultBean = new JsResultBean();
            // The reply uses the cached bean's business id, not the presenter field.
            int businessId = tempBean.getBusinessId();
            jsResultBean.setBusinessId(businessId);
            jsResultBean.setStatus("0");
            jsResultBean.setMessage("证书操作成功");
            jsResultBean.setUserId(tempBean.getUserId());
            jsResultBean.setHead(SessionCache.getHeadBean());
            String msspId = tempBean.getMsspId();
            String openId = userModel.parseOpenId(context,cert);
            jsResultBean.setOpenId(openId);
            jsResultBean.setCert(cert);
            jsResultBean.setOperateType(toOperateType(businessId));
            //回调Js处理证书操作成功返回的结果数据
            view.callBackJsCarryParams(jsResultBean);
            tempEx = true;
        } else {
            // Clearing the cache when no certificate is found stops a later request from matching
            // stale data.
            TempCache.getInstance().clear();
        }
        return tempEx;
    }

    /**重置临时对象模型的用户信息数据，并保存到数据存储对象上
     *
     * @param businessBean 用户信息实体对象
     * @param businessId 业务类型
     */
    private void saveTempBean(BusinessBean businessBean,int businessId){
        // A new bean carries only user, app, phone and business id. msspId and openId stay unset
        // until onCertSaved adds them.
        TempBean bean = new TempBean();
        bean.setUserId(businessBean.getUserId());
        bean.setAppId(businessBean.getAppId());
        bean.setPhoneNum(businessBean.getPhoneNum());
        bean.setBusinessId(businessId);
        ConfigHolder.getInstance().setTempBean(bean);
    }

    /**手写签名数据保存
     *
     * @param businessBean 用户信息实体对象
     */
    public void saveHandSign(BusinessBean businessBean){
        JsResultBean jsResultBean = new JsResultBean();
        int businessId = 103;
        jsResultBean.setBusinessId(businessId);
        // Status starts at -1 and is switched to 0 only after both stamp values are stored.
        jsResultBean.setStatus("-1");//默认调用出现异常
        // JSInterface passes null here when the JSON could not be parsed.
        if(businessBean == null){
            jsResultBean.setMessage("手写签名为空！");
            if(view != null){
                view.callBackJsCarryParams(jsResultBean);
            }
        } else {
            String stampPic = businessBean.getStampPic();
            String stamp = businessBean.getStamp();
            // Stored even when null or empty, unlike saveCertInfo, which skips empty stamp values.
            AppPreferences.put("stampPic",stampPic);
            AppPreferences.put("stamp",stamp);
            //设置调用状态为成功
            jsResultBean.setStatus("0");
            //业务调用成功提示，及错误提示，前者状态是0，后者status是-1
            jsResultBean.setMessage("操作成功");
            //回调Js处理手写签名数据保存成功的结果数据
            if (view != null) {
                view.callBackJsCarryParams(jsResultBean);
            }
        }
    }

    /**释放资源
     *
     */
    public void release() {
        // Dropping both references makes onCertSaved and saveCertInfo do nothing, and lets the
        // view be collected.
        userModel = null;
        view = null;
    }

    /**出证后保存证书
     *
     * @param businessBean 用户信息实体对象
     */
    public void saveCertInfo(BusinessBean businessBean){
        if (userModel != null) {
            // The cached bean is read before the cache is cleared, because its msspId, appId,
            // userId and phoneNum are persisted below. JSInterface.getUserInfo later reads msspId
            // and appId from there.
            TempBean tempBean = TempCache.getInstance().getTempBean();
            TempCache.getInstance().clear();
            AppPreferences.put("msspId", tempBean.getMsspId());
            AppPreferences.put("appId", tempBean.getAppId());
            AppPreferences.put("userId", tempBean.getUserId());
            AppPreferences.put("phoneNum", tempBean.getPhoneNum());
            //证书有效期
            AppPreferences.put("startDate", businessBean.getStartDate());
            AppPreferences.put("endDate", businessBean.getEndDate());
            // Stamp fields are overwritten only when non-empty, so a stamp saved earlier survives
            // a certificate result that carries none.
            if (!TextUtils.isEmpty(businessBean.getStampType())) {
                AppPreferences.put("stampType", businessBean.getStampType());
            }
            if (!TextUtils.isEmpty(businessBean.getStamp())) {
                AppPreferences.put("stamp", businessBean.getStamp());
            }
            if (!TextUtils.isEmpty(businessBean.getStampPic())) {
                AppPreferences.put("stampPic", businessBean.getStampPic());
            }
            String msspId = tempBean.getMsspId();
            String cert = userModel.getCert(context, msspId, tempBean.getAppId());
            String openId = userModel.parseOpenId(context, cert);
            JsResultBean jsResultBean = new JsResultBean();
            jsResultBean.setStatus("0");
            jsResultBean.setMessage("操作成功");
            // 113 tags this reply regardless of which certificate flow ran.
            jsResultBean.setBusinessId(113);
            jsResultBean.setOpenId(openId);
            jsResultBean.setUserId(tempBean.getUserId());
            if (view != null) {
                view.callBackJsCarryParams(jsResultBean);
            }
        }
    }

    /**清理会话对象模型中数据
     *
     */
    public void clearSession(){
        SessionCache.getInstance(context).clear();
    }

}
