/*
 * Search screen for personal prescription templates that keeps no list of its own. It embeds a
 * PrescrTemplatePersionFragment built with the intent's prescription type and forwards the field's
 * text to that fragment's search method. Every text edit calls search with false, and an IME
 * search with non-empty text calls it with true. The fragment is created before both listeners are
 * registered, so neither listener can reach a null fragment.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.fragment.PrescrTemplatePersionFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;

public class SearchPrescrTemplatePersionActivity extends BaseActivity {

    private static final String PRESCR_TYPE = "prescrType";
    private static final String TITLE = "title";

    public static void start(Activity activity, int prescrType, String title) {

        Intent intent = new Intent(activity, SearchPrescrTemplatePersionActivity.class);
        intent.putExtra(PRESCR_TYPE, prescrType);
        intent.putExtra(TITLE, title);

        activity.startActivity(intent);
    }

    @BindView(R.id.et_search_content)
    ClearEditText etContent;

    private PrescrTemplatePersionFragment fragment;

    @Override
    public int intiLayout() {
        return R.layout.activity_search_prescr_template_persion;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; all loading is left to the embedded fragment.
        return null;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra(TITLE));

        // The prescription type defaults to 0 when the extra is absent.
        fragment = PrescrTemplatePersionFragment.newInstance(this, getIntent().getIntExtra(PRESCR_TYPE, 0), true, false);
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved, though the transaction can be lost if that state is later restored.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .replace(R.id.ep_fl_container, fragment)
                .commitAllowingStateLoss();

        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Unlike the other search screens this text is not trimmed, so text of only spaces
                // is still passed to search.
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    fragment.search(content, true);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            // Returning true consumes the editor action, so the IME's default handling does not
            // run.
            return true;
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Fires on every edit, including clearing the field, so the fragment also receives
                // empty text with false.
                fragment.search(content, false);
            }
        });

        KeybordUtil.openKeybord(etContent, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        KeybordUtil.closeKeybord(etContent, this);
    }
}
