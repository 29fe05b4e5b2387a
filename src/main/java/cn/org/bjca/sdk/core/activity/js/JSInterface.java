/*
 * Exposes methods that page script in a WebView can call, each turning a JSON argument, or none,
 * into a call on the shared SignPresenter or on CertMainActivity. Certificate operations parse the
 * JSON into a BusinessBean and hand it to the presenter, which answers the page later through its
 * view. Query methods build a JsResultBean tagged with a numeric business id and send it back at
 * once through presenter.getView().callBackJsCarryParams. getHeadSync instead returns its JSON
 * directly to the calling script.
 */
package cn.org.bjca.sdk.core.activity.js;

import android.webkit.JavascriptInterface;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.view.CertView;
import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.common.LegacyStore;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.common.StampUtils;
import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.JsResultBean;
import cn.org.bjca.sdk.core.inner.model.SignSession;
import cn.org.bjca.sdk.core.presenter.SignPresenter;
import cn.org.bjca.sdk.core.utils.JsonUtils;
import cn.org.bjca.sdk.core.utils.Logs;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**JS与Android交互接口类，提供JS调用Android的全部方法
 */
public final class JSInterface {

    /**
     * Shared with CertMainActivity; the query methods call getView() on it directly, so a view
     * must be attached first.
     */
    private SignPresenter<CertView> presenter;
    private CertMainActivity mContext;

    public JSInterface(CertMainActivity context,
                       SignPresenter<CertView> presenter){
        this.mContext = context;
        this.presenter = presenter;
    }

    /**
     * 设备自绘手写签名接口
     * @param jsonText 手写体的json字符串
     */
    @JavascriptInterface
    public void saveHandSign(String jsonText){
        // A malformed string gives null here, and the presenter answers that case with status -1
        // and the message that the signature is empty.
        BusinessBean businessBean = getJsParams(jsonText);
        presenter.saveHandSign(businessBean);
    }

    /**手写签名我的印章
     *
     */
    @JavascriptInterface
    public void getStamp(){
        JsResultBean resultBean = new JsResultBean();
        boolean hasStamp = StampUtils.hasStamp(mContext);
        // 104 identifies the stamp reply for the page. Status is 0 with the picture when a stamp
        // is stored, and -1 with a message otherwise.
        resultBean.setBusinessId(104);
        String status = "0";
        String message;
        if(hasStamp) {
            String stampPic = StampUtils.getStampPic(mContext);
            // Line breaks are stripped so the picture string reaches the JS callback as a single
            // line.
            stampPic = stampPic.replaceAll("\n", "");
            resultBean.setStatus(status);
            resultBean.setStampPic(stampPic);
        }else{
            message = "手写签名为空！";
            resultBean.setStatus("-1");
            resultBean.setMessage(message);
        }
        presenter.getView().callBackJsCarryParams(resultBean);
    }

    /**
     * 下载证书接口
     * @param jsonText 业务参数的json字符串
     */
    @JavascriptInterface
    public void downloadCert(String jsonText){
        // The activity flag is raised before the presenter starts the apply flow, which may reply
        // straight from a locally stored certificate.
        mContext.isDownCertDoing = true;
        BusinessBean businessBean = getJsParams(jsonText);
        presenter.applyCert(businessBean);
    }

    /**
     * 恢复证书
     * @param jsonText 业务参数的json字符串
     */
    @JavascriptInterface
    public void recoverCert(String jsonText){
        BusinessBean businessBean = getJsParams(jsonText);
        presenter.recoverCert(businessBean);
    }

    /**
     * 更新证书
     * @param jsonText 业务参数的json字符串
     */
    @JavascriptInterface
    public void updateCert(String jsonText){
        // Parsed through JsonUtils rather than getJsParams, so the log-and-return-null rule of
        // getJsParams does not apply here.
        BusinessBean businessBean = JsonUtils.toBean(jsonText, BusinessBean.class);
        presenter.updateCert(businessBean);
    }

    /**出证后保存证书接口
     * @param jsonText 业务参数的json字符串
     */
    @JavascriptInterface
    public void saveCertInfo(String jsonText){
        BusinessBean businessBean = getJsParams(jsonText);
        presenter.saveCertInfo(businessBean);
    }

    /**
     * 刷新插件页面
     */
    @JavascriptInterface
    public void reloadData(){
        mContext.reloadPage();
    }

