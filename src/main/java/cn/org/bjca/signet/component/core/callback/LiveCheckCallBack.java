/*
 * Builds the request bundle for a live face check and turns its outcome into a LiveCheckResult.
 * getBundle supplies the request code and the action count given to the constructor.
 * onSignetResult later reads the error code, message and best-face image from the static map
 * shared with every parser, then passes them to the subclass's onLiveCheckResult.
 */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.bean.results.LiveCheckResult;
import cn.org.bjca.signet.component.core.parser.LiveCheckResultParser;

/**
 * 现场认证结果返回类
 */
public abstract class LiveCheckCallBack extends SignetBaseCallBack {
    /**
     * Sent under BUNDLE_KEY_REQ_CODE by getBundle; nothing in this class changes it.
     */
    private int requestCode = 1064;
    private int actionNumbers;

    public LiveCheckCallBack(Context context, int actionNumbers) {

        super(context);
        this.actionNumbers = actionNumbers;
    }

    @Override
    final public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_REQ_CODE", requestCode);
        bundle.putInt("BUNDLE_KEY_LIVEACTION_NUMBER", actionNumbers);
        return bundle;
    }

    @Override
    final public void onSignetResult() {
        LiveCheckResultParser.getInstance();
        LiveCheckResult liveCheckResult = new LiveCheckResult();
        // String.valueOf turns a missing key into the text "null", so each field is a non-null
        // string.
        liveCheckResult.setErrCode(String.valueOf(LiveCheckResultParser.objectResults.get("ERR_CODE")));
        liveCheckResult.setErrMsg(String.valueOf(LiveCheckResultParser.objectResults.get("ERR_MSG")));
        liveCheckResult.setBestFace(String.valueOf(LiveCheckResultParser.objectResults.get("LIVECHECK_BEST_FACE_IMAGE")));
        onLiveCheckResult(liveCheckResult);
    }

    /**
     * Called once per onSignetResult, each time with a freshly built result.
     */
    public abstract void onLiveCheckResult(LiveCheckResult reFacecheckResult);
}
