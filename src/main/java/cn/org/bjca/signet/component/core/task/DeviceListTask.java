/*
 * Fetches the current user's device list from the server on a background thread, using the access
 * token stored for the MSSP ID in CURRENT_MSSP_ID. The JSON reply is parsed by hand into
 * DeviceInfo objects. The list and a success code go into SignetResultStore before message 2110
 * reaches the handler; errors are sent as error info. The progress dialog shown by the constructor
 * is dismissed in run()'s finally block.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.protocols.GetDeviceRequest;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SignetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListTask implements ComponentConstants, FileConfig, Runnable {
    private Context context;
    private Handler handler;

    @SuppressWarnings("unused")
    private DeviceListTask() {
    }

    public DeviceListTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        DialogUtil.show(context);
    }

    @Override
    public final void run() {
        try {

            String currentMSSPID = ConfigStore.getConfig(context, "CURRENT_MSSP_ID");

            GetDeviceRequest request = new GetDeviceRequest();
            request.setAccessToken(UserInfoStore.getInstance(context).getUserInfo(currentMSSPID, "_TOKEN"));
            request.setVersion("2.0");

            // The reply is read as a raw string; malformed JSON becomes a SignetException carrying
            // the parser's message.
            String responseJson = HttpRequestUtil.postForString(context, "m2/getdevicelist", JsonUtils2.toJson2(request));

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseJson);
            } catch (JSONException e) {
                throw new SignetException(e.getMessage());
            }
            // optString returns "" for a missing errCode, so a reply without one counts as a
            // failure and reports errMsg.
            if (!jsonObject.optString("errCode").equalsIgnoreCase("0")) {
                throw new SignetException(jsonObject.optString("errMsg"));
            }

            JSONArray jsonArray = jsonObject.optJSONArray("devices");

            List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject device = jsonArray.optJSONObject(i);
                DeviceInfo deviceInfo = new DeviceInfo();

                deviceInfo.setDeviceName(device.optString("deviceName"));
                deviceInfo.setId(device.optString("id"));
                deviceInfo.setMobile(device.optString("mobile"));


                // Only an imei containing SIGNET_SDK is stored, cut to the text before the marker:
                // "ABC123SIGNET_SDK9" gives "ABC123"; any other imei leaves the field unset.
                String imei = device.optString("imei");
                if(imei.contains("SIGNET_SDK")){
                	deviceInfo.setImei(imei.substring(0, imei.indexOf("SIGNET_SDK")));
                }
                deviceList.add(deviceInfo);
            }

            // Results are stored before the message so the handler can read them when 2110
            // arrives; the list keeps the server's order.
            SignetResultStore.objectResults.put("ERR_CODE", "0x00000000");
            SignetResultStore.objectResults.put("ERR_MSG", "成功");
            SignetResultStore.objectResults.put("DEVICE_LIST", deviceList);
            SignetUtils.sendHandlerMessage(2110, null, handler);

        } catch (SignetException e) {
            SignetUtils.putErrorInfoAndSend(e, handler);
        } finally {
            DialogUtil.dismiss();
        }
    }
}
