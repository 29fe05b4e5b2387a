/*
 * On click, marks the DialogUtil dialog as allowed to close, dismisses it, then sends message 2115
 * to the handler given at construction.
 */
package cn.org.bjca.signet.component.core.utils;

import android.os.Handler;
import android.view.View;

/**
 * @desc 提示框点击关闭监听器
 *
 */
final class CloseClickListener implements View.OnClickListener {
    private Handler handler;

    CloseClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.dismissAllowed = true;
        DialogUtil.dismiss();
        SignetUtils.sendHandlerMessage(2115, null, handler);
    }
}
