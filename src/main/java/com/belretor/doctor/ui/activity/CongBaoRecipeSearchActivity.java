/*
 * Hosts a search fragment under a clearable text box and feeds it the box's text. Every edit
 * triggers a search with false, and the keyboard search action triggers one with true, but only
 * for non-empty text. The activity listens on the event bus from initView until onDestroy and
 * closes itself on a finish event of type 1.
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
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.ui.fragment.CongBaoRecipeSearchFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CongBaoRecipeSearchActivity extends BaseActivity {
    @BindView(R.id.et_search_content)
    ClearEditText etContent;
    private CongBaoRecipeSearchFragment fragment;

    @Override
    public int intiLayout() {
        return R.layout.activity_congbao_recipe_search;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        fragment = CongBaoRecipeSearchFragment.newInstance(this);
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out).replace(R.id.ep_fl_container, fragment).commitAllowingStateLoss();
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = etContent.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    fragment.search(s, true);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            // Returning true consumes every editor action, not only the search action.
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
                // Runs on every change, including when the box is cleared, so the fragment also
                // receives empty strings here.
                fragment.search(content, false);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is closed after super.finish, passing the bound text box to the keyboard
        // helper.
        KeybordUtil.closeKeybord(etContent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        int type = event.getType();
        // Only type 1 is handled; any other type is ignored.
        switch (type) {
            case 1:
                finish();
                break;
        }
    }
}
