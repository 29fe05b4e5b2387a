package cn.org.bjca.signet.component.core.utils;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * A digit key of the PIN keypad: adds the digit, shows a dot in the next box, and when all six
 * are filled closes the keypad and reports the PIN (2119).
 */
final class DigitClickListener implements View.OnClickListener {
    private StringBuffer password;
    private EditText[] digits;
    private Handler handler;

    DigitClickListener(StringBuffer password, EditText[] digits, Handler handler) {
        this.password = password;
        this.digits = digits;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        if (password.length() >= digits.length) {
            return;
        }
        password.append(((Button) view).getText());
        digits[password.length() - 1].setText("●");
        if (password.length() == digits.length) {
            String pin = password.toString();
            DialogUtils.dialogActive = true;
            DialogUtils.dismissPasswordPopup();
            SignetUtils.sendHandlerMessage(2119, pin, handler);
        }
    }
}
