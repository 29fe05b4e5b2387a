package cn.org.bjca.sdk.core.activity.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialog of the signing screens.
 */
public class MaterialDialog extends AlertDialog {
    public MaterialDialog(Context context) {
        super(context);
    }
}
