/*
 * Public entry point of the signing SDK. Most public methods first initialise AppPreferences and
 * ConfigHolder. Signing paths then run a chain of checks: missing permissions launch
 * PermissionActivity and give 1004, no certificate gives 1001, no stamp gives 1002 for
 * stamp-requiring flows, and 1005 means ready. After that come argument checks (1003) and the
 * batch limit (1006). On success the method starts an activity for result (2010 sign, 2011 QR
 * authorisation, 2012 QR sign) and returns 0, so the outcome reaches the caller's
 * onActivityResult. getUserInfo instead posts to the server and reports JSON through an
 * OperateListener.
 */
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.qrcode.sdk.QRUtils;
import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.common.StampUtils;
import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.QrOAuthActivity;
import cn.org.bjca.sdk.core.activity.QrSignActivity;
import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.entity.UserBean;
import cn.org.bjca.sdk.core.inner.beans.NetBean;
import cn.org.bjca.sdk.core.inner.beans.RequestBean;
import cn.org.bjca.sdk.core.inner.model.PinManager;
import cn.org.bjca.sdk.core.inner.model.SignSession;
import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.inner.values.Messages;
import cn.org.bjca.sdk.core.permission.PermissionActivity;
import cn.org.bjca.sdk.core.permission.PermissionChecker;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.JsonUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;
import cn.org.bjca.sdk.core.values.ConstantParams;
import cn.org.bjca.sdk.core.values.ConstantValue;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.sdk.core.values.EnvCheck;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SDK接口实现类
 */
public final class SDKManager implements SdkInterface {

	/**
	 * Shared by signBatch and gainIntentForSignData: 100 ids are accepted, 101 give state 1006.
	 */
	private static final int SIGN_BATCH_MAX_NUM = 100;//批量签名最大条数

	@Override
	public String getVersion() {
		return "2.2.1";
	}

	@Override
	public String getOpenId(Context context) {
		// Returns null unless existsCert is true, and existsCert may itself start the permission
		// screen.
		init(context);
		String ret = null;
		if (existsCert(context)) {
			ret = SessionCache.getInstance(context).getOpenId();//返回openId
		}
		return ret;
	}

	@Override
	public boolean existsCert(Context context) {
		init(context);
		// The cast means callers must pass an Activity. When permissions are missing, the request
		// screen opens with code 101 and the answer is false, whether or not a certificate exists.
		if (checkPermissions((Activity)context)) {
			PermissionActivity.start((Activity) context,
					101, PermissionChecker.REQUIRED_PERMISSIONS);
			return false;
		}
		SignSession session = SessionCache.getInstance(context);
		return session == null ? false : session.hasCert();
	}

	@Override
	public void startDoctor(Context context, String clientId) {
		// Opens the certificate home page, PageNum.INDEX, with no phone number.
		startUrl(context, clientId, 0);
	}

	@Override
	public String setServerUrl(EnvType envEnum) {
		ConfigHolder.getInstance().setEnvType(envEnum);
        // Stores the environment in ConfigHolder for later calls, then returns the base URL that
        // belongs to it.
        return EnvCheck.getUrlByEnvType(envEnum);
	}

	/**
	 * The clientId variant registers the client with ConfigHolder; the other variant below only
	 * hands over the context.
	 */
	private void init(Context context, String clientId) {
		AppPreferences.init(context);
		ConfigHolder.getInstance().initClient(context, clientId);
	}

	private void init(Context context) {
		AppPreferences.init(context);
		ConfigHolder.getInstance().initContext(context);
	}

	@Override
	public int signRecipe(Activity context, String clientId, String signData) {
		return signData(context, clientId, signData);
	}

	@Override
	public int qrDispose(Activity context, String clientId, String QrData) {
		// Dispatches on the template id: "b" goes to qrOauth and "c" goes to qrSignRecipe. A parse
		// exception, an empty id or any other id returns QR_ANALYZE_ERROR.
		String type = null;
		int state = ConstantParams.QR_ANALYZE_ERROR;
		try {
			type = QRUtils.getTemplateId(QrData);
		} catch (Exception e) {
			Logs.e("二维码解析失败", e);
		}
		if (!TextUtils.isEmpty(type)) {
			switch (type) {
				case "b" :
					// 二维码授权
					state = qrOauth(context, clientId, QrData);
					break;
				case "c" :
					// 二维码签名
					state = qrSignRecipe(context, clientId, QrData);
					break;
				default:
					state = ConstantParams.QR_ANALYZE_ERROR;
			}
		}
		return state;
	}