    /**退出签署页面,退出sdk
     *
     */
    @JavascriptInterface
    public void exitSdk(){
        mContext.finish();
    }

    /**显示调用方提供的字符串，当前为空实现
     *
     * @param jsonText 提供的字符串
     */
    @JavascriptInterface
    public void showMsg(String jsonText){
    }

    /**获取客户端信息
     *
     */
    @JavascriptInterface
    public void getClientInfo(){
        // The session access token is what the page receives as clientId under business id 105.
        String version = SessionCache.getAccessToken();
        JsResultBean resultBean = new JsResultBean();
        resultBean.setBusinessId(105);
        resultBean.setStatus("0");
        resultBean.setMessage("操作成功");
        resultBean.setClientId(version);
        presenter.getView().callBackJsCarryParams(resultBean);
    }
    /**获取用户信息
     *
     */
    @JavascriptInterface
    public void getUserInfo(){
        String version = SessionCache.getAccessToken();
        JsResultBean resultBean = new JsResultBean();
        resultBean.setBusinessId(100);
        resultBean.setStatus("0");
        resultBean.setMessage("操作成功");
        SignSession model = presenter.getUserModel();
        // openId, msspId, appId and envsn are filled only when the session holds a certificate.
        // msspId and appId are the values SignPresenter.saveCertInfo stores after issuance, and
        // clientId is sent either way.
        if(model != null && model.hasCert()){
            String msspId = AppPreferences.get("msspId");
            String appId = AppPreferences.get("appId");
            resultBean.setOpenId(model.getOpenId());
            resultBean.setMsspId(msspId);
            resultBean.setMsspAppId(appId);
            resultBean.setEnvsn("1");
        }
        resultBean.setClientId(version);
        presenter.getView().callBackJsCarryParams(resultBean);
    }

    /**生成密钥对接口，空实现
     * @param jsonText 生成密钥对参数的json字符串
     * @deprecated 非必需方法
     */
    @Deprecated
    @JavascriptInterface
    public void genKeyPair(String jsonText){
    }

    /**保存证书接口，空实现
     *
     * @param pin 验证信息json字符串
     * @deprecated 非必需方法
     */
    @Deprecated
    @JavascriptInterface
    public void saveCert(String pin){
    }

    /**保存cookie
     * @param jsonText cookie字符串
     */
    @JavascriptInterface
    public void saveCookie(String jsonText){
        JsResultBean resultBean = new JsResultBean();
        resultBean.setBusinessId(108);
        // The raw argument is stored under the cookie key without parsing, and reply 108 always
        // reports success.
        AppPreferences.put("cookie", jsonText);
        resultBean.setStatus("0");
        resultBean.setMessage("操作成功");
        presenter.getView().callBackJsCarryParams(resultBean);
    }

    /**获取已有的cookie
     *
     */
    @JavascriptInterface
    public void getCookie(){
        JsResultBean resultBean = new JsResultBean();
        resultBean.setBusinessId(109);
        resultBean.setStatus("0");
        // The cookie returned comes from LegacyStore's bind cookie, not from the key that
        // saveCookie writes.
        resultBean.setData(LegacyStore.getBindCookie(mContext));
        resultBean.setMessage("操作成功");
        presenter.getView().callBackJsCarryParams(resultBean);
    }
    /**将json字符串转换成业务参数实体对象
     *
     * @param jsonText json字符串
     * @return Bean业务参数实体对象
     */
    protected BusinessBean getJsParams(String jsonText){
        BusinessBean businessBean;
        // Returns null for text Gson cannot parse, after logging it, and callers pass that null on
        // to the presenter.
        Gson gson = new Gson();
        try{
            businessBean = gson.fromJson(jsonText,BusinessBean.class);
        }catch (JsonSyntaxException e){
            Logs.e("将json字符串转换成业务参数实体对象异常："+jsonText+"\n",e);
            businessBean = null;
        }
        return businessBean;
    }
    /**同步返回请求头信息的json字符串
     *
     */
    @JavascriptInterface
    public String getHeadSync(){
        JsResultBean resultBean = new JsResultBean();
        resultBean.setBusinessId(110);
        // Answers synchronously as the return value to the script instead of going through the
        // view callback.
        return JsonUtils.getJsonFromMap(SessionCache.getUserMap());
    }
}
