/*
 * Presenter for the prescribing flow against the CongBao service: it looks up syndromes, therapies
 * and related prescriptions for a symptom, then loads one prescription's items and converts them
 * into drug models the view can use. Each CongBao request sends the app credentials, a timestamp
 * and a signature from CongBaoSignTool built over that timestamp and the query values. Requests
 * run on the io scheduler, results arrive on the main thread, and each subscription is handed to
 * addDisposable. The detail path is a chain: getCongBaoPrescDetail calls getrel with the items,
 * getrel calls turnCongBaoDrug with the lookup result, and only that last step reports the final
 * list to the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.contact.DiseaseDerivateContact;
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

public class DiseaseDerivatePresenter extends BasePresenterImpl<DiseaseDerivateContact.IDiseaseDerivateView> implements DiseaseDerivateContact.IDiseaseDerivatePresenter {


    public DiseaseDerivatePresenter(DiseaseDerivateContact.IDiseaseDerivateView view) {
        super(view);
    }

    /**
     * description : 获取症候列表
     * param：symptomName 症状名
     */
    @Override
    public void getSymptomList(String symptomName, String symptomId) {
        // The timestamp is read once and used both as a request parameter and as input to the
        // signature, so the two always agree; reading it twice could give values that differ.
        long timestamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getSyndromeSearchList(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(), timestamp, symptomName, symptomId, CongBaoSignTool.getSyndromeSearchListSign(timestamp, symptomName, symptomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {
                    // A code of 0 means success; any other code closes the loading dialog and
                    // shows the server's message.
                    if (rst.getCode() == 0) {
                        // A non-empty symptom list goes to getSymptomListSuccess, while an empty
                        // list is reported as onRelatePrescSuccess(null), the same signal therapy
                        // sends when it finds nothing.
                        if (rst.getData().getSymptoms().size() > 0) {
                            view.getSymptomListSuccess(rst.getData().getSymptoms());
                        } else {
                            view.onRelatePrescSuccess(null);
                        }
                    } else {
                        view.dismissLoadingDialog();
                        view.showToastError(rst.getMessage());
                    }
                }, throwable -> {
                    // Transport or parsing errors print the stack trace, show the generic network
                    // toast and close the dialog.
                    throwable.printStackTrace();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    view.dismissLoadingDialog();
                });
    }

    /**
     * description：查询症状对应的疗法
     */
    @Override
    public void therapy(String symptomName, String symptomId) {
        // Same signing scheme as the syndrome search, with the signature from getTherapySign over
        // the timestamp, symptom name and id.
        long timestamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .therapy(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(), timestamp, symptomName, symptomId, CongBaoSignTool.getTherapySign(timestamp, symptomName, symptomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {
                    if (rst.getCode() == 0) {
                        if (rst.getData().getTherapys().size() > 0) {
                            // Only the first therapy is passed on; if the service returns three,
                            // the view receives index 0 only.
                            view.onTherapySuccess(rst.getData().getTherapys().get(0));
                        } else {
                            view.onRelatePrescSuccess(null);
                        }
                    } else {
                        view.dismissLoadingDialog();
                        view.showToastError(rst.getMessage());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    /**
     * description：症状关联方剂
     */
    @Override
    public void relatePresc(String symptomName, String symptomId) {
        long timestamp = CongBaoSignTool.getTimeStamp();
        // The prescription list from getPres is handed to the view as returned, with no size
        // check.
        Api.getInstance().getCongBao().relatePres(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(),
                timestamp, symptomName, symptomId, CongBaoSignTool.getRelatePrescSign(timestamp, symptomName, symptomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {
                    if (rst.getCode() == 0) {
                        view.onRelatePrescSuccess(rst.getData().getPres());
                    } else {
                        view.dismissLoadingDialog();
                        view.showToastError(rst.getMessage());
                    }
                }, throwable -> {
                    // On this error path the dialog is closed and the stack trace printed, but no
                    // toast is shown.
                    view.dismissLoadingDialog();
                    throwable.printStackTrace();
                });
    }

    /**
     * description：获取疗法、方剂药品的详细信息
     */
    @Override
    public void getCongBaoPrescDetail(String prescId) {
        // The signature here covers only the timestamp and prescId.
        long timestamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getCongBaoPrescDetail(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(),
                        timestamp, prescId, CongBaoSignTool.getPrescDetailSign(timestamp, prescId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {
                    // On success the loading dialog stays open, because getrel continues the chain
                    // and the dialog is closed at its end or on one of its failure paths.
                    if (rst.getCode() == 0) {
                        /* 查询药品是否存在 */
                        getrel(rst.getData().getItems());
                    } else {
                        view.dismissLoadingDialog();
                        view.showToastError(rst.getMessage());
                    }
                }, throwable -> {
                    view.dismissLoadingDialog();
                    throwable.printStackTrace();
                });
    }

    /**
     * description：查询是否有这些药品
     */
    private void getrel(List<RecipeDetailRst.Item> list) {
        /* 集合转数组 */
        String[] key = new String[list.size()];
        // The lookup keys follow the item order, one Matid per item; an empty item list sends an
        // empty key array.
        for (int i = 0, size = list.size(); i < size; i++) {
            key[i] = list.get(i).getMatid();
        }

        /* 配置请求体 */
        GetrelReq getrelReq = new GetrelReq(key);

        /* 是否存在该药品 */
        Api.request(getCompositeDisposable(), new HttpCallback() {
            // The drug lookup itself is sent only from onCallback, through the getRS(true)
            // service.
            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .getrel(getrelReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(new Consumer<BaseResult<GetrelRst>>() {
                            @Override
                            public void accept(BaseResult<GetrelRst> rst) throws Exception {
                                // Both the original item list and the lookup result go to
                                // turnCongBaoDrug, so found drugs can be paired back to their item
                                // quantities.
                                if (rst.getCode() == 0) {
                                    turnCongBaoDrug(list, rst.getData());
                                } else {
                                    view.dismissLoadingDialog();
                                    view.showToastError(rst.getMessage());
                                }
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            // Errors raised before onCallback runs arrive here; the inherited handling runs first,
            // then the dialog is closed and the network toast shown.
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    /**
     * description：开方 药品转换
     * 转换为工作站的药品
     */
    private void turnCongBaoDrug(final List<RecipeDetailRst.Item> items, final GetrelRst getrelRst) {

        // No scheduler is set on this Observable, so the conversion runs synchronously on the
        // subscribing thread, which is the main thread delivered by getrel's observeOn.
        Observable.create(new ObservableOnSubscribe<List<DrugCommonModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DrugCommonModel>> e) throws Exception {
                List<DrugCommonModel> datas = new ArrayList<>();

                /* 转换存在的药品 */
                for (GetrelRst.Exist exist : getrelRst.getExist()) {
                    // Each Exist entry becomes one entity flagged as found; the output list holds
                    // all found drugs first and then the not-found ones.
                    DrugCommonModel entity = new DrugCommonModel();

                    /* 数据标识 */
                    entity.setCongBaoTurn(true);
                    entity.setNotExist(false);

                    /* 转换数量 */
                    double quantity = 0d;
                    // The quantity is the Jl of the first item whose Matid equals the entry's
                    // Id_cyb and stays 0 if none matches; items A with Jl 3 and B with Jl 5 and an
                    // Exist id of B give a number of 5.
                    for (RecipeDetailRst.Item item : items) {
                        if (item.getMatid().equals(exist.getId_cyb())) {
                            quantity = item.getJl();
                            break;
                        }
                    }
                    entity.setNumber(quantity);

                    // Name, stock, unit price, unit and status all come from the lookup's Exist
                    // record, not from the prescription item.
                    DrugInfo info = new DrugInfo();
                    info.setDrug_name(exist.getName_zhyf());                       //药品名称
                    info.setGoods_num(exist.getNum_zhyf());                        //库存
                    info.setUnit_price(exist.getPrice_zhyf());                    //单价
                    info.setUnit(exist.getUnit_zhyf());                            //单位
                    info.setStatus(exist.getStatus_zhyf());                        //状态

                    entity.setDrugInfo(info);
                    datas.add(entity);
                }

                /* 转换不存在的药品 */
                if (getrelRst.getNot_exist().length > 0) {
                    // For each Not_exist id, every item whose Matid equals it adds one entity, so
                    // two items sharing that id produce two entries and an id with no item
                    // produces none.
                    for (String key : getrelRst.getNot_exist()) {
                        for (RecipeDetailRst.Item item : items) {
                            if (item.getMatid().equals(key)) {
                                DrugCommonModel entity = new DrugCommonModel();

                                /* 数据标识 */
                                entity.setCongBaoTurn(true);
                                entity.setNotExist(true);

                                /* 药品数量 */
                                entity.setNumber(item.getJl());

                                /* 仅设置药名和单位 */
                                DrugInfo info = new DrugInfo();
                                // Only name and unit are taken from the item; price, stock and
                                // status are left unset on these not-found entries.
                                info.setDrug_name(item.getMatname());                  //药品名称
                                info.setUnit(item.getDw());                            //单位
                                entity.setDrugInfo(info);

                                /* 添加到集合 */
                                datas.add(entity);
                            }
                        }
                    }
                }

                /* 发射事件 */
                e.onNext(datas);
            }
        }).subscribe(new Consumer<List<DrugCommonModel>>() {
            @Override
            public void accept(List<DrugCommonModel> rst) throws Exception {
                // The dialog is closed before the converted list is delivered to the view.
                view.dismissLoadingDialog();
                view.onTurnCongBaoDrugSuccess(rst);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception thrown during conversion ends up here and shows the fixed "数据异常"
                // toast after closing the dialog.
                view.dismissLoadingDialog();
                view.showToastError("数据异常");
            }
        });
    }
}
