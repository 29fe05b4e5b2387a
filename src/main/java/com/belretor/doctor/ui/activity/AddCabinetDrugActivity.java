/*
 * Lets the user build a list of cabinet drugs for a prescription, pre-filled with the drugs passed
 * in the launching intent. Typing in the search box queries the presenter for the current cabinet
 * code, and results page in through the adapter's load-more callback. Tapping a result goes
 * through an asynchronous duplicate check by product id before a row is added under the scroll
 * view; drugs can also arrive through an EventBus event. Rows and their models are kept in two
 * maps under the same integer key. Saving or backing out checks each row for completeness, then
 * posts the list on EventBus in a form chosen by the launch flag, and finishes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternEvent;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.AddCabinetDrugContact;
import com.belretor.doctor.contact.EditMedicinalContact;
import com.belretor.doctor.model.res.CabinetRst;
import com.belretor.doctor.presenter.AddCabinetDrugPresenter;
import com.belretor.doctor.presenter.EditMedicinalPresenter;
import com.belretor.doctor.ui.adapter.CabinetQuickAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogDrugNotEditDone;
import com.belretor.doctor.widget.UnitMedPerDayDialog;
import com.belretor.doctor.widget.UsageMedPerDayDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCabinetDrugActivity extends BaseActivity<AddCabinetDrugPresenter> implements AddCabinetDrugContact.IAddCabinetDrugView, EditMedicinalContact.IEditMedicinalView {

    /**
     * Key of the serialized drug list inside the nested "bundle" extra; initData reads it back
     * under the same key.
     */
    private static final String MODEL_LIST = "model_list";
    /**
     * Read by showTip to choose whether the result is posted as an ElecPresWesternEvent or as a
     * bare list.
     */
    private static final String IS_FROM_MEDICAL_CASE = "isFromMedicalCase";

    private CabinetQuickAdapter cabinetQuickAdapter;

    @BindView(R.id.recyclerview_search)
    RecyclerView recyclerView;

    //滚动容器
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ll_drugs_list)
    LinearLayout llDrugList;

    @BindView(R.id.et_explore_edit)
    EditText etExplore;

    // 当前搜索内容
    private String searchContent;

    //已有药品
    private List<ElecPresWesternModel> modelList;

    //每一项的标记
    private int position;
    //用于保存每项View
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    //用于保存每项的数据
    private LinkedHashMap<Integer, ElecPresWesternModel> mapData = new LinkedHashMap<>();

    /**
     * The list must be Serializable at runtime, because the cast makes putSerializable accept it;
     * the flag is set to false, so the result comes back as a plain list.
     */
    public static void start(Activity mContext, List<ElecPresWesternModel> list) {
        Intent intent = new Intent(mContext, AddCabinetDrugActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(MODEL_LIST, (Serializable) list);
        intent.putExtra("bundle", bundle);
        intent.putExtra(IS_FROM_MEDICAL_CASE, false);

        mContext.startActivity(intent);
    }

    /**
     * Same as start, but the flag is true, so showTip wraps the result in an ElecPresWesternEvent.
     */
    public static void startFromMedicalCase(Activity mContext, List<ElecPresWesternModel> list) {
        Intent intent = new Intent(mContext, AddCabinetDrugActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(MODEL_LIST, (Serializable) list);
        intent.putExtra("bundle", bundle);
        intent.putExtra(IS_FROM_MEDICAL_CASE, true);

        mContext.startActivity(intent);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_add_cabinet_drug;
    }

    /**
     * Matches the register call in initView, so this activity stops receiving AddCabinetDrugEvent
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Registration is needed for onEvent to receive drugs posted from other screens.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cabinetQuickAdapter = new CabinetQuickAdapter();
        recyclerView.setAdapter(cabinetQuickAdapter);
        // Copies the search hit into a DrugInfo field by field; the product id copied here is the
        // key checkProductId uses to reject duplicates.
        cabinetQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            CabinetRst cabinetRst = cabinetQuickAdapter.getItem(position);
            DrugInfo drugInfo = new DrugInfo();
            drugInfo.setProductId(cabinetRst.getSourceProductId());
            drugInfo.setDrug_name(cabinetRst.getPrName());
            drugInfo.setUnit(cabinetRst.getUnit());
            drugInfo.setUnit_price(cabinetRst.getSiPrice());
            drugInfo.setGoods_norms(cabinetRst.getPrSpecification());
            drugInfo.setGoods_orgin(cabinetRst.getManufacturers());

            drugInfo.setType(1);
            drugInfo.setGoods_num(cabinetRst.getPrID());

            checkProductId(drugInfo);
        });
        cabinetQuickAdapter.setEnableLoadMore(true);
        cabinetQuickAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.quick_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        // Stops paging once the adapter holds as many items as the presenter's total; for example,
        // with 40 loaded and a total of 40 it calls loadMoreEnd and makes no request.
        cabinetQuickAdapter.setOnLoadMoreListener(() -> {
            if (cabinetQuickAdapter.getData().size() >= presenter.getTotal()) {
                cabinetQuickAdapter.loadMoreEnd();
            } else {
                presenter.getMoreCabinetDrug(UserUtils.getCabinetCode(), searchContent);
            }
        }, recyclerView);
        // Only the search IME action is handled here, and an empty query shows a toast instead of
        // calling the presenter.
        etExplore.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchCon = etExplore.getText().toString();
                if (TextUtils.isEmpty(searchCon)) {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                } else {
                    showLoadingDialog();
                    searchContent = searchCon;
                    presenter.getCabinetDrug(UserUtils.getCabinetCode(), searchContent);
                }
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            return false;
        });
        etExplore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change runs a search, so this watcher switches between the search
                // results and the selected-drug list.
                searchContent = s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    //隐藏列表
                    scrollView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    // Clearing the adapter data means stale results never reappear the next time
                    // the results list is shown.
                    cabinetQuickAdapter.setNewData(null);
                    View emptyView = LayoutInflater.from(AddCabinetDrugActivity.this).inflate(R.layout.layout_generic_empty_view, null);
                    cabinetQuickAdapter.setEmptyView(emptyView);

                } else {
                    // A non-empty query shows the results list and hides the drug list; the
                    // results arrive later in onGetCabinetDrugSuccess.
                    presenter.getCabinetDrug(UserUtils.getCabinetCode(), searchContent);
                    scrollView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A null or empty list adds no rows; each drug that is passed in gets a row and a new key
        // from addItemViewData.
        modelList = (List<ElecPresWesternModel>) bundle.getSerializable(MODEL_LIST);
        if (modelList != null && modelList.size() > 0) {
            for (ElecPresWesternModel model : modelList) {
                addItemViewData(model);
            }
        }

        //获取用药类型
        new EditMedicinalPresenter(this).getUseMedicineType();
    }

    @Override
    public AddCabinetDrugPresenter initPresenter() {
        return new AddCabinetDrugPresenter(this);
    }


    @Override
    public void onBackPressed() {
        //如果是搜索状态
        if (recyclerView.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the TextWatcher, which hides the results list, so Back first
            // leaves search mode and only a second press goes to showTip.
            etExplore.setText("");
        } else {
            showTip();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Saving follows the same path as Back outside search mode.
            case R.id.menu_save:
                showTip();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //-------------------------------------------- Click ------------------------------------------
    @OnClick({R.id.tv_add_by_category})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add_by_category:
                List<ElecPresWesternModel> list = new ArrayList<>();
                list.addAll(mapData.values());
                // Passes a copy of the current selections, in the order they were added, to the
                // category screen.
                CabinetCategoryActivity.start(this, list);
                break;
            default:
                break;
        }
    }


    //------------------------------------------ Local --------------------------------------------


    private void showTip() {
        // Closes the keyboard and takes a snapshot of the selected drugs. If every row is
        // complete, it posts the list and finishes. Otherwise it shows a dialog whose callback
        // posts the same snapshot and finishes.
        KeybordUtil.closeKeybord(etExplore, this);
        List<ElecPresWesternModel> list = new ArrayList<>();
        list.addAll(mapData.values());
        // The event type depends on the launch flag: ElecPresWesternEvent when started from the
        // medical case, otherwise the raw list.
        if (checkDrugListIsEditDone()) {
            if (getIntent().getBooleanExtra(IS_FROM_MEDICAL_CASE, false)) {
                EventBus.getDefault().post(new ElecPresWesternEvent(list, 7));
            } else {
                EventBus.getDefault().post(list);
            }
            finish();
        } else {
            // The snapshot is taken before the dialog opens, so edits made while the dialog is
            // showing are not in the posted list.
            new DialogDrugNotEditDone(this, R.style.pickViewDialogStyle,
                    getResources().getString(R.string.is_continue_to_edit_western_text), () -> {
                if (getIntent().getBooleanExtra(IS_FROM_MEDICAL_CASE, false)) {
                    EventBus.getDefault().post(new ElecPresWesternEvent(list, 7));
                } else {
                    EventBus.getDefault().post(list);
                }
                finish();
            }).show();
        }
    }

    /**
     * Returns false at the first incomplete row. A negative medperdos_type always fails, zero
     * requires every-eat, frequency, usage and a non-zero number, and any positive type is
     * accepted as it is.
     */
    private boolean checkDrugListIsEditDone() {
        for (ElecPresWesternModel item : mapData.values()) {
            if (item.getMedperdos_type() < 0) {
                return false;
            } else if (item.getMedperdos_type() == 0) {
                if (TextUtils.isEmpty(item.getEveryEat()) || TextUtils.isEmpty(item.getFrequency())
                        || TextUtils.isEmpty(item.getUsage()) || item.getNumber() == 0.0) {
                    return false;
                }
            }

        }
        // An empty map counts as complete, so saving with no drugs posts an empty list and skips
        // the dialog.
        return true;
    }


    /**
     * Inflates a row, appends it to llDrugList, and stores both the view and the model under the
     * current position, which is also set as the view tag. The LinkedHashMaps keep insertion
     * order, so mapData.values() returns drugs in the order they were added.
     */
    private View addItemViewData(final ElecPresWesternModel model) {
        // 新加入的View
        final View itemView = View.inflate(this, R.layout.item_cabinet_add, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llDrugList.addView(itemView, lp);
        //设置标记
        itemView.setTag(position);
        //保存data
        mapData.put(position, model);
        //保存View
        mapView.put(position, itemView);
        // Keys are not reused after a delete; for example, after adding 0, 1 and 2 and deleting 1,
        // the next row gets key 3.
        position++;
        initItemView(itemView);
        return itemView;
    }


    /**
     * Finds the row's model through the view tag that addItemViewData set. The number field writes
     * straight back into that model, so no separate save step is needed.
     */
    private void initItemView(final View itemView) {
        final int tag = (int) itemView.getTag();
        final ElecPresWesternModel item = mapData.get(tag);
        DrugInfo drugInfo = item.getDrugInfo();
        TextView tvDrugName = (TextView) itemView.findViewById(R.id.tv_drug_name);
        tvDrugName.setText(drugInfo.getDrug_name());
        TextView tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        tvUnit.setText(drugInfo.getUnit());
        TextView tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
        tvSpec.setText(drugInfo.getGoods_norms());
        TextView tvOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
        tvOrigin.setText(drugInfo.getGoods_orgin());
        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        // The price is shown with a ¥ prefix, using whatever string form getUnit_price returns.
        tvPrice.setText(String.format("¥%s", drugInfo.getUnit_price()));

        TextView tvUsage = (TextView) itemView.findViewById(R.id.tv_usage);
        tvUsage.setText(item.getUsage());
        TextView tvFrequency = (TextView) itemView.findViewById(R.id.tv_frequency);
        tvFrequency.setText(item.getFrequency());
        TextView tvEveryEat = (TextView) itemView.findViewById(R.id.tv_consumption);
        tvEveryEat.setText(item.getEveryEat());
        tvUsage.setOnClickListener(v -> new UsageMedPerDayDialog(AddCabinetDrugActivity.this, 1, data -> {
            item.setUsage(data.getName());
            item.setUsage_code(data.getCode());
            initItemView(itemView);
        }).show());
        tvFrequency.setOnClickListener(v -> new UsageMedPerDayDialog(AddCabinetDrugActivity.this, 2, data -> {
            item.setFrequency(data.getName());
            item.setMedPerDayCode(data.getCode());
            initItemView(itemView);
        }).show());
        tvEveryEat.setOnClickListener(v -> new UnitMedPerDayDialog(AddCabinetDrugActivity.this, item, data -> {
            item.setEveryEat(data.getEveryEat());
            item.setMedPerDosUnit(data.getMedPerDosUnit());
            item.setMedperdos_type(data.getMedperdos_type());
            initItemView(itemView);
        }).show());

        EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
        if (etNumber.getTag() == null) {
            etNumber.setTag(tag);
            // The number is cast to int for display, so 2.0 shows as "2" and 2.5 shows as "2".
            String number = (int) item.getNumber() + "";
            etNumber.setText(number);
            etNumber.setSelection(number.length());
            etNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String strNumber = s.toString();
                    double number;
                    // An empty field stores 0, which makes a type-0 row fail checkDrugListIsEditDone.
                    if (TextUtils.isEmpty(strNumber)) {
                        number = 0;
                    } else {
                        number = Double.valueOf(strNumber);
                    }
                    item.setNumber(number);
                }
            });
        }
        View ivDelete = itemView.findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is read from the tag at click time rather than captured at bind time, so
                // removal hits the map entries for this row.
                int viewTag = (int) itemView.getTag();
                llDrugList.removeView(mapView.get(viewTag));
                mapView.remove(viewTag);
                mapData.remove(viewTag);
                // Once the last row is removed, keys start again from 0.
                if (mapView.size() == 0) {
                    //如果没数据了，重置标记
                    position = 0;
                    llDrugList.removeAllViews();
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewTag = (int) itemView.getTag();

            }
        });
    }

    /**
     * Shows the loading dialog, emits -1 if any selected drug already has this product id and 1
     * otherwise, and acts on the result on the main thread.
     */
    private void checkProductId(DrugInfo drugInfo) {
        showLoadingDialog();
        final List<ElecPresWesternModel> snapshot = new ArrayList<>(mapData.values());
        // The comparison uses equals on the selected drug's product id, so a selected row whose
        // DrugInfo has a null product id would throw here.
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            boolean isContains = false;
            List<ElecPresWesternModel> list = new ArrayList<>();
            list.addAll(snapshot);
            if (list.size() > 0) {
                for (ElecPresWesternModel item : list) {
                    if (item.getDrugInfo().getProductId().equals(drugInfo.getProductId())) {
                        isContains = true;
                        break;
                    }
                }
            }
            if (isContains) {
                emitter.onNext(-1);
            } else {
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer s) {
                        dismissLoadingDialog();
                        // A duplicate shows a toast and adds nothing, so each product id appears
                        // at most once among rows added this way.
                        if (s == -1) {
                            showToastError(R.string.toast_can_not_repeat_choose_drug_text);
                        } else {
                            ElecPresWesternModel model2 = new ElecPresWesternModel();
                            model2.setNumber(1);
                            model2.setDrugInfo(drugInfo);
                            // Clearing the search text fires the TextWatcher, which hides the
                            // results and shows the drug list before the new row is added.
                            etExplore.setText("");
                            View itemView = addItemViewData(model2);
                            final EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
                            // Waits 200 ms so the new row is laid out before scrolling to the
                            // bottom, setting its count to "1", focusing it and opening the
                            // keyboard.
                            new Handler().postDelayed(() -> {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                //设置个数为1
                                etNumber.setText("1");
                                etNumber.setSelection(1);
                                etNumber.requestFocus();
                                KeybordUtil.openKeybord(etNumber, AddCabinetDrugActivity.this);
                            }, 200);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //-------------------------------------------- Call Back --------------------------------------

    @Override
    public void onGetCabinetDrugSuccess(List<CabinetRst> drugList) {
        // Replaces the results with the first page and dismisses the loading dialog shown by the
        // search action.
        cabinetQuickAdapter.setNewData(drugList);
        cabinetQuickAdapter.delayEnableLoadMore();
        dismissLoadingDialog();
        // An empty first page gets the generic empty view, so the list does not appear blank.
        if (drugList.size() == 0) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_generic_empty_view, null);
            cabinetQuickAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        cabinetQuickAdapter.loadMoreFail();
    }

    @Override
    public void onGetMoreCabinetDrugSuccess(List<CabinetRst> drugList) {
        // Appends a later page; an empty page ends paging, and anything else lets the adapter ask
        // for the next page.
        if (drugList != null) {
            cabinetQuickAdapter.addData(drugList);
        }
        if (drugList != null && drugList.size() > 0) {
            cabinetQuickAdapter.loadMoreComplete();
        } else {
            cabinetQuickAdapter.loadMoreEnd();
        }
    }

    /**
     * Carries a single DrugInfo posted from outside this activity, and is received by onEvent.
     */
    public static class AddCabinetDrugEvent {
        private DrugInfo drugInfo;

        public DrugInfo getDrugInfo() {
            return drugInfo;
        }

        public void setDrugInfo(DrugInfo drugInfo) {
            this.drugInfo = drugInfo;
        }
    }

    /**
     * Runs on the main thread and adds the drug with a count of 1. It skips the product-id
     * duplicate check and does not clear the search text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCabinetDrugEvent event) {
        ElecPresWesternModel model2 = new ElecPresWesternModel();
        model2.setNumber(1);
        model2.setDrugInfo(event.getDrugInfo());
        // Same delayed scroll, focus and keyboard steps as the search path in checkProductId.
        View itemView = addItemViewData(model2);
        final EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
        new Handler().postDelayed(() -> {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            //设置个数为1
            etNumber.setText("1");
            etNumber.setSelection(1);
            etNumber.requestFocus();
            KeybordUtil.openKeybord(etNumber, AddCabinetDrugActivity.this);
        }, 200);
    }
}
