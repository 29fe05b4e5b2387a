package com.belretor.doctor.base;

/**
 * What every screen offers its presenter: the loading dialog and the toasts.
 */
public interface BaseView {

    void showLoadingDialog();

    void showLoadingDialog(String msg);

    /**
     * Safe to call when nothing is shown.
     */
    void dismissLoadingDialog();

    void showToastError(int resId);

    void showToastError(String msg);

    void showToastSuccess(int resId);

    void showToastSuccess(String msg);
}
