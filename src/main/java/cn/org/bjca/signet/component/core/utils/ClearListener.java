/*
 * Clear key of the PIN keypad: empties the StringBuffer shared with the digit and backspace keys,
 * and blanks every box.
 */
package cn.org.bjca.signet.component.core.utils;

import android.view.View;
import android.widget.EditText;

/**
 * Clear key of the PIN keypad: removes every digit.
 */
final class ClearListener implements View.OnClickListener {
    private StringBuffer password;
    private EditText[] digits;

    ClearListener(StringBuffer password, EditText[] digits) {
        this.password = password;
        this.digits = digits;
    }

    @Override
    public void onClick(View view) {
        // setLength(0) resets the shared buffer, so the next digit key fills box 0 again.
        password.setLength(0);
        for (EditText digit : digits) {
            digit.setText("");
        }
    }
}
