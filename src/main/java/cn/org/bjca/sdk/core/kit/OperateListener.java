package cn.org.bjca.sdk.core.kit;

/**
 * The value passed is JSON text that callers must parse themselves.
 */
public interface OperateListener {
	/**
	 * @param value 调用方返回的是json字符串 需要解析
	 *              包含{"status",    //请参考错误码列表
	 *                   "message",    //信息提示
	 *                   ——————相关信息见UserBean————————
	 *                   }
	 */
	void callback(String value);

}
