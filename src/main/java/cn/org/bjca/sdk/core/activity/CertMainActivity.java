/*
 * Hosts the SDK's certificate web pages in a WebView built in code and kept in portrait. The start
 * page comes from DoctorUrl using the "indexpage" and "phoneNum" extras, and is loaded with
 * SessionCache's header map when one is present. A request whose URL does not start with an
 * allowed prefix gets an empty response, two known files are served from the app's assets, and any
 * SSL error cancels the load. The page calls native code through a JSInterface bound as "android",
 * and native results go back to the page by calling its callback() function with JSON. Register
 * and find-back results clear the SignPresenter session, then either save the certificate or
 * report the error to the page.
 */
package cn.org.bjca.sdk.core.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.activity.view.CertView;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.inner.beans.JsResultBean;
import cn.org.bjca.sdk.core.presenter.SignPresenter;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

@SuppressLint("SetJavaScriptEnabled")
public class CertMainActivity extends BaseActivity implements CertView{

    private WebView mWebView;
    private FrameLayout mFrameLayout;

    private SignPresenter<CertView> presenter;

    //要打开的页面序号
    private int mPageNum = 0;
    private View errorview;
    private TextView tvErrorTip;

    private String phoneNum = null;

    /**
     * Allowed URL prefixes, filled in initData. checkUrlInList matches them with startsWith, so
     * their order does not change the result.
     */
    private List<String> mBaseUrls;

    private HostnameVerifier hostnameVerifier;

    public boolean isDownCertDoing = false;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        int requestedOrientation=this.getRequestedOrientation();

        if(requestedOrientation!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Order matters here. getContentView creates mWebView, initData reads the extras and
        // builds the allow-list, and the presenter must exist before setWebView passes it to
        // JSInterface.
        this.setContentView(getContentView());
        initData();
        presenter=new SignPresenter<CertView>(this);
        presenter.attachView(this);
        setWebView();


        String index = DoctorUrl.getInstance(CertMainActivity.this).getHtmlUrl(mPageNum,phoneNum);


        HashMap<String,String> headerMap = SessionCache.getUserMap();
        // When set, the SessionCache header map is sent as extra HTTP headers with this initial
        // load.
        if (headerMap != null) {
            mWebView.loadUrl(index,headerMap);
        }else {
            mWebView.loadUrl(index);
        }


    }



    private void initData() {
        WSecurityEnginePackage.init(this);

        Intent intent=this.getIntent();
        // Defaults to page 0 when the extra is absent.
        mPageNum = intent.getIntExtra("indexpage",0);
        phoneNum=intent.getStringExtra("phoneNum");

        // Longer values keep only their first 11 characters; a 15-character value becomes its
        // first 11. Null or empty values are left as they are.
        if(!TextUtils.isEmpty(phoneNum)&&phoneNum.length()>11)
        {
            phoneNum=phoneNum.substring(0,11);
        }

        // Five server bases passed through DoctorUrl.localUrl, plus the data:image/ prefix so that
        // inline images pass the filter in shouldInterceptRequest.
        mBaseUrls=new ArrayList<String>();
        mBaseUrls.add(DoctorUrl.localUrl("http://192.168.126.13/"));
        mBaseUrls.add(DoctorUrl.localUrl("http://192.168.126.197/"));
        mBaseUrls.add(DoctorUrl.localUrl("http://dev.signing.example/"));
        mBaseUrls.add(DoctorUrl.localUrl("http://test.signing.example/"));
        mBaseUrls.add(DoctorUrl.localUrl("https://www.signing.example/"));
        mBaseUrls.add("data:image/");
    }

    private FrameLayout getContentView(){
        mFrameLayout=new FrameLayout(this);
        mFrameLayout.setBackgroundColor(0xfff5f5f5);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView=new WebView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(mWebView, params);

        return mFrameLayout;
    }







    /**
     * Called by the error page's reload button. reload triggers onPageStarted, which shows the
     * WebView again and hides the error layout.
     */
    public void reloadPage() {
        if (mWebView != null) {

            mWebView.reload();

        }
    }