	/**
	 * Runs the same checks as signBatch but launches nothing. It always returns an Intent whose
	 * "state" extra holds the result, and only when state is still 1005 is the Intent aimed at
	 * SignDataActivity with the request bean, ready for the caller to start.
	 */
	public Intent gainIntentForSignData(Activity context, String clientId, List<String> signDataIds) {
		init(context, clientId);
		Intent intent = new Intent();
		int state = checkCanSignP7(context);
		intent.putExtra("state", state);
		// Permission, certificate and stamp checks run before the arguments are validated, so a
		// missing stamp is reported as 1002 even when the id list is empty.
		if(state != 1005){
			return intent;
		}
		if (context == null
				|| signDataIds == null
				|| signDataIds.size() <= 0
				|| TextUtils.isEmpty(clientId)) {
			state = 1003;
			intent.putExtra("state", state); // 参数错误
		} else {

			// For example, 150 ids set state 1006 and leave the Intent with no target class.
			if (signDataIds.size() > SIGN_BATCH_MAX_NUM) { // 批量签名超过100条
				state = 1006;
				intent.putExtra("state", state);
			} else {
				//调用处理界面
				RequestBean requstBean = new RequestBean();
				requstBean.setClientId(clientId);
				requstBean.setDeviceId(DeviceUtil.getDeviceId(context));
				requstBean.setOpenId(SessionCache.getInstance(context).getOpenId());
				requstBean.setSignDataIdList(signDataIds);
				intent.setClass(context, SignDataActivity.class);
				intent.putExtra("clientId", clientId);
				intent.putExtra("batchRequstBean", requstBean);
			}
		}
		return intent;
	}

	@Override
	public int signBatch(Activity context, String clientId, List<String> signDataIds) {
		init(context, clientId);
		// Returning 0 means the screen was started with request code 2010; the signing result
		// itself arrives later in the caller's onActivityResult.
		int state = checkCanSignP7(context);
		if(state != 1005){
			return state;
		}
		if (context == null
				|| signDataIds == null
				|| signDataIds.size() <= 0
				|| TextUtils.isEmpty(clientId)) {
			state = 1003;
			return state; // 参数错误
		} else {
			if (signDataIds.size() > SIGN_BATCH_MAX_NUM) { // 批量签名超过上限
				state = 1006;
			} else {
				//调用处理界面
				RequestBean requstBean = new RequestBean();
				requstBean.setClientId(clientId);
				requstBean.setDeviceId(DeviceUtil.getDeviceId(context));
				requstBean.setOpenId(SessionCache.getInstance(context).getOpenId());
				requstBean.setSignDataIdList(signDataIds);
				Intent intent = new Intent();
				intent.setClass(context, SignDataActivity.class);
				intent.putExtra("clientId", clientId);
				intent.putExtra("batchRequstBean", requstBean);
				context.startActivityForResult(intent, 2010);
				state = 0;
			}
		}
		return state;
	}

	@Override
	public int qrOauth(Activity context, String clientId, String qrData) {
		ConfigHolder.getInstance().initClient(context, clientId);
		int state = ConstantParams.QR_ANALYZE_ERROR;
		String type = null;
		try {
			type = QRUtils.getTemplateId(qrData);
		} catch (Exception e) {
			Logs.e("二维码解析失败", e);
		}

		// A QR text that yields no template id returns QR_ANALYZE_ERROR without any permission or
		// certificate check.
		if (!TextUtils.isEmpty(type)) {
			// 判断参数是否可用
			if (context == null
					|| TextUtils.isEmpty(qrData)
					|| TextUtils.isEmpty(clientId)) {
				state = 1003;
			} else {
				// 判断权限及证书是否存在
				state = checkCanSign(context);
				if (state != 1005){
					return state;
				}
				Intent intent = new Intent(context, QrOAuthActivity.class);
				intent.putExtra("qrText",qrData);
				context.startActivityForResult(intent, 2011);
				state = 0;
			}
		}
		return state;
	}

	@Override
	public int qrSignRecipe(Activity context, String clientId, String qrData) {
		init(context, clientId);
		String type = null;
		int state = ConstantParams.QR_ANALYZE_ERROR;
		try {
			type = QRUtils.getTemplateId(qrData);
		} catch (Exception e) {
			Logs.e("二维码解析失败", e);
		}
		if (!TextUtils.isEmpty(type)) {
			// QR signing needs permissions, a certificate and a stamp; any state other than 1005
			// is returned as is.
			state = checkCanSignP7(context);
			if(state != 1005){
				return state;
			}
			if (context == null
					|| TextUtils.isEmpty(qrData)
					|| TextUtils.isEmpty(clientId)) { // 判断参数是否可用
				state = 1003;
				return state;
			}else {
				Intent intent = new Intent();
				intent.setClass(context, QrSignActivity.class);
				intent.putExtra("clientId", clientId);
				intent.putExtra("qrData", qrData);
				context.startActivityForResult(intent, 2012);
				state = 0;
			}
		}

		return state;
	}

