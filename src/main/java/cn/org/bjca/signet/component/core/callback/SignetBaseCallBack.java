package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the callbacks handed to the Signet component: the request bundle it starts with, and
 * the hook it calls when the operation has finished.
 */
public abstract class SignetBaseCallBack {
    protected Context context;

    public SignetBaseCallBack(Context context) {
        this.context = context;
    }

    public abstract Bundle getBundle();

    public abstract void onSignetResult();
}
