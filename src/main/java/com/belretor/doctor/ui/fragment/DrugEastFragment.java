/*
 * Builds a herbal prescription editor. Typing in the search box filters two parallel name lists
 * from BaseApplication into a result list. Picking a result loads the drug from the local DB,
 * rejects it if it is out of stock or already listed, and otherwise appends an editable row. Each
 * row's model is kept in mapData and its view in mapView under the same increasing key, and the
 * model is also added to the list held by DrugsActivity. The result list and the row scroll view
 * swap visibility as the user moves between searching and editing. Saving posts a DrugCommonEvent
 * with the current rows and finishes the activity; if any quantity is zero, it asks first.
 */
package com.belretor.doctor.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.event.DrugCommonEvent;
import com.belretor.doctor.ui.activity.DrugsActivity;
import com.belretor.doctor.ui.activity.EditSearchDrugActivity;
import com.belretor.doctor.ui.adapter.RecommendSearchQuickAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.DialogDrugNotEditDone;
import com.belretor.doctor.widget.DialogEditDrugDoubleSign;
import com.belretor.doctor.widget.TipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 中药处方
 */
public class DrugEastFragment extends BaseFragment {

    /**
     * ButterKnife injects these views from the fragment layout. They are null before binding and
     * after unbind, which is why the delayed callbacks check them for null.
     */
    @BindView(R.id.scroll_view_id)
    ScrollView scrollView;
    @BindView(R.id.recyclerview_search)
    RecyclerView searchRecycleView;
    @BindView(R.id.ll_drugs_list)
    LinearLayout llDrugsListLayout;
    @BindView(R.id.et_explore_edit)
    EditText etSearch;

    /**
     * Next key for a new row. It only grows as rows are added and returns to 0 only when the last
     * row is deleted, so keys stay unique among live rows.
     */
    private int position;
    /**
     * Row views by key, in insertion order. It uses the same keys as mapData.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    /**
     * Row models by key. Its values, in insertion order, are what save checks and posts.
     */
    private LinkedHashMap<Integer, DrugCommonModel> mapData;
    /**
     * Set just before the fragment clears the search box itself, so the next text change resets
     * the results instead of running the filter.
     */
    private boolean isAutoSetEmptySearchContent = false;
    /**
     * Models the activity already holds; each is rebuilt as a row when the view is created.
     */
    private List<DrugCommonModel> drugCommonModels;
    /**
     * Paired with toxicityDrugDesc: a name's index in this list gives its description in the
     * other.
     */
    private List<String> toxicityDrugName;
    private List<String> toxicityDrugDesc;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public int intiLayout() {
        return R.layout.fragment_drug_east;
    }

    @Override
    public void initView() {
        // The toxicity arrays must be loaded before initDrugListView, because refreshItemView
        // looks every row's name up in them.
        toxicityDrugName = Arrays.asList(getResources().getStringArray(R.array.toxicity_drug_array));
        toxicityDrugDesc = Arrays.asList(getResources().getStringArray(R.array.toxicity_drug_desc_array));
        initDrugListView();
        initSearchListView();

        // Focuses the search box and opens the keyboard after one second. The null checks cover a
        // view that was unbound or a fragment that was detached in the meantime.
        new Handler().postDelayed(() -> {
            if (etSearch == null || getActivity() == null) return;
            etSearch.requestFocus();
            KeybordUtil.openKeybord(etSearch, getActivity());
        }, 1000);
    }


    @Override
    public void initData() {

    }

    /**
     * No presenter is used by this fragment.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Search result adapter, also filled by the filter's publishResults.
     */
    private RecommendSearchQuickAdapter adapter;

    /**
     * 初始化搜索结果列表
     */
    private void initSearchListView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycleView.setLayoutManager(manager);

        adapter = new RecommendSearchQuickAdapter();

        searchRecycleView.setAdapter(adapter);

        //初始化数据
        mObjects = BaseApplication.autoHanZiInfo;
        // mObjects is what the filter copies on first use, and mObjects2 is read at the same index
        // while filtering, so the two lists must line up entry for entry.
        mObjects2 = BaseApplication.autoPingYingInfo;

