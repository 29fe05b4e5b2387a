/*
 * Static helpers that show and dismiss the component's popups: a confirm or notice dialog, a
 * login-style prompt, a six-digit password keypad, a progress spinner and a fingerprint prompt.
 * Each popup is kept in a static field, so one of each kind is held at a time; a show call builds
 * or reuses it, and the matching dismiss method closes it and clears the field so the next show
 * starts fresh. Layouts come from SecureInputLayouts or are built in code, then wired by view ID,
 * with clicks handed to small listener classes that report through the caller's Handler. The
 * fingerprint path runs an AndroidKeyStore AES cipher, and FingerprintAuthCallback and
 * FingerprintHandler share failCount with this class to fall back to the password keypad.
 */
package cn.org.bjca.signet.component.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.security.keystore.KeyProperties;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.keypad.KeypadLayout;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.widget.DialogPopup;

public final class DialogUtils implements ComponentConstants {

    /**
     * Shared by showConfirmDialog and showTypedDialog; while it is non-null, obtainDialogPopup
     * hands back this same popup with the view it was created with, and only dismissDialogPopup
     * resets it.
     */
    private static PopupWindow dialogPopup = null;

    /**
     * Holds the popup built by showLoginDialog; dismissConfirmPopup closes and clears it.
     */
    private static PopupWindow confirmPopup = null;

    /**
     * Reset to false each time showPasswordDialog opens the keypad.
     */
    public static boolean dialogActive = false;

    /**
     * Assigned a new PopupWindow on every showPasswordDialog call; dismissPasswordPopup closes it
     * and sets it back to null.
     */
    public static PopupWindow passwordPopup = null;

    /**
     * Keeps at most one spinner: showProgress returns early while this is non-null, and
     * dismissProgress nulls it in every case.
     */
    private static ProgressDialog progressDialog = null;

    /**
     * Counts fingerprint mismatches: FingerprintAuthCallback increments it and falls back to the
     * password keypad when it reaches 3, and FingerprintHandler resets it to 0 after a success or
     * a fallback.
     */
    public static int failCount = 0;

