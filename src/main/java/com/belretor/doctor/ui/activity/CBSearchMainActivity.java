/*
 * Serves as the search entry screen for several content categories, with the category chosen by an
 * int type passed in the intent. initData loads that category's past queries from shared
 * preferences as a JSON string list and shows them as tags. Submitting a query or tapping a tag
 * moves it to the front of the history and saves it under the category's key. toActivity then
 * opens the matching result screen and finishes this one. The delete button asks for confirmation
 * and then blanks the stored history.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;
import com.belretor.doctor.widget.DialogHint;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CBSearchMainActivity extends BaseActivity {
    @BindView(R.id.tagflowlayout_history)
    TagFlowLayout tabHistory;
    @BindView(R.id.tv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    private List<String> listHistory;
    /**
     * Static and read by initData, saveSearchHistory, toActivity and clearHistory, so it must be
     * set from the intent before any of them runs.
     */
    public static int searchType = 0;
    public static final String SEARCH_TYPE = "serach_type";

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, CBSearchMainActivity.class);
        intent.putExtra(SEARCH_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_cb_search_main;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        searchType = getIntent().getIntExtra(SEARCH_TYPE, 0);
        // Stays empty for a type outside 2 to 8, so no history is loaded and no hint is set.
        String historyValue = "";
        switch (searchType) {
            case 2:
                historyValue = SharePreUtil.getString(this, "cb_drug_search_list");
                etSearch.setHint("请输入药材名称");
                break;
            case 3:
                historyValue = SharePreUtil.getString(this, "cb_prescription_search_list");
                etSearch.setHint("请输入方剂名称");
                break;
            case 4:
                historyValue = SharePreUtil.getString(this, "cb_classical_prescription_search_list");
                etSearch.setHint("请输入经方名称");
                break;
            case 5:
                historyValue = SharePreUtil.getString(this, "cb_disease_search_list");
                etSearch.setHint("请输入疾病名称");
                break;
            case 6:
                historyValue = SharePreUtil.getString(this, "cb_acupoint_search_list");
                etSearch.setHint("请输入经络穴位名称");
                break;
            case 7:
                historyValue = SharePreUtil.getString(this, "cb_treat_case_search_list");
                etSearch.setHint("请输入医案名称");
                break;
            case 8:
                historyValue = SharePreUtil.getString(this, "medicinal_dishes_search_list");
                etSearch.setHint("请输入药膳名称");
                break;
            default:

                break;
        }

        // An empty stored value, including the blank that clearHistory writes, leaves listHistory
        // null, and the first save then creates a new list.
        if (!StringUtils.isEmpty(historyValue)) {
            listHistory = new Gson().fromJson(historyValue, new TypeToken<List<String>>() {
            }.getType());
            setHistory(listHistory);
        }
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchText = etSearch.getText().toString();
                // Only a non-empty query is recorded, but any query, even an empty one, goes on to
                // the result screen.
                if (!StringUtils.isEmpty(searchText)) {
                    ///添加搜索历史
                    saveSearchHistory(searchText);
                }
                toActivity(searchText);
                KeybordUtil.close(this);
                return true;
            }
            return false;
        });
    }


    private void setHistory(List<String> listHistory) {
        // Each tag inflates item_cb_search_history and puts the query string in its tv_type view.
        tabHistory.setAdapter(new TagAdapter<String>(listHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = getLayoutInflater().inflate(R.layout.item_cb_search_history,
                        null, false);
                TextView tv = view.findViewById(R.id.tv_type);
                tv.setText(s);
                return view;
            }
        });
        tabHistory.setOnTagClickListener((view, position, parent) -> {
            // Reads the query from the field so the tag position indexes into the same list the
            // adapter was given.
            String searchText = CBSearchMainActivity.this.listHistory.get(position);
            etSearch.setText(searchText);
            saveSearchHistory(searchText);
            toActivity(searchText);
            return false;
        });
    }

    /**
     * 跳转到该搜索状态的界面
     *
     * @param searchText
     */
    private void toActivity(String searchText) {
        // Types 2 to 8 each open their own result screen with the query; for any other type
        // nothing opens, yet this screen still finishes.
        switch (searchType) {
            case 2:
                CBDrugsSearchActivity.start(this, searchText);
                break;
            case 3:
                CBPrescriptionSearchActivity.start(this, searchText);
                break;
            case 4:
                CBClassicalPrescriptionSearchActivity.start(this, searchText);
                break;
            case 5:
                CBDiseaseSearchActivity.start(this, searchText);
                break;
            case 6:
                CBAcupointSearchActivity.start(this, searchText);
                break;
            case 7:
                CBTreatCaseSearchActivity.start(this, searchText);
                break;
            case 8:
                MedicinalDishesSearchActivity.start(this, searchText);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * 保存搜索历史
     *
     * @param searchText
     */
    private void saveSearchHistory(String searchText) {
        // Sets the box text first so that a query picked from a tag also appears in the search
        // box.
        etSearch.setText(searchText);
        if (listHistory != null) {
            boolean isExist = false;
            int pos = listHistory.size();
            // Compares the trimmed query against each stored entry, for example " b " matches "b".
            for (int i = 0; i < listHistory.size(); i++) {
                if (listHistory.get(i).equals(searchText.trim())) {
                    isExist = true;
                    pos = i;
                    break;
                }
            }
            // A repeat is removed from its old spot before being put back at the front; with [a,
            // b, c] and query "b" the list becomes [b, a, c]. A new query on a full list of ten
            // drops index 9 first, so the list stays at ten.
            if (isExist) {
                listHistory.remove(pos);
            } else {
                if (pos == 10) {   //超过10个时，移除最后个
                    listHistory.remove(pos - 1);
                }
            }
            listHistory.add(0, searchText.trim());
        } else {
            listHistory = new ArrayList<>();
            listHistory.add(0, searchText.trim());
        }

        String saveValue = new Gson().toJson(listHistory);
        // Types 1 to 8 each have their own preference key, and the whole list is rewritten as JSON
        // on each save.
        switch (searchType) {
            case 1:
                SharePreUtil.setValue(this, "medicinal_book_search_list", saveValue);
                break;
            case 2:
                SharePreUtil.setValue(this, "cb_drug_search_list", saveValue);
                break;
            case 3:
                SharePreUtil.setValue(this, "cb_prescription_search_list", saveValue);
                break;
            case 4:
                SharePreUtil.setValue(this, "cb_classical_prescription_search_list", saveValue);
                break;
            case 5:
                SharePreUtil.setValue(this, "cb_disease_search_list", saveValue);
                break;
            case 6:
                SharePreUtil.setValue(this, "cb_acupoint_search_list", saveValue);
                break;
            case 7:
                SharePreUtil.setValue(this, "cb_treat_case_search_list", saveValue);
                break;
            case 8:
                SharePreUtil.setValue(this, "medicinal_dishes_search_list", saveValue);
                break;
            default:
                break;
        }
        KeybordUtil.close(this);
    }

    @OnClick({R.id.tv_delete, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                KeybordUtil.close(this);
                finish();
                break;
            case R.id.tv_delete:
                clearHistory();
                break;
            default:

                break;
        }
    }

    private void clearHistory() {
        // The confirmation appears only when there is history to delete.
        if (listHistory != null && listHistory.size() > 0) {
            new DialogHint(this, getString(R.string.del_search_hsitroy_hint),
                    (dialog, confirm) -> {
                        if (confirm) {
                            switch (searchType) {
                                case 1:
                                    // Writes an empty string instead of removing the key, and
                                    // initData treats an empty value as no history.
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "medicinal_book_search_list", "");
                                    break;
                                case 2:
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "cb_drug_search_list", "");
                                    break;
                                case 3:
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "cb_prescription_search_list", "");
                                    break;
                                case 4:
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "cb_classical_prescription_search_list", "");
                                    break;
                                case 5:
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "cb_disease_search_list", "");
                                    break;
                                case 6:
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "cb_acupoint_search_list", "");
                                    break;
                                case 7:
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "cb_treat_case_search_list", "");
                                    break;
                                case 8:
                                    SharePreUtil.setValue(CBSearchMainActivity.this, "medicinal_dishes_search_list", "");
                                    break;
                                default:

                                    break;
                            }
                            // Clears the list held in memory too, so the next save starts a new
                            // list, and the tag view is then rebound.
                            listHistory = null;
                            setHistory(listHistory);
                        }
                        // The dialog closes whether or not the user confirmed.
                        dialog.dismiss();
                    }).setPositiveButton(getString(R.string.sure)).setNegativeButton(getString(R.string.cancel)).show();
        }
    }
}
