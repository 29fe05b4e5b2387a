/*
 * Lists the drugs of one category read from the local database and lets the user pick one for the
 * host activity. newInstance packs the category name and the already chosen prescription items
 * into arguments, and initData reads them back. On a tap, checkName compares the drug with the
 * chosen items on an IO thread. It either reports a duplicate or passes the drug to the host
 * through WesternDrugTypeListCallback, which onAttach requires the host to implement.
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
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.db.DB;
import com.belretor.doctor.ui.adapter.WesternDrugTypeDetailQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unchecked")
public class WesternDrugTypeListFragment extends BaseFragment<BasePresenter> {
    private static final String MODEL_LIST = "modelList";
    private static final String CATEGORY_NAME = "category_name";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<ElecPresWesternModel> modelList;
    private WesternDrugTypeDetailQuickAdapter quickAdapter;
    private WesternDrugTypeListCallback callback;

    @Override
    protected int intiLayout() {
        return R.layout.fragment_western_medicine_type_list;
    }

    public static WesternDrugTypeListFragment newInstance(Context context, String categoryName, List<ElecPresWesternModel> modelList) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_NAME, categoryName);
        // The list is stored as Serializable, so the caller's list implementation must be
        // serializable or the cast fails here.
        args.putSerializable(MODEL_LIST, (Serializable) modelList);
        return (WesternDrugTypeListFragment) Fragment.instantiate(context, WesternDrugTypeListFragment.class.getName(), args);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws at attach time if the host does not implement the callback, rather than
            // failing later on the first pick.
            callback = (WesternDrugTypeListCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implements WesternDrugTypeListCallback");
        }
    }

    @Override
    protected void initView() {
        quickAdapter = new WesternDrugTypeDetailQuickAdapter();
        quickAdapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped drug and its position go to checkName, which emits the position back
                // when the drug is not a duplicate.
                DrugInfo drugInfo = quickAdapter.getItem(position);
                checkName(drugInfo, position);
            }
        });
    }

    @Override
    protected void initData() {
        String categoryName = (String) getArguments().get(CATEGORY_NAME);
        modelList = (List<ElecPresWesternModel>) getArguments().getSerializable(MODEL_LIST);

        // The database is opened, queried and closed synchronously on the calling thread before
        // the adapter gets the rows.
        DB db = new DB(BaseApplication.getContext());
        db.open();
        List<DrugInfo> list = db.getDrugInfoByCategoryName(categoryName, 1);
        db.close();
        quickAdapter.setNewData(list);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private void checkName(final DrugInfo drugInfo, int position) {
        // Shows the dialog before the IO-thread check. Both onNext and onError dismiss it.
        showLoadingDialog();
        // emits -1 when the same drug (name, origin, norms) is already chosen, else the clicked position
        Observable.create((ObservableEmitter<Integer> emitter) -> {
            boolean isChecked = false;
            int size = modelList.size();
            for (int i = 0; i < size; i++) {
                // An item matches only when drug name, origin and norms are all equal. A drug with
                // the same name but other norms can still be added.
                if (modelList.get(i).getDrugInfo().getDrug_name().equals(drugInfo.getDrug_name())) {
                    if (modelList.get(i).getDrugInfo().getGoods_orgin().equals(drugInfo.getGoods_orgin())) {
                        if (modelList.get(i).getDrugInfo().getGoods_norms().equals(drugInfo.getGoods_norms())) {
                            isChecked = true;
                            break;
                        }
                    }
                }
            }
            if (isChecked) {
                emitter.onNext(-1);
            } else {
                emitter.onNext(position);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer position) {
                        dismissLoadingDialog();
                        if (position == -1) {
                            showToastError(R.string.toast_can_not_repeat_choose_drug_text);
                        } else {
                            // The item is looked up again by the emitted position on the main
                            // thread, after the duplicate check.
                            callback.sendDrugInfoDone(quickAdapter.getItem(position));
                        }
                    }

                    // An error also dismisses the loading dialog.
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Implemented by the host activity, which receives each drug that passes the duplicate check.
     */
    public interface WesternDrugTypeListCallback {
        void sendDrugInfoDone(DrugInfo info);
    }
}