        //搜索结果的item点击事件监听处理
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked name is looked up in the local DB as a one-element list, with the DB
                // opened and closed around the query.
                String text = DrugEastFragment.this.adapter.getItem(position);
                List<String> lists = new ArrayList<>();
                lists.add(text);
                DB db = new DB(BaseApplication.getContext());
                db.open();
                DrugInfo drugInfo = db.getDrugInfoByDrugName(lists);
                // A new pick gets the fixed dosage form text shown here until the edit dialog
                // changes it.
                DrugCommonModel model = new DrugCommonModel();
                model.setDosageForm("无");
                model.setDrugInfo(drugInfo);
                db.close();
                if (drugInfo.getStatus() == 1) {//缺药
                    showToastError(text + getString(R.string.toast_missing_drug_text));
                    return;
                } else if (isRepeatDrug(model)) {
                    showToastError(getString(R.string.toast_can_not_repeat_choose_drug_text));
                    return;
                } else {
                    // The flag must be set before setText so that the search TextWatcher takes its
                    // reset branch instead of filtering an empty string.
                    isAutoSetEmptySearchContent = true;
                    etSearch.setText("");
                    searchRecycleView.setVisibility(View.INVISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    // Quantity 1 is set before the row is built, so the row shows 1; the row is
                    // then added both here and to the activity's list, keeping them in step.
                    model.setNumber(1);
                    View view1 = addItemViewData(model);
                    ((DrugsActivity) getActivity()).getDrugCommonModels().add(model);
                    EditText et = view1.findViewById(R.id.tv_number);

                    // Waits 200 ms so the new row is laid out, scrolls to the bottom, puts the
                    // cursor after the 1 and opens the keyboard on that field.
                    new Handler().postDelayed(() -> {
                        if (scrollView == null || getActivity() == null) return;
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        et.setText("1");
                        et.setSelection(1);
                        et.requestFocus();
                        KeybordUtil.openKeybord(et, getActivity());
                    }, 200);
                }
            }
        });
    }

    /**
     * 判断该药品是否重复增加在处方单里了
     */
    private boolean isRepeatDrug(DrugCommonModel model) {
        // Linear scan over a copy of the current row models.
        List<DrugCommonModel> models = getPieceModelList();
        for (DrugCommonModel drugCommonModel : models) {
            if (model.getDrugInfo().getGoods_num().equals(drugCommonModel.getDrugInfo().getGoods_num())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化数据,如果存在,则加载之前选择的药物列表
     */
    private void initDrugListView() {
        // A fresh map each time the view is built. Models from the activity are re-added as rows
        // under new keys starting at the current position.
        mapData = new LinkedHashMap<>();
        drugCommonModels = ((DrugsActivity) getActivity()).getDrugCommonModels();
        if (null != drugCommonModels && drugCommonModels.size() > 0) {
            for (int i = 0, size = drugCommonModels.size(); i < size; i++) {
                addItemViewData(drugCommonModels.get(i));
            }
        }
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //输入事件监听
        etSearch.addTextChangedListener(new TextWatcher() {
            public void onClick(View v) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String text = sequence.toString();
                // After a programmatic clear, this branch empties the results, shows the rows and
                // resets the flag; any other change runs the filter.
                if (isAutoSetEmptySearchContent) {
                    mObjects.clear();
                    adapter.setNewData(mObjects);
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_generic_empty_view, null);
                    adapter.setEmptyView(emptyView);
                    searchRecycleView.setVisibility(View.INVISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    isAutoSetEmptySearchContent = false;
                } else {
                    if (TextUtils.isEmpty(text)) {
                        // An empty prefix would make the filter return the whole list, so an empty
                        // box filters on this fixed non-empty string instead; only entries
                        // containing it will show.
                        arrayFilter.filter("YYYYYYYYYYYYYYYYYYYYYYYYYY");
                    } else {
                        arrayFilter.filter(text);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * True only when every row has a nonzero quantity. An empty prescription counts as done.
     */
    private boolean checkDrugListIsEditDone() {
        List<DrugCommonModel> models = getPieceModelList();
        for (DrugCommonModel drugCommonModel : models) {
            if (drugCommonModel.getNumber() == 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * Copies mapData's values into a new list in row insertion order; this is the list that is
     * checked and posted.
     */
    private List<DrugCommonModel> getPieceModelList() {
        List<DrugCommonModel> models = new ArrayList<>();
        Collection<DrugCommonModel> values = mapData.values();
        for (DrugCommonModel drugCommonModel : values) {
            models.add(drugCommonModel);
        }
        return models;
    }


    /**
     * Save button, bound in DrugEastFragment_ViewBinding.
     */
    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        showTip();
    }

    private void showTip() {
        KeybordUtil.closeKeybord(etSearch, getActivity());

        // When all quantities are filled in, the list and the activity's current type are posted
        // at once. Otherwise the dialog's no() callback posts the same list, zero rows included,
        // and closes the activity.
        if (checkDrugListIsEditDone()) {
            EventBus.getDefault().post(new DrugCommonEvent(getPieceModelList(), ((DrugsActivity) getActivity()).getCurrentType()));
            getActivity().finish();
        } else {
            DialogDrugNotEditDone tipDialog = new DialogDrugNotEditDone(getActivity(), R.style.pickViewDialogStyle, getResources().getString(R.string.is_continue_to_edit_text), new DialogDrugNotEditDone.OnListenResponse() {
                @Override
                public void no() {
                    EventBus.getDefault().post(new DrugCommonEvent(getPieceModelList(), ((DrugsActivity) getActivity()).getCurrentType()));
                    getActivity().finish();
                }
            });
            tipDialog.show();
        }
    }


    /**
     * Rebinds one row from the model found by the view's tag and attaches its handlers. It also
     * runs again after the edit dialog returns, to redraw the row.
     */
    private void refreshItemView(View itemView) {
        DrugCommonModel itemModel = mapData.get(itemView.getTag());
        TextView tvDosageForm = itemView.findViewById(R.id.tv_dosageForm);
        EditText mTvNumber = itemView.findViewById(R.id.tv_number);
        //单位不是克的药品不能输入小数
        if (!"g".equals(itemModel.getDrugInfo().getUnit()) && !"克".equals(itemModel.getDrugInfo().getUnit())) {
            mTvNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        TextView tvDrugName = itemView.findViewById(R.id.tv_drug_name);
        TextView tvUnit = itemView.findViewById(R.id.tv_g_unit);
        ImageView ivTip = itemView.findViewById(R.id.tv_tip);
        tvDrugName.setText(itemModel.getDrugInfo().getDrug_name());
        if (TextUtils.isEmpty(itemModel.getDosageForm())) {
            tvDosageForm.setText("用法: 无");
        } else {
            tvDosageForm.setText("用法: " + itemModel.getDosageForm());
        }
        tvUnit.setText(itemModel.getDrugInfo().getUnit());
        // A zero quantity shows as an empty field rather than "0".
        if (itemModel.getNumber() == 0) {
            mTvNumber.setText("");
        } else {
            mTvNumber.setText("" + itemModel.getNumber());
        }
        itemView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds one to the current quantity, e.g. 2.5 becomes 3.5. Setting the text also
                // fires the row's TextWatcher, which stores the same value.
                double number = itemModel.getNumber();
                number++;
                mTvNumber.requestFocus();
                mTvNumber.setText("" + number);
                mTvNumber.setSelection(mTvNumber.getText().toString().length());
                itemModel.setNumber(number);
            }
        });


        itemView.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Above 1 it subtracts one and passes the result through
                // Tools.decimalDoubleFormat2, e.g. 3.5 becomes 2.5. Above 0 but at most 1, e.g.
                // 0.5, it drops to 0. At 0 nothing happens.
                double number = itemModel.getNumber();
                if (number > 1) {
                    number--;
                    number = Tools.decimalDoubleFormat2(number);
                    mTvNumber.requestFocus();
                    mTvNumber.setText("" + number);
                    mTvNumber.setSelection(mTvNumber.getText().toString().length());
                    itemModel.setNumber(number);
                } else if (number > 0) {
                    number = 0;
                    mTvNumber.requestFocus();
                    mTvNumber.setText("" + number);
                    mTvNumber.setSelection(mTvNumber.getText().toString().length());
                    itemModel.setNumber(number);
                }
            }
        });

        TextWatcher mWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Keeps the caret at the end of the text before each change.
                mTvNumber.setSelection(mTvNumber.getText().toString().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text or a lone dot is stored as 0, so clearing the field sets the quantity
                // to 0, and save will then ask for confirmation.
                String st = s.toString();
                if (TextUtils.isEmpty(st) || ".".equals(st)) {
                    st = "0";
                }
                double d = Double.valueOf(st);
                itemModel.setNumber(d);
            }
        };

        mTvNumber.addTextChangedListener(mWatcher);
        // The watcher is kept as the EditText's tag.
        mTvNumber.setTag(mWatcher);
        itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            TipDialog.getTip("提示", "是否删除药品 " + itemModel.getDrugInfo().getDrug_name() + "？", new TipDialog.OnTipCallback() {
                @Override
                public void OnclickPositiveButton() {
                    // Removes the row view, both map entries, and the matching model from the
                    // activity's list. When no rows remain, the key counter restarts at 0.
                    int tag = (int) itemView.getTag();
                    llDrugsListLayout.removeView(mapView.get(tag));
                    mapView.remove(tag);
                    ((DrugsActivity) getActivity()).getDrugCommonModels().remove(mapData.remove(tag));
                    if (mapView.size() == 0) {
                        position = 0;
                        llDrugsListLayout.removeAllViews();
                    }
                }

                @Override
                public void OnCancle() {

                }
            }).show(getChildFragmentManager(), EditSearchDrugActivity.class.getName());
        });
        itemView.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            KeybordUtil.close(getActivity());
            DialogEditDrugDoubleSign.getEidtDialog(getActivity(), itemModel, itemModel.getDrugInfo().getDrug_name(),
                    itemModel.getDrugInfo().getUnit(), itemModel.getDosageForm(), "" + itemModel.getNumber(), (number, dosageForm, isDoubleSign) -> {
                        // Empty number and dosage-form strings mean that only the double-sign
                        // choice changed.
                        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(dosageForm)) {
                            itemModel.setIsDoubleSign(isDoubleSign);
                            refreshItemView(itemView);
                        } else {
                            if (!TextUtils.isEmpty(number)) {
                                // The unit text is stripped before parsing, e.g. "10g" with unit
                                // "g" gives 10.0.
                                itemModel.setNumber(Double.valueOf(number.replace(itemModel.getDrugInfo().getUnit(), "")));
                            }
                            if (!TextUtils.isEmpty(dosageForm)) {
                                itemModel.setDosageForm(dosageForm);
                            }
                            itemModel.setIsDoubleSign(isDoubleSign);
                            refreshItemView(itemView);
                        }
                        // Focus goes back to the search box after the edit.
                        etSearch.requestFocus();
                    }).show(getChildFragmentManager(), EditSearchDrugActivity.class.getSimpleName());
        });

        //毒剧药品显示动态
        if (toxicityDrugName.contains(itemModel.getDrugInfo().getDrug_name())) {
            // The toxicity flag is stored on the model as well as shown by the tip icon.
            itemModel.setIsToxicity(1);
            ivTip.setVisibility(View.VISIBLE);
        } else {
            itemModel.setIsToxicity(0);
            ivTip.setVisibility(View.INVISIBLE);
        }

        ivTip.setOnClickListener(v -> {
            // The description is taken at the name's index; lastIndexOf picks the last entry if a
            // name appears more than once.
            showToastSuccess(toxicityDrugDesc.get(toxicityDrugName.lastIndexOf(itemModel.getDrugInfo().getDrug_name())));
        });

        //双签或者靖安药才会变红色
        if (itemModel.getIsOrForbid() == 1) {
            if (itemModel.getIsDoubleSign() == 1) {
                tvDrugName.setTextColor(getResources().getColor(R.color.black));
            } else {
                tvDrugName.setTextColor(getResources().getColor(R.color.red_fe0a0a));
            }
        } else {
            tvDrugName.setTextColor(getResources().getColor(R.color.black));
        }
        // Missing or out-of-stock drugs are red whatever the checks above decided.
        if (itemModel.isNotExist() || itemModel.getDrugInfo().getStatus() == 1) {//不存在或者缺药的通道
            tvDrugName.setTextColor(getResources().getColor(R.color.red_fe0a0a));
        }
    }


    /**
     * Inflates a row, appends it to the list layout and tags it with the current key. The model
     * must be in mapData before refreshItemView runs, because that method looks the model up by
     * the tag.
     */
    private View addItemViewData(DrugCommonModel model) {
        View drugView = View.inflate(getActivity(), R.layout.item_ep_dialog_double_sign, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llDrugsListLayout.addView(drugView, params);
        drugView.setTag(position);
        mapData.put(position, model);
        mapView.put(position, drugView);
        // Incremented before refreshItemView, so the key is used only once.
        position++;
        refreshItemView(drugView);
        return drugView;
    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A copy of mObjects is taken on the first filter and reused. Later filters search
            // this full copy, not the narrowed mObjects.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<String>(mObjects);
                }
            }

            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<String> list = new ArrayList<String>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test. The second list's entry at the
                // same index is checked first, then the first list's entry, then each
                // space-separated word.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> values = mOriginalValues;
                int count = values.size();

                ArrayList<String> newValues = new ArrayList<String>(count);

                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    final String valueText = value.toString().toLowerCase();
                    final String valueText2 = mObjects2.get(i).toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText2.contains(prefixString)) {
                        newValues.add(value);
                    } else if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }

                        String[] segment2 = valueText2.split(" ");
                        int length2 = segment2.length;
                        for (int k = 0; k < length2; k++) {
                            if (segment2[k].contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces mObjects with the matches and shows the result list over the rows. An empty
            // result also sets an empty view.
            mObjects = (List<String>) results.values;
            adapter.setNewData(mObjects);
            if (results.count <= 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_generic_empty_view, null);
                adapter.setEmptyView(emptyView);
            }
            searchRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
        }
    }

    private List<String> mObjects;
    private List<String> mObjects2;
    /**
     * Full snapshot used as the filter's source.
     */
    ArrayList<String> mOriginalValues;
    /**
     * Guards the copying of the snapshot.
     */
    private final Object mLock = new Object();
    /**
     * Created with the fragment and reused for every text change.
     */
    private DrugEastFragment.ArrayFilter arrayFilter = new ArrayFilter();

}
