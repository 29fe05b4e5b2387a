/*
 * Lets the user search western drugs, pick results into an editable list of prescription rows, and
 * hand that list back to the host activity. Text typed into etExplore is sent to the presenter
 * through queryByDoctor and queryMoreByDoctor, and its callbacks fill the paged search adapter.
 * Tapping a result builds a DrugInfo, checks it for a duplicate productId off the main thread, and
 * then inflates a row. Rows also come from the host DrugsActivity's model list in initData and
 * from AddECommerceEvent on the EventBus. mapView and mapData share one int key, held in position
 * and in each row view's tag; saving checks mapData, posts ElecPresWesternEvent and finishes the
 * activity.
 */
package com.belretor.doctor.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternEvent;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.ECommerceWesternContact;
import com.belretor.doctor.event.AddECommerceEvent;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;
import com.belretor.doctor.presenter.ECommerceWesternPresenter;
import com.belretor.doctor.ui.activity.DrugsActivity;
import com.belretor.doctor.ui.activity.ECommerceWesternActivity;
import com.belretor.doctor.ui.adapter.ECommerceDetailQuickAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.DialogDrugNotEditDoneForWestern;
import com.belretor.doctor.widget.UnitMedPerDayDialog;
import com.belretor.doctor.widget.UsageMedPerDayDialog;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class DrugWestFragment extends BaseFragment<ECommerceWesternPresenter> implements ECommerceWesternContact.IECommerceWesternView {
    @BindView(R.id.recyclerview_search)
    RecyclerView recyclerView;
    @BindView(R.id.et_explore_edit)
    EditText etExplore;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_drugs_list)
    LinearLayout llDrugList;
    /**
     * 搜索的列表适配器
     */
    private ECommerceDetailQuickAdapter eCommerceDetailQuickAdapter;

    /**
     * edittext的内容
     */
    private String searchContent;
    private int role = 0;  //是否建方1, 开方2 0
    private String roleString = "";  //1 代表建方， “” 代表开方 0
    /**
     * Copied from the host's getCurrentType in initData and pushed into the presenter there.
     */
    private int perscrType = 0;

    /**
     * Next key to hand out for a new row. It grows by one per added row and is reset to 0 only
     * when the last row is deleted, so keys stay unique among live rows.
     */
    private int position;

    /**
     * Row views by key. Delete uses this map to find which view to remove from llDrugList.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();

    /**
     * Row data by the same key as mapView. Insertion order is kept, so the lists built for saving
     * and for the category screen follow the order in which rows were added.
     */
    private LinkedHashMap<Integer, ElecPresWesternModel> mapData = new LinkedHashMap<>();

    /**
     * The host's own list. initData rebuilds rows from it, and rows picked from search results are
     * also appended to it; rows added by event or removed by delete do not touch it.
     */
    private List<ElecPresWesternModel> elecPresWesternModel;


    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_drug_west;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built with the role's string as initData works it out (2 = 开方 "", others 建方 "1").
        eCommerceDetailQuickAdapter = new ECommerceDetailQuickAdapter(((DrugsActivity) getActivity()).getRole() == 2 ? "" : "1");
        recyclerView.setAdapter(eCommerceDetailQuickAdapter);
        // Maps the tapped search result into a DrugInfo (type fixed to 1, goods_num set to the
        // productId) and passes it to the duplicate check rather than adding it directly.
        eCommerceDetailQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QueryWesternByDoctorRst.WesternList item = eCommerceDetailQuickAdapter.
                        getItem(position);

                DrugInfo info = new DrugInfo();
                info.setProductId(item.getProductId());
                info.setDrug_name(item.getProductName());
                info.setUnit(item.getProduct_unit());
                // Takes the price of the first stock entry, so each result is expected to carry at
                // least one stock.
                info.setUnit_price(item.getProductStocks().get(0).getProductPrice());
                info.setGoods_norms(item.getProductSpecification());
                info.setGoods_orgin(item.getProductProducingPlace());
                info.setType(1);
                info.setGoods_num(item.getProductId());
                info.setIsOtc(item.getIsOtc());
                checkProductId(info);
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
        // Stops paging once the adapter already holds presenter.getTotal() items; for example, 20
        // shown of a total of 20 ends loading. Otherwise it asks for the next page with the
        // current searchContent and roleString.
        eCommerceDetailQuickAdapter.setOnLoadMoreListener(() -> {
            if (eCommerceDetailQuickAdapter.getData().size() >= presenter.getTotal()) {
                eCommerceDetailQuickAdapter.loadMoreEnd();
            } else {
                presenter.queryMoreByDoctor("", searchContent, roleString);
            }
        }, recyclerView);

        // On the keyboard's search action, non-empty text shows the loading dialog and runs a
        // fresh query, and empty text only shows a toast. Returning false leaves the editor's
        // default action handling in place.
        etExplore.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//如果为搜索状态
                String s = etExplore.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    showLoadingDialog();
                    searchContent = s;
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

            // Runs on every edit, so typing queries the presenter each time, without the loading
            // dialog. Empty text switches back to the selected rows in scrollView and clears the
            // result list; any text shows the result list instead. The setText("") after a pick
            // lands in the empty branch.
            @Override
            public void afterTextChanged(Editable s) {
                searchContent = s.toString();
                if (TextUtils.isEmpty(searchContent)) {
                    scrollView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    eCommerceDetailQuickAdapter.setNewData(null);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_generic_empty_view, null);
                    eCommerceDetailQuickAdapter.setEmptyView(view);
                } else {
                    presenter.queryByDoctor("", searchContent, roleString);
                    scrollView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Reads the prescription type, the role and the already chosen models from the host activity.
     * Role 2 maps to "" and any other role maps to "1". One row is rebuilt for each existing model
     * before the usage types are fetched.
     */
    @Override
    protected void initData() {
        perscrType = ((DrugsActivity) getActivity()).getCurrentType();
        presenter.setPrescrType(perscrType);
        role = ((DrugsActivity) getActivity()).getRole();

        if (role == 2) {
            roleString = "";//开方
        } else {
            roleString = "1";//建方
        }

        elecPresWesternModel = ((DrugsActivity) getActivity()).getElecPresWesternModel();
        if (elecPresWesternModel != null && elecPresWesternModel.size() > 0) {
            for (ElecPresWesternModel model : elecPresWesternModel) {
                addItemViewData(model);
            }
        }

        presenter.getUseMedicineType();

    }

    @Override
    public ECommerceWesternPresenter initPresenter() {
        return new ECommerceWesternPresenter(this);
    }

    /**
     * The category button opens ECommerceWesternActivity with a snapshot of the current rows, the
     * presenter's prescription type, the constant 2 and the role. The save button goes through
     * showTip.
     */
    @OnClick({R.id.tv_add_by_category, R.id.btn_save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add_by_category:
                List<ElecPresWesternModel> list = new ArrayList<>();
                list.addAll(mapData.values());
                ECommerceWesternActivity.start(getActivity(), list, presenter.getPrescrType(), 2, role);
                break;
            case R.id.btn_save:
                showTip();
                break;
        }
    }

    /**
     * 展示提示dialog
     */
    private void showTip() {
        // Closes the keyboard first, so it does not sit over the dialog or linger after the
        // activity finishes.
        KeybordUtil.closeKeybord(etExplore, getActivity());
        List<ElecPresWesternModel> list = new ArrayList<>();
        list.addAll(mapData.values());
        // The returned map carries "isEditDone" and, when that is false, the name of the first
        // incomplete drug.
        Map map = checkDrugListIsEditDone();
        boolean isEditDone = (boolean) map.get("isEditDone");
        // Complete rows are posted and the activity finishes. Otherwise a dialog names the
        // incomplete drug, and its confirm callback posts the same list and finishes, so
        // incomplete rows can still be saved after confirmation.
        if (isEditDone) {
            EventBus.getDefault().post(new ElecPresWesternEvent(list, ((DrugsActivity) getActivity()).getCurrentType()));
            getActivity().finish();
        } else {
            String s = "请填写“" + map.get("name") + "”的用法、频次、用量、用量单位！";
            new DialogDrugNotEditDoneForWestern(getActivity(), R.style.pickViewDialogStyle, s, () -> {
                EventBus.getDefault().post(new ElecPresWesternEvent(list, ((DrugsActivity) getActivity()).getCurrentType()));
                getActivity().finish();
            }).show();
        }
    }

    /**
     * 检查药品数据是否编辑完成
     */
    private Map checkDrugListIsEditDone() {
        // Walks the rows in the order they were added and stops at the first incomplete one. Type
        // 0 needs a nonzero everyEat, frequency, usage, a nonzero number and a dose unit. Types 1
        // and 2 skip the amount and unit, so a type 1 row with frequency, usage and number 2
        // passes even with an empty everyEat. Rows of any other type are not checked.
        Map map = new HashMap();
        for (ElecPresWesternModel model : mapData.values()) {
            // An empty everyEat counts as 0; any other text is parsed with Double.valueOf.
            double everyEat = TextUtils.isEmpty(model.getEveryEat()) ? 0 : Double.valueOf(model.getEveryEat());
            //"medperdos_type" 0:正常，1:少量，2:适量
            if (model.getMedperdos_type() == 0) {
                //如果用量值不存在或者频次不存在或者用法不存在或者用量不存在或者用量单位不存在
                if (everyEat == 0 || TextUtils.isEmpty(model.getFrequency())
                        || TextUtils.isEmpty(model.getUsage()) || model.getNumber() == 0
                        || TextUtils.isEmpty(model.getMedPerDosUnit())) {
                    map.put("isEditDone", false);
                    map.put("name", model.getDrugInfo().getDrug_name());
                    return map;
                }
            } else if (model.getMedperdos_type() == 1 || model.getMedperdos_type() == 2) {
                if (TextUtils.isEmpty(model.getFrequency()) || TextUtils.isEmpty(model.getUsage())
                        || model.getNumber() == 0) {
                    map.put("isEditDone", false);
                    map.put("name", model.getDrugInfo().getDrug_name());
                    return map;
                }
            }
        }
        map.put("isEditDone", true);
        return map;
    }

    /**
     * 增加自定义view
     */
    private View addItemViewData(ElecPresWesternModel model) {
        // Tags the view with the current position and stores the model and view under that key. It
        // then advances position before initItemView reads the tag back, and returns the view so
        // callers can focus its quantity field.
        View itemView = View.inflate(getActivity(), R.layout.item_elec_pres_western_add, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llDrugList.addView(itemView, params);
        itemView.setTag(position);
        mapData.put(position, model);
        mapView.put(position, itemView);
        position++;
        initItemView(itemView);
        return itemView;
    }


    /**
     * Rebinds every field of one row from the mapData entry found by the view's tag. Each dialog
     * callback below calls it again after changing the model, so the shown text follows the model.
     */
    private void initItemView(View itemView) {
        int position = (int) itemView.getTag();
        ElecPresWesternModel itemData = mapData.get(position);
        DrugInfo info = itemData.getDrugInfo();
        ((TextView) itemView.findViewById(R.id.tv_drug_name)).setText(info.getDrug_name());//药名
        TextView tvOtc = (TextView) itemView.findViewById(R.id.tv_otc);
        // isOtc 1 or 3 shows "OTC", 2 shows "RX", and any other value hides the label.
        switch (itemData.getDrugInfo().getIsOtc()) {
            case 1:
            case 3:
                tvOtc.setText("OTC");
                break;
            case 2:
                tvOtc.setText("RX");
                break;
            default:
                tvOtc.setVisibility(View.INVISIBLE);
                break;
        }
        ((TextView) itemView.findViewById(R.id.tv_unit)).setText(info.getUnit());//单位
        ((TextView) itemView.findViewById(R.id.tv_spec)).setText(info.getGoods_norms());//规格
        ((TextView) itemView.findViewById(R.id.tv_origin)).setText(info.getGoods_orgin());//产地
        ((TextView) itemView.findViewById(R.id.tv_price)).setText(String.format("¥%s", info.getUnit_price()));//零售单价
        TextView tvUsage = (TextView) itemView.findViewById(R.id.tv_usage);
        tvUsage.setText(itemData.getUsage());//用法
        TextView frequency = (TextView) itemView.findViewById(R.id.tv_frequency);
        frequency.setText(itemData.getFrequency());
        //处理多行出现问题
        if (!TextUtils.isEmpty(itemData.getFrequency())) {
            if (itemData.getFrequency().length() > 4) {
                frequency.setLines(3);
            } else {
                frequency.setLines(1);
            }
        } else {
            frequency.setLines(1);
        }
        TextView spiConsumption = (TextView) itemView.findViewById(R.id.tv_consumption);
        //用量
        //"medperdos_type" 0:正常，1:少量，2:适量
        if (itemData.getMedperdos_type() == 1) {
            spiConsumption.setText("少量");
        } else if (itemData.getMedperdos_type() == 2) {
            spiConsumption.setText("适量");
        } else {
            if (StringUtils.isEmpty(itemData.getEveryEat())) {
                spiConsumption.setText("");
            } else if (!StringUtils.isEmpty(itemData.getEveryEat()) && StringUtils.isEmpty(itemData.getMedPerDosUnit())) {
                spiConsumption.setText(itemData.getEveryEat());
            } else if (!StringUtils.isEmpty(itemData.getEveryEat()) && !StringUtils.isEmpty(itemData.getMedPerDosUnit())) {
                spiConsumption.setText(itemData.getEveryEat() + itemData.getMedPerDosUnit());
            } else {
                spiConsumption.setText("");
            }
        }
        EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
        // The quantity is cast to int for display, so 2.5 shows as "2". The cursor is then placed
        // at the end of the text.
        String number = "" + (int) (itemData.getNumber());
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
                // Empty text stores 0, which checkDrugListIsEditDone treats as incomplete. Any
                // other text is parsed as a double into the same model object.
                double cost = TextUtils.isEmpty(s.toString()) ? 0 : Double.valueOf(s.toString());
                itemData.setNumber(cost);
            }
        });
        // Reads the key from the tag at click time and removes the view and both map entries. When
        // the last row is gone, position returns to 0 so keys start again from 0.
        itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) itemView.getTag();
                llDrugList.removeView(mapView.get(position));

                mapView.remove(position);
                mapData.remove(position);
                if (mapView.size() == 0) {
                    DrugWestFragment.this.position = 0;
                    llDrugList.removeAllViews();
                }
            }
        });
        // Usage dialog (mode 1). The chosen name and code are written into the model found by the
        // row's tag, and the row is then redrawn.
        tvUsage.setOnClickListener(v -> {
            //选择用法
            new UsageMedPerDayDialog(getActivity(), 1, rst -> {
                ElecPresWesternModel model = mapData.get(itemView.getTag());
                model.setUsage(rst.getName());
                model.setUsage_code(rst.getCode());
                initItemView(itemView);
            }).show();
        });
        // Frequency dialog (mode 2). It stores the name as the frequency and the code as
        // MedPerDayCode.
        frequency.setOnClickListener(v -> {
            //选择频次
            new UsageMedPerDayDialog(getActivity(), 2, rst -> {
                ElecPresWesternModel model = mapData.get(itemView.getTag());
                model.setFrequency(rst.getName());
                model.setMedPerDayCode(rst.getCode());
                initItemView(itemView);
            }).show();
        });
        // The dose dialog gets the current model. Its result copies the amount, unit and
        // medperdos_type back, so picking 少量 or 适量 changes what checkDrugListIsEditDone requires.
        spiConsumption.setOnClickListener(v -> {
            //选择用量
            new UnitMedPerDayDialog(getActivity(), mapData.get(itemView.getTag()), modelResult -> {
                ElecPresWesternModel model = mapData.get(itemView.getTag());
                model.setEveryEat(modelResult.getEveryEat());
                model.setMedPerDosUnit(modelResult.getMedPerDosUnit());
                model.setMedperdos_type(modelResult.getMedperdos_type()); //"medperdos_type" 0:正常，1:少量，2:适量
                initItemView(itemView);
            }).show();
        });
    }

    /**
     * 检验重复
     *
     * @param drugInfo
     */
    private void checkProductId(DrugInfo drugInfo) {
        // Compares the new productId against a snapshot of the current rows on an io thread,
        // skipping rows without a DrugInfo. It emits -1 for a duplicate and 1 otherwise, and
        // handles the result on the main thread.
        showLoadingDialog();
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            List<ElecPresWesternModel> list = new ArrayList<>();
            list.addAll(mapData.values());
            boolean isRepeat = false;
            //判断集合中是否存在相同的productId
            if (list.size() > 0) {
                for (ElecPresWesternModel model : list) {
                    if (model.getDrugInfo() != null && model.getDrugInfo().getProductId().equals(drugInfo.getProductId())) {
                        isRepeat = true;
                        break;
                    }
                }
            }
            if (isRepeat) {
                emitter.onNext(-1);
            } else {
                emitter.onNext(1);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer o) {
                        dismissLoadingDialog();
                        // A duplicate only shows a toast; no row is added.
                        if (o == -1) {
                            showToastError(R.string.toast_can_not_repeat_choose_drug_text);
                        } else {
                            // A new row starts at quantity 1. Clearing the search box switches the
                            // view back to the rows through afterTextChanged, and the model is
                            // also appended to the host's list.
                            ElecPresWesternModel elecPresWesternModel = new ElecPresWesternModel();
                            elecPresWesternModel.setNumber(1);
                            elecPresWesternModel.setDrugInfo(drugInfo);
                            etExplore.setText("");
                            View itemView = addItemViewData(elecPresWesternModel);
                            EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
                            ((DrugsActivity) getActivity()).getElecPresWesternModel().add(elecPresWesternModel);
                            // The 200 ms delay lets the new row lay out before scrolling to the
                            // bottom and focusing its quantity field with the keyboard open.
                            new Handler().postDelayed(() -> {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                etNumber.setText("1");
                                etNumber.setSelection(1);
                                etNumber.requestFocus();
                                KeybordUtil.openKeybord(etNumber, getActivity());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddECommerceEvent event) {
        ElecPresWesternModel elecPresWesternModel = new ElecPresWesternModel();
        elecPresWesternModel.setNumber(1);
        elecPresWesternModel.setDrugInfo(event.getDrugInfo());
        View itemView = addItemViewData(elecPresWesternModel);
        EditText etNumber = (EditText) itemView.findViewById(R.id.et_number);
        new Handler().postDelayed(() -> {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            etNumber.setText("1");
            etNumber.setSelection(1);
            etNumber.requestFocus();
            KeybordUtil.openKeybord(etNumber, getActivity());
        }, 200);
    }

    @Override
    public void onGetDoctorsAsTreeSuccess(List<DoctorsAsTreeRst.ResultData> data) {

    }

    @Override
    public void onQueryByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> data) {
        eCommerceDetailQuickAdapter.setNewData(data);
        eCommerceDetailQuickAdapter.delayEnableLoadMore();
        dismissLoadingDialog();
        if (data.size() == 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_generic_empty_view, null);
            eCommerceDetailQuickAdapter.setEmptyView(view);
        }
    }

    @Override
    public void onQueryMoreByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> data) {
        // A null or empty page ends paging. A non-empty page is appended and paging stays open.
        if (data != null) {
            eCommerceDetailQuickAdapter.addData(data);
        }
        if (data != null && data.size() > 0) {
            eCommerceDetailQuickAdapter.loadMoreComplete();
        } else {
            eCommerceDetailQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
        if (eCommerceDetailQuickAdapter.isLoading()) {
            eCommerceDetailQuickAdapter.loadMoreFail();
        }
    }
}