    /**
     * Lazily creates a focusable popup sized to its content. The view argument is used only on
     * creation, so a second call before dismissDialogPopup returns the earlier popup and ignores
     * the new view.
     */
    private static PopupWindow obtainDialogPopup(View view) {

        if (dialogPopup == null) {
            dialogPopup = new PopupWindow(view,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }

        return dialogPopup;
    }

    /**
     * Same lazy pattern as obtainDialogPopup, backed by confirmPopup.
     */
    private static PopupWindow obtainConfirmPopup(View view) {

        if (confirmPopup == null) {
            confirmPopup = new PopupWindow(view,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }

        return confirmPopup;
    }

    /**
     * Nulling the field after dismiss lets the next show call build a popup around its new view;
     * with no popup held this does nothing.
     */
    public static void dismissDialogPopup() {
        if (dialogPopup != null) {
            dialogPopup.dismiss();
            dialogPopup = null;
        }

    }

    public static void dismissConfirmPopup() {
        if (confirmPopup != null) {
            confirmPopup.dismiss();
            confirmPopup = null;
        }

    }

    public static void dismissPasswordPopup() {

        if (passwordPopup != null) {
            passwordPopup.dismiss();

            passwordPopup = null;
        }

    }

    /**
     * Exceptions from dismiss are swallowed and the finally block clears the field either way, so
     * a failed dismiss never blocks the next showProgress call.
     */
    public static void dismissProgress() {

        try {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException iae) {
            // progressDialog.dismiss() may throw IllegalArgumentException:
            // View not attached to window manager
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }

    /**
     * Shows the compact confirm layout centred over the activity's decor view with the given
     * title, message and button label. The confirm button runs buttonListener, and the close
     * control gets a CloseClickListener.
     */
    public static void showConfirmDialog(final Activity activity,
                                         final String title, final String message, final String buttonLabel,
                                         final View.OnClickListener buttonListener) {

        final View view = SecureInputLayouts.buildConfirmDialogCompact(activity);

        // The layout is already built at this point; a finishing activity returns here before any
        // popup is created or shown.
        if (activity.isFinishing() == true) {
            return;
        }

        dialogPopup = obtainDialogPopup(view);
        dialogPopup.setTouchable(true);
        // Touchable but not focusable, with outside touches not handled, so the activity window
        // keeps focus; TouchListener intercepts the popup's touch events.
        dialogPopup.setFocusable(false);
        dialogPopup.setOutsideTouchable(false);
        dialogPopup.setTouchInterceptor(new TouchListener(view));
        // DismissListener is given the activity, which is the field AlphaResetRunnable reads to
        // restore the window alpha.
        dialogPopup.setOnDismissListener(new DismissListener(activity));

        final AssetManager areAssetManager = activity.getAssets();

        InputStream inputStream = null;
        // If the asset cannot be opened, the IOException is ignored and inputStream stays null; it
        // is then passed as is to createFromStream and closeQuietly.
        try {
            inputStream = areAssetManager.open("MsspClient/icons/btn_back.png");
        } catch (IOException ex) {

        }

        Drawable drawable = Drawable.createFromStream(inputStream, null);
        SecureInputLayouts.closeQuietly(inputStream);

        dialogPopup.setBackgroundDrawable(drawable);
        View anchor = activity.getWindow().getDecorView();
        dialogPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        dialogPopup.showAsDropDown(anchor);

        // These IDs must match the ones buildConfirmDialogCompact assigns; a missing ID yields
        // null and the setText or setOnClickListener below throws NullPointerException. The texts
        // are filled in after the popup is already showing.
        final TextView titleText = (TextView) view.findViewById(536870913);
        final TextView infoText = (TextView) view.findViewById(536870914);
        final TextView closeButton = (TextView) view.findViewById(536870916);
        final Button confirmButton = (Button) view.findViewById(536870915);

        titleText.setText(title);
        infoText.setText(message);

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread.
        closeButton.setOnClickListener(new CloseClickListener(new Handler()));

        confirmButton.setText(buttonLabel);
        confirmButton.setOnClickListener(buttonListener);

    }

    /**
     * Shows one non-cancellable spinner with a wait message, unless the pending request code is
     * 1079, the activity is finishing, or a spinner is already held.
     */
    public static void showProgress(Context context) {

        // When objectResults is null the request-code check is skipped. When it is set, its
        // REQ_CODE entry must parse as an int or parseInt throws NumberFormatException. For
        // example, a stored 1079 prints as "1079", parses to 1079, and no spinner appears.
        if (SignetResultStore.objectResults != null) {
            String className = String.valueOf(SignetResultStore.objectResults.get("REQ_CODE"));

            int REQ_CODE = Integer.parseInt(className);

            if (REQ_CODE == 1079) {
                return;
            }
        }

        // The context must be an Activity; any other context fails the cast with
        // ClassCastException.
        if (((Activity) context).isFinishing() == true) {
            return;
        }

        if (progressDialog != null) {
            return;
        }

        progressDialog = new ProgressDialog(context);

        progressDialog.setMessage("请稍候...");
        // Not cancellable, so the spinner stays up until dismissProgress runs.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Int constants for showTypedDialog's type argument; PinClickListener checks them to decide
     * whether confirming sends the stored PIN.
     */
    public static final class DialogType {
        public static final int CLOSE = 1;

        public static final int CONFIRM = 2;

        private static final int[] VALUES = new int[]{CLOSE, CONFIRM};

        private DialogType() {
        }

        /**
         * Returns a copy, so callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * Starts fingerprint authentication with a Keystore AES cipher and a prompt dialog. The
     * outcome arrives in FingerprintAuthCallback, which reports status to FingerprintHandler and
     * results to the caller's handler. NewApi is suppressed for FingerprintManager and
     * KeyProperties, which need API 23.
     */
    @SuppressLint("NewApi")
    public static void showFingerprint(Context context, Handler handler,
                                       String uniqueID) {

        FingerprintManager fingerprintManager = (FingerprintManager) context
                .getSystemService(Context.FINGERPRINT_SERVICE);

        // Unlike in showProgress, objectResults is not null-checked here, so a request code must
        // be stored before this call. A null objectResults or a non-numeric value throws here,
        // before the try block, so the error is not sent to the handler.
        String className = String.valueOf(SignetResultStore.objectResults.get("REQ_CODE"));

        int REQ_CODE = Integer.parseInt(className);

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded with a null parameter before getKey. If no key exists
            // under the alias, getKey returns null and cipher.init throws, which the catch below
            // reports.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("mytestkey", null);
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES
                            + "/"
                            + KeyProperties.BLOCK_MODE_CBC
                            + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // Request code 1032 encrypts and lets the cipher pick a fresh IV. Any other code
            // decrypts with the IV stored base64-encoded in the user's "_FINGER_IV" field, which
            // must be the IV used when the data was encrypted.
            if (REQ_CODE == 1032) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(
                        ValidationUtils
                                .decodeBase64(UserInfoStore.getInstance(context).getUserInfo(uniqueID,
                                        "_FINGER_IV"))));
            }

            // The same cipher goes into the CryptoObject and into the callback, which calls
            // doFinal on it after a successful match.
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(
                    cipher);

            DialogPopup.Builder builder = new DialogPopup.Builder(context, handler);

            // The dialog is built before the title, message and icon are set on the builder;
            // FingerprintHandler keeps the builder so it can change them after a failed match.
            DialogPopup dialog = builder.build();

            builder.setTitle("验证指纹");

            builder.setMessage("使用指纹来验证身份");

            AssetManager assetManager = context.getAssets();// 获得assets资源管理器
            InputStream inputStream = null;

            try {
                inputStream = assetManager
                        .open("MsspClient/icons/finger_check.png");
            } catch (Exception e) {

            }

            builder.setIcon(Drawable.createFromStream(inputStream, ""));
            SecureInputLayouts.closeQuietly(inputStream);

            // helper is both the Handler the callback reports status to and the Handler passed to
            // authenticate, which delivers the framework callbacks on its Looper.
            FingerprintHandler helper = new FingerprintHandler(dialog, context, handler,
                    builder);

            // A null CancellationSignal and flags 0 leave this code no way to cancel the scan. The
            // callback gets helper as its status handler, uniqueID as the user key and the
            // caller's handler for results.
            fingerprintManager.authenticate(cryptoObject, null, 0, new FingerprintAuthCallback(helper, context,
                    REQ_CODE, uniqueID, handler, cipher), helper);
        } catch (Exception ex) {
            // Any failure in key loading, cipher setup, dialog building or authenticate is wrapped
            // as a SignetException with the same message and sent to the caller's handler.
            SignetException e = new SignetException(ex.getMessage());
            SignetUtils.putErrorInfoAndSend(e, handler);
            return;
        }

    }

    /**
     * Called by FingerprintHandler on status 0 to switch the open prompt to the failure title, the
     * retry message and the fail icon.
     */
    public static void showFingerprintFailed(Context context,
                                             DialogPopup.Builder builder) {

        builder.setTitle("验证失败");
        builder.setMessage("验证失败,请重试");

        AssetManager assetManager = context.getAssets();// 获得assets资源管理器
        InputStream inputStream = null;

        try {
            // As elsewhere, a missing asset leaves inputStream null and the exception is ignored.
            inputStream = assetManager
                    .open("MsspClient/icons/finger_fail.png");
        } catch (Exception e) {

        }

        builder.setIcon(Drawable.createFromStream(inputStream, ""));

    }

    /**
     * Shows a notice (type CLOSE) or an identity-confirm prompt (type CONFIRM) in the shared
     * dialogPopup, centred and non-focusable.
     */
    public static void showTypedDialog(Context context, String message,
                                       Handler handler, int type) {

        final View view = SecureInputLayouts.buildConfirmDialogCompact(context);

        if (((Activity) context).isFinishing() == true) {
            return;
        }

        dialogPopup = obtainDialogPopup(view);
        dialogPopup.setTouchInterceptor(new OutsideTouchListener(view));

        // hasShadow false means not focusable, outside touches not handled, and placement at
        // Gravity.CENTER.
        setupPopup(dialogPopup, view, context, false);

        final TextView titleText = (TextView) view.findViewById(536870913);
        final TextView infoText = (TextView) view.findViewById(536870914);
        final TextView closeButton = (TextView) view.findViewById(536870916);
        final Button confirmButton = (Button) view.findViewById(536870915);

        titleText.setText("提示");
        // For CLOSE the message is shown as is. For CONFIRM, or any other value, a fixed confirm
        // line and a newline are prefixed, so the message appears on the second line.
        infoText.setText(type == DialogType.CLOSE ? message : "请确认为本人操作\n" + message);

        closeButton.setOnClickListener(new CancelClickListener(handler));

        // The label follows the same CLOSE test; PinClickListener then dismisses the popup and,
        // only for CONFIRM, sends the stored random PIN.
        confirmButton.setText(type == DialogType.CLOSE ? "关闭" : "确认");

        confirmButton.setOnClickListener(new PinClickListener(type, context, handler));

    }

    /**
     * Builds a two-button prompt in code, sized from the screen, and shows it in the confirmPopup
     * slot. onClick1 goes to the confirm button, onClick2 to the cancel button, and the X to a
     * ResetClickListener.
     */
    public static void showLoginDialog(final Context context,
                                       final String message, final Handler handler,
                                       View.OnClickListener onClick1, View.OnClickListener onClick2) {

        LinearLayout layout = new LinearLayout(context);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int height = manager.getDefaultDisplay().getHeight();
        int width = manager.getDefaultDisplay().getWidth();

        int newWidth = 0;
        int newHeight = 0;

        // The width is 80% of the shorter screen side and the height is 0.618 of that width. For
        // example, a 1080x1920 portrait screen gives newWidth 864 and newHeight (int)533.952 =
        // 533.
        if (height > width) {
            newWidth = (int) (width * 0.8);
            newHeight = (int) (newWidth * 0.618);
        } else {
            newWidth = (int) (height * 0.8);
            newHeight = (int) (newWidth * 0.618);
        }

        layout.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));

        layout.setGravity(Gravity.CENTER);

        layout.setBackgroundColor(Color.rgb(235, 235, 235));

        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setVisibility(View.VISIBLE);

        // 第一行，左右布局，左边是标题，右边是X
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setBackgroundColor(Color.rgb(235, 235, 235));
        topLayout.setVisibility(View.VISIBLE);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView strTextView = new TextView(context);

        strTextView.setId(0x50000001);

        strTextView.setBackgroundColor(Color.rgb(235, 235, 235));

        strTextView.setPadding(20, 10, 0, 10);

        strTextView.setGravity(Gravity.CENTER);

        strTextView.setTextColor(Color.rgb(113, 113, 113));

        strTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        strTextView.setText("登录");

        strTextView.setVisibility(View.VISIBLE);

        // The title takes the row width minus the close column: (int)(864 - 533*0.125) =
        // (int)797.375 = 797 wide and (int)(533*0.25) = 133 high in the example.
        LinearLayout.LayoutParams textViewLayout = new LinearLayout.LayoutParams(
                (int) (newWidth - newHeight * 0.125),
                (int) (newHeight * 0.25));

        topLayout.addView(strTextView, textViewLayout);

        textViewLayout = new LinearLayout.LayoutParams(
                (int) (newHeight * 0.125), (int) (newHeight * 0.25));

        LinearLayout closeLayout = new LinearLayout(context);

        closeLayout.setGravity(Gravity.TOP);

        closeLayout.setBackgroundColor(Color.rgb(235, 235, 235));

        closeLayout.setOrientation(LinearLayout.VERTICAL);

        closeLayout.setVisibility(View.VISIBLE);

        TextView closeButton = new TextView(context);

        closeButton.setId(0x50000005);

        closeButton.setGravity(Gravity.CENTER);

        closeButton.setPadding(0, 0, 0, 0);

        closeButton.setText("X");

        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        closeButton.setBackgroundColor(Color.rgb(235, 235, 235));

        closeButton.setTextColor(Color.rgb(113, 113, 113));

        // The X is a square of (int)(newHeight*0.125), 66 px in the example, inside a close column
        // of the same width.
        LinearLayout.LayoutParams buttonlayoutParams = new LinearLayout.LayoutParams(
                (int) (newHeight * 0.125), (int) (newHeight * 0.125));

        closeLayout.addView(closeButton, buttonlayoutParams);

        topLayout.addView(closeLayout, textViewLayout);

        LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(
                newWidth, (int) (newHeight * 0.25));

        // Rows stack as header 25%, a 1 px line, message area 50%, a 1 px line and buttons 25% of
        // newHeight: 133 + 1 + 266 + 1 + 133 = 534 px in the example.
        layout.addView(topLayout, layoutParamsTop);

        TextView topLine = new TextView(context);

        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                newWidth, 1);

