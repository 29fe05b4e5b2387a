/*
 * Shows a paged list of western drugs for one doctor category and hands a tapped drug to the host
 * activity, unless that drug is already in the prescription list. newInstance packs the category,
 * chosen-drug list, prescription type and role into the arguments. initData reads them, configures
 * the presenter and requests the first page. Results come back through onQueryByDoctorSuccess,
 * onQueryMoreByDoctorSuccess or onFailure. A tap builds a DrugInfo, and checkName runs the
 * duplicate check off the main thread before calling the host's WesternDrugTypeListCallback, which
 * onAttach requires.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.ECommerceWesternContact;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;
import com.belretor.doctor.presenter.ECommerceWesternPresenter;
import com.belretor.doctor.ui.adapter.ECommerceDetailQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ECommerceWesternFragment extends BaseFragment<ECommerceWesternPresenter> implements ECommerceWesternContact.IECommerceWesternView {

    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Argument keys written by newInstance and read in initView and initData; a renamed key must
     * match in both places.
     */
    private static final String CATEGORY_DOCTOR = "category_doctor";
    private static final String MODEL_LIST = "modelList";
    private static final String PRESCR_TYPE = "prescrType";
    private static final String ROLE_ID = "ROLE_ID";// 角色

    private WesternDrugTypeListCallback callback;
    private ECommerceDetailQuickAdapter eCommerceDetailQuickAdapter;
    /**
     * Drugs already chosen, taken from the arguments; when null, the duplicate check lets every
     * drug through.
     */
    private List<ElecPresWesternModel> modelList;
    private int role = 0;
    /**
     * Query flag worked out in initData; both the first-page and load-more queries send it, so
     * every page uses the same value.
     */
    private String roleString = "";

    /**
     * The list is cast to Serializable for putSerializable, so a list type that does not implement
     * it throws here. Fragment.instantiate keeps the Bundle as the fragment's arguments, so the
     * values are still there when the system recreates the fragment.
     */
    public static ECommerceWesternFragment newInstance(Context context, String param1, List<ElecPresWesternModel> list, int param2, int role) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_DOCTOR, param1);
        args.putSerializable(MODEL_LIST, (Serializable) list);
        args.putInt(PRESCR_TYPE, param2);
        args.putInt(ROLE_ID, role);
        return (ECommerceWesternFragment) Fragment.instantiate(context, ECommerceWesternFragment.class.getName(), args);
    }

    // 关联化西药列表到它的activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrows with the context's name, so a host without the callback fails at attach time
        // rather than on the first tap.
        try {
            callback = (WesternDrugTypeListCallback) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implements WesternDrugTypeListCallback");
        }
    }


    @Override
    public void onFailure() {
        // A failed load-more page keeps the rows already shown and switches the footer to its fail
        // view. Only a failed first load puts the whole screen into the error state.
        if (eCommerceDetailQuickAdapter.isLoading()) {
            eCommerceDetailQuickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_e_commerce_western;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built with the role's string as initData works it out (2 = "", others "1").
        eCommerceDetailQuickAdapter = new ECommerceDetailQuickAdapter(getArguments().getInt(ROLE_ID) == 2 ? "" : "1");
        recyclerView.setAdapter(eCommerceDetailQuickAdapter);

        // RecyclerView添加事件
        eCommerceDetailQuickAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Copies the row into a DrugInfo; the unit price comes from the first entry of the
            // product's stock list.
            QueryWesternByDoctorRst.WesternList western = eCommerceDetailQuickAdapter.getItem(position);

            DrugInfo drugInfo = new DrugInfo();

            drugInfo.setProductId(western.getProductId());
            drugInfo.setDrug_name(western.getProductName());
            drugInfo.setUnit(western.getProduct_unit());
            drugInfo.setUnit_price(western.getProductStocks().get(0).getProductPrice());
            drugInfo.setGoods_norms(western.getProductSpecification());
            drugInfo.setGoods_orgin(western.getProductProducingPlace());
            drugInfo.setType(1);
            drugInfo.setGoods_num(western.getProductId());
            drugInfo.setIsOtc(western.getIsOtc());

            // The drug reaches the host only after checkName's duplicate test.
            checkName(drugInfo);
        });

        // RecyclerView添加加载更多
        eCommerceDetailQuickAdapter.setEnableLoadMore(true);
        // Maps the footer's loading, failed and ended states onto views in quick_view_load_more.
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

        eCommerceDetailQuickAdapter.setOnLoadMoreListener(() -> {
            // Stops paging once the adapter holds the presenter's total. For example, with a total
            // of 45, 45 rows end paging, while 40 rows request the next page with the same
            // category and roleString.
            if (eCommerceDetailQuickAdapter.getData().size() >= presenter.getTotal()) {
                eCommerceDetailQuickAdapter.loadMoreEnd();
            } else {
                presenter.queryMoreByDoctor(getArguments().getString(CATEGORY_DOCTOR), "", roleString);
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        // The prescription type is set before the first query is sent.
        presenter.setPrescrType(getArguments().getInt(PRESCR_TYPE));
        modelList = (List<ElecPresWesternModel>) getArguments().getSerializable(MODEL_LIST);
        role = getArguments().getInt(ROLE_ID);

        if(role == 2){
            roleString = "";
        }else{
            roleString = "1";
        }
        // Requests the first page; the answer arrives in onQueryByDoctorSuccess or onFailure.
        presenter.queryByDoctor(getArguments().getString(CATEGORY_DOCTOR), "", roleString);
    }

    @Override
    public ECommerceWesternPresenter initPresenter() {
        return new ECommerceWesternPresenter(this);
    }

    /**
     * The doctor tree is not used by this list, so this callback does nothing.
     */
    @Override
    public void onGetDoctorsAsTreeSuccess(List<DoctorsAsTreeRst.ResultData> list) {

    }

    @Override
    public void onQueryByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> resultList) {
        // Replaces all rows and turns load-more back on for the new first page. An empty page
        // shows the empty state instead of a blank list.
        eCommerceDetailQuickAdapter.setNewData(resultList);
        eCommerceDetailQuickAdapter.delayEnableLoadMore();

        if (resultList.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onQueryMoreByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> resultList) {
        // A null or empty page ends paging. A non-empty page marks the load complete, so the next
        // scroll to the bottom can trigger the listener again.
        if (resultList != null) {
            eCommerceDetailQuickAdapter.addData(resultList);
        }
        if (resultList != null && resultList.size() > 0) {
            eCommerceDetailQuickAdapter.loadMoreComplete();
        } else {
            eCommerceDetailQuickAdapter.loadMoreEnd();
        }
    }

    /**
     * Shows the loading dialog, then scans modelList on an io thread and emits -1 for a duplicate
     * or 1 otherwise. The main-thread observer closes the dialog and then shows a toast or calls
     * the callback. The emitter sends one value and never completes.
     */
    private void checkName(DrugInfo drugInfo){
        showLoadingDialog();

        Observable.<Integer>create(e -> {
            boolean notRepeat = true;

            if(modelList != null){
                for (int i = 0, len = modelList.size(); i < len; i++) {
                    // Matches on product id with equals and stops at the first match.
                    if(modelList.get(i).getDrugInfo().getProductId().equals(drugInfo.getProductId())){
                        notRepeat = false;
                        break;
                    }
                }
            }

            if(notRepeat == false){
                e.onNext(-1);
            }else{
                e.onNext(1);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer res) {
                dismissLoadingDialog();
                if(res == -1){
                    showToastError(R.string.toast_can_not_repeat_choose_drug_text);
                }else{
                    ECommerceWesternFragment.this.callback.sendDrugInfoDone(drugInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Also closes the dialog when the scan throws, so it does not stay open.
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Implemented by the host activity; it receives each drug that passes the duplicate check.
     */
    public interface WesternDrugTypeListCallback{
        void sendDrugInfoDone(DrugInfo drugInfo);
    }
}
