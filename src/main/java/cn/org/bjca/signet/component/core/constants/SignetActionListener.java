package cn.org.bjca.signet.component.core.constants;

/**
 * Receives the actions that the Signet web pages dispatch (SignetUtils.dispatchAction).
 */
public interface SignetActionListener {
    void reactive();

    void activeUser(String params);

    void userActiveDevice(String params);

    void enterpriseActiveDevice(String params);

    void signSettingBack();

    void alertWarnig(String params);

    void showToast(String params);

    void messgeErrorBack();

    void onSubmitIDInfo(String params);

    void inputNumber(String params);
}