        topLine.setLayoutParams(topParams);

        topLine.setBackgroundColor(Color.rgb(221, 221, 221));

        layout.addView(topLine, topParams);

        LinearLayout centerLayout = new LinearLayout(context);

        centerLayout.setGravity(Gravity.CENTER);

        centerLayout.setBackgroundColor(Color.rgb(235, 235, 235));

        centerLayout.setVisibility(View.VISIBLE);

        TextView messageText = new TextView(context);

        messageText.setId(0x50000002);

        messageText.setBackgroundColor(Color.rgb(235, 235, 235));

        messageText.setGravity(Gravity.CENTER);

        messageText.setTextColor(Color.rgb(113, 113, 113));

        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        messageText.setVisibility(View.VISIBLE);

        centerLayout.addView(messageText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams layoutParamsCenter = new LinearLayout.LayoutParams(
                newWidth, (int) (newHeight * 0.5));

        layout.addView(centerLayout, layoutParamsCenter);

        TextView titleLine = new TextView(context);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                newWidth, 1);

        titleLine.setLayoutParams(titleParams);

        titleLine.setBackgroundColor(Color.rgb(221, 221, 221));

        layout.addView(titleLine, titleParams);

        LinearLayout bottomLayout = new LinearLayout(context);

        bottomLayout.setGravity(Gravity.CENTER);

