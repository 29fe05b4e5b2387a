/*
 * Turns a request failure into a short Chinese message: it prints the stack trace, logs the
 * exception through LogUtils, and picks the text by the exception's class, with a catch-all for
 * any other class.
 */
package com.belretor.doctor.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.belretor.doctor.utils.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 网络请求异常捕获工具类
 * 统一处理：网络连接异常、JSON解析异常，其他异常处理
 */
public class ExceptionHelper {

    private static final String TAG = "ExceptionHelper";

    /**
     * 异常捕获处理方法入口
     */
    public static String handleException(Throwable e) {
        String error;
        // e must not be null, since printStackTrace is called on it before any check.
        e.printStackTrace();
        // Checks run in order and each exception lands in exactly one branch; timeouts, refused
        // connections and unknown hosts all share one network message.
        if (e instanceof SocketTimeoutException) {
            LogUtils.e(TAG, "网络连接异常: " + e.getMessage());
            error = "网络连接异常";
        } else if (e instanceof ConnectException) {
            LogUtils.e(TAG, "网络连接异常: " + e.getMessage());
            error = "网络连接异常";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            LogUtils.e(TAG, "数据解析异常: " + e.getMessage());
            error = "数据解析异常";
        } else if (e instanceof UnknownHostException) {
            LogUtils.e(TAG, "网络连接异常: " + e.getMessage());
            error = "网络连接异常";
        } else if (e instanceof IllegalArgumentException) {
            LogUtils.e(TAG, "下载文件已存在: " + e.getMessage());
            error = "下载文件已存在";
        } else {
            try {
                LogUtils.e(TAG, "错误: " + e.getMessage());
            } catch (Exception ex) {
                LogUtils.e(TAG, "未知错误Debug调试 " );
            }
            error = "错误";
        }
        return error;
    }
}
