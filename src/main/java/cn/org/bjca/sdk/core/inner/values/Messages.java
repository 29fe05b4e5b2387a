/*
 * Fixed Chinese texts for the SDK's results, toasts and loading dialogs, kept as constants in a
 * class that cannot be instantiated.
 */
package cn.org.bjca.sdk.core.inner.values;

/**
 * Messages of the SDK's results and screens.
 */
public final class Messages {
    /**
     * Same text as the cancel message in the E0006 result of SignetCoreApiActivity, which writes
     * it out separately.
     */
    public static final String CANCEL_MESSAGE = "用户取消操作";
    public static final String CLIENT_ID_EMPTY = "clientId不能为空";
    public static final String LOADING = "加载中...";
    public static final String LOADING_TEXT = "正在处理，请稍后...";
    public static final String NETWORK_ERROR = "网络异常";
    public static final String NO_CERT = "证书不存在，请先下载证书";
    public static final String NO_SIGN_DATA = "没有待签数据";
    public static final String QR_FORMAT_ERROR = "二维码格式错误";
    public static final String RESPONSE_ERROR = "服务器返回数据异常";
    public static final String SERVER_ERROR = "服务器异常";
    public static final String SIGN_ERROR = "签名失败";
    public static final String SIGN_VERIFY_ERROR = "二维码签名验证失败";
    public static final String TEMPLATE_ERROR = "二维码模板错误";

    private Messages() {
    }
}
