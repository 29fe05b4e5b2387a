/*
 * Outcome callbacks of the Signet operations: setSignImageCallBack takes a SignImgEntity and every
 * other method takes a ResultEntity. SignetSDKInstance keeps one callback per operation and hands
 * it out once.
 */
package cn.org.bjca.signet.sdk;

/**
 * Receives the results of the Signet component's operations.
 */
public interface SignetCallBack {
    void signDataCallBack(ResultEntity result);

    void findBackUserCallBack(ResultEntity result);

    void loginCallBack(ResultEntity result);

    void qrLoginCallBack(ResultEntity result);

    void registerCallBack(ResultEntity result);

    void qrRegisterCallBack(ResultEntity result);

    void qrSignDataCallBack(ResultEntity result);

    void setSignImageCallBack(SignImgEntity result);

    void signDocuCallBack(ResultEntity result);
}
