/*
 * Shows a paged, pull-to-refresh list of orders for one order type, passed in the ORDER_TYPE
 * argument. The fields page, totalPage and isRefresh tie each response to the request that caused
 * it: a refresh resets to page 1 and replaces the rows, while load-more moves one page forward and
 * appends. A row's buttons open the order detail, start the signing flow for status 6 orders, or
 * re-issue the order. Re-issuing fetches the order detail and rebuilds the patient and the first
 * prescription into an AgainEvent for the prescription editor, or opens the upload screen. The
 * fragment registers with EventBus in initData, unregisters in onDestroy, and reloads the list on
 * OrderCancelEvent or after a successful signing result.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.bean.YWQKeySignBackResult;
import com.belretor.doctor.contact.OrderContact;
import com.belretor.doctor.event.OrderCancelEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.OrderListReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrderRst;
import com.belretor.doctor.model.res.OrderDetailRes;
import com.belretor.doctor.model.res.OrderListRes;
import com.belretor.doctor.presenter.OrderPersenter;
import com.belretor.doctor.ui.activity.EPActivity;
import com.belretor.doctor.ui.activity.EPCabinetActivity;
import com.belretor.doctor.ui.activity.OrderDetailActivity;
import com.belretor.doctor.ui.activity.UploadRecipeActivity;
import com.belretor.doctor.ui.adapter.OrderListAdapter;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogAgain;
import com.belretor.doctor.widget.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment<OrderPersenter> implements SwipeRefreshLayout.OnRefreshListener, OrderContact.IOrderView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    private OrderListAdapter adapter;
    /**
     * A 1-based page number. It is raised before each load-more request and lowered again when
     * that request fails.
     */
    private int page = 1;
    /**
     * Taken from getPagescount of the last successful response. It starts at 1, so load-more
     * requests nothing past page 1 until a response says there are more pages.
     */
    private int totalPage = 1;
    /**
     * True makes the next list response replace the rows; false makes it append them. The last
     * request started sets it.
     */
    private boolean isRefresh = true;
    /**
     * Stays -1 until initData reads it from the arguments, and every list request then sends it.
     */
    public int orderType = -1;

    public static final String ORDER_TYPE = "ORDER_TYPE";

    /**
     * Fragment.instantiate attaches the bundle as the fragment's arguments, and the framework
     * keeps those arguments when it recreates the fragment. That is why initData reads orderType
     * from getArguments.
     */
    public static OrderListFragment newInstance(Context context, int orderType) {
        Bundle args = new Bundle();
        args.putInt(ORDER_TYPE, orderType);
        return (OrderListFragment) Fragment.instantiate(context, OrderListFragment.class.getName(), args);
    }

    public OrderListFragment() {
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.include_recyclerview1;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // This registration pairs with the unregister in onDestroy. Without it, onEvent never
        // receives OrderCancelEvent.
        EventBus.getDefault().register(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue_566f8e),
                getResources().getColor(R.color.yellow_ff8e21));
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 6.0f));
        // Assumes the fragment came from newInstance. Without arguments, getArguments returns null
        // here.
        orderType = getArguments().getInt(ORDER_TYPE);
        initAdapter();
        // Calling the presenter directly does not fire the refresh listener, so the spinner is
        // turned on by hand. At this point page is 1 and isRefresh is true, so the first response
        // replaces the list.
        swipeRefresh.setRefreshing(true);
        presenter.getOrderList(new OrderListReq(orderType, page));
    }

    private void initAdapter() {
        adapter = new OrderListAdapter();
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Only the tv_see and tv_again children are handled, and position indexes into the
        // adapter's current data.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            OrderListRes orderListRes = (OrderListRes) adapter.getData().get(position);
            if (view.getId() == R.id.tv_see) {
                OrderDetailActivity.start(getActivity(), orderListRes.getOrder_id());
            } else if (view.getId() == R.id.tv_again) {
                if (6 == orderListRes.getStatus()) {//电子签名
                    checkYWQ(orderListRes.getOrder_id());
                } else {
                    showAgainDialog(orderListRes.getOrder_id());
                }
            }
        });
        adapter.setEnableLoadMore(true);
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
        // Example with totalPage 3: once pages 1 to 3 are shown, the next trigger sets page to 4,
        // which is greater than 3, so loadMoreEnd shows the end footer and no request is sent.
        // page stays at 4 until onRefresh resets it.
        adapter.setOnLoadMoreListener(() -> {
                    isRefresh = false;
                    page++;
                    if (page > totalPage) {
                        adapter.loadMoreEnd();
                    } else {
                        presenter.getOrderList(new OrderListReq(orderType, page));
                    }
                }, recyclerView
        );
        adapter.disableLoadMoreIfNotFullPage();
        // This call runs last, so load-more ends up enabled whatever disableLoadMoreIfNotFullPage
        // decided just before.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public OrderPersenter initPresenter() {
        return new OrderPersenter(this);
    }

    /**
     * The dialog's isWithFile choice goes through getOrderDetail and returns in
     * getOrderDetailSuccess, where it picks the upload screen or the prescription editor. The
     * dialog closes only after the request has been sent.
     */
    private void showAgainDialog(String order_id) {
        DialogAgain dialogAgain = new DialogAgain(getActivity());
        dialogAgain.setClicklistener(((view, isWithFile) -> {
            presenter.getOrderDetail(order_id, "", isWithFile);
            dialogAgain.dismiss();
        }));
        dialogAgain.show();
    }

    @Override
    public void getOrderListSuccess(BaseResult<List<OrderListRes>> result) {
        // Both the swipe spinner and the load-more footer are reset before the code is checked, so
        // neither keeps spinning after any answer.
        swipeRefresh.setRefreshing(false);
        adapter.loadMoreComplete();
        if (result.getCode() == 0) {
            // Each successful page updates the page count used by the load-more listener.
            totalPage = result.getPagescount();
            if (isRefresh) {
                // A first page that is null or empty switches to the empty state instead of the
                // content state.
                if (result.getData() != null && result.getData().size() > 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    adapter.setNewData(result.getData());
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            } else if (result.getData() != null) {
                // Appended pages are checked for null only, not for empty.
                adapter.addData(result.getData());
            }
        } else {
            // A non-zero code is handled like a network failure: the page is rolled back and the
            // error state or failed footer is shown. The server message is then shown as a toast.
            getOrderListError();
            showToastError(result.getMessage());
        }
    }

    @Override
    public void getOrderListError() {
        // Example: if the request for page 2 fails, page goes back to 1, so the next load-more
        // asks for page 2 again. Page never falls below 1.
        if (page > 1){
            page--;
        }
        swipeRefresh.setRefreshing(false);
        // A failed refresh replaces the whole view with the error state. A failed load-more only
        // marks the footer as failed and keeps the loaded rows.
        if (isRefresh) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void getOrderDetailSuccess(BaseResult<OrderDetailRes> result,boolean isWithFile) {
        if (result.getCode() == 0) {
            OrderDetailRes orderDetailRes = result.getData();
            if (orderDetailRes != null) {
                // Builds the patient model from the order detail. Age is turned into a string by
                // concatenation, so a numeric age of 35 becomes "35".
                FriendSortModel model = new FriendSortModel();
                model.setName(orderDetailRes.getUsername());
                model.setPhone(orderDetailRes.getTel());
                model.setAge(orderDetailRes.getAge() + "");
                model.setId(orderDetailRes.getUid());
                model.setGender(orderDetailRes.getGender());
                model.setRole(orderDetailRes.getRole());
                if (isWithFile){
                    UploadRecipeActivity.start(getActivity(),model);
                }else{
                    inputOrderData(orderDetailRes,model);
                }
            }
        } else {
            showToastError(result.getMessage());
        }
    }

    /**
     * Only the first prescription of the order is used. Types 1, 6 and 7 become western models; any
     * other type becomes common drug models, with 5 mapped to 2.
     */
    private void inputOrderData(OrderDetailRes orderDetailRes,FriendSortModel model) {
        // Only one of these lists is filled, depending on the prescription type. The other stays
        // empty and is not passed on.
        List<ElecPresWesternModel> elecPresWesternModels = new ArrayList<>();
        List<DrugCommonModel> drugCommonModels = new ArrayList<>();
        // Stays null unless the first prescription has details. It is only used inside the branch
        // where the detail list is non-empty, and there the loop assigns it at least once.
        AgainEvent againEvent = null;
        if (orderDetailRes != null && orderDetailRes.getDocprescriptions() != null
                && orderDetailRes.getDocprescriptions().size() > 0) {
            OrderDetailRes.Docprescriptions docprescriptions = orderDetailRes.getDocprescriptions().get(0);
            if (orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails() != null
                    && orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails().size() > 0) {
                List<OrderDetailRes.Docprescriptions.Docprescriptiondetails> details = orderDetailRes.getDocprescriptions().get(0).getDocprescriptiondetails();
                if ((orderDetailRes.getDocprescriptions().get(0).getPrescr_type() == 1) || (orderDetailRes.getDocprescriptions().get(0).getPrescr_type() == 6)
                        || (orderDetailRes.getDocprescriptions().get(0).getPrescr_type() == 7)) {
                    int prescr_type = orderDetailRes.getDocprescriptions().get(0).getPrescr_type();
                    for (int j = 0; j < details.size(); j++) {
                        ElecPresWesternModel elecPresWesternModel = new ElecPresWesternModel();
                        DrugInfo drugInfo = new DrugInfo();
                        drugInfo.setProductId(details.get(j).getProductid());
                        drugInfo.setDrug_name(details.get(j).getMedicines());
                        drugInfo.setUnit(details.get(j).getUnit());
                        drugInfo.setUnit_price(details.get(j).getUnit_price());
                        drugInfo.setGoods_norms(details.get(j).getGoods_norms());
                        drugInfo.setGoods_orgin(details.get(j).getGoods_orgin());
                        // Drug type is 1 only for prescription type 1; types 6 and 7 get 0.
                        if (1 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()){
                            drugInfo.setType(1);
                        }else {
                            drugInfo.setType(0);
                        }
                        drugInfo.setGoods_num(details.get(j).getGoods_num());
                        // An empty isotc value counts as 0; any other value is parsed as an
                        // integer.
                        drugInfo.setIsOtc(TextUtils.isEmpty(details.get(j).getIsotc()) ? 0 :Integer.valueOf(details.get(j).getIsotc()));

                        elecPresWesternModel.setDrugInfo(drugInfo);
                        // Usage text and usage code are copied only when the code is non-empty, so
                        // the editor never gets a usage without its code.
                        if (!TextUtils.isEmpty(details.get(j).getUsage_code())) {
                            elecPresWesternModel.setUsage(details.get(j).getM_usage());
                            elecPresWesternModel.setUsage_code(details.get(j).getUsage_code());
                        }

                        // Frequency follows the same rule and is copied only with a non-empty
                        // MedPerDayCode.
                        if (!TextUtils.isEmpty(details.get(j).getMedPerDayCode())) {
                            elecPresWesternModel.setFrequency(details.get(j).getMedperday());
                            elecPresWesternModel.setMedPerDayCode(details.get(j).getMedPerDayCode());
                        }

                        elecPresWesternModel.setNumber(details.get(j).getDose());
                        elecPresWesternModel.setEveryEat(details.get(j).getMedperdos());
                        elecPresWesternModel.setMedPerDosUnit(details.get(j).getMedperdos_unit());
                        elecPresWesternModel.setMedperdos_type(details.get(j).getMedperdos_type());
                        elecPresWesternModels.add(elecPresWesternModel);
                        // A new AgainEvent is created on each pass with the same list object. Only
                        // the one from the last pass is kept.
                        againEvent = new AgainEvent(null, elecPresWesternModels, prescr_type);
                    }
                } else {
                    // Example: type 2 or type 5 gives 2, while type 3 stays 3. Type 5 is told
                    // apart later by the fixed-paste flag, not by this value.
                    int prescr_type = 2 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type() || 5 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()
                            ? 2 : orderDetailRes.getDocprescriptions().get(0).getPrescr_type();
                    for (int j = 0; j < details.size(); j++) {
                        DrugCommonModel interceptorModel = new DrugCommonModel();
                        DrugInfo drugInfo = new DrugInfo();
                        drugInfo.setDrug_name(details.get(j).getMedicines());
                        drugInfo.setGoods_num(details.get(j).getGoods_num());
                        drugInfo.setUnit(details.get(j).getUnit());
                        drugInfo.setUnit_price(details.get(j).getUnit_price());
                        interceptorModel.setDrugInfo(drugInfo);
                        interceptorModel.setNumber(details.get(j).getDose());
                        interceptorModel.setDosageForm(details.get(j).getM_usage());
                        drugCommonModels.add(interceptorModel);
                        againEvent = new AgainEvent(drugCommonModels, null, prescr_type);
                    }
                }
                // Combines the order's remark and doctor advice with fields of the first
                // prescription. Numeric fields are turned into strings by concatenation.
                AgainEvent.Matter matter = new AgainEvent.Matter(orderDetailRes.getRemark(), "",
                        docprescriptions.getAmount() + "", docprescriptions.getMedical_records(),docprescriptions.getMedical_records_pic(),
                        docprescriptions.getIs_within() + "", orderDetailRes.getDoctor_advice(),
                        docprescriptions.getIs_bottled(),docprescriptions.getIs_suffering()+"",
                        docprescriptions.getSuffering_type()+"",docprescriptions.getWj_type(),"");
                // Only type 5 copies the paste name, retail price and id and sets fixedPaste to
                // true. Every other type sets it to false.
                if (5 == orderDetailRes.getDocprescriptions().get(0).getPrescr_type()) {
                    againEvent.setPasteFixedName(docprescriptions.getPaste_fixed_name());
                    againEvent.setFixedPaste(true);
                    againEvent.setRetailPrice(docprescriptions.getPaste_fixed_retail_price());
                    againEvent.setPasteFixedId(docprescriptions.getPaste_fixed_id());
                }else {
                    againEvent.setFixedPaste(false);
                }
                againEvent.setAccessoriesModels(docprescriptions.getDocaccessorieslist());
                againEvent.setMatter(matter);
                // UserUtils.isCabinet picks between the cabinet editor and the standard editor.
                // Both get the patient and the rebuilt prescription.
                if (UserUtils.isCabinet()) {
                    EPCabinetActivity.start(getActivity(), model, againEvent);
                } else {
                    EPActivity.start(getActivity(), model, againEvent);
                }
            } else {
                // When the first prescription has no details, the editor opens with the patient
                // only and no prefilled drugs.
                if (UserUtils.isCabinet()) {
                    EPCabinetActivity.start(getActivity(), model);
                }else{
                    EPActivity.start(getActivity(), model);
                }
            }
        }else{
            showToastError("订单异常");
        }
    }

    @Override
    public void getOrderDetailError() {

    }

    @Override
    public void pushYwqSuccess(BaseResult<InsertManualOrderRst> result) {
        // A zero code passes the returned recipe file id and the client id stored in preferences
        // to BJCASDK's signing call. Any other code shows the server message.
        if (result.getCode() == 0) {
            BJCASDK.getInstance().signRecipe(getActivity(), SharePreUtil.getString(getActivity(), "cliendId"),
                    result.getData().getRecipefileid());
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void pushYwqError() {
        showToastError(R.string.toast_net_error_try_again_text);
    }

    private void checkYWQ(String order_id) {
        // If isYWQCertifyOk is false, nothing happens. If a certificate exists, the order is
        // pushed and pushYwqSuccess continues the signing. If not, the SDK's doctor registration
        // starts instead.
        if (UserUtils.isYWQCertifyOk(getActivity())) {
            if (BJCASDK.getInstance().existsCert(getActivity())) {
                //需上传
                presenter.pushYwq(order_id);
            } else {
                //需注册
                BJCASDK.getInstance().startDoctor(getActivity(), SharePreUtil.getString(getActivity(), "cliendId"));
            }
        }
    }

    @Override
    public void onRefresh() {
        // isRefresh and page are reset before the request, so its response replaces the list, and
        // load-more starts again from page 2.
        isRefresh = true;
        page = 1;
        presenter.getOrderList(new OrderListReq(orderType, page));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in initData, so the fragment stops receiving
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrderCancelEvent event) {
        // onRefresh does not show the spinner itself, so code paths that are not swipe gestures
        // turn it on after calling it.
        onRefresh();
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2010 carries the signing result as JSON in the "signBack" extra; status "0"
        // means success, followed by a list reload.
        // A cancelled signature may come back without data.
        if (requestCode == 2010 && data != null && data.getStringExtra("signBack") != null) {
            String json = data.getStringExtra("signBack");
            Type type = new TypeToken<YWQKeySignBackResult>() {
            }.getType();
            YWQKeySignBackResult ywqKeySignBackResult = new Gson().fromJson(json, type);
            LogUtils.e("YWQ->>> ", new Gson().toJson(ywqKeySignBackResult));
            // Comparing the constant with the status means a null status goes to the error branch
            // instead of throwing.
            if ("0".equals(ywqKeySignBackResult.getStatus())) {
                showToastSuccess("签名成功");
                onRefresh();
                swipeRefresh.setRefreshing(true);
            } else {
                showToastError(ywqKeySignBackResult.getMessage());
            }
        }
    }
}
