/*
 * Works like Api but for a single backend: getRS builds a Retrofit for one fixed base URL with a
 * new OkHttpClient on each call. Its interceptor also routes URLs through Api.stubUrl and, when
 * signing, sends four headers with no user token. Its access token lives under its own key,
 * get_access_token_tyao, which request or requestUnSafely writes before their callback runs, apart
 * from the token Api stores.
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

public class ApiTyao {

    private static ApiTyao instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ApiTyao getInstance() {
        if (instance == null) {
            instance = new ApiTyao();
        }
        return instance;
    }

    /**
     * 获取 RetrofitService
     */
    public RetrofitService getRS(boolean isNeedHeader) {
        // Each call makes a new client and Retrofit; isNeedHeader fixes signing for that client.
        return bulid(isNeedHeader).create(RetrofitService.class);
    }

    /**
     * 创建OkHttpClient
     */
    private OkHttpClient createOkHttpClient(boolean isNeedHeader) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(s -> Log.e("info", s));
        // 只记录请求行和状态，避免把令牌和签名写进日志
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The signing interceptor is added before the logger, so it runs first and the logger sees
        // its changes; only the connect timeout is set.
        return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> createResponse(chain, isNeedHeader))
                .addInterceptor(interceptor).build();
    }

    /**
     * 创建OkHttpClient 请求头
     */
    private Response createResponse(Interceptor.Chain chain, boolean isNeedHeader) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Uses the same stub.server rewriting as Api, so one property redirects both clients.
        requestBuilder.url(Api.stubUrl(chain.request().url().toString()));
        if (isNeedHeader) {
            Headers.Builder headersBuilder = new Headers.Builder();
            String timestamp = TimeUtil.getTimestamp();
            String noncestr = PhoneUtils.getNoncestr();
            // Reads the token stored by this class's own fetch, not Api's; the signature uses the
            // same field order and credentials as Api's.
            String accesstoken = SharePreUtil.getString(BaseApplication.getContext(), "get_access_token_tyao");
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
                    .add("sign", sign).build();
            // headers replaces any headers already on the request with accesstoken, timestamp,
            // noncestr and sign.
            requestBuilder.headers(headersBuilder.build());
        }
        return chain.proceed(requestBuilder.build());
    }

    /**
     * 获得Retrofit
     *
     * @param isNeedHeader 请求是否需要添加请求头header
     */
    private Retrofit bulid(boolean isNeedHeader) {
        // No scalars converter is added here, so String responses are parsed by Gson as JSON
        // rather than passed through as plain text.
        String url = "https://yao.doctorapp.example/";
        OkHttpClient client = createOkHttpClient(isNeedHeader);
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 每次请求都先获取accessToken
     *
     * @param onSubscribe 请求  accessToken 之前的回调
     * @param callback    回调方法，在这里执行请求操作
     */
    @SuppressLint("CheckResult")
    public static void request(final CompositeDisposable onSubscribe, final HttpCallback callback) {
        // The token fetch goes to this class's own unsigned service on the io scheduler, with
        // results on the main thread; doOnSubscribe hands the Disposable to the caller's composite
        // for cancelling.
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onSubscribe::add)
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token_tyao", getAccessTokenRst.getData().getAccesstoken());
                    // Storing the token before onCallback means calls inside the callback sign
                    // with the fresh value; on error only callback.accept runs.
                    callback.onCallback();
                }, callback::accept);
    }

    /**
     * 每次请求都先获取accessToken
     *
     * @param callback 回调方法，在这里执行请求操作
     */
    @SuppressLint("CheckResult")
    public static void requestUnSafely(final HttpCallback callback) {
        // Same as request, but no Disposable is kept, so the caller cannot cancel this fetch.
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token_tyao", getAccessTokenRst.getData().getAccesstoken());
                    callback.onCallback();
                }, callback::accept);
    }
}
