/*
 * Uploads a new seal image for the current user on a background thread, authorised by the access
 * token stored for the MSSP ID in CURRENT_MSSP_ID. Only when the server returns errCode "0" is the
 * image saved under _HANDWRITE_IMG in UserInfoStore and in SignetResultStore. Message 2110 is sent
 * after that. Errors are printed and sent to the handler as error info, and the dialog shown by
 * the constructor is closed in finally.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealRequest;
import cn.org.bjca.signet.component.core.bean.protocols.UpdateUserSealResponse;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SignetUtils;

public final class UpdateSealTask implements ComponentConstants, FileConfig, Runnable {
    private Context context;
    private Handler handler;
    private String sealImage;

    /**
     * sealImage is sent and stored as given, with no check for null or empty.
     */
    public UpdateSealTask(Context context, Handler handler, String sealImage) {
        this.context = context;
        this.handler = handler;
        this.sealImage = sealImage;
        DialogUtil.show(context);
    }

    @Override
    public final void run() {
        try {
            String currentMSSPID = ConfigStore.getConfig(context, "CURRENT_MSSP_ID");

            UpdateUserSealRequest request = new UpdateUserSealRequest();
            request.setAccessToken(UserInfoStore.getInstance(context).getUserInfo(currentMSSPID, "_TOKEN"));
            request.setImage(sealImage);

            UpdateUserSealResponse response = HttpRequestUtil.postForObject(context, "m/updatepersonalseal", JsonUtils2.toJson2(request), UpdateUserSealResponse.class);

            // Any code other than "0" stops the task before the local store is touched, so the
            // database keeps the old image when the server rejects the new one.
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(response.getErrMsg());
            }

            UserInfoStore.getInstance(context).updateUserInfo(currentMSSPID, "_HANDWRITE_IMG", sealImage);

            // The image is returned through the result store together with the success code, all
            // set before 2110 is sent.
            SignetResultStore.objectResults.put("USER_SIGN_IMAGE", sealImage);
            SignetResultStore.objectResults.put("ERR_CODE", "0x00000000");
            SignetResultStore.objectResults.put("ERR_MSG", "成功");
            SignetUtils.sendHandlerMessage(2110, null, handler);
        } catch (SignetException e) {
            e.printStackTrace();
            SignetUtils.putErrorInfoAndSend(e, handler);
        } finally {
            DialogUtil.dismiss();
        }
    }
}
