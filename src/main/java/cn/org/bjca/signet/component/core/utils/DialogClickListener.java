/*
 * Button of the missing-permission hint: closes the hint, then sends the user to this app's system
 * settings page, where the permission can be granted.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Button of the missing-permission hint: closes it and opens the app's settings page.
 */
final class DialogClickListener implements View.OnClickListener {
    private Context context;
    private int permissionCode;

    DialogClickListener(Context context, int permissionCode) {
        this.context = context;
        this.permissionCode = permissionCode;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialogPopup();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from the context's own package name selects this app's details
        // page rather than a general settings list.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
