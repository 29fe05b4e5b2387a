/*
 * Turns a CongBao syndrome recipe into drug rows for the view in three chained steps.
 * getSyndromeDetail fetches the recipe items. getrel sends their material ids to the main service
 * to learn which ones it stocks. turnCongBaoDrug merges both answers into DrugCommonModel entries.
 * The loading dialog opened at the start stays up across all three steps. It is closed only when
 * the final list is delivered or at whichever step fails. Each step treats code 0 as success.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.contact.AiCureContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.GetrelReq;
import com.belretor.doctor.model.res.GetrelRst;
import com.belretor.doctor.model.res.RecipeDetailRst;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AiCurePresenter extends BasePresenterImpl<AiCureContact.IAiCureView> implements AiCureContact.IAiCurePresenter{

    public AiCurePresenter(AiCureContact.IAiCureView view) {
        super(view);
    }

    @Override
    public void getSyndromeDetail(String id) {
        view.showLoadingDialog();
        long timeStamp = CongBaoSignTool.getTimeStamp();

        Api.getInstance().getCongBao()
                .getSyndromeDetail(
                        CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        id,
                        CongBaoSignTool.getRecipeDetailSign(id, timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        // On success the dialog is deliberately left open; getrel and
                        // turnCongBaoDrug close it.
                        getrel(result.getData().getItems());
                    } else {
                        view.dismissLoadingDialog();
                        view.showToastError(result.getMessage());
                    }
                }, e -> {
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    view.dismissLoadingDialog();
                });
    }

    /**
     * Collects the material id of each item, in item order and including duplicates; an empty item
     * list still sends a request with an empty array.
     */
    private void getrel(List<RecipeDetailRst.Item> items) {
        String[] strings = new String[items.size()];
        for (int i = 0, len = items.size(); i < len; i++) {
            strings[i] = items.get(i).getMatid();
        }

        GetrelReq req = new GetrelReq(strings);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {

                Api.getInstance().getRS(true)
                        .getrel(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(new Consumer<BaseResult<GetrelRst>>() {
                            @Override
                            public void accept(BaseResult<GetrelRst> result) throws Exception {
                                if (result.getCode() == 0) {
                                    // The original items travel along with the match result, so
                                    // dosages, names and units can be looked up by material id in
                                    // the next step.
                                    turnCongBaoDrug(items, result.getData());
                                } else {
                                    view.dismissLoadingDialog();
                                    view.showToastError(result.getMessage());
                                }
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    /**
     * Builds one model per stocked match, followed by models for unmatched ids. Observable.create
     * is used without schedulers, so this runs synchronously on the calling main thread. Any
     * exception thrown while building is routed to the error consumer at the end.
     */
    private void turnCongBaoDrug(final List<RecipeDetailRst.Item> items, final GetrelRst rst) {
        Observable.create(new ObservableOnSubscribe<List<DrugCommonModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DrugCommonModel>> emitter) throws Exception {
                List<DrugCommonModel> models = new ArrayList<>();
                for (GetrelRst.Exist exist : rst.getExist()) {
                    DrugCommonModel drugCommonModel = new DrugCommonModel();
                    drugCommonModel.setCongBaoTurn(true);
                    drugCommonModel.setNotExist(false);

                    // The dosage defaults to 0 when no item's matid equals the match's id_cyb, and
                    // the first equal item wins. For example, with items A with jl 10 and B with
                    // jl 5, id_cyb B gives 5 and an unknown id gives 0.
                    double jl = 0;
                    for (RecipeDetailRst.Item item : items) {
                        if (item.getMatid().equals(exist.getId_cyb())) {
                            jl = item.getJl();
                            break;
                        }
                    }

                    drugCommonModel.setNumber(jl);

                    // Name, stock count, unit price, unit and status all come from the main
                    // service's matched record, not from the CongBao item.
                    DrugInfo drugInfo = new DrugInfo();
                    drugInfo.setDrug_name(exist.getName_zhyf());
                    drugInfo.setGoods_num(exist.getNum_zhyf());
                    drugInfo.setUnit_price(exist.getPrice_zhyf());
                    drugInfo.setUnit(exist.getUnit_zhyf());
                    drugInfo.setStatus(exist.getStatus_zhyf());
                    drugCommonModel.setDrugInfo(drugInfo);

                    models.add(drugCommonModel);
                }

                // For each id the service did not find, every item with that matid adds a row, so
                // duplicate matids produce duplicate rows. These rows carry only name and unit
                // from the item, with price, stock and status left unset.
                if (rst.getNot_exist().length > 0) {
                    for (String matid : rst.getNot_exist()) {
                        for (RecipeDetailRst.Item item : items) {
                            if (item.getMatid().equals(matid)) {
                                DrugCommonModel model = new DrugCommonModel();
                                model.setCongBaoTurn(true);
                                model.setNotExist(true);
                                model.setNumber(item.getJl());
                                DrugInfo drugInfo = new DrugInfo();
                                drugInfo.setDrug_name(item.getMatname());
                                drugInfo.setUnit(item.getDw());
                                model.setDrugInfo(drugInfo);

                                models.add(model);
                            }
                        }
                    }
                }

                // The emitted list holds found drugs first, then the not-found ones.
                emitter.onNext(models);
            }
        }).subscribe(new Consumer<List<DrugCommonModel>>() {
            @Override
            public void accept(List<DrugCommonModel> drugInfos) throws Exception {
                view.dismissLoadingDialog();
                view.onTurnCongBaoDrugSuccess(drugInfos);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception raised while building the list lands here, so the dialog is closed
                // and a generic data error is shown.
                view.dismissLoadingDialog();
                view.showToastError("数据异常");
            }
        });
    }

}
