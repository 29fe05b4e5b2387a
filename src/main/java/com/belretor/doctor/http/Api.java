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
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Api {

    private static Api instance;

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
            String usertoken = SharePreUtil.getString(BaseApplication.getContext(), "usertoken");
            String accesstoken = SharePreUtil.getString(BaseApplication.getContext(), "get_access_token");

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
                    .a("sign", sign)
                    .a("usertoken",usertoken)
                    .a();
            requestBuilder.a(headersBuilder.a());
        }
        return chain.a(requestBuilder.d());
    }

    /**
     * 获得Retrofit
     *
     * @param isNeedHeader 请求是否需要添加请求头header
     * @param type         连接类型
     */
    private Retrofit bulid(boolean isNeedHeader, int type) {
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
                url = "http://logistics.doctorapp.example:8192/zyf/web?methodName=getWLInfoNoValicode&order_id=";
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
        okhttp3.z client = createOkHttpClient(isNeedHeader);
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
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
    public static void request(final b onSubscribe, final HttpCallback callback) {
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(io.reactivex.g.b.b())
                .observeOn(io.reactivex.android.b.a_2.a())
                .doOnSubscribe(onSubscribe::a)
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token", getAccessTokenRst.getData().getAccesstoken());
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
        getInstance().getRS(false).getAccessToken(AESUtil.getAppidEncode(), AESUtil.getAppsecretEncode())
                .subscribeOn(io.reactivex.g.b.b())
                .observeOn(io.reactivex.android.b.a_2.a())
                .subscribe(getAccessTokenRst -> {
                    //成功获取accessToken
                    SharePreUtil.setValue(BaseApplication.getContext(), "get_access_token", getAccessTokenRst.getData().getAccesstoken());
                    callback.onCallback();
                }, callback::accept);
    }
}
