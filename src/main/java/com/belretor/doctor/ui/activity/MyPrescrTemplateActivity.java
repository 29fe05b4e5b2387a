/*
 * Shows the doctor's own prescription templates in five tabs, one PrescrTemplatePersionFragment
 * per prescription type, with a search field that filters the selected tab. Each edit searches
 * live with save false. The keyboard's search key searches with save true and rejects empty input
 * with a toast. The add button opens an edit screen chosen by the selected tab. Because the tab
 * position is used as an index into listFragment, the title array, listFragment and the switch in
 * gotoEditPrescrTemplate must keep the same order.
 */
package com.belretor.doctor.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.DachshundIndicator;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.adapter.TabFragmentAdapter;
import com.belretor.doctor.ui.fragment.PrescrTemplatePersionFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的处方模板界面
 */
public class MyPrescrTemplateActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;
    @BindView(R.id.et_search_content)
    ClearEditText etContent;
    private List<Fragment> listFragment;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_prescr_template_persion;
    }

    @Override
    public void initView() {
        // Title i labels the fragment at index i of listFragment, so 饮片 pairs with type 0 and 西药
        // with type 1.
        String[] tabTitles = new String[]{
                "饮片", "膏方", "丸剂", "西药", "中成药",
        };

        listFragment = new ArrayList<>();
        // Tabs are added in type order 0, 2, 3, 1, 6 rather than numeric order;
        // gotoEditPrescrTemplate repeats this mapping.
        listFragment.add(getFragment(0));
        listFragment.add(getFragment(2));
        listFragment.add(getFragment(3));
        listFragment.add(getFragment(1));
        listFragment.add(getFragment(6));
        viewPager.setAdapter(
                new TabFragmentAdapter(getSupportFragmentManager(), tabTitles, listFragment));
        tabLayout.setAnimatedIndicator(new DachshundIndicator(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        // A limit of size minus one, here 4, keeps all five pages alive, so switching tabs never
        // rebuilds a fragment.
        viewPager.setOffscreenPageLimit(listFragment.size() - 1);

        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content))
                    search(content, true);
                else
                    showToastError(getString(R.string.toast_please_input_search_content_text));
            }
            // Returning true consumes every editor action, not only the search key.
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
                // Runs on every edit, including when the field is cleared, so an empty string
                // reaches the fragment unchanged.
                search(content, false);
            }
        });
        KeybordUtil.openKeybord(etContent, this);
    }

    private void search(String content, boolean save) {
        // The current tab position indexes listFragment; the cast holds because getFragment only
        // builds PrescrTemplatePersionFragment instances.
        int position = tabLayout.getCurrentPosition();
        PrescrTemplatePersionFragment prescrTemplatePersionFragment =
                (PrescrTemplatePersionFragment) listFragment.get(position);
        prescrTemplatePersionFragment.search(content, save);
    }

    @Override
    public void initData() {
    }


    @Override
    public void finish() {
        super.finish();
        // Closes the keyboard on every finish, whether it comes from the back icon or elsewhere.
        KeybordUtil.closeKeybord(etContent, this);
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter, so nothing on this screen may use the inherited presenter.
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                gotoEditPrescrTemplate();
                break;
        }
    }

    //根据不同的tab页跳到对应的编辑页面
    public void gotoEditPrescrTemplate() {
        // Tabs 0 to 2 open PrescrTemplateEditActivity and tabs 3 and 4 open PTEditActivity. Each
        // passes the type its tab's fragment was built with; for example, tab 3 passes type 1.
        switch (tabLayout.getCurrentPosition()) {
            case 0:
                PrescrTemplateEditActivity.start(this, 0);
                break;
            case 1:
                PrescrTemplateEditActivity.start(this, 2);
                break;
            case 2:
                PrescrTemplateEditActivity.start(this, 3);
                break;
            case 3:
                PTEditActivity.start(this, 1);
                break;
            case 4:
                PTEditActivity.start(this, 6);
                break;
        }
    }

    private Fragment getFragment(int presciptionType) {
        // Only types 0, 1, 2, 3 and 6 produce a fragment; any other type returns null.
        Fragment f = null;
        switch (presciptionType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
                f =
                        PrescrTemplatePersionFragment.newInstance(this, presciptionType, false,
                                true);
                break;
        }
        return f;
    }
}