	/**
	 * 签名处理入口并返回结果
	 *
	 * @param context
	 * @param clientId
	 * @param signData
	 * @return int 返回值
	 */
	private int signData(Activity context, String clientId, String signData) {
		// Single-item signing wraps signData in a one-element list and reuses the batch screen and
		// request code 2010, so both paths share one result handler.
		init(context, clientId);
		int state = checkCanSignP7(context);
		if(state != 1005){
			return state;
		}
		if (context == null
				|| TextUtils.isEmpty(signData)
				|| TextUtils.isEmpty(clientId)) { // 判断参数是否可用
			state = 1003;
			return state;
		}else {
			RequestBean requstBean = new RequestBean();
			requstBean.setClientId(clientId);
			requstBean.setDeviceId(DeviceUtil.getDeviceId(context));
			requstBean.setOpenId(SessionCache.getInstance(context).getOpenId());
			List<String> signDataIds = new ArrayList<>();
			signDataIds.add(signData);
			requstBean.setSignDataIdList(signDataIds);
			Intent intent = new Intent();
			intent.setClass(context, SignDataActivity.class);
			intent.putExtra("clientId", clientId);
			intent.putExtra("batchRequstBean", requstBean);

			context.startActivityForResult(intent, 2010);
			state = 0;
		}
		return state;

	}

	/**
	 * 检查权限、证书和印章，并返回相应结果
	 *
	 * @param context
	 * @return int, 1002(无印章)、1005(印章证书存在)
	 */
	private int checkCanSignP7(Activity context) {
		// Adds the stamp check on top of checkCanSign: certificate and stamp give 1005,
		// certificate without stamp gives 1002, and earlier failures pass through unchanged.
		int ret = checkCanSign(context);
		if (ret != 1005) {
			return ret;
		}
		if (!StampUtils.hasStamp(context)) {
			ret = 1002;
		} else {
			ret = 1005;
		}
		return ret;
	}

	/**
	 * 检查权限和证书，并返回相应结果
	 *
	 * @param context
	 * @return int, 1004(权限不足)、1001(无证书)、1005(证书存在)
	 */
	private int checkCanSign(Activity context) {
		int ret;
		// 检查是否有权限，如果没有，就需要弹出权限请求界面
		if (checkPermissions(context)) {
			PermissionActivity.start(
					context, 101,
					PermissionChecker.REQUIRED_PERMISSIONS);
			return 1004;
		}

		// Reached only with permissions granted, so existsCert's own permission check passes and
		// it just asks the session for a certificate.
		if (!existsCert(context)) {
			ret = 1001;
		} else {
			ret = 1005;
		}
		return ret;
	}

	/**
	 * 判断必要权限是否存在
	 *
	 * @param context
	 * @return true - 权限不足的情况；false - 权限没问题
	 */
	private boolean checkPermissions(Activity context) {
		// Every check builds a fresh PermissionChecker over the REQUIRED_PERMISSIONS set, so the
		// answer reflects grants made since the last call.
		PermissionChecker permissionChecker = new PermissionChecker(context);
		return permissionChecker.lacksAnyPermission(
				PermissionChecker.REQUIRED_PERMISSIONS);
	}

	@Override
	public String clearCert(Context context) {
		// 删除证书
		SignSession session = SessionCache.getInstance(context);
		init(context);
		String openId;
		// With no certificate the result is null and nothing is deleted.
		if (!session.hasCert()) {
			openId = null;
		} else {
			// The openId is read before deleteCert runs. A deletion exception is only logged, so
			// the caller still receives the openId even if the certificate remained.
			openId = SessionCache.getInstance(context).getOpenId();//返回openId
			try {
				session.deleteCert(context);
			} catch (Exception e) {
				Logs.e("clearCert()", e);
			}
		}
		return openId;
	}

	@Override
	public UserBean getCertUser(Context context) {
		init(context);
		// Gives null both when permissions are missing (after opening the request screen) and when
		// no certificate exists.
		if (checkPermissions((Activity)context)) {
			PermissionActivity.start((Activity) context,
					101, PermissionChecker.REQUIRED_PERMISSIONS);
			return null;
		}
		UserBean user = null;
		if (existsCert(context)) {
			user = SessionCache.getInstance(context).getUserBean(context);
		}
		return user;
	}

	@Override
	public boolean clearPin(Context context) {
		init(context);
		SignSession session = SessionCache.getInstance(context);
		// Without an openId there is no user, so false is returned. Otherwise the "savePin" key is
		// removed, the same key PinRememberBean.pinValid clears on expiry.
		if (TextUtils.isEmpty(session.getOpenId())) {
			return false;
		} else {
			AppPreferences.remove("savePin");
		}
		return true;
	}

