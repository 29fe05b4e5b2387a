/*
 * Loads a CongBao recipe detail, tracks whether it is collected, and converts its ingredients into
 * the app's own drug models. getRecipeDetail caches the response in recipeDetailRst, and getrel
 * later reads it, so getrel does nothing until a detail load has succeeded. The collect methods
 * share collectid: checkCBCollect and cbCollect set it from the server, cbDeleteCollect clears it
 * to an empty string, and getCollectid exposes it to callers. getrel sends the ingredient ids to a
 * lookup service and passes the matches to turnCongBaoDrug, which builds the list given to
 * onTurnCongBaoDrugSuccess.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.contact.CongBaoRecipeDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseCongBaoResult;
import com.belretor.doctor.model.req.GetrelReq;
import com.belretor.doctor.model.res.GetrelRst;
import com.belretor.doctor.model.res.RecipeDetailRst;
import com.belretor.doctor.utils.CongBaoSignTool;
import com.belretor.doctor.utils.UserUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CongBaoRecipeDetailPresenter extends BasePresenterImpl<CongBaoRecipeDetailContact.ICongBaoRecipeDetailView> implements CongBaoRecipeDetailContact.ICongBaoRecipeDetailPresenter {
    /**
     * Id of the current collect record. It is null until a collect call succeeds, and an empty
     * value means not collected, as checkCBCollect reports through TextUtils.isEmpty.
     */
    private String collectid;
    /**
     * Last successfully loaded recipe detail. It stays null until getRecipeDetail gets code 0, and
     * getrel depends on it.
     */
    private RecipeDetailRst recipeDetailRst;
    
    public String getCollectid() {
        return collectid;
    }
    
    public RecipeDetailRst getRecipeDetailRst() {
        return recipeDetailRst;
    }
    
    public CongBaoRecipeDetailPresenter(CongBaoRecipeDetailContact.ICongBaoRecipeDetailView view) {
        super(view);
    }
    
    @Override
    public void getRecipeDetail(String mid) {
        view.showLoadingDialog();
       
        long timestamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getRecipeDetail(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), timestamp, mid, CongBaoSignTool.getRecipeDetailSign(mid, timestamp))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> addDisposable(disposable))
        .subscribe(new Consumer<BaseCongBaoResult<RecipeDetailRst>>() {
            @Override
            public void accept(BaseCongBaoResult<RecipeDetailRst> result) throws Exception {
                view.dismissLoadingDialog();
                if (result.getCode() == 0) {
                    // The data is stored before the callback runs, so the view can call getrel or
                    // getRecipeDetailRst from inside onGetRecipeDetailSuccess.
                    recipeDetailRst = result.getData();
                    view.onGetRecipeDetailSuccess(recipeDetailRst);
                } else {
                    view.showToastError(result.getMessage());
                }
            }
        }, throwable -> {
            view.dismissLoadingDialog();
            view.showToastError(R.string.toast_net_error_try_again_text);
        });
    }
    
    /**
     * 查询方剂或处方是否收藏
     */
    @Override
    public void checkCBCollect(int collectType, String pid, String uid) {
       
        // This method runs without a loading dialog. The logged-in user id is read once and passed
        // twice, both into the signature and as two request fields, in the same positions.
        long timestamp = CongBaoSignTool.getTimeStamp();
        String loginid = UserUtils.getUserId();
        Api.getInstance().getCongBao().checkCBCollect(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), timestamp, collectType, pid, uid,
                CongBaoSignTool.getCheckCBCollectSign(timestamp, collectType, pid, uid, loginid,loginid), loginid,loginid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        // An empty or null collect id from the server means the item is not
                        // collected, so the view receives false.
                        collectid = result.getData().getCollectid();
                        view.onIsCollect(!TextUtils.isEmpty(collectid));
                    } else {
                        view.showToastError(result.getMessage());
                    }
                }, throwable -> view.showToastError(R.string.toast_net_error_try_again_text));
        
    }
    
    /**
     * 收藏方剂或处方
     */
    @Override
    public void cbCollect(int collectType, String pid, String jbid, String zzid, String icon, String title, String time) {
        // Every field passed to the request is also part of the signature, in the same order,
        // followed by the user id twice.
        view.showLoadingDialog();
       
        long timestamp = CongBaoSignTool.getTimeStamp();
        String loginid = UserUtils.getUserId();
        Api.getInstance().getCongBao().cbCollect(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(),
                timestamp, collectType, pid, jbid, zzid, icon, title, time, CongBaoSignTool.getCBCollectSign(timestamp, collectType, pid, jbid, zzid, icon, title, time, loginid, loginid), loginid,loginid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result -> {
                    
                    if (result.getCode() == 0) {
                        // A code of 0 can still carry a failure. When the nested status is
                        // "error", the nested data string is the message to show; otherwise that
                        // same field holds the new collect id.
                        if ("error".equals(result.getData().getStatu())) {
                            view.showToastError(result.getData().getData());
                        } else {
                            collectid = result.getData().getData();
                            view.onSaveCollectSuccess();
                        }
                    } else {
                        view.showToastError(result.getMessage());
                    }
                    view.dismissLoadingDialog();
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
        
    }
    
    /**
     * 取消收藏
     */
    @Override
    public void cbDeleteCollect(String cid) {
        view.showLoadingDialog();
       
        long timestamp = CongBaoSignTool.getTimeStamp();
        String loginid = UserUtils.getUserId();
        Api.getInstance().getCongBao().cbDeleteCollect(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), timestamp, cid,
                CongBaoSignTool.getCBDeleteCollectSign(timestamp, cid, loginid, loginid), loginid,loginid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result -> {
                    
                    if (result.getCode() == 0) {
                        // Clearing to an empty string rather than null keeps getCollectid non-null
                        // after a cancel, and the view is told only on code 0.
                        collectid = "";
                        view.onCancleCollectSuccess();
                    } else {
                        view.showToastError(result.getMessage());
                    }
                    view.dismissLoadingDialog();
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
        
    }
    
    /**
     * 转成为我们内部自己的药品格式
     **/
    public void getrel() {
        // Without a loaded recipe detail the call returns silently, with no dialog and no request.
        if (null != recipeDetailRst) {
            view.showLoadingDialog();
            
            List<RecipeDetailRst.Item> items = recipeDetailRst.getItems();
            // Ingredient ids are copied in item order, e.g. items with matid A and B give the
            // array [A, B].
            String[] id_cybs = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                id_cybs[i] = items.get(i).getMatid();
            }
            GetrelReq getrelReq = new GetrelReq(id_cybs);
            // Api.request receives the presenter's composite disposable. onCallback issues the
            // lookup, and the accept override handles a Throwable delivered to the callback by
            // closing the dialog and showing the network toast after the base handling.
            Api.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {
                Api.getInstance().getRS(true).getrel(getrelReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> CongBaoRecipeDetailPresenter.this.addDisposable(disposable))
                    .subscribe(new Consumer<com.belretor.doctor.model.BaseResult<GetrelRst>>() {
                        @Override
                        public void accept(com.belretor.doctor.model.BaseResult<GetrelRst> result) throws Exception {
                            // On code 0 the dialog stays open, and turnCongBaoDrug closes it once
                            // conversion finishes or fails.
                            if (result.getCode() == 0) {
                                turnCongBaoDrug(items, result.getData());
                            } else {
                                view.dismissLoadingDialog();
                                view.showToastError(result.getMessage());
                            }
                        }
                    }, throwable -> {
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
    }
    
    /**
     * Builds the matched entries first, then the unmatched ones, and emits the whole list once.
     * With no subscribeOn the work runs on the calling thread, which is the main thread here.
     */
    private void turnCongBaoDrug(List<RecipeDetailRst.Item> items, GetrelRst getrelRst) {
        //数据结构转换+配比
        Observable.create(new ObservableOnSubscribe<List<DrugCommonModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DrugCommonModel>> e) throws Exception {
                List<DrugCommonModel> goodList = new ArrayList<>();
                for (GetrelRst.Exist drugRst : getrelRst.getExist()) {
                    DrugCommonModel drugCommonModel = new DrugCommonModel();
                    drugCommonModel.setCongBaoTurn(true);
                    drugCommonModel.setNotExist(false);
                    // The dose comes from the first item whose matid equals the match's id, and
                    // stays 0 when there is no such item; e.g. a match for A with item A at jl 10
                    // gets 10.
                    double number = 0;
                    for (RecipeDetailRst.Item drugInfo : items) {
                        if (drugInfo.getMatid().equals(drugRst.getId_cyb())) {
                            number = drugInfo.getJl();
                            break;
                        }
                    }
                    drugCommonModel.setNumber(number);
                    DrugInfo drugInfo = new DrugInfo();
                    // Matched entries take name, stock count, price, unit and status from the
                    // lookup result, not from the recipe item.
                    drugInfo.setDrug_name(drugRst.getName_zhyf());
                    drugInfo.setGoods_num(drugRst.getNum_zhyf());
                    drugInfo.setUnit_price(drugRst.getPrice_zhyf());
                    drugInfo.setUnit(drugRst.getUnit_zhyf());
                    drugInfo.setStatus(drugRst.getStatus_zhyf());
                    drugCommonModel.setDrugInfo(drugInfo);
                    goodList.add(drugCommonModel);
                }
                if (getrelRst.getNot_exist().length > 0) {//未匹配成功的药品
                    // Every recipe item with a matching matid adds its own entry, so duplicate
                    // matids add duplicate entries. These entries keep only the recipe's name,
                    // unit and dose, with notExist set.
                    for (String id_cyb : getrelRst.getNot_exist()) {
                        for (RecipeDetailRst.Item drugInfo : items) {
                            if (drugInfo.getMatid().equals(id_cyb)) {
                                DrugCommonModel drugCommonModel = new DrugCommonModel();
                                drugCommonModel.setCongBaoTurn(true);
                                drugCommonModel.setNotExist(true);
                                drugCommonModel.setNumber(drugInfo.getJl());
                                DrugInfo drugInfoModel = new DrugInfo();
                                drugInfoModel.setDrug_name(drugInfo.getMatname());
                                drugInfoModel.setUnit(drugInfo.getDw());
                                drugCommonModel.setDrugInfo(drugInfoModel);
                                goodList.add(drugCommonModel);
                            }
                        }
                    }
                }
                // Only onNext is emitted. Any exception thrown in the loops reaches the error
                // handler, which shows a fixed toast string.
                e.onNext(goodList);
            }
        })
        .subscribe(goodList -> {
            view.dismissLoadingDialog();
            view.onTurnCongBaoDrugSuccess(goodList);
        }, throwable -> {
            view.dismissLoadingDialog();
            view.showToastError("数据异常");
            
        });
        
    }
}
