/*
 * Runs SignDataActivity's signing steps on the handler's thread and holds the activity only
 * weakly, so a queued message does nothing once the activity is gone. Message 1005 starts signing
 * with the bind cookie carried in msg.obj, and 1007 forwards batch completion to the activity.
 * release() drops queued messages and the reference.
 */
package cn.org.bjca.sdk.core.presenter;

import android.os.Handler;
import android.os.Message;

import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.inner.model.SignSession;

import java.lang.ref.WeakReference;

/**SignDataActivity的消息处理类
 */
public class SignDataHandler extends Handler {

    private WeakReference<SignDataActivity> activityRef;//持有Activity弱引用，必要时可以回收内存

    /**构造函数
     * @param activity
     */
    public SignDataHandler(SignDataActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SignDataActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1005: //用签名任务号开始签名
                    // String.valueOf turns a null obj into the text null rather than throwing.
                    String bindCookie = String.valueOf(msg.obj);
                    SignDataActivity mActivity = activityRef.get();
                    //修改状态
                    mActivity.mStep = 1;
                    SignSession model = SessionCache.getInstance(mActivity);
                    if (activity.mLoadingDialog != null) {
                        activity.mLoadingDialog.show();
                    }
                    model.startSign(mActivity, bindCookie);
                    break;
                case 1007: //批量签名完成
                    activityRef.get().batchSignSuccess(msg);
                    break;
            }
        }
    }

    public void release(){
        // A null token removes every pending callback and message.
        this.removeCallbacksAndMessages(null);
        activityRef.clear();
    }

}
