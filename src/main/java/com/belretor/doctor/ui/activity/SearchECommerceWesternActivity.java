/*
 * Lets the user search drugs by name, page through the results and pick one drug, which is sent
 * back over EventBus before the screen closes. start packs the current prescription list,
 * prescription type, caller type and role into the Intent. initData reads them back, sets the
 * title, hint and role string, and initView wires the adapter, paging and both search triggers to
 * the presenter. The presenter answers through onQueryByDoctorSuccess, onQueryMoreByDoctorSuccess
 * and onFailure. searchContent and roleString are shared by the first-page query and load-more, so
 * later pages follow the latest term.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.ECommerceWesternContact;
import com.belretor.doctor.event.AddECommerceEvent;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;
import com.belretor.doctor.presenter.ECommerceWesternPresenter;
import com.belretor.doctor.ui.adapter.ECommerceDetailQuickAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.ClearEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 电商模式 搜索西药 中成药
 */

public class SearchECommerceWesternActivity extends BaseActivity<ECommerceWesternPresenter> implements ECommerceWesternContact.IECommerceWesternView {
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_content)
    ClearEditText etContent;

    /**
     * Intent keys; ROLE_ID is written both into the nested bundle and as a top-level extra, and
     * only the top-level extra is read back.
     */
    private static final String MODEL_LIST = "modelList";
    private static final String PRESCR_TYPE = "prescrType";
    private static final String FROM_TYPE = "fromType";
    private static final String ROLE_ID = "ROLE_ID";

    /**
     * Last non-empty search term, set by both the IME action and the text watcher and reused by
     * load-more so every page belongs to the same query.
     */
    private String searchContent = "";
    private List<ElecPresWesternModel> modelList;
    private ECommerceDetailQuickAdapter eCommerceDetailQuickAdapter;
    /**
     * fromType picks the event posted on a pick: 1 posts the DrugInfo itself, 2 wraps it in
     * AddECommerceEvent, and any other value posts neither but still closes the screen. role 2
     * maps to an empty roleString and every other role maps to "1".
     */
    private int fromType, role = 0;
    private String roleString = "";

    /**
     * modelList is cast to Serializable, so the caller must pass a serializable List
     * implementation such as ArrayList or the cast throws.
     */
    public static void start(Activity activity,
                             List<ElecPresWesternModel> modelList,
                             int type,
                             int fromType,
                             int role) {
        Intent intent = new Intent(activity, SearchECommerceWesternActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL_LIST, (Serializable) modelList);
        bundle.putInt(ROLE_ID, role);
        intent.putExtra("bundle", bundle);
        intent.putExtra(PRESCR_TYPE, type);
        intent.putExtra(FROM_TYPE, fromType);
        intent.putExtra(ROLE_ID, role);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_search_e_commerce_western;
    }

    @Override
    public void initView() {
        // The empty state shows until the first query returns.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built with the role's string as initData works it out (2 = "", others "1").
        eCommerceDetailQuickAdapter = new ECommerceDetailQuickAdapter(getIntent().getIntExtra(ROLE_ID, 0) == 2 ? "" : "1");
        recyclerView.setAdapter(eCommerceDetailQuickAdapter);
        // Builds a DrugInfo from the tapped row, taking the price from the first stock entry and
        // using productId as both id and goods number; checkProductId then decides whether the
        // pick is accepted.
        eCommerceDetailQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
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
            drugInfo.setIsOtc(item.getIsOtc());
            checkProductId(drugInfo);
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
        // Paging stops once the loaded count reaches the presenter's total: 20 loaded of 20 ends
        // load-more, and 10 of 25 requests the next page with the same term and role string.
        eCommerceDetailQuickAdapter.setOnLoadMoreListener(() -> {
            if (eCommerceDetailQuickAdapter.getData().size() >= presenter.getTotal()) {
                eCommerceDetailQuickAdapter.loadMoreEnd();
            } else {
                presenter.queryMoreByDoctor("", searchContent, roleString);
            }
        }, recyclerView);
        // Returning false leaves the editor's default action handling in place. Empty input only
        // shows a toast and keeps the previous searchContent.
        etContent.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String searchStr = etContent.getText().toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    searchContent = searchStr;
                    showLoadingDialog();
                    // Unlike the text watcher, this search shows a loading dialog.
                    // onQueryByDoctorSuccess and onFailure dismiss it.
                    presenter.queryByDoctor("", searchContent, roleString);
                } else {
                    showToastError(getString(R.string.toast_please_input_search_content_text));
                }
            }
            return false;
        });
        // Every non-empty edit queries at once without a loading dialog. Clearing the field sends
        // no query, so the old results stay on screen.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    searchContent = editable.toString();
                    presenter.queryByDoctor("", searchContent, roleString);
                }
            }
        });
        // The keyboard opens on entry and onBackPressed closes it.
        KeybordUtil.openKeybord(etContent, this);
    }

    @Override
    public void initData() {
        // The list comes from the nested "bundle" extra, not the top-level extras. It must be
        // non-null, because checkProductId iterates it.
        modelList = (List<ElecPresWesternModel>) getIntent().getBundleExtra("bundle").getSerializable(MODEL_LIST);
        // The prescription type is stored on the presenter. Only 1 and 6 set a title and hint;
        // other values keep the layout's defaults.
        presenter.setPrescrType(getIntent().getIntExtra(PRESCR_TYPE, 0));
        fromType = getIntent().getIntExtra(FROM_TYPE, 0);
        switch (presenter.getPrescrType()) {
            case 1:
                setToolbarTitle(R.string.western_search_text);
                etContent.setHint(R.string.hint_input_western_name);
                break;
            case 6:
                setToolbarTitle(R.string.ch_patent_search_text);
                etContent.setHint(R.string.hint_input_ch_patent_name);
                break;
        }
        // roleString is passed as the third argument of every query.
        role = getIntent().getIntExtra(ROLE_ID, 0);
        if (role == 2) {
            roleString = "";
        } else {
            roleString = "1";
        }

    }

    @Override
    public ECommerceWesternPresenter initPresenter() {
        return new ECommerceWesternPresenter(this);
    }

    @Override
    public void onGetDoctorsAsTreeSuccess(List<DoctorsAsTreeRst.ResultData> list) {

    }

    /**
     * setNewData replaces the rows and delayEnableLoadMore re-arms paging for the new list. The
     * dialog is dismissed even for watcher-triggered queries, where none was shown.
     */
    @Override
    public void onQueryByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> list) {
        eCommerceDetailQuickAdapter.setNewData(list);
        eCommerceDetailQuickAdapter.delayEnableLoadMore();
        dismissLoadingDialog();
        if (list.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * A null or empty page ends load-more, and a non-empty page marks the load complete so the
     * next scroll can request again.
     */
    @Override
    public void onQueryMoreByDoctorSuccess(List<QueryWesternByDoctorRst.WesternList> list) {
        if (list != null) {
            eCommerceDetailQuickAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            eCommerceDetailQuickAdapter.loadMoreComplete();
        } else {
            eCommerceDetailQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // The error state replaces the list. A failed page load keeps the list and marks the
        // load-more footer as failed.
        dismissLoadingDialog();
        if (eCommerceDetailQuickAdapter.isLoading()) {
            eCommerceDetailQuickAdapter.loadMoreFail();
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeybordUtil.closeKeybord(etContent, this);
    }

    /**
     * Scans modelList on the io scheduler, comparing each entry's productId with equals, so every
     * entry's productId must be non-null. With ids A and B already listed, picking B gives -1 and
     * a toast, while picking C posts the drug and closes.
     */
    private void checkProductId(DrugInfo drugInfo) {
        showLoadingDialog();
        // emits -1 if the drug is already in the list, otherwise 1
        Observable.<Integer>create(e -> {
            boolean found = false;
            for (int i = 0, size = modelList.size(); i < size; i++) {
                if (modelList.get(i).getDrugInfo().getProductId().equals(drugInfo.getProductId())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                e.onNext(-1);
            } else {
                e.onNext(1);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer response) {
                        dismissLoadingDialog();
                        // On a duplicate the screen stays open so another drug can be chosen.
                        if (response == -1) {
                            showToastError(R.string.toast_can_not_repeat_choose_drug_text);
                        } else {
                            switch (fromType) {
                                case 1:
                                    EventBus.getDefault().post(drugInfo);
                                    break;
                                case 2:
                                    EventBus.getDefault().post(new AddECommerceEvent(drugInfo));
                                    break;
                            }
                            // FinishEvent(2) is posted after the pick event for every fromType.
                            // SearchFixedPasteListActivity ignores it, since it only finishes on
                            // type 1.
                            EventBus.getDefault().post(new FinishEvent(2));
                            finish();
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
}
