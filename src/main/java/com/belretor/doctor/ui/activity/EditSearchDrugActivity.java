/*
 * Lets a doctor edit a list of drugs, each shown as a row with name, usage, amount and unit, and
 * add more by searching names typed in characters or pinyin. Rows are built from the list passed
 * in the intent and kept in two ordered maps, one for views and one for models, both keyed by a
 * counter that is stored as each row's tag. Typing filters the application's name lists in
 * ArrayFilter and shows the matches in place of the row list. Picking a match loads the drug from
 * the database and appends a row. Leaving posts the current models through EventBus, with a prompt
 * first if any amount is zero.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.ui.adapter.RecommendSearchQuickAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.DialogDrugNotEditDone;
import com.belretor.doctor.widget.DialogEditDrugDoubleSign;
import com.belretor.doctor.widget.TipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no presenter; all state lives in the fields below and is changed only by view callbacks.
 */
public class EditSearchDrugActivity extends BaseActivity {

    private static final String IS_FROM_PRESCR_TEMPALTE_EDIT = "isFromPrescrTempateEdit";
    private static final String OLD_LIST = "old_list";
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Row views keyed by the tag given in addItemViewData; insertion order matches the order rows
     * appear in llDrugsListLayout.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    /**
     * Next row key, raised by one per added row and reset to 0 only when the last row is deleted,
     * so keys stay unique while any row exists.
     */
    private int position;
    /**
     * Row models under the same keys as mapView; being a LinkedHashMap, its values come back in
     * display order, which getPieceModelList and the EventBus payload rely on.
     */
    private LinkedHashMap<Integer, DrugCommonModel> mapData;
    private LinearLayout llDrugsListLayout;

    private List<DrugCommonModel> _oldList;

    private EditText etSearch;
    private RecyclerView searchRecycleView;
    /**
     * Candidate names shown by the search adapter: the application's character list at first, then
     * each filter result list once publishResults has run.
     */
    private List<String> mObjects;
    /**
     * Pinyin names read by ArrayFilter at the same index as the character names, so the two lists
     * must be in the same order.
     */
    private List<String> mObjects2;
    /**
     * Set just before code clears the search box itself, so the next text change hides the results
     * instead of running a filter, and is then cleared.
     */
    private boolean isAutoSetEmptySearchContent = false;
    private RecommendSearchQuickAdapter recommendSearchQuickAdapter;

    private List<String> toxicityDrugName;//毒副作用的药品名称
    private List<String> toxicityDrugDesc;//毒副作用的药品描述



    /**
     * The list is sent as a Serializable extra, so the object passed in must be serializable at
     * run time; the false flag makes showTip post the bare list.
     */
    public static void start(Activity mActivity, List<DrugCommonModel> odlList) {
        Intent intent = new Intent(mActivity, EditSearchDrugActivity.class);
        intent.putExtra(OLD_LIST, (Serializable) odlList);
        intent.putExtra(IS_FROM_PRESCR_TEMPALTE_EDIT, false);
        mActivity.startActivity(intent);
    }