    @SuppressLint("JavascriptInterface")
    public void setWebView() {

        if (mWebView != null) {
            WebSettings mWebSettings = mWebView.getSettings();
            // JavaScript is needed for the page and the "android" bridge. File access, app cache,
            // saved passwords and zoom are turned off, and pages load without the cache.
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            mWebSettings.setDefaultTextEncodingName("UTF-8");
            mWebSettings.setAllowFileAccess(false);
            // The two file-URL settings exist only from API 16, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWebSettings.setAllowFileAccessFromFileURLs(false);
                mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            mWebSettings.setAppCacheEnabled(false);
            mWebSettings.setSavePassword(false);
            mWebSettings.setSupportZoom(false);

            // The page sees this bridge as "android". It is built with this activity and the
            // presenter, so presenter must already be set.
            mWebView.addJavascriptInterface(new JSInterface(this,presenter), "android");
            mWebView.setFocusableInTouchMode(true);
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(
                    new WebViewClient() {
                        //在当前WebView内加载
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                            WebResourceResponse response=null;
                            // A blocked URL, such as a script from an unlisted host, gets a
                            // response with null MIME type, encoding and data, so the WebView
                            // receives no content for it.
                            if(!checkUrlInList(url)){
                                return new WebResourceResponse(null, null, null);
                            }
                            try {
                                // Matching is by substring, so any allowed URL containing one of
                                // these names is served from the app's assets instead of the
                                // network.
                                if (url.contains("jquery-1.11.0.js")) {
                                    response=new WebResourceResponse("application/x-javascript", "utf-8", getBaseContext().getAssets().open("MsspClient/ywx/jquery-1.11.0.js"));
                                }else if(url.contains("css/nativeTheme.css")){
                                    response=new WebResourceResponse("text/css", "utf-8", getBaseContext().getAssets().open("ywxTheme/nativeTheme.css"));
                                }else{
                                    response = super.shouldInterceptRequest(view, url);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // If the asset cannot be opened, the request falls back to default
                                // loading.
                                response = super.shouldInterceptRequest(view, url);
                            }
                            return response;
                        }
                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView view,WebResourceRequest request) {
                            WebResourceResponse response=null;

                            // request.getUrl exists only from API 21. Below that, this overload
                            // defers to super, and the String overload does the filtering.
                            if (Build.VERSION.SDK_INT >= 21) {
                                if(!checkUrlInList(request.getUrl().toString())){
                                    return new WebResourceResponse(null, null, null);
                                }else {
                                    String url=request.getUrl().toString();
                                    try {

                                        if (url.contains("jquery-1.11.0.js")) {
                                            response=new WebResourceResponse("application/x-javascript", "utf-8", getBaseContext().getAssets().open("MsspClient/ywx/jquery-1.11.0.js"));
                                        }else if(url.contains("css/nativeTheme.css")){
                                            response=new WebResourceResponse("text/css", "utf-8", getBaseContext().getAssets().open("ywxTheme/nativeTheme.css"));
                                        }else{
                                            response = super.shouldInterceptRequest(view, request);
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        response = super.shouldInterceptRequest(view, request);
                                    }
                                    return response;
                                }

                            }else {
                                return super.shouldInterceptRequest(view, request);
                            }

                        }
                        //加载之前调用
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            // Each new load clears the old content, shows the WebView and hides
                            // the latest error layout, undoing what onReceivedError did.
                            mWebView.clearView();
                            mWebView.setVisibility(View.VISIBLE);
                            if(errorview!=null){
                                errorview.setVisibility(View.GONE);
                            }

                            super.onPageStarted(view, url, favicon);
                            // Closed again in onPageFinished, in BaseActivity.onStop and in
                            // onDestroy.
                            DialogUtils.showLoading(CertMainActivity.this,"加载中...");

                        }
                        //加载完成后回调
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            DialogUtils.closeLoading();

                        }


                        @Override
                        public void onReceivedError(WebView view, int errorCode,
                                                    String description, String failingUrl) {
                            // Hides the WebView so that the error layout added on top of it can be
                            // seen.
                            mWebView.setVisibility(View.GONE);
                            //显示错误页面
                            addNetErrorLayout();
                        }

                        // Cancels the load for an SSL error of any kind.
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                            // 拒绝不受信和错误的证书
                            handler.cancel();
                        }

                        // 自己的证书校验
                        private boolean chkMySSLCNCert(SslCertificate cert) {

                            byte[] mysslcn =
                                    new byte[]{0x23, 0x4c, 0x6e, -121, -68, -104, -12, 0x54, 0x27, 0x77, -55,
                                            0x65, 0x5f, -8, -90, 0x9, 0x24, -108, 0x5, -57, 0x4c, -98, -19, -73, 0x5b, -37,
                                            0x12, 0x40, 0x20, -41, 0x0, 0x6d};

                            byte[] certificatebyte = SslCertificate.saveState(cert).getByteArray("x509-certificate");

                            // 解析证书
                            if (certificatebyte != null) {
                                try {
                                    Certificate ct = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificatebyte));
                                    // 计算hash
                                    MessageDigest ct256 = MessageDigest.getInstance("SHA-256");
                                    byte[] mysslcnFromCert = ct256.digest(((X509Certificate) ct).getEncoded());

                                    return Arrays.equals(mysslcnFromCert, mysslcn);
                                } catch (Exception e) {
                                }
                            }

