/*
 * Shows the drugs of one cabinet as a paged list and lets the user pick one to hand back to
 * AddCabinetDrugActivity. newInstance stores the cabinet code and the drugs already chosen in the
 * arguments. initData reads them back and asks AddCabinetDrugPresenter for the first page, and
 * load more requests further pages until the adapter holds the presenter's total. A tap turns the
 * row into a DrugInfo and checks its product id against the chosen drugs off the main thread. It
 * then either shows a repeat error or posts an AddCabinetDrugEvent and closes the host activity.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.kennyc.view.MultiStateView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.AddCabinetDrugContact;
import com.belretor.doctor.model.res.CabinetRst;
import com.belretor.doctor.presenter.AddCabinetDrugPresenter;
import com.belretor.doctor.ui.activity.AddCabinetDrugActivity;
import com.belretor.doctor.ui.adapter.CabinetQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class CabinetCategoryFragment extends BaseFragment<AddCabinetDrugPresenter> implements AddCabinetDrugContact.IAddCabinetDrugView {
    private static final String MODEL_LIST = "modelList";
    private static final String CABINET_CODE = "cabinetCode";
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private CabinetQuickAdapter cabinetQuickAdapter;
    /**
     * Drugs already chosen, used only to reject a repeat pick; when null or empty, no pick counts
     * as a repeat.
     */
    private List<ElecPresWesternModel> modelList;
    private String cabinetCode;

    /**
     * The list is stored as Serializable, so the List passed in must implement it or the cast
     * throws ClassCastException; Fragment.instantiate creates the fragment with this bundle as its
     * arguments.
     */
    public static CabinetCategoryFragment newInstance(Context context, String cabinetCode, List<ElecPresWesternModel> modelList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL_LIST, (Serializable) modelList);
        bundle.putString(CABINET_CODE, cabinetCode);
        return (CabinetCategoryFragment) Fragment.instantiate(context, CabinetCategoryFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_cabinet_category;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cabinetQuickAdapter = new CabinetQuickAdapter();
        recyclerView.setAdapter(cabinetQuickAdapter);

        cabinetQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Copies the row into a DrugInfo. The product id comes from getSourceProductId,
                // goods_num from getPrID, and type is always 1.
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

            }
        });

        cabinetQuickAdapter.setEnableLoadMore(true);  //使用Rvadapter自带的开启Item加载更多功能
        //加载更多使用自定义加载布局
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
        cabinetQuickAdapter.setOnLoadMoreListener(() -> {
            // Paging stops once the adapter holds as many rows as the presenter's total; otherwise
            // the next page is requested with the same cabinet code and an empty second argument.
            if (cabinetQuickAdapter.getData().size() >= presenter.getTotal()) {
                cabinetQuickAdapter.loadMoreEnd();  //没有更多数据则结束加载更多
            } else {
                presenter.getMoreCabinetDrug(cabinetCode, "");
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        // Unchecked cast that relies on newInstance having stored a List under MODEL_LIST;
        // cabinetCode and modelList are only set from this point on.
        modelList = (List<ElecPresWesternModel>) getArguments().getSerializable(MODEL_LIST);
        cabinetCode = getArguments().getString(CABINET_CODE);
        presenter.getCabinetDrug(cabinetCode, "");
    }


    @Override
    public AddCabinetDrugPresenter initPresenter() {
        return new AddCabinetDrugPresenter(this);
    }


    @Override
    public void onGetCabinetDrugSuccess(List<CabinetRst> cabinetRsts) {
        cabinetQuickAdapter.setNewData(cabinetRsts);
        cabinetQuickAdapter.delayEnableLoadMore();
        dismissLoadingDialog();
        if (cabinetRsts.size() > 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    @Override
    public void onGetMoreCabinetDrugSuccess(List<CabinetRst> cabinetRsts) {
        // A null page adds nothing and, like an empty page, ends paging.
        if (cabinetRsts != null) {
            cabinetQuickAdapter.addData(cabinetRsts);
        }
        if (cabinetRsts != null && cabinetRsts.size() > 0) {
            cabinetQuickAdapter.loadMoreComplete();
        } else {
            cabinetQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Only the load more footer reacts to a failure; the multi-state view keeps whatever state
        // it had.
        cabinetQuickAdapter.loadMoreFail();
    }

    /**
     * Shows a loading dialog, scans modelList on an io thread, and delivers -1 for a repeat
     * product id or 1 otherwise on the main thread. Example: if modelList already holds product X
     * and the user taps X, -1 arrives and an error toast appears; tapping Y yields 1, so the
     * DrugInfo is posted on EventBus and the host activity finishes.
     */
    private void checkProductId(final DrugInfo drugInfo) {

        showLoadingDialog();
        Observable.<Integer>create(e -> {
            boolean isRepeat = false;
            if (modelList != null && modelList.size() > 0) {
                for (ElecPresWesternModel model : modelList) {
                    // equals is called on each stored product id, so a null id there throws;
                    // RxJava's create passes that exception to onError, which only dismisses the
                    // dialog.
                    if (model.getDrugInfo().getProductId().equals(drugInfo.getProductId())) {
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
                    public void onNext(Integer i) {
                        // The dialog is dismissed before either outcome, so it never stays up
                        // after a result.
                        dismissLoadingDialog();
                        if (i == -1) {
                            showToastError(R.string.toast_can_not_repeat_choose_drug_text);
                        } else {
                            AddCabinetDrugActivity.AddCabinetDrugEvent addCabinetDrugEvent = new AddCabinetDrugActivity.AddCabinetDrugEvent();
                            addCabinetDrugEvent.setDrugInfo(drugInfo);
                            // The event is posted before finish so that a subscriber elsewhere
                            // receives the chosen drug.
                            EventBus.getDefault().post(addCabinetDrugEvent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissing here keeps the loading dialog from staying on screen when the
                        // check throws.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