        bottomLayout.setBackgroundColor(Color.rgb(235, 235, 235));

        bottomLayout.setVisibility(View.VISIBLE);

        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

        Button comfirmButton = new Button(context);

        comfirmButton.setId(0x50000003);

        comfirmButton.setBackgroundColor(Color.rgb(235, 235, 235));

        comfirmButton.setGravity(Gravity.CENTER);

        comfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        comfirmButton.setVisibility(View.VISIBLE);

        comfirmButton.setText("确认");

        comfirmButton.setTextColor(Color.rgb(113, 113, 113));

        // Each button gets half the width, 432 px in the example, with a 1 px divider between
        // them, so the bottom row is one pixel wider than newWidth.
        bottomLayout.addView(
                comfirmButton,
                new LinearLayout.LayoutParams((int) (newWidth * 0.5),
                        (int) (newHeight * 0.25)));

        TextView centerText = new TextView(context);

        centerText.setBackgroundColor(Color.rgb(221, 221, 221));

        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(
                1, (int) (newHeight * 0.25));

        bottomLayout.addView(centerText, centerParams);

        Button cancelButton = new Button(context);

        cancelButton.setId(0x50000004);

        cancelButton.setBackgroundColor(Color.rgb(235, 235, 235));

        cancelButton.setGravity(Gravity.CENTER);

        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        cancelButton.setVisibility(View.VISIBLE);