    /**
     * Same as start, but the true flag makes showTip wrap the result in
     * PrescrTemplateEditActivity.EditPescrTemplate before posting it.
     */
    public static void startFromPrescrTemplateEdit(Activity mActivity, List<DrugCommonModel> odlList) {
        Intent intent = new Intent(mActivity, EditSearchDrugActivity.class);
        intent.putExtra(OLD_LIST, (Serializable) odlList);
        intent.putExtra(IS_FROM_PRESCR_TEMPALTE_EDIT, true);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arrays are loaded before initDrugListView, because building each row in
        // refreshItemView already looks names up in toxicityDrugName.
        toxicityDrugName = Arrays.asList(getResources().getStringArray(R.array.toxicity_drug_array));
        toxicityDrugDesc = Arrays.asList(getResources().getStringArray(R.array.toxicity_drug_desc_array));
        _oldList = (List<DrugCommonModel>) getIntent().getSerializableExtra(OLD_LIST);
        // Must run before initSearchListView's listeners can fire, since it assigns etSearch and
        // llDrugsListLayout, which the item click handler uses.
        initDrugListView();
        initSearchListView();
        // The search box takes focus and the keyboard opens only after a one second delay, not
        // during creation.
        new Handler().postDelayed(() -> {
            etSearch.requestFocus();
            KeybordUtil.openKeybord(etSearch, this);
        }, 1000);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_edit_search_drug;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.ep_edit_drug_text);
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
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // Done leaves by the same path as Back: showTip checks the amounts and then posts the
            // list.
            showTip();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While search results are showing, Back only clears the box; the flagged text change then
        // hides the results and brings the drug rows back.
        if (searchRecycleView.getVisibility() == View.VISIBLE) {
            isAutoSetEmptySearchContent = true;
            etSearch.setText("");
            return;
        }
        showTip();
    }

    private void initSearchListView() {
        searchRecycleView = findViewById(R.id.recyclerview_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycleView.setLayoutManager(layoutManager);

        recommendSearchQuickAdapter = new RecommendSearchQuickAdapter();
        searchRecycleView.setAdapter(recommendSearchQuickAdapter);

        mObjects = BaseApplication.autoHanZiInfo;
        mObjects2 = BaseApplication.autoPingYingInfo;


        recommendSearchQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the picked name up in the database and wraps it in a new model with usage
                // "无"; the database is opened and closed around this single lookup.
                String datum = recommendSearchQuickAdapter.getItem(position);
                List<String> datas = new ArrayList<>();
                datas.add(datum);
                DB db = new DB(BaseApplication.getContext());
                db.open();
                DrugInfo drugInfo = db.getDrugInfoByDrugName(datas);
                DrugCommonModel data = new DrugCommonModel();
                data.setDosageForm("无");
                data.setDrugInfo(drugInfo);
                db.close();
                // Status 1 marks a drug as missing: only a toast is shown and no row is added.
                if (drugInfo.getStatus() == 1) {
                    showToastError(datum + getString(R.string.toast_missing_drug_text));
                } else {
                    // Duplicates are found by goods number, not by name, so the same goods cannot
                    // be added twice.
                    if (isRepeatDrug(data)) {
                        showToastError(getString(R.string.toast_can_not_repeat_choose_drug_text));
                        return;
                    }

                    // Set the flag before clearing the text so the text watcher hides the results
                    // instead of filtering on an empty string.
                    isAutoSetEmptySearchContent = true;
                    etSearch.setText("");
                    searchRecycleView.setVisibility(View.INVISIBLE);
                    scrollView.setVisibility(View.VISIBLE);


                    // New rows start at amount 1, not 0, so a picked drug counts as filled in by
                    // checkDrugListIsEditDone.
                    data.setNumber(1d);
                    View parent = addItemViewData(data);
                    EditText mTvNumber = parent.findViewById(R.id.tv_number);
                    // The delay lets the new row be laid out before scrolling to the bottom; the
                    // amount field then shows "1" with the cursor after it and the keyboard open.
                    new Handler().postDelayed(() -> {
                        ScrollView scrollView = findViewById(R.id.scrollView);
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        //进入编辑状态，有数据的需要有一个光标的定位效果
                        mTvNumber.setText("" + 1);
                        mTvNumber.setSelection(1);
                        mTvNumber.requestFocus();
                        KeybordUtil.openKeybord(mTvNumber, EditSearchDrugActivity.this);
                    }, 200);

                }
            }
        });
    }

    /**
     * Scans every current row, so the cost grows with the list length; returns true on the first
     * goods number match.
     */
    private boolean isRepeatDrug(DrugCommonModel data) {
        List<DrugCommonModel> pieceModelList = getPieceModelList();
        for (DrugCommonModel model : pieceModelList) {
            if (data.getDrugInfo().getGoods_num().equals(model.getDrugInfo().getGoods_num())) {
                return true;
            }
        }
        return false;
    }

    private void initDrugListView() {
        llDrugsListLayout = (LinearLayout) findViewById(R.id.ll_drugs_list);
        mapData = new LinkedHashMap<>();

        // A null or empty list from the intent simply starts with no rows.
        if (_oldList != null && _oldList.size() > 0) {
            int size = _oldList.size();
            for (int i = 0; i < size; i++) {
                addItemViewData(_oldList.get(i));
            }
        }

        etSearch = (EditText) findViewById(R.id.et_explore_edit);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //设置字数文字改变监听
        etSearch.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                String tmp = s.toString();
                                                // Text changes made by the code itself, after the
                                                // flag is set, clear the adapter data, set an empty
                                                // view, and switch back to the row list without
                                                // filtering.
                                                if (isAutoSetEmptySearchContent) {
                                                    mObjects.clear();
                                                    recommendSearchQuickAdapter.setNewData(mObjects);
                                                    View view = LayoutInflater.from(EditSearchDrugActivity.this).inflate(R.layout.layout_generic_empty_view, null);
                                                    recommendSearchQuickAdapter.setEmptyView(view);
                                                    searchRecycleView.setVisibility(View.INVISIBLE);
                                                    scrollView.setVisibility(View.VISIBLE);
                                                    isAutoSetEmptySearchContent = false;
                                                } else {
                                                    // An empty box is filtered with a fixed long string
                                                    // instead of an empty prefix, because
                                                    // performFiltering answers an empty prefix with
                                                    // every name.
                                                    if (TextUtils.isEmpty(tmp)) {
                                                        arrayFilter.filter("YYYYYYYYYYYYYYYYYYYYYYYYYY");
                                                        return;
                                                    }
                                                    //输入拼音直接筛选
                                                    arrayFilter.filter(tmp);
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        }

        );
    }

    /**
     * Returns false as soon as any row has amount exactly 0, for example a row whose field was
     * emptied, since afterTextChanged stores an empty field as 0.
     */
    private boolean checkDrugListIsEditDone() {
        List<DrugCommonModel> pieceModelList = getPieceModelList();
        for (DrugCommonModel _model : pieceModelList) {
            if (_model.getNumber() == 0d) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies mapData values into a new list, so the list that is posted does not change when rows
     * are later added or removed.
     */
    private List<DrugCommonModel> getPieceModelList() {
        List<DrugCommonModel> pieceModelList = new ArrayList<>();
        for (DrugCommonModel value : mapData.values()) {
            pieceModelList.add(value);
        }
        return pieceModelList;
    }

    /**
     * When every amount is non-zero it posts the rows and leaves. Otherwise a dialog asks whether
     * to keep editing, and its no callback posts the same payload and leaves anyway.
     */
    private void showTip() {
        KeybordUtil.closeKeybord(etSearch, this);
        boolean drugListIsEditDone = checkDrugListIsEditDone();
        if (drugListIsEditDone) {
            if (getIntent().getBooleanExtra(IS_FROM_PRESCR_TEMPALTE_EDIT, false)) {
                EventBus.getDefault().post(new PrescrTemplateEditActivity.EditPescrTemplate(getPieceModelList()));
            } else {
                EventBus.getDefault().post(getPieceModelList());
            }
            // Calls the base Back directly because this class's onBackPressed would route back
            // into showTip.
            super.onBackPressed();
        } else {
            new DialogDrugNotEditDone(this, R.style.pickViewDialogStyle, getResources().getString(R.string.is_continue_to_edit_text)
                    , new DialogDrugNotEditDone.OnListenResponse() {
                @Override
                public void no() {
                    KeybordUtil.closeKeybord(etSearch, EditSearchDrugActivity.this);
                    if (getIntent().getBooleanExtra(IS_FROM_PRESCR_TEMPALTE_EDIT, false)) {
                        EventBus.getDefault().post(new PrescrTemplateEditActivity.EditPescrTemplate(getPieceModelList()));
                    } else {
                        EventBus.getDefault().post(getPieceModelList());
                    }
                    EditSearchDrugActivity.super.onBackPressed();
                }

            }).show();
        }
    }

    /**
     * Binds one row view to the model stored under its tag and wires its buttons. It runs again
     * after an edit dialog confirms, so it also resets text, colours and the toxicity flag from
     * the model.
     */
    private void refreshItemView(final View parent) {
        final DrugCommonModel itemModel = mapData.get(parent.getTag());
        TextView mTvDosageForm = (TextView) parent.findViewById(R.id.tv_dosageForm);
        final EditText mTvNumber = parent.findViewById(R.id.tv_number);
        // Amounts in grams, written "g" or "克", keep the layout's input type; any other unit is
        // switched to whole-number input.
        if ("g".equals(itemModel.getDrugInfo().getUnit()) || "克".equals(itemModel.getDrugInfo().getUnit())) {
        } else {
            //输入框使用纯数字输入法
            mTvNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        }
        TextView tv_drug_name = (TextView) parent.findViewById(R.id.tv_drug_name);
        TextView tv_g_unit = (TextView) parent.findViewById(R.id.tv_g_unit);
        ImageView tv_tip = parent.findViewById(R.id.tv_tip);

        tv_drug_name.setText(itemModel.getDrugInfo().getDrug_name());
        if (TextUtils.isEmpty(itemModel.getDosageForm())) {
            mTvDosageForm.setText("用法: 无");
        } else {
            mTvDosageForm.setText("用法: " + itemModel.getDosageForm());
        }
        tv_g_unit.setText(itemModel.getDrugInfo().getUnit());

        // An amount of 0 is shown as an empty field, not "0.0".
        if (itemModel.getNumber() == 0) {
            mTvNumber.setText("");
        } else {
            mTvNumber.setText("" + itemModel.getNumber());
        }
        // Adds exactly 1 to the stored amount, so 2.5 becomes 3.5, then moves the cursor to the
        // end of the new text.
        parent.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double number = itemModel.getNumber();
                ++number;
                mTvNumber.requestFocus();
                mTvNumber.setText("" + number);
                //移动光标 使其不脱离输入框
                mTvNumber.setSelection(mTvNumber.getText().toString().length());
                itemModel.setNumber(number);
            }
        });
        parent.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                double number = itemModel.getNumber();
                // Above 1 it subtracts 1 and passes the result through Tools.decimalDoubleFormat2.
                // From just above 0 up to 1 it drops to 0, so 0.5 becomes 0. At 0 it does nothing,
                // so the amount never goes negative.
                if (number > 1d) {
                    number = Tools.decimalDoubleFormat2(number - 1d);
                    mTvNumber.requestFocus();
                    mTvNumber.setText("" + number);
                    mTvNumber.setSelection(mTvNumber.getText().toString().length());
                    itemModel.setNumber(number);

                } else if (number > 0d) {
                    number = 0d;
                    mTvNumber.requestFocus();
                    mTvNumber.setText("" + number);
                    mTvNumber.setSelection(mTvNumber.getText().toString().length());
                    itemModel.setNumber(number);
                }
            }
        });

        // Typed text is written back to the model on every change, so the model holds the latest
        // amount even without pressing the buttons.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //移动光标 使其不脱离输入框
                mTvNumber.setSelection(mTvNumber.getText().toString().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // An empty field is parsed as "0", so the model gets 0.0 and the row then blocks a
                // silent finish in showTip.
                if (TextUtils.isEmpty(content)) {
                    content = "0";
                }
                double nNumber;
                try {
                    nNumber = Double.valueOf(content);
                } catch (NumberFormatException e) {
                    return;
                }
                itemModel.setNumber(nNumber);
            }
        };
        Object oldWatcher = mTvNumber.getTag();
        if (oldWatcher instanceof TextWatcher) {
            mTvNumber.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        mTvNumber.addTextChangedListener(watcher);
        // The view's tag holds the watcher most recently added to this field.
        mTvNumber.setTag(watcher);

        // After confirmation, deletes by the row's tag from the layout and both maps, so the view
        // and its model are removed together.
        parent.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            TipDialog.getTip("提示", "是否删除药品 " + itemModel.getDrugInfo().getDrug_name() + "？",
                    new TipDialog.OnTipCallback() {
                        @Override
                        public void OnclickPositiveButton() {
                            //移除view
                            int tag = (int) parent.getTag();
                            llDrugsListLayout.removeView(mapView.get(tag));
                            mapView.remove(tag);
                            mapData.remove(tag);

                            // Once no rows are left, keys restart from 0 and the layout is emptied
                            // completely.
                            if (mapView.size() == 0) {
                                position = 0;
                                llDrugsListLayout.removeAllViews();
                            }
                        }

                        @Override
                        public void OnCancle() {
                        }
                    }).show(getSupportFragmentManager(), EditSearchDrugActivity.class.getName());
        });
        // Closes the keyboard and opens the edit dialog filled with the row's name, unit, usage
        // and amount; the callback then writes its values back into the model.
        parent.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            KeybordUtil.close(this);
            DialogEditDrugDoubleSign dialog = DialogEditDrugDoubleSign.getEidtDialog(EditSearchDrugActivity.this, itemModel,
                    itemModel.getDrugInfo().getDrug_name(), itemModel.getDrugInfo().getUnit(),
                    itemModel.getDosageForm(), "" + itemModel.getNumber(),
                    (num, uf, sign) -> {//确定
                        // With both amount and usage empty, only the double sign flag changes;
                        // otherwise each non-empty value replaces the stored one.
                        if (TextUtils.isEmpty(num) && TextUtils.isEmpty(uf)) {
                            itemModel.setIsDoubleSign(sign);
                            refreshItemView(parent);
                        } else {
                            if (!TextUtils.isEmpty(num)) {
                                // The unit is stripped from the amount text before parsing, so
                                // "10g" with unit "g" becomes 10.0.
                                itemModel.setNumber(Double.valueOf(num.replace(itemModel.getDrugInfo().getUnit(), "")));
                            }
                            if (!TextUtils.isEmpty(uf)) {
                                itemModel.setDosageForm(uf);
                            }
                            itemModel.setIsDoubleSign(sign);
                            refreshItemView(parent);
                        }
                        etSearch.requestFocus();
                    });
            dialog.show(getSupportFragmentManager(), EditSearchDrugActivity.class.getSimpleName());
        });


        // The toxicity flag is worked out again from the name on every refresh, and the tip icon
        // is shown only for names listed in toxicity_drug_array.
        if (toxicityDrugName.contains(itemModel.getDrugInfo().getDrug_name())) {
            itemModel.setIsToxicity(1);
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            itemModel.setIsToxicity(0);
            tv_tip.setVisibility(View.INVISIBLE);
        }

        tv_tip.setOnClickListener(v -> {
            // Reads the description at the same index as the name, so the name and description
            // arrays must be parallel.
            int position = toxicityDrugName.lastIndexOf(itemModel.getDrugInfo().getDrug_name());
            String desc = toxicityDrugDesc.get(position);
            showToastSuccess(desc);
        });

        // A drug with getIsOrForbid() equal to 1 is drawn red unless it is double-signed; all
        // other drugs are drawn black.
        if (itemModel.getIsOrForbid() == 1) {
            if (itemModel.getIsDoubleSign() == 1) {
                tv_drug_name.setTextColor(getResources().getColor(R.color.black));
            } else {
                tv_drug_name.setTextColor(getResources().getColor(R.color.red_fe0a0a));
            }
        } else {
            tv_drug_name.setTextColor(getResources().getColor(R.color.black));
        }
        // A missing drug, or one with status 1, is always drawn red, overriding the colour chosen
        // above.
        if (itemModel.isNotExist() || itemModel.getDrugInfo().getStatus() == 1) {
            tv_drug_name.setTextColor(getResources().getColor(R.color.red_fe0a0a));
        }
    }

    /**
     * The tag and both map entries must be set before refreshItemView, which finds the row's model
     * through the tag; the counter is raised so the next row gets a new key.
     */
    private View addItemViewData(DrugCommonModel data) {
        final View parent = View.inflate(this, R.layout.item_ep_dialog_double_sign, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llDrugsListLayout.addView(parent, params);
        parent.setTag(position);
        mapData.put(position, data);
        mapView.put(position, parent);
        position++;
        refreshItemView(parent);
        return parent;
    }

    /**
     * One filter instance is reused for every keystroke.
     */
    private ArrayFilter arrayFilter = new ArrayFilter();
    private final Object mLock = new Object();
    /**
     * Snapshot of the name list taken on the first filter call; every later search filters this
     * snapshot, not the current result list.
     */
    ArrayList<String> mOriginalValues;


    /**
     * Android runs performFiltering off the main thread and publishResults on it, which is why
     * copies of the shared list are taken under mLock.
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    // The snapshot is taken only once, from whatever mObjects holds at that
                    // moment.
                    mOriginalValues = new ArrayList<>(mObjects);
                }
            }

            // A null or empty prefix returns a copy of every name in the snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list;
                synchronized (mLock) {
                    list = new ArrayList<String>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case: a name is kept when its pinyin or its characters contain
                // the input, for example "gc" against pinyin "gancao".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> values = mOriginalValues;
                final int count = values.size();

                final ArrayList<String> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    final String valueText = value.toString().toLowerCase();
                    // Uses the same index i in the pinyin list, which must be at least as long as
                    // the snapshot.
                    final String valueText2 = mObjects2.get(i).toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText2.contains(prefixString)) {
                        newValues.add(value);
                    } else if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Only when neither whole string matches, each space-separated word of the
                        // characters and then of the pinyin is tested in turn.
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].contains(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }

                        final String[] words2 = valueText2.split(" ");
                        final int wordCount2 = words2.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount2; k++) {
                            if (words2[k].contains(prefixString)) {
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
            //noinspection unchecked
            mObjects = (List<String>) results.values;

            recommendSearchQuickAdapter.setNewData(mObjects);

            // With no matches an empty view is set; in every case the results are shown and the
            // drug rows are hidden.
            if (results.count <= 0) {
                View view = LayoutInflater.from(EditSearchDrugActivity.this).inflate(R.layout.layout_generic_empty_view, null);
                recommendSearchQuickAdapter.setEmptyView(view);
            }
            searchRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
        }
    }


}
