/*
 * Searches the user's own prescription templates, shown by a PrescrTemplatePersionFragment placed
 * in ep_fl_container. Every edit in the search field calls fragment.search with false. The
 * keyboard's search action calls it with true, but only for non-empty text. The keyboard opens
 * when the view is set up and closes on finish. The class has no presenter.
 */
package com.belretor.doctor.ui.activity;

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

/**
 * desc:  我的处方模板
 */
public class MyCabinetPTActivity extends BaseActivity {
    @BindView(R.id.et_search_content)
    ClearEditText etContent;
    private PrescrTemplatePersionFragment fragment;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_cabinet_pt;
    }

    @Override
    public void initView() {
        fragment = PrescrTemplatePersionFragment.newInstance(this, 7, false, true);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .replace(R.id.ep_fl_container, fragment).commitAllowingStateLoss();

        // The listener returns true for every action, so it consumes actions other than search
        // without doing anything.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = etContent.getText().toString();
                // An empty query on the search key shows a toast instead of searching. Clearing
                // the text has already sent "" through afterTextChanged with false.
                if (!TextUtils.isEmpty(search)) {
                    fragment.search(search, true);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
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
                String search = s.toString();
                // Runs on each change, including deletions and clearing, so the fragment receives
                // every intermediate string, "" included.
                fragment.search(search, false);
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
        // Runs after super.finish; etContent is still bound here, so the keyboard can be closed
        // from it.
        KeybordUtil.closeKeybord(etContent, this);
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, and nothing in this class reads presenter, so that call must not be added
        // here.
        return null;
    }
}
