/*
 * Searches the doctor's orders by patient name and lets the doctor view an order or prescribe
 * again from it. The keyboard search action, pull-to-refresh and the adapter's load-more listener
 * each set page and isRefresh and then call searchInit, which sends an OrderListReq through the
 * presenter. getOrderListSuccess and getOrderListError read isRefresh to decide whether to replace
 * or append rows, and on failure they roll the page back. Prescribing again either fetches the
 * order detail and turns it into an AgainEvent for a prescribing screen, or, for status 6 orders,
 * runs the certificate signing flow, whose result returns in onActivityResult.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.bean.YWQKeySignBackResult;
import com.belretor.doctor.contact.OrderContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.OrderListReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrderRst;
import com.belretor.doctor.model.res.OrderDetailRes;
import com.belretor.doctor.model.res.OrderListRes;
import com.belretor.doctor.presenter.OrderPersenter;
import com.belretor.doctor.ui.adapter.OrderListAdapter;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogAgain;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 订单搜索
 */
public class OrderSearchActivity extends BaseActivity<OrderPersenter> implements SwipeRefreshLayout.OnRefreshListener, OrderContact.IOrderView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView      recyclerView;
    @BindView(R.id.et_search)
    EditText          etSearchText;
    @BindView(R.id.multi_state_view)
    MultiStateView    multiStateView;

    private OrderListAdapter adapter;
    /**
     * Page to request next, counted from 1. A new search or a refresh resets it to 1, and
     * load-more raises it.
     */
    private int              page        = 1;//当前请求页数
    /**
     * Page count from the last successful response; load-more stops asking once page goes past it.
     */
    private int              totalPage   = 1;//总页数
    /**
     * True for a first-page request, whose result replaces the rows and whose failure shows the
     * error state. False for load-more, whose result is appended and whose failure marks the
     * footer as failed.
     */
    private boolean          isRefresh   = true;//刷新数据

    @Override
    public int intiLayout() {
        return R.layout.activity_order_search;
    }

    @Override
    public void initView() {
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e), getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 6.0F));
    }

    @Override
    public void initData() {
        initAadpter();
    }

    /**
     * @描述： 初始化适配器
     */
    private void initAadpter() {
        adapter = new OrderListAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // The view button opens the order detail screen, and the again button picks a path by the
        // order's status.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListRes res = (OrderListRes) adapter.getData().get(position);
            if (view.getId() == R.id.tv_see) {//查看
                OrderDetailActivity.start(this, res.getOrder_id());
            } else if (view.getId() == R.id.tv_again) {//再开方
                // Status 6 orders go through the certificate signing flow instead of the again
                // dialog.
                if (6 == res.getStatus()) {//一网签
                    checkYWQ(res.getOrder_id());
                } else {
                    showAgainDialog(res.getOrder_id());
                }
            }
        });

        //显示刷新请求页面
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

        //上拉加载
        adapter.setEnableLoadMore(true);
        // Supplies the footer layout and the ids of its loading, failed and end views, which the
        // adapter switches between during load-more.
        adapter.setLoadMoreView(new LoadMoreView() {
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
        // Load-more raises the page before checking it against totalPage. For example, with
        // totalPage 3 and page 3, page becomes 4 and the footer shows its end state without
        // sending a request.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            page++;
            if (page > totalPage) {
                adapter.loadMoreEnd();
            } else {
                searchInit();
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        // Only the keyboard's search action starts a new search from page 1; returning false
        // leaves the editor's own handling of the action in place.
        etSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                isRefresh = true;
                searchInit();
            }
            return false;
        });
    }

    @Override
    public OrderPersenter initPresenter() {
        return new OrderPersenter(this);
    }

    /**
     * @描述： 显示一键再开弹框
     */
    private void showAgainDialog(String orderId) {
        // The dialog's flag is passed to getOrderDetail and comes back as isAgain in
        // getOrderDetailSuccess, where it chooses between the upload screen and rebuilding the
        // prescription.
        DialogAgain again = new DialogAgain(this);
        again.setClicklistener((dialogInterface, isAgainPrescription) -> {
            presenter.getOrderDetail(orderId, "", isAgainPrescription);//请求获取订单详情
            again.dismiss();
        });
        again.show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the reload after a successful signature both restart at page 1 in
        // replace mode.
        isRefresh = true;
        page = 1;
        searchInit();
    }

    private void searchInit() {
        // An empty name sends no request, so no callback will arrive; that is why the spinner is
        // stopped here.
        String patienName = etSearchText.getText().toString();
        if (StringUtils.isEmpty(patienName)) {
            showToastError(R.string.please_input_patient_name);
            swipeRefresh.setRefreshing(false);
        } else {
            presenter.getOrderList(new OrderListReq(page, patienName));
        }
    }

    @Override
    public void getOrderListSuccess(BaseResult<List<OrderListRes>> orderListResBaseResult) {
        // The spinner and the load-more footer are both released before the code check, so neither
        // stays busy after a server-side error.
        swipeRefresh.setRefreshing(false);
        adapter.loadMoreComplete();
        if (orderListResBaseResult.getCode() == 0) {
            // totalPage is updated on every code-0 response, load-more pages included.
            totalPage = orderListResBaseResult.getPagescount();
            if (isRefresh) {//刷新数据
                // A null or empty first page shows the empty state.
                if (orderListResBaseResult.getData() != null && orderListResBaseResult.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    adapter.setNewData(orderListResBaseResult.getData());
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else {//加载更多
                // On load-more, the data is appended only when it is not null, like the refresh
                // branch above.
                if (orderListResBaseResult.getData() != null) {
                    adapter.addData(orderListResBaseResult.getData());
                }
            }
        } else {
            // A non-zero code is handled like a network failure: the page is rolled back, the
            // error state or failed footer is shown, and then the server's message is toasted.
            getOrderListError();
            showToastError(orderListResBaseResult.getMessage());
        }
    }

    @Override
    public void getOrderListError() {
        // Undoes the increment made before the failed request, so the same page is asked for again
        // next time. For example, a failure on page 3 leaves page at 2; page 1 stays.
        if (page > 1) {
            page--;
        }
        swipeRefresh.setRefreshing(false);
        // Which failure view appears depends on whether the failed request was a refresh or a
        // load-more.
        if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void getOrderDetailSuccess(BaseResult<OrderDetailRes> res, boolean isAgain) {
        // Code 0 with null data does nothing. Otherwise the patient fields are copied into a
        // FriendSortModel, which every next screen receives, with the age turned into text.
        if (res.getCode() == 0) {
            OrderDetailRes orderDetailRes = res.getData();
            if (null != orderDetailRes) {
                FriendSortModel sortModel = new FriendSortModel();
                sortModel.setId(orderDetailRes.getUid());
                sortModel.setName(orderDetailRes.getUsername());
                sortModel.setPhone(orderDetailRes.getTel());
                sortModel.setAge(orderDetailRes.getAge() + "");
                sortModel.setGender(orderDetailRes.getGender());
                sortModel.setRole(orderDetailRes.getRole());
                if (isAgain) {//上传处方
                    UploadRecipeActivity.start(this, sortModel);
                } else {//再开药方
                    inputOrderData(orderDetailRes, sortModel);
                }
            }
        } else {
            showToastError(res.getMessage());
        }
    }

    /**
     * Rebuilds the first prescription of an order as an AgainEvent for the prescribing screen;
     * only element 0 of the prescription list is read. With no prescription list the activity
     * finishes. With a prescription but no detail rows, the prescribing screen opens with only the
     * patient.
     */
    private void inputOrderData(OrderDetailRes orderDetailRes, FriendSortModel sortModel) {
        List<ElecPresWesternModel> elecPresWestList = new ArrayList<>();
        List<DrugCommonModel> elecPresTradList = new ArrayList<>();
        AgainEvent event = null;
        int presType = 0;
        if (null != orderDetailRes && null != orderDetailRes.getDocprescriptions() && orderDetailRes.getDocprescriptions().size() > 0) {
            OrderDetailRes.Docprescriptions docprescriptions = orderDetailRes.getDocprescriptions().get(0);
            if (orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails() != null && orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails().size() > 0) {
                List<OrderDetailRes.Docprescriptions.Docprescriptiondetails> details = orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails();
                // Prescription types 1 and 6 become western rows; any other type goes to the
                // common-drug list.
                if (1 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type() || 6 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {//西药or新药
                    presType = orderDetailRes.getDocprescriptions().get(0).getPrescr_type();
                    for (int i = 0; i < details.size(); i++) {
                        ElecPresWesternModel westernModel = new ElecPresWesternModel();
                        DrugInfo westernDrugInfo = new DrugInfo();
                        westernDrugInfo.setProductId(details.get(i).getProductid());
                        westernDrugInfo.setDrug_name(details.get(i).getMedicines());
                        westernDrugInfo.setUnit(details.get(i).getUnit());
                        westernDrugInfo.setUnit_price(details.get(i).getUnit_price());
                        westernDrugInfo.setGoods_norms(details.get(i).getGoods_norms());
                        westernDrugInfo.setGoods_orgin(details.get(i).getGoods_orgin());
                        // The drug's type is 1 for prescription type 1 and 0 for type 6.
                        if (1 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {
                            westernDrugInfo.setType(1);
                        } else {
                            westernDrugInfo.setType(0);
                        }
                        westernDrugInfo.setGoods_num(details.get(i).getGoods_num());
                        // A non-empty isotc string is parsed with Integer.valueOf, so it must hold
                        // a decimal integer; an empty one gives 0.
                        westernDrugInfo.setIsOtc(!TextUtils.isEmpty(details.get(i).getIsotc()) ? Integer.valueOf(details.get(i).getIsotc()) : 0);
                        westernModel.setDrugInfo(westernDrugInfo);
                        // Usage and frequency are copied only when their code is present, so rows
                        // without a code keep the model's own values.
                        if (!TextUtils.isEmpty(details.get(i).getUsage_code())) {
                            westernModel.setUsage(details.get(i).getM_usage());
                            westernModel.setUsage_code(details.get(i).getUsage_code());
                        }
                        if (!TextUtils.isEmpty(details.get(i).getMedPerDayCode())) {
                            westernModel.setFrequency(details.get(i).getMedperday());
                            westernModel.setMedPerDayCode(details.get(i).getMedPerDayCode());
                        }
                        westernModel.setNumber(details.get(i).getDose());
                        westernModel.setEveryEat(details.get(i).getMedperdos());
                        westernModel.setMedPerDosUnit(details.get(i).getMedperdos_unit());
                        westernModel.setMedperdos_type(details.get(i).getMedperdos_type());
                        elecPresWestList.add(westernModel);
                        // The event is rebuilt on each pass around the same growing list, so after
                        // the loop it holds every row.
                        event = new AgainEvent(null, elecPresWestList, presType);
                    }
                } else {//中成药
                    presType = orderDetailRes.getDocprescriptions().get(0).getPrescr_type();
                    for (int i = 0; i < details.size(); i++) {
                        DrugCommonModel commonModel = new DrugCommonModel();
                        DrugInfo commonDrugInfo = new DrugInfo();
                        commonDrugInfo.setDrug_name(details.get(i).getMedicines());
                        commonDrugInfo.setGoods_num(details.get(i).getGoods_num());
                        commonDrugInfo.setUnit(details.get(i).getUnit());
                        commonDrugInfo.setUnit_price(details.get(i).getUnit_price());
                        commonModel.setDrugInfo(commonDrugInfo);
                        commonModel.setNumber(details.get(i).getDose());//数量
                        commonModel.setDosageForm(details.get(i).getM_usage());//用法
                        elecPresTradList.add(commonModel);
                        // Types 2 and 5 are both passed as 2 and other types as they are. For
                        // example, type 5 yields 2 here and then gets the fixed-paste fields
                        // below.
                        event = new AgainEvent(elecPresTradList, null, 2 != presType && 5 != presType ?
                                presType : 2);
                    }
                }
                // Amount, the within flag, the suffering flag and the suffering type are turned
                // into text by string concatenation.
                AgainEvent.Matter matter = new AgainEvent.Matter(orderDetailRes.getRemark(), "", docprescriptions.getAmount() + "", docprescriptions.getMedical_records(),
                        docprescriptions.getMedical_records_pic(), docprescriptions.getIs_within() + "", orderDetailRes.getDoctor_advice(),
                        docprescriptions.getIs_bottled(), docprescriptions.getIs_suffering()+"", docprescriptions.getSuffering_type()+"", docprescriptions.getWj_type(), "");

                // event is set at this point because the detail list is non-empty, so one of the
                // loops ran at least once.
                if (5 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {
                    event.setPasteFixedName(docprescriptions.getPaste_fixed_name());
                    event.setFixedPaste(true);
                    event.setRetailPrice(docprescriptions.getPaste_fixed_retail_price());
                    event.setPasteFixedId(docprescriptions.getPaste_fixed_id());
                } else {
                    event.setFixedPaste(false);
                }
                event.setAccessoriesModels(docprescriptions.getDocaccessorieslist());
                event.setMatter(matter);
                // The same event goes to the cabinet screen or the normal screen, depending on the
                // user type.
                if (UserUtils.isCabinet()) {//打开云药柜处方单开方页
                    EPCabinetActivity.start(this, sortModel, event);
                } else {//打开普通的处方单开方页
                    EPActivity.start(this, sortModel, event);
                }
            } else {//无处方直接开方
                if (UserUtils.isCabinet()) {//打开云药柜处方单开方页
                    EPCabinetActivity.start(this, sortModel);
                } else {//打开普通的处方单开方页
                    EPActivity.start(this, sortModel);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void getOrderDetailError() {
    }

    /**
     * @描述： 一网签签名认证
     */
    private void checkYWQ(String orderId) {
        // Nothing happens when the user is not certified. Without a local certificate, the SDK is
        // started under the stored cliendId to obtain one, and the order is not pushed.
        if (UserUtils.isYWQCertifyOk(this)) {//一网签认证通过
            if (BJCASDK.getInstance().existsCert(this)) {
                presenter.pushYwq(orderId);
            } else {//没有就获取证书
                BJCASDK.getInstance().startDoctor(this, SharePreUtil.getString(this, "cliendId"));
            }
        }
    }

    @Override
    public void pushYwqSuccess(BaseResult<InsertManualOrderRst> res) {
        if (res.getCode() == 0) {
            // The returned recipe file id is handed to the SDK for signing; the outcome arrives in
            // onActivityResult.
            BJCASDK.getInstance().signRecipe(this, SharePreUtil.getString(this, "cliendId"), res.getData().getRecipefileid());
        } else {
            showToastError(res.getMessage());
        }
    }

    @Override
    public void pushYwqError() {
        showToastError(R.string.toast_net_error_try_again_text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2010 is the signing result; a cancelled signature may come back without data.
        if (requestCode == 2010 && data != null && data.getStringExtra("signBack") != null) {//一网签签名返回
            String result = data.getStringExtra("signBack");
            Gson signBackGson = new Gson();
            // The signBack extra is parsed as JSON into YWQKeySignBackResult. Status "0" means
            // signed and reloads the list from page 1; any other status shows the returned
            // message.
            YWQKeySignBackResult signBackResult = signBackGson.fromJson(result, new TypeToken<YWQKeySignBackResult>() {
            }.getType());
            LogUtils.e("YWQ->>> ", signBackGson.toJson(signBackResult));
            if ("0".equals(signBackResult.getStatus())) {
                showToastSuccess("签名成功");
                onRefresh();
                swipeRefresh.setRefreshing(true);
            } else {
                showToastError(signBackResult.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the keyboard attached to the search field's window is
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearchText, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(etSearchText.getWindowToken(), 0);
    }

}
