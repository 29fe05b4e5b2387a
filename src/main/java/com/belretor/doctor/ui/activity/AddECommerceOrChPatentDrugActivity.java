/*
 * Lets a doctor pick drugs for a prescription and set how each is taken. Typed text is sent to the
 * presenter as a search, and the paged results fill the RecyclerView. Tapping a result runs a
 * duplicate check and then appends an editable row to the LinearLayout inside the ScrollView. Rows
 * also arrive through AddECommerceEvent. Each row is keyed by an increasing integer that is stored
 * as the view's tag and shared by mapData and mapView. Saving, from the menu or the back key,
 * checks every row and posts the list on EventBus before finishing.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.ECommerceWesternContact;
import com.belretor.doctor.event.AddECommerceEvent;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;
import com.belretor.doctor.presenter.ECommerceWesternPresenter;
import com.belretor.doctor.ui.adapter.ECommerceDetailQuickAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.DialogDrugNotEditDoneForWestern;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view callbacks that ECommerceWesternPresenter calls when its queries succeed or
 * fail.
 */
public class AddECommerceOrChPatentDrugActivity extends BaseActivity<ECommerceWesternPresenter> implements ECommerceWesternContact.IECommerceWesternView {

    @BindView(R.id.recyclerview_search)
    RecyclerView recyclerView;
    @BindView(R.id.et_explore_edit)
    EditText etExplore;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_drugs_list)
    LinearLayout llDrugList;

    /**
     * Next key to hand to an added row. It grows by one per row and goes back to 0 only when every
     * row has been deleted, so keys stay unique while any row exists.
     */
    private int position; //位置

    /**
     * Key-to-row-view map, used by the delete button to find the view to remove from llDrugList.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap(); //添加了的药品集合

    /**
     * Last search text; load-more sends it again so later pages match the first page.
     */
    private String searchContent;

    private ECommerceDetailQuickAdapter eCommerceDetailQuickAdapter;

    /**
     * Key-to-model map whose values, in insertion order, are what gets validated, saved and handed
     * to the category screen; the order matches the row order on screen.
     */
    private LinkedHashMap<Integer, ElecPresWesternModel> mapData = new LinkedHashMap<>();//药品数据集合

    /**
     * List passed in by the caller; initData turns each entry into a row.
     */
    private List<ElecPresWesternModel> modelList;

    private static final String MODEL_LIST = "model_list";

    private static final String PRESCR_TYPE = "prescrType";

    private static final String ROLE = "ROLE_TEXT";

    /**
     * Read from the intent; 2 maps roleString to "" and every other value to "1".
     */
    private int role = 1;

    /**
     * Passed to every presenter query and to the result adapter.
     */
    private String roleString = "";

    /**
     * Puts the role in both the bundle and the intent extras; initData reads only the intent
     * extra. The list must be Serializable at runtime or the cast throws ClassCastException.
     */
    public static void start(Activity activity, List<ElecPresWesternModel> modelList, int prescrType, int role) {
        Intent intent = new Intent(activity, AddECommerceOrChPatentDrugActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL_LIST, (Serializable) modelList);
        bundle.putInt(ROLE, role);
        intent.putExtra("bundle", bundle);
        intent.putExtra(ROLE, role);
        intent.putExtra(PRESCR_TYPE, prescrType);
        activity.startActivity(intent);
    }


    /**
     * Puts no ROLE extra, so initData reads the default 0 and roleString becomes "1".
     */
    public static void start(Activity activity, List<ElecPresWesternModel> modelList, int prescrType) {
        Intent intent = new Intent(activity, AddECommerceOrChPatentDrugActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL_LIST, (Serializable) modelList);
        intent.putExtra("bundle", bundle);
        intent.putExtra(PRESCR_TYPE, prescrType);
        activity.startActivity(intent);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_add_e_commerce_ch_patent;
    }

    @Override
    public void initView() {

        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built with the role's string as initData works it out (2 = 开方 "", others 建方 "1").
        eCommerceDetailQuickAdapter = new ECommerceDetailQuickAdapter(getIntent().getIntExtra(ROLE, 0) == 2 ? "" : "1");
        recyclerView.setAdapter(eCommerceDetailQuickAdapter);

        eCommerceDetailQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Copies the tapped result into a DrugInfo. The price is taken from the first
                // stock entry, so getProductStocks must not be empty, and goods_num is set to the
                // product id.
                QueryWesternByDoctorRst.WesternList item = eCommerceDetailQuickAdapter.getItem(position);
                DrugInfo drugInfo = new DrugInfo();
                drugInfo.setProductId(item.getProductId());
                drugInfo.setDrug_name(item.getProductName());
                drugInfo.setUnit(item.getProduct_unit());
                drugInfo.setUnit_price(item.getProductStocks().get(0).getProductPrice());
                drugInfo.setGoods_norms(item.getProductSpecification());
                drugInfo.setGoods_orgin(item.getProductProducingPlace());
                drugInfo.setType(1);
                drugInfo.setGoods_num(item.getProductId());
                drugInfo.setIsOtc(item.getIsOtc()); //是否otc 1 非处方用药(可纸质)2处方用药(非纸质) 3 非处方用药(纸质)

                // The row is added only after checkProductId finds no row with the same product
                // id.
                checkProductId(drugInfo);
            }
        });

        eCommerceDetailQuickAdapter.setEnableLoadMore(true);
        eCommerceDetailQuickAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Stops paging once the adapter holds presenter.getTotal() items. With a total of 25, 20
        // loaded asks for the next page, while 25 loaded calls loadMoreEnd.
        eCommerceDetailQuickAdapter.setOnLoadMoreListener(() -> {
            //已加载全部时结束加载更多
            if (eCommerceDetailQuickAdapter.getData().size() >= presenter.getTotal()) {
                eCommerceDetailQuickAdapter.loadMoreEnd();
            } else {
                presenter.queryMoreByDoctor("", searchContent, roleString);
            }
        }, recyclerView);

        // Returning false lets the keyboard's default handling go on. Typing already starts
        // queries in afterTextChanged; this path adds the loading dialog and an error toast when
        // the text is empty.
        etExplore.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String trim = etExplore.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    showLoadingDialog();
                    searchContent = trim;
                    presenter.queryByDoctor("", searchContent, roleString);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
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
                // Each text change swaps the screen: empty text shows the chosen rows and clears
                // the results, and any other text sends a new query and shows the results list.
                searchContent = s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    scrollView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);

                    // Passing null clears the previous results, so old hits don't flash up on the
                    // next search.
                    eCommerceDetailQuickAdapter.setNewData(null);

                    View v = LayoutInflater.from(AddECommerceOrChPatentDrugActivity.this).inflate(R.layout.layout_generic_empty_view, null);
                    eCommerceDetailQuickAdapter.setEmptyView(v);
                } else {
                    presenter.queryByDoctor("", searchContent, roleString);

                    scrollView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Both start methods put the bundle under "bundle"; without it getBundleExtra returns
        // null.
        modelList = (List<ElecPresWesternModel>) getIntent().getBundleExtra("bundle").getSerializable(MODEL_LIST); //列表数据

        presenter.setPrescrType(getIntent().getIntExtra(PRESCR_TYPE, 0));

        role = getIntent().getIntExtra(ROLE, 0);

        if (role == 2) {
            roleString = "";
        } else {
            roleString = "1";
        }

        // Rebuilds a row for each passed model. A model without a usage code has its dose cleared,
        // so the row shows no dose and validation counts it as missing.
        if (modelList != null && modelList.size() > 0) {
            for (ElecPresWesternModel model : modelList) {
                if (TextUtils.isEmpty(model.getUsage_code())) {
                    model.setEveryEat("");
                }
                addItemViewData(model);
            }
        }

        //获取用药类型
        presenter.getUseMedicineType();
    }

    @Override
    public ECommerceWesternPresenter initPresenter() {
        return new ECommerceWesternPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) { //保存
            showTip();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_add_by_category})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add_by_category: //按分类添加
                // Hands a copy of the current rows, in screen order, to the category screen along
                // with the prescription type, mode 2 and role.
                List<ElecPresWesternModel> modelList = new ArrayList<>();
                modelList.addAll(mapData.values());

                ECommerceWesternActivity.start(this, modelList, presenter.getPrescrType(), 2, role);

                break;
            default:
                break;
        }
    }

    /**
     * Shared by the save menu and the back key. If every row is complete it posts the list and
     * finishes. Otherwise it shows a dialog naming the first incomplete drug, and that dialog's
     * confirm callback posts and finishes anyway, so incomplete rows can still be saved once the
     * user confirms.
     */
    private void showTip() {
        //隐藏掉键盘
        KeybordUtil.closeKeybord(etExplore, this);

        List<ElecPresWesternModel> modelList = new ArrayList<>();
        modelList.addAll(mapData.values());

        Map map = checkDrugListIsEditDone();
        boolean isEditDone = (boolean) map.get("isEditDone");
        if (isEditDone) {
            // The List itself is the event, so subscribers receive it by its List type.
            EventBus.getDefault().post(modelList);
            finish();
        } else {
            String name = (String) map.get("name");
            String tip = "请填写“" + name + "”的用法、频次、用量、用量单位！";
            DialogDrugNotEditDoneForWestern dialog = new DialogDrugNotEditDoneForWestern(AddECommerceOrChPatentDrugActivity.this, R.style.pickViewDialogStyle, tip, () -> {
                EventBus.getDefault().post(modelList);
                finish();
            });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // While results are visible, clearing the text makes afterTextChanged switch back to the
        // chosen rows. Only from that view does back lead to saving.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            etExplore.setText("");
        } else {
            showTip();
        }
    }

    /**
     * 检查所有的药品数据是否填写完成
     *
     * @return 含 isEditDone，未完成时另含药品名 name
     */
    private Map checkDrugListIsEditDone() {

        // Goes through the rows in insertion order and returns at the first incomplete one. Type 0
        // needs a dose above 0, frequency, usage, a nonzero quantity and a dose unit. Types 1 and
        // 2 need no dose or unit. Any other type is never flagged. For example, type 1 with
        // frequency and usage filled but quantity 0 returns false with that drug's name.
        Map<String, Object> map = new HashMap<>();

        Collection<ElecPresWesternModel> values = mapData.values();
        for (ElecPresWesternModel m : values) {
            // An empty dose is read as 0, so it fails the type 0 check.
            double everyEat = TextUtils.isEmpty(m.getEveryEat()) ? 0D : Double.valueOf(m.getEveryEat());
            if (m.getMedperdos_type() == 0) { //上下限用量
                if (everyEat == 0D || TextUtils.isEmpty(m.getFrequency()) || TextUtils.isEmpty(m.getUsage()) || m.getNumber() == 0D || TextUtils.isEmpty(m.getMedPerDosUnit())) { //用量、用量单位、频次、用法未填写
                    map.put("isEditDone", false);
                    map.put("name", m.getDrugInfo().getDrug_name());
                    return map;
                }
            } else if (m.getMedperdos_type() == 1 || m.getMedperdos_type() == 2) { //少量、适量
                if (TextUtils.isEmpty(m.getFrequency()) || TextUtils.isEmpty(m.getUsage()) || m.getNumber() == 0D) {
                    map.put("isEditDone", false);
                    map.put("name", m.getDrugInfo().getDrug_name());
                    return map;
                }
            }
        }
        map.put("isEditDone", true);
        return map;
    }

    /**
     * 加载下方列表数据
     */
    private View addItemViewData(ElecPresWesternModel model) {
        // Appends the row, stores it and its model under the current position, moves position on
        // and then binds the views.
        View view = View.inflate(this, R.layout.item_elec_pres_western_add, null);
        //创建布局管理
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llDrugList.addView(view, layoutParams);

        // The tag is the key every listener on this row reads, so each row still finds its own
        // entry after other rows are deleted.
        view.setTag(position);
        //保存一份数据
        mapData.put(position, model);

        //保存多条记录时根据position存取view
        mapView.put(position, view);

        position++;

        // Must come after the map puts, because initItemView looks the model up by the view's tag.
        initItemView(view);

        return view;
    }

    /**
     * Fills a row from its model. It runs again after each dialog choice so the row shows the new
     * values.
     */
    private void initItemView(View itemView) {
        int i = (int) itemView.getTag();
        ElecPresWesternModel model = mapData.get(i);
        DrugInfo drugInfo = model.getDrugInfo();

        TextView tvDrugName = (TextView) itemView.findViewById(R.id.tv_drug_name);
        tvDrugName.setText(drugInfo.getDrug_name());

        TextView tv_otc = (TextView) itemView.findViewById(R.id.tv_otc);
        // Codes 1 and 3 show OTC, code 2 shows RX, and any other code hides the badge.
        switch (model.getDrugInfo().getIsOtc()) {
            case 1: //非处方用药(可纸质)
            case 3: //非处方用药(纸质)
                tv_otc.setText("OTC");
                break;
            case 2: //处方用药(非纸质)
                tv_otc.setText("RX");
                break;
            default:
                tv_otc.setVisibility(View.INVISIBLE);
                break;
        }

        TextView tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        tv_unit.setText(drugInfo.getUnit());

        TextView tv_spec = (TextView) itemView.findViewById(R.id.tv_spec);
        tv_spec.setText(drugInfo.getGoods_norms());

        TextView tv_origin = (TextView) itemView.findViewById(R.id.tv_origin);
        tv_origin.setText(drugInfo.getGoods_orgin());

        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_price.setText(String.format("¥%s", drugInfo.getUnit_price()));

        final TextView tvUsage = (TextView) itemView.findViewById(R.id.tv_usage);
        tvUsage.setText(model.getUsage());

        TextView tv_frequency = (TextView) itemView.findViewById(R.id.tv_frequency);
        tv_frequency.setText(model.getFrequency());
        // Frequency text longer than four characters gets three lines; for example, a
        // five-character frequency takes three lines and a four-character one takes one.
        if (!TextUtils.isEmpty(model.getFrequency())) {
            if (model.getFrequency().length() > 4) {
                tv_frequency.setLines(3);
            } else {
                tv_frequency.setLines(1);
            }
        } else {
            tv_frequency.setLines(1);
        }

        TextView tv_consumption = (TextView) itemView.findViewById(R.id.tv_consumption);
        // Types 1 and 2 show fixed words. Otherwise the row shows the dose followed by its unit,
        // the dose alone when the unit is empty, and nothing when the dose is empty. For example,
        // dose "2" with unit "片" shows "2片".
        if (model.getMedperdos_type() == 1) {
            tv_consumption.setText("少量");
        } else if (model.getMedperdos_type() == 2) {
            tv_consumption.setText("适量");
        } else {
            if (StringUtils.isEmpty(model.getEveryEat())) {
                tv_consumption.setText("");
            } else if (!StringUtils.isEmpty(model.getEveryEat()) && StringUtils.isEmpty(model.getMedPerDosUnit())) {
                tv_consumption.setText(model.getEveryEat());
            } else if (!StringUtils.isEmpty(model.getEveryEat()) && !StringUtils.isEmpty(model.getMedPerDosUnit())) {
                tv_consumption.setText(model.getEveryEat() + model.getMedPerDosUnit());
            } else {
                tv_consumption.setText("");
            }
        }

        EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
        // The cast drops any fraction, so a quantity of 1.5 shows as "1".
        String str = (int) model.getNumber() + "";
        etNumber.setText(str);
        etNumber.setSelection(str.length());
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                // Empty text becomes 0. The value is written into the model held in mapData, so
                // the save check sees it at once.
                double number = TextUtils.isEmpty(trim) ? 0 : Double.valueOf(trim);
                model.setNumber(number);
            }
        });

        itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row from the layout and from both maps by its tag. Deleting the last
                // row resets position to 0.
                int tag = (int) itemView.getTag();
                llDrugList.removeView(mapView.get(tag));
                mapView.remove(tag);
                mapData.remove(tag);

                if (mapView.size() == 0) { //清空所有
                    position = 0;
                    llDrugList.removeAllViews();
                }
            }
        });

        // Dialog type 1 picks the usage name and code, then redraws the row.
        tvUsage.setOnClickListener(v -> new UsageMedPerDayDialog(AddECommerceOrChPatentDrugActivity.this, 1, data -> {
            ElecPresWesternModel elecPresWesternModel = mapData.get((int) itemView.getTag());
            elecPresWesternModel.setUsage(data.getName());
            elecPresWesternModel.setUsage_code(data.getCode());
            initItemView(itemView);
        }).show());

        // Dialog type 2 sets the frequency name and MedPerDayCode.
        tv_frequency.setOnClickListener(v -> new UsageMedPerDayDialog(AddECommerceOrChPatentDrugActivity.this, 2, data -> {
            ElecPresWesternModel elecPresWesternModel = mapData.get((int) itemView.getTag());
            elecPresWesternModel.setFrequency(data.getName());
            elecPresWesternModel.setMedPerDayCode(data.getCode());
            initItemView(itemView);
        }).show());

        // The dose dialog starts from the row's current model and writes back the dose, the dose
        // unit and the dose type.
        tv_consumption.setOnClickListener(v -> {
            new UnitMedPerDayDialog(AddECommerceOrChPatentDrugActivity.this, mapData.get((int) itemView.getTag()), data -> {
                ElecPresWesternModel elecPresWesternModel = mapData.get((int) itemView.getTag());
                elecPresWesternModel.setEveryEat(data.getEveryEat());
                elecPresWesternModel.setMedPerDosUnit(data.getMedPerDosUnit());
                elecPresWesternModel.setMedperdos_type(data.getMedperdos_type());
                initItemView(itemView);
            }).show();
        });
    }

    /**
     * 检查药品id是否重复
     */
    private void checkProductId(final DrugInfo drugInfo) {

        // Shows a loading dialog, compares product ids against a copy of the current rows on an io
        // thread, and handles the result on the main thread: -1 means the drug is already chosen
        // and 1 means it is new.
        showLoadingDialog();

        Observable.create((ObservableEmitter<Integer> e) -> {

            boolean isRepeat = false;

            List<ElecPresWesternModel> modelList = new ArrayList<>();
            modelList.addAll(mapData.values());
            if (modelList.size() > 0) {
                for (ElecPresWesternModel w : modelList) {
                    // Uses equals on the stored row's productId, so every row already added must
                    // have a non-null product id.
                    if (w.getDrugInfo().getProductId().equals(drugInfo.getProductId())) { //重复的id
                        isRepeat = true;
                        break;
                    }
                }
            }

            if (isRepeat) {
                e.onNext(-1);
            } else {
                e.onNext(1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        dismissLoadingDialog();
                        if (integer == -1) {
                            showToastError(R.string.toast_can_not_repeat_choose_drug_text);
                        } else {
                            // A new row starts with quantity 1. Clearing the search text switches
                            // the screen back to the chosen rows through afterTextChanged.
                            ElecPresWesternModel model = new ElecPresWesternModel();
                            model.setNumber(1);
                            model.setDrugInfo(drugInfo);

                            etExplore.setText("");

                            View view = addItemViewData(model);
                            EditText etNumber = (EditText) view.findViewById(R.id.et_number);

                            // The 200 ms delay lets the new row be laid out before the scroll to
                            // the bottom, then focuses its quantity field and opens the keyboard.
                            new Handler().postDelayed(() -> {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                etNumber.setText("1");
                                etNumber.setSelection(1);
                                etNumber.requestFocus();
                                KeybordUtil.openKeybord(etNumber, AddECommerceOrChPatentDrugActivity.this);
                            }, 200);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the main thread and adds each drug in the event as a new row with quantity 1. No
     * product id check is made on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddECommerceEvent event) {

        ElecPresWesternModel model = new ElecPresWesternModel();
        model.setNumber(1);
        model.setDrugInfo(event.getDrugInfo());

        View view = addItemViewData(model);
        EditText etNumber = (EditText) view.findViewById(R.id.et_number);
        new Handler().postDelayed(() -> {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            etNumber.setText("1");
            etNumber.setSelection(1);
            etNumber.requestFocus();
            KeybordUtil.openKeybord(etNumber, AddECommerceOrChPatentDrugActivity.this);
        }, 200);
    }

    @Override
    public void onGetDoctorsAsTreeSuccess(List<DoctorsAsTreeRst.ResultData> dataList) {

    }

    /**
     * Replaces the results with the first page and turns load-more back on. When the page is empty
     * it shows the generic empty view.
     */
    @Override
    public void onQueryByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> dataList) {
        eCommerceDetailQuickAdapter.setNewData(dataList);
        eCommerceDetailQuickAdapter.delayEnableLoadMore();
        dismissLoadingDialog();

        if (dataList.size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_generic_empty_view, null);
            eCommerceDetailQuickAdapter.setEmptyView(view);
        }
    }

    /**
     * Appends a later page. An empty page marks the end of paging.
     */
    @Override
    public void onQueryMoreByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> dataList) {
        if (dataList != null) {
            eCommerceDetailQuickAdapter.addData(dataList);
        }

        if (dataList != null && dataList.size() > 0) {
            eCommerceDetailQuickAdapter.loadMoreComplete();
        } else {
            eCommerceDetailQuickAdapter.loadMoreEnd();
        }
    }

    /**
     * A failed query closes the loading dialog and marks a running load-more as failed; the
     * current results stay as they are.
     */
    @Override
    public void onFailure() {
        dismissLoadingDialog();
        if (eCommerceDetailQuickAdapter.isLoading()) {
            eCommerceDetailQuickAdapter.loadMoreFail();
        }
    }
}
