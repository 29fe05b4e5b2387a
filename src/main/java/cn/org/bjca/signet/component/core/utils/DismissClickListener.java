/*
 * On click, sets DialogUtil.dismissAllowed before calling dismiss so the dismissal is permitted,
 * then sends message 2115 to the stored handler.
 */
package cn.org.bjca.signet.component.core.utils;

import android.os.Handler;
import android.view.View;

/**
 * @desc 提示框点击关闭监听器
 *
 */
final class DismissClickListener implements View.OnClickListener {
    private Handler handler;

    DismissClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.dismissAllowed = true;
        DialogUtil.dismiss();
        SignetUtils.sendHandlerMessage(2115, null, handler);
    }
}