	@Override
	public boolean existsStamp(Context context) {
		init(context);
		return StampUtils.hasStamp(context);
	}
	
	@Override
	public boolean isPinExempt(Context context) {
		init(context);
		return PinManager.getInstance().isPinExempt();
	}

	@Override
	public void startUrl(Context context, String clientId, int actionFlag) {
		startUrl(context, clientId, actionFlag, null);
	}

	@Override
	public void startUrl(Context context, String clientId, int actionFlag, String phoneNum) {
		init(context, clientId);
		// An empty clientId only shows a toast and opens nothing.
		if (TextUtils.isEmpty(clientId)) {
			DialogUtils.showToast(context, Messages.CLIENT_ID_EMPTY);
			return;
		}

		// Flags outside INDEX..CERT_UPDATE fall back to the home page, so 7 or -1 both become 0.
		if (actionFlag > PageNum.CERT_UPDATE || actionFlag < PageNum.INDEX) {
			actionFlag = PageNum.INDEX;
		}
		//判断证书及印章有效性
		if ((actionFlag == PageNum.CERT_UPDATE || actionFlag == PageNum.SET_STAMP)
				&& !SessionCache.getInstance(context).hasCert()) {
			DialogUtils.showToast(context, Messages.NO_CERT);
			return;
		}

		// The clientId is stored as the session access token before the certificate screen starts.
		SessionCache.setAccessToken(clientId);
		Intent intent = new Intent(context, CertMainActivity.class);
		intent.putExtra("indexpage",actionFlag);
		// Null when called through the three-argument overload.
		intent.putExtra("phoneNum",phoneNum);
		context.startActivity(intent);
	}

	/**
	 * 开发者后台获取用户信息
	 * @param context
	 * @param clientId
	 * @param listener
	 */
	@Override
	public void getUserInfo(Context context, String clientId, OperateListener listener) {
		init(context, clientId);
		SignSession session = SessionCache.getInstance(context);
		if (session.hasCert()) {
			String url = DoctorUrl.getInstance(context).getUserInfo();
			// userId comes from preferences, while openId comes from the session; both go to the
			// server with clientId.
			String userId = AppPreferences.get("userId");
			HashMap<String, String> map = new HashMap<>();
			map.put("userId", userId);
			map.put("openId", session.getOpenId());
			map.put("clientId", clientId);
			// The request is asynchronous, so getUserInfo returns at once and the listener is
			// called later from one of these callbacks.
			session.post(url, map, new HttpResultListener() {
				@Override
				public void onSuccess(HttpResultEntity content) {
					NetBean netBean = null;
					try {
						netBean = JsonUtils.toBean(content.getContent(), NetBean.class);
					} catch (Exception e) {
						Logs.e("getUserInfo", e);
					}
					// A success body that cannot be parsed becomes status "007x001" with the
					// server error message.
					if (netBean == null) {
						netBean = new NetBean();
						netBean.setStatus("007x001");
						netBean.setMessage(Messages.SERVER_ERROR);
					}
					callbackUserBean(netBean, listener);
				}

				@Override
				public void onFailure(HttpResultEntity exception) {
					NetBean netBean = JsonUtils.toBean(exception.getContent(), NetBean.class);
					if (netBean == null) {
						netBean = new NetBean();
					}
					// Every failure is reported as status "2001" with the network tip, even when
					// the error body parsed.
					netBean.setStatus("2001");
					netBean.setMessage(ConstantValue.ERROR_NET_TIP);
					callbackUserBean(netBean, listener);
				}
			});
		} else {
			// Without a certificate no request is made and the listener gets status "004x007"
			// straight away.
			NetBean netBean = new NetBean();
			netBean.setStatus("004x007");
			netBean.setMessage(Messages.NO_CERT);
			callbackUserBean(netBean, listener);
		}
	}

	private void callbackUserBean(NetBean netBean, OperateListener listener) {
		final UserBean userInfo = new UserBean();
		userInfo.setStatus(netBean.getStatus());
		// deviceFit is worked out only for status "0": it is true when the session header's device
		// id equals the one the server returned.
		if (TextUtils.equals(netBean.getStatus(), "0")) {
			// 判断设备是否一致
			userInfo.setDeviceFit(TextUtils.equals(SessionCache.getHeadBean().getDeviceId(),
					netBean.getData().getDeviceId()));
		}
		userInfo.setValues(netBean);
		String json = userInfo.toJson();
		// With a null listener the result is built and then dropped.
		if (listener != null) {
			listener.callback(json);
		}
	}
}
