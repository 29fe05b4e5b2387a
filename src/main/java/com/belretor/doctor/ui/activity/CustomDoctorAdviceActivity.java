/*
 * Lets the doctor type one custom advice text of at most 20 characters and returns it through
 * EventBus. start() puts any existing text in the intent, and initView prefills it, installs an
 * emoji-rejecting filter with a length limit, and keeps an "n/20" counter current. Pressing the
 * confirm menu item posts a DoctorAdviceEvent with the text and closes the screen; empty text only
 * shows an error toast.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.DoctorAdviceEvent;
import com.belretor.doctor.utils.EmojiUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义医嘱
 */
public class CustomDoctorAdviceActivity extends BaseActivity {
    @BindView(R.id.et_doctor_advice)
    EditText etContent;
    @BindView(R.id.tv_content_count)
    TextView tvCount;
    /**
     * Intent extra key shared by start() and initView(), so both must use this same constant.
     */
    private static final String CUSTOM_CONTENT = "custom_content";
    /**
     * Returning "" from an InputFilter discards the whole inserted chunk, so pasted text with any
     * emoji in it is dropped entirely, not just the emoji; returning null accepts the input
     * unchanged.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence chars, int start, int end, Spanned spanned, int start1, int end1) {
            if (EmojiUtil.containsEmoji(chars.toString().trim())) {
                showToastError(getString(R.string.toast_not_support_emoji_input));
                return "";
            }
            return null;
        }
    };

    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, CustomDoctorAdviceActivity.class);
        intent.putExtra(CUSTOM_CONTENT, content);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_custom_doctor_advice;
    }

    @Override
    public void initView() {
        String content = getIntent().getStringExtra(CUSTOM_CONTENT);
        // Prefill happens only for non-empty content; otherwise the counter keeps whatever text
        // the layout gives it.
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // Places the cursor after the prefilled text, e.g. content "abc" gives selection 3.
            etContent.setSelection(content.length());
            tvCount.setText(etContent.getText().toString().length() + "/20");
        }
        // The emoji filter runs first and LengthFilter(20) then caps the result; because both are
        // set after the prefill above, they apply only to later edits.
        etContent.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads the field after every change, e.g. 7 characters shows "7/20".
                tvCount.setText(etContent.getText().toString().length() + "/20");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sure:
                String content = etContent.getText().toString();
                // TextUtils.isEmpty only rejects null or zero length, so text made only of spaces
                // passes this check.
                if (TextUtils.isEmpty(content)) {
                    showToastError("请输入医嘱");
                } else {
                    // Subscribers to DoctorAdviceEvent receive the text, and the screen closes
                    // only on this non-empty path.
                    EventBus.getDefault().post(new DoctorAdviceEvent(content));
                    finish();
                }
                break;
            default:
                break;
        }

        // super is called for every item, including menu_sure.
        return super.onOptionsItemSelected(item);
    }
}
