/*
 * Backspace key of the PIN keypad: drops the last character from the StringBuffer shared with the
 * digit and clear keys, and blanks the box that held it.
 */
package cn.org.bjca.signet.component.core.utils;

import android.view.View;
import android.widget.EditText;

/**
 * Backspace key of the PIN keypad: removes the last digit.
 */
final class BackspaceListener implements View.OnClickListener {
    private StringBuffer password;
    private EditText[] digits;

    BackspaceListener(StringBuffer password, EditText[] digits) {
        this.password = password;
        this.digits = digits;
    }

    @Override
    public void onClick(View view) {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            // After deleting, the length equals the index of the vacated box: with 3 digits
            // entered, the length becomes 2, so digits[2] is cleared.
            digits[password.length()].setText("");
        }
    }
}