        cancelButton.setText("返回");

        cancelButton.setTextColor(Color.rgb(113, 113, 113));

        bottomLayout.addView(
                cancelButton,
                new LinearLayout.LayoutParams((int) (newWidth * 0.5),
                        (int) (newHeight * 0.25)));

        LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(
                newWidth, (int) (newHeight * 0.25));

        layout.addView(bottomLayout, layoutParamsBottom);

        // The layout is built before this check; a finishing activity returns here and nothing is
        // shown.
        if (((Activity) context).isFinishing() == true) {

            return;
        }

        // Uses confirmPopup rather than dialogPopup, so it does not collide with the
        // showTypedDialog or showConfirmDialog slot and is closed by dismissConfirmPopup.
        final PopupWindow popupWindow = obtainConfirmPopup(layout);

        popupWindow.setTouchInterceptor(new LayoutTouchListener(layout));

        setupPopup(popupWindow, layout, context, false);

        // Whatever the variable names say, ID 0x50000002 is the centre message view and 0x50000001
        // is the header, so the message goes to the centre and the header gets the fixed notice
        // title.
        final TextView titleText = (TextView) layout.findViewById(0x50000002);

        final TextView strText = (TextView) layout.findViewById(0x50000001);

        final TextView closeText = (TextView) layout.findViewById(0x50000005);

        final Button confirmButton = (Button) layout.findViewById(0x50000003);

        final Button cancelButton2 = (Button) layout.findViewById(0x50000004);

        titleText.setText(message);

        strText.setText("提示");

        closeText.setOnClickListener(new ResetClickListener(handler));

        // These labels replace the ones set while the buttons were built above.
        confirmButton.setText("确定");

        confirmButton.setOnClickListener(onClick1);

        cancelButton2.setText("取消");

