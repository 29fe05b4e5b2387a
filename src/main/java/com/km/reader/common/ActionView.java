/*
 * Callbacks a screen implements to show loading, report an error and handle a token error.
 */
package com.km.reader.common;

public interface ActionView {
    void showLoading();

    void hideLoading();

    void showError(String err);

    void tokenError();
}
