/*
 * Base activity that slides screens in from the right on start and out to the right on back. It
 * also shows a progress dialog while loading and hides the soft keyboard when a touch lands
 * outside the focused text field. Token errors are passed to BaseActivity.tokenError.
 */
package com.km.reader.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belretor.doctor.base.BaseActivity;
import com.km.reader.R;

public class SwipeBackActivity extends AppCompatActivity implements ActionView {
    protected ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog exists only after onCreate, so showLoading and hideLoading must not run
        // before it.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.loading));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void initResId() {

    }

    protected void initEvent() {

    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The new screen slides in from the right while the current one stays in place.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the back handling so the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public void showLoading() {
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showError(String err) {
    }

    @Override
    public void tokenError() {
        BaseActivity.tokenError(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean end;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            end = super.dispatchTouchEvent(ev);
        } else {
            // Other events go straight to the window and fall back to onTouchEvent when no view
            // consumes them.
            end = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return end;
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch on the edge counts as outside. e.g. a field at (0,
            // 100) sized 300 × 50 keeps the keyboard for a touch at (150, 120) and hides it for
            // (150, 200).
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