                            return false;
                        }


                    }
            );

            // These three names are removed from the WebView's JavaScript bindings, leaving the
            // page unable to call them.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }



    /**
     * Returns true at the first prefix the URL starts with. An empty list or no match returns
     * false.
     */
    private boolean checkUrlInList(String url){
        boolean isContains=false;

        for(int i=0;i<mBaseUrls.size();i++){
            if(url.startsWith(mBaseUrls.get(i))){
                isContains=true;
                break;
            }
        }
        return isContains;
    }
    /**
     * Builds the error layout by resource name through ResUtil and stacks it over the WebView in
     * mFrameLayout. errorview keeps the newest one so that onPageStarted can hide it.
     */
    private void addNetErrorLayout(){
        FrameLayout parent = (FrameLayout) mWebView.getParent();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = ResUtil.getLayoutId(this, "mo_ywqmodule_webview_error");
        // Inflated without a parent, so the MATCH_PARENT params given to addView set its size.
        errorview = inflater.inflate(layoutId, null);
        errorview.setBackgroundColor(0xfff5f5f5);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        Button btnReload = (Button) errorview.findViewById(ResUtil.getId(this, "mo_ywqmodule_btn_reload"));
        TextView tvBack = (TextView) errorview.findViewById(ResUtil.getId(this, "mo_ywqmodule_tv_error_back"));

        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadPage();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back link closes the activity instead of retrying the load.
                CertMainActivity.this.finish();
            }
        });
        parent.addView(errorview,layoutParams);
    }

    @Override
    public void callBackJsCarryParams(final JsResultBean resultBean){
        // Gson serializes the whole bean, which is passed as one JSON object argument to the
        // page's callback() through a javascript: URL.
        final String params = "javascript:callback("+new Gson().toJson(resultBean)+")";
        // The WebView may only be touched on the UI thread, and this method may be reached from
        // other threads. The null check skips calls that arrive after onDestroy has released the
        // WebView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mWebView !=null){
                    mWebView.loadUrl(params);
                }
            }
        });
    }

    @Override
    public void registerCallBack(ResultEntity result) {

        // The session is cleared first, whatever the outcome.
        if(presenter!=null)
        {
            presenter.clearSession();
        }

        if(result!=null&&presenter!=null)
        {
            // Status 0000 saves the returned certificate through the presenter. E0006 sends
            // nothing to the page. Any other status reaches the page with "[x]" appended to its
            // message.
            if(result.getStatus().equals("0000")){
                presenter.onCertSaved(result);
            }else {

                if(TextUtils.equals(result.getStatus(), "E0006"))
                {
                }
                else
                {

                    JsResultBean resultBean=new JsResultBean();
                    resultBean.setStatus(result.getStatus());
                    resultBean.setMessage(result.getMsg()+"[x]");
                    callBackJsCarryParams(resultBean);
                }
            }
        }
    }

    @Override
    public void findBackUserCallBack(ResultEntity result) {
        // Same handling as registerCallBack: clear the session, save on 0000, stay silent on
        // E0006, and report any other status to the page.
        if(presenter!=null)
        {
            presenter.clearSession();
        }

        if(result!=null&&presenter!=null)
        {
            if(result.getStatus().equals("0000")){
                presenter.onCertSaved(result);
            }else {
                if(TextUtils.equals(result.getStatus(), "E0006"))
                {
                }
                else
                {

                    JsResultBean resultBean=new JsResultBean();
                    resultBean.setStatus(result.getStatus());
                    resultBean.setMessage(result.getMsg()+"[x]");
                    callBackJsCarryParams(resultBean);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean exsClose=false;
        // On the back key, a URL starting with DoctorUrl's index prefix gets the default back
        // handling. Any other page makes the WebView go back one step, and the key is consumed.
        // Other keys always get the default handling.
        if(mWebView !=null && keyCode == KeyEvent.KEYCODE_BACK ){
            String index=  DoctorUrl.getInstance(CertMainActivity.this).getIndexPrefixes();
            String url=mWebView.getUrl();
            if(url.startsWith(index)){
                exsClose= super.onKeyDown(keyCode, event);
            }else{
                mWebView.goBack();
                exsClose=true;
            }
        }else{
            exsClose= super.onKeyDown(keyCode, event);
        }

        return exsClose;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(presenter!=null)
        {
            presenter.clearSession();
        }

        DialogUtils.closeLoading();

        // The WebView is detached from the layout before destroy(), then nulled, so reloadPage and
        // callBackJsCarryParams do nothing afterwards.
        mFrameLayout.removeView(mWebView);

        mWebView.destroy();
        mWebView = null;

        // Released only after clearSession above.
        presenter.release();

    }

}
