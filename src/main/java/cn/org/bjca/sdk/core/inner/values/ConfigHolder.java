/*
 * Holds one shared copy of the SDK's process-wide settings, reached through getInstance.
 * getContext stays null until initContext or initClient has run with a non-null context.
 * initClient also copies the client id into SessionCache's user map, and HttpAsyncTask sends every
 * entry of that map as a request header, so the id reaches the server only through initClient. The
 * remember-tip flag is kept in AppPreferences, so it outlasts the process; every other value lives
 * only in these fields.
 */
package cn.org.bjca.sdk.core.inner.values;

import android.content.Context;

import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.common.SessionCache;
import cn.org.bjca.sdk.core.inner.beans.TempBean;
import cn.org.bjca.sdk.core.values.EnvType;

/**
 * Process-wide state of the SDK: application context, client id, server environment, the PIN of
 * the last signing, the certificate operation in progress and the submit type of the sign job.
 */
public final class ConfigHolder {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    /** How the signed job is submitted: "signId" or "list" (from the sign-job reply). */
    public String submitSignResultType;

    private Context context;
    private String clientId;
    /**
     * Defaults to PUBLIC, so URLs resolve to the public base until setEnvType is called.
     */
    private EnvType envType = EnvType.PUBLIC;
    private String configValue;
    private String pin;
    private boolean certChanged;
    private boolean certSaved;
    private TempBean tempBean;

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        // A null context is ignored, and any context set earlier stays in place.
        if (context != null) {
            // Only the application context is stored, so an Activity passed here is not held after
            // it closes.
            this.context = context.getApplicationContext();
            SessionCache.getHeadBean().getDeviceId();
        }
    }

    public void initClient(Context context, String clientId) {
        initContext(context);
        this.clientId = clientId;
        // A null id is stored in the header map as an empty string, while the clientId field
        // itself stays null.
        SessionCache.getUserMap().put("clientId", clientId == null ? "" : clientId);
    }

    public Context getContext() {
        return context;
    }

    public String getClientId() {
        return clientId;
    }

    public EnvType getEnvType() {
        return envType;
    }

    public void setEnvType(EnvType envType) {
        this.envType = envType;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public boolean isShowRememberTip() {
        // Any stored value other than exactly "false", including no value at all, counts as show,
        // so the tip is shown by default.
        return !"false".equals(AppPreferences.get("showRememberTip"));
    }

    public void setShowRememberTip(boolean show) {
        AppPreferences.put("showRememberTip", String.valueOf(show));
    }

    public void setCertChanged(boolean certChanged) {
        this.certChanged = certChanged;
    }

    public void setCertSaved(boolean certSaved) {
        this.certSaved = certSaved;
    }

    public TempBean getTempBean() {
        return tempBean;
    }

    public void setTempBean(TempBean tempBean) {
        this.tempBean = tempBean;
    }
}
