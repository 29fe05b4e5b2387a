package cn.org.bjca.sdk.core.kit;

/**
 * 启动SDK控制的界面位置
 */
public final class PageNum {

	/**
	 * These are mutable statics; startUrl treats INDEX..CERT_UPDATE as the valid range, so
	 * reassigning them changes that check.
	 */
	public static int INDEX = 0;  //首页导航

	public static int CERT_DOWN = 1; //下载证书

	public static int CERT_BACK = 2; //证书找回（私钥找回）

	public static int SET_STAMP = 3; //设置印章

	public static int CERT_UPDATE = 4;//更新签名用户所有的证书

}