        cancelButton2.setOnClickListener(onClick2);

    }

    /**
     * Opens the password keypad at the bottom of the window: six disabled digit fields filled by
     * ten keypad buttons, with backspace, clear, close and an optional cancel button, all
     * reporting through handler.
     */
    public static void showPasswordDialog(Context context, boolean isShowCancel,
                                          Handler handler) {

        dialogActive = false;

        // The key maps must be initialised before DIGIT_CHAR_MAP is read for the button labels
        // below.
        KeypadLayout.initKeyMaps();

        final View view = SecureInputLayouts.buildPasswordLayout(context);

        // A new popup is created on every call rather than through an obtain helper; the
        // soft-input mode lets the window resize for the input method.
        passwordPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        passwordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        passwordPopup.setTouchInterceptor(new NoopTouchListener());

        // hasShadow true means focusable, outside touches enabled, and placement at
        // Gravity.BOTTOM.
        setupPopup(passwordPopup, view, context, true);

        passwordPopup.setOnDismissListener(new KeyboardDismissListener(context, handler));

        final LinearLayout centerLayout = (LinearLayout) view.findViewById(537067527);

        centerLayout.setOnClickListener(new CenterLayoutClickListener(handler));

        final Button closeButton = (Button) view.findViewById(536879104);

        closeButton.setOnClickListener(new CloseButtonListener(handler));

        // One StringBuffer and one field array are shared by every digit, backspace and clear
        // listener, so each key works on the entry the others left.
        final StringBuffer password = new StringBuffer();

        final EditText[] passwordDigitions = new EditText[6];

        for (int index = 0; index < 6; index++) {

            // Field IDs run from 553648128 to 553648133; disabling them keeps the user from typing
            // into them directly.
            passwordDigitions[index] = (EditText) view
                    .findViewById(553648128 + index);

            passwordDigitions[index].setEnabled(false);

        }

        final Button[] digitButtons = new Button[10];

        for (int index = 0; index < 10; index++) {
            // Button IDs run from 536875008 to 536875017, and each label is the character
            // DIGIT_CHAR_MAP holds for that ID; a missing entry makes charValue throw
            // NullPointerException.
            digitButtons[index] = (Button) view.findViewById(536875008 + index);

            digitButtons[index].setText(String.valueOf(KeypadLayout.DIGIT_CHAR_MAP.get(536875008 + index).charValue()));

            digitButtons[index].setOnClickListener(new DigitClickListener(password, passwordDigitions, handler));
        }

        final LinearLayout backspace = (LinearLayout) view.findViewById(537067526);

        backspace.setOnClickListener(new BackspaceListener(password, passwordDigitions));

        final Button clearButton = (Button) view.findViewById(536879106);

        clearButton.setOnClickListener(new ClearListener(password, passwordDigitions));

        final Button confirmButton = (Button) view.findViewById(536870916);

        // The button is hidden unless isShowCancel is true, and it gets its ConfirmListener only
        // when shown.
        confirmButton.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);

        if (isShowCancel) {
            confirmButton.setOnClickListener(new ConfirmListener(context, handler));
        }
    }

    /**
     * Applies the shared popup settings and shows the popup over the activity's decor view.
     * hasShadow true gives focusable, outside-touchable, bottom placement; false gives
     * non-focusable and centred.
     */
    private static void setupPopup(PopupWindow popup, View view,
                                   Context context, boolean hasShadow) {

        popup.setTouchable(true);
        popup.setFocusable(hasShadow);
        popup.setOutsideTouchable(hasShadow);

        AssetManager assetManager = ((Activity) context).getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open("MsspClient/icons/btn_back.png");
        } catch (IOException e) {
        }

        Drawable drawable = Drawable.createFromStream(inputStream, null);
        SecureInputLayouts.closeQuietly(inputStream);

        popup.setBackgroundDrawable(drawable);

        int gravity = hasShadow ? Gravity.BOTTOM : Gravity.CENTER;

        // An exception from showAtLocation is printed and ignored, but the showAsDropDown call
        // after it is not guarded and can throw to the caller.
        try {

            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), gravity, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.showAsDropDown(((Activity) context).getWindow().getDecorView());
    }

    private static void setWindowAlpha(Context context, float alpha) {

        WindowManager.LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    private static void setFingerprintPrompt(Context context,
                                             DialogPopup.Builder builder) {

        builder.setTitle("验证指纹");
        builder.setMessage("使用指纹来验证身份");

        AssetManager assetManager = context.getAssets();// 获得assets资源管理器
        InputStream inputStream = null;

        try {
            inputStream = assetManager
                    .open("MsspClient/icons/finger_check.png");
        } catch (Exception e) {

        }

        builder.setIcon(Drawable.createFromStream(inputStream, ""));

    }

}
