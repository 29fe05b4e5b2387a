/*
 * Callback with a no-argument onCallback and an accept method that takes a Throwable.
 */
package com.belretor.doctor.http;

public interface BaseHttpCallback {
    void onCallback();

    void accept(Throwable throwable);

}
