package com.belretor.doctor.http;

import android.annotation.SuppressLint;
import android.util.Log;

import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.utils.PhoneUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.encryption.AESUtil;
import com.belretor.doctor.utils.encryption.MD5;

import io.reactivex.a.b;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.ad;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.u;
import okhttp3.w;
import okhttp3.z;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiTyao {

    private static ApiTyao instance;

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
        return bulid(isNeedHeader).create(RetrofitService.class);
    }

    /**
     * 创建OkHttpClient
     */
    private okhttp3.z createOkHttpClient(boolean isNeedHeader) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(s -> Log.e("info", s));
        // 只记录请求行和状态，避免把令牌和签名写进日志
        interceptor.a(HttpLoggingInterceptor.Level.BASIC);
        return new z.a_2().a(15, TimeUnit.SECONDS)
                .a(chain -> createResponse(chain, isNeedHeader))
                .a(interceptor).c();
    }

    /**
     * 创建OkHttpClient 请求头
     */
    private ad createResponse(w.a_2 chain, boolean isNeedHeader) throws IOException {
        ab.a_2 requestBuilder = chain.a().f();
        if (isNeedHeader) {
            u.a_2 headersBuilder = new u.a_2();
            String timestamp = TimeUtil.getTimestamp();
            String noncestr = PhoneUtils.getNoncestr();
            String accesstoken = SharePreUtil.getString(BaseApplication.getContext(), "get_access_token_tyao");
            String sign = MD5.EncoderByMd5("accesstoken=" + accesstoken +
                    "&appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET" +
                    "&noncestr=" + noncestr +
                    "&timestamp=" + timestamp +
                    "&appkey=YOUR_APP_KEY");
            sign = sign.toUpperCase();
            headersBuilder
                    .a("accesstoken", accesstoken)
                    .a("timestamp", timestamp)
                    .a("noncestr", noncestr)
                    .a("sign", sign).a();
            requestBuilder.a(headersBuilder.a());
        }
        return chain.a(requestBuilder.d());
    }

    /**
     * 获得Retrofit
     *
     * @param isNeedHeader 请求是否需要添加请求头header
     */
    private Retrofit bulid(boolean isNeedHeader) {
        String url = "https://yao.doctorapp.example/";
        okhttp3.z client = createOkHttpClient(isNeedHeader);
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
    public static void request(final b onSubscribe, final HttpCallback callback) {
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(io.reactivex.g.b.b())
                .observeOn(io.reactivex.android.b.a_2.a())
                .doOnSubscribe(onSubscribe::a)
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token_tyao", getAccessTokenRst.getData().getAccesstoken());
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
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(io.reactivex.g.b.b())
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token_tyao", getAccessTokenRst.getData().getAccesstoken());
                    callback.onCallback();
                }, callback::accept);
    }
}
