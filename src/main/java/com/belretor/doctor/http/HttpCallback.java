/*
 * Default request callback: onCallback does nothing, and accept prints the given throwable's stack
 * trace to standard error.
 */
package com.belretor.doctor.http;

/**
 * 请求回调
 *
 */
public class HttpCallback implements BaseHttpCallback {

    @Override
    public void onCallback() {
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
