/*
 * Click handler for the confirm button of DialogUtils.showTypedDialog. It always closes the shared
 * dialog popup first. For CONFIRM it reads the stored random PIN of the user named by the
 * CURRENT_MSSP_ID config and sends it as 2119 to the handler; for CLOSE it only closes the popup.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.db.UserInfoStore;

final class PinClickListener implements View.OnClickListener {

    private int type;
    private Context context;
    private Handler handler;


    PinClickListener(int type, Context context, Handler handler) {
        this.type = type;
        this.context = context;
        this.handler = handler;
    }


    @Override
    public final void onClick(View view) {

        DialogUtils.dismissDialogPopup();

        if (type == DialogUtils.DialogType.CONFIRM) {
            try {
                String content = UserInfoStore.getInstance(context).getUserInfo(
                        ConfigStore.getConfig(context, "CURRENT_MSSP_ID"),
                        "_RANDOM_PIN");

                SignetUtils.sendHandlerMessage(2119, content, handler);
            } catch (SignetException e) {
                // A SignetException from the lookup is reported through putErrorInfoAndSend, and
                // 2119 is not sent.
                SignetUtils.putErrorInfoAndSend(e, handler);
            }
        }
    }
}
