/*
 * Builds Retrofit services for several backends and fetches the access token that signed requests
 * use. Each getter passes a backend code to bulid, which picks the base URL and creates a new
 * OkHttpClient and Retrofit. The client's first interceptor routes every URL through stubUrl and,
 * when headers are wanted, replaces the headers with a signature built from tokens kept in shared
 * preferences. request must succeed first: it stores the access token under get_access_token and
 * only then runs the callback whose calls read it.
 */
package com.belretor.doctor.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.encryption.AESUtil;
import com.belretor.doctor.utils.encryption.MD5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Api {

    private static Api instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /**
     * type = 0
     */
    private static final int TYPE_DOCTOR = 0;
    /**
     * type = 2
     */
    private static final int TYPE_MALL = 2;
    /**
     * type = 22
     */

    private static final int TYPE_MALL_ECOMMERCE = 22;
    /**
     * type = 3
     */
    private static final int TYPE_SEARCH = 3;

    /**
     * type = 4
     */
    private static final int TYPE_H5 = 4;
    /**
     * type = 5
     */
    private static final int TYPE_UPLOAD = 5;
    /**
     * type = 6
     */
    private static final int TYPE_RL = 6;
    /**
     * type = 7
     */
    private static final int TYPE_LOGISTICS = 7;
    /**
     * type = 8
     */
    private static final int CABINET = 8;
    /**
     * type = 9
     */
    private static final int CONGBAO = 9;

    /**
     * 获取 RetrofitService
     */
    public RetrofitService getRS(boolean isNeedHeader) {
        // Each call builds a new OkHttpClient and Retrofit, so a caller that keeps the returned
        // service keeps one client; isNeedHeader fixes for that client whether its requests are
        // signed.
        return bulid(isNeedHeader, TYPE_DOCTOR).create(RetrofitService.class);
    }

    /**
     * 获取 RetrofitService  // type = 5   文件上传
     */
    public RetrofitService getUploadImg(boolean isNeedHeader) {
        return bulid(isNeedHeader, TYPE_UPLOAD).create(RetrofitService.class);
    }

    /**
     * 获取 RetrofitService // 容联云 type = 6
     */
    public RetrofitService getRLCloud(boolean isNeedHeader) {
        return bulid(isNeedHeader, TYPE_RL).create(RetrofitService.class);
    }

    /**
     * 搜索接口 // type = 3
     */
    public RetrofitService getSearch(boolean isNeedHeader) {
        return bulid(isNeedHeader, TYPE_SEARCH).create(RetrofitService.class);
    }

    /**
     *  商城  //  type=2
     */
    public RetrofitService getMall(boolean isNeedHeader) {
        return bulid(isNeedHeader, TYPE_MALL).create(RetrofitService.class);
    }
    /**
     *  电商新接口  // type=22
     */
    public RetrofitService getECommerceMall(boolean isNeedHeader) {
        return bulid(isNeedHeader, TYPE_MALL_ECOMMERCE).create(RetrofitService.class);
    }

    /**
     * 第三方物流 // type = 7
     */
    public RetrofitService getLogistics(boolean isNeedHeader) {
        return bulid(isNeedHeader, TYPE_LOGISTICS).create(RetrofitService.class);
    }

    /**
     * 柜机 type = 8
     */
    public RetrofitService getCabinet() {
        return bulid(false, CABINET).create(RetrofitService.class);
    }

    /**
     * 丛保接口 type = 9
     */
    public RetrofitService getCongBao() {
        return bulid(false, CONGBAO).create(RetrofitService.class);
    }

    /**
     * 创建OkHttpClient
     */
    private OkHttpClient createOkHttpClient(boolean isNeedHeader) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(s -> Log.e("info", s));
        // 只记录请求行和状态，避免把令牌和签名写进日志
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults. The
        // header interceptor is added first, so it runs before the logger, which then logs the
        // rewritten URL.
        return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> createResponse(chain, isNeedHeader))
                .addInterceptor(interceptor).build();
    }

    /**
     * 创建OkHttpClient 请求头
     */
    private Response createResponse(Interceptor.Chain chain, boolean isNeedHeader) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Signed or not, every request passes through stubUrl, which leaves the URL alone unless
        // the stub.server property is set.
        requestBuilder.url(stubUrl(chain.request().url().toString()));
        if (isNeedHeader) {
            Headers.Builder headersBuilder = new Headers.Builder();
            String timestamp = TimeUtil.getTimestamp();
            String noncestr = PhoneUtils.getNoncestr();
            // Both tokens are read from shared preferences on each request; the access token is
            // the value request stores under get_access_token, so signed calls belong after that
            // fetch has succeeded.
            String usertoken = SharePreUtil.getString(BaseApplication.getContext(), "usertoken");
            String accesstoken = SharePreUtil.getString(BaseApplication.getContext(), "get_access_token");

            // The signature is the MD5 of the access token, app id, app secret, nonce, timestamp
            // and app key as key=value pairs in this fixed order, upper-cased below and recomputed
            // for every request with a new timestamp and nonce.
            String sign = MD5.EncoderByMd5("accesstoken=" + accesstoken +
                    "&appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET" +
                    "&noncestr=" + noncestr +
                    "&timestamp=" + timestamp +
                    "&appkey=YOUR_APP_KEY");
            sign = sign.toUpperCase();
            headersBuilder
                    .add("accesstoken", accesstoken)
                    .add("timestamp", timestamp)
                    .add("noncestr", noncestr)
                    .add("sign", sign)
                    .add("usertoken",usertoken)
                    .build();
            // headers replaces every header already on the request, including any set by the
            // service method, with these five.
            requestBuilder.headers(headersBuilder.build());
        }
        return chain.proceed(requestBuilder.build());
    }

    /**
     * 获得Retrofit
     *
     * @param isNeedHeader 请求是否需要添加请求头header
     * @param type         连接类型
     */
    private Retrofit bulid(boolean isNeedHeader, int type) {
        // A type with no case leaves url empty, which Retrofit.Builder.baseUrl rejects with an
        // IllegalArgumentException.
        String url = "";
        switch (type) {
            case TYPE_DOCTOR://type = 0
                url = "https://docapi.doctorapp.example";
                break;
            case TYPE_SEARCH://type = 3
                url = "https://search.doctorapp.example/";
                break;
            case TYPE_UPLOAD://type = 5
                url = "https://uploads.doctorapp.example/";
                break;
            case TYPE_RL://type = 6
                url = "https://app.cloopen.com:8883/2013-12-26/SubAccounts/YOUR_SUB_ACCOUNT_SID/";
                break;
            case TYPE_LOGISTICS://type = 7
                url = "http://logistics.doctorapp.example:8192/";
                break;
            case TYPE_MALL://type = 2
                url = "https://mall.doctorapp.example/";
                break;
            case TYPE_MALL_ECOMMERCE://type = 22   新接口
                url = "https://addmall.doctorapp.example/";
                break;
            case TYPE_H5:// type = 4
                url = "https://mob.doctorapp.example";
                break;
            case CABINET:// type = 8    柜机
                url = "http://cabinet.doctorapp.example:8080";
                break;
            case CONGBAO:// type = 9    丛保接口
                url = "https://api.tcmbrain.com/partner_interface/";
                break;
            default:
                break;
        }
        OkHttpClient client = createOkHttpClient(isNeedHeader);
        // Retrofit tries converters in the order they were added, so String and primitive bodies
        // go to the scalars converter as plain text and everything else goes to Gson as JSON.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 系统属性 stub.server（"host.example=http://127.0.0.1:8090,*=http://127.0.0.1:8091"）设置时，
     * 按主机名把地址的协议、主机和端口换成本机的替身服务（"*" 为其余主机），路径不变；未设置时原样返回。
     */
    public static String stubUrl(String url) {
        // The property is read on every call, so setting or clearing it takes effect from the next
        // request.
        String setting = System.getProperty("stub.server");
        if (setting == null || setting.isEmpty()) {
            return url;
        }
        // hostStart lands just past the scheme separator; pathStart is the first slash after it,
        // or -1 when the URL has no path.
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String host = (pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart)).split(":")[0];
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        String server = null;
        for (String entry : setting.split(",")) {
            // Each entry, once trimmed, must have the form key=server; only its first equals sign
            // splits it.
            String[] hostAndServer = entry.trim().split("=", 2);
            if (hostAndServer[0].equals(host) || (server == null && hostAndServer[0].equals("*"))) {
                server = hostAndServer[1];
            }
        }
        // Trailing slashes are cut from the server because path already starts with one; with no
        // match the URL comes back unchanged.
        return server == null ? url : server.replaceAll("/+$", "") + path;
    }

    /**
     * 每次请求都先获取accessToken
     *
     * @param onSubscribe 请求  accessToken 之前的回调
     * @param callback    回调方法，在这里执行请求操作
     */
    public static void request(final CompositeDisposable onSubscribe, final HttpCallback callback) {
        // The token fetch uses getRS(false), so it is itself unsigned; it runs on the io scheduler
        // and delivers its result and error on the Android main thread.
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onSubscribe::add)
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token", getAccessTokenRst.getData().getAccesstoken());
                    // The token is stored before onCallback runs, so calls made inside the
                    // callback sign with the new value; on failure neither happens and the error
                    // goes to callback.accept.
                    callback.onCallback();
                }, callback::accept);
    }

    /**
     * 每次请求都先获取accessToken
     *
     * @param callback 回调方法，在这里执行请求操作
     */
    @SuppressLint("CheckResult")
    public static void request(final HttpCallback callback) {
        // Same flow as the overload above, but the Disposable is not kept, so the caller cannot
        // cancel the fetch.
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token", getAccessTokenRst.getData().getAccesstoken());
                    callback.onCallback();
                }, callback::accept);
    }
}
