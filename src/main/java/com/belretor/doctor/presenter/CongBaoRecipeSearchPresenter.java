/*
 * Searches CongBao recipes 20 at a time and turns a chosen recipe into drug models for the view.
 * getRecipeSearchList and getMoreRecipeSearchList share pageIndex: a new search resets it to 1,
 * and each load-more advances it and steps it back on failure. getRecipeDetail starts a chain. It
 * fetches the recipe's items, getrel sends their material ids to a second API for a lookup, and
 * turnCongBaoDrug merges the lookup with the items into one list. The loading dialog opened by
 * getRecipeDetail is closed by whichever step of that chain finishes or fails.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.contact.CongBaoRecipeSearchContact;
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
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class CongBaoRecipeSearchPresenter extends BasePresenterImpl<CongBaoRecipeSearchContact.ICongBaoRecipeSearchView> implements CongBaoRecipeSearchContact.ICongBaoRecipeSearchPresenter {

    /**
     * Number of recipes asked for per page; it is also fed into the request signature.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Recipe count reported by the server for the current search; it is set only when the first
     * page loads, so load-more calls leave it unchanged.
     */
    private int total;
    /**
     * One-based index of the last requested page, shared by the search and load-more calls.
     */
    private int pageIndex = 1;

    public CongBaoRecipeSearchPresenter(CongBaoRecipeSearchContact.ICongBaoRecipeSearchView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getRecipeSearchList(String message) {
        // A new search always restarts at page 1, so the next load-more asks for page 2.
        pageIndex = 1;
        // One timestamp goes both into the request and into the signature built from the query,
        // page size and page index.
        long tmc = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getRecipeSearchList(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), tmc, message, PAGE_SIZE, pageIndex, CongBaoSignTool.getBaseThreeParamSign(message, PAGE_SIZE, pageIndex, tmc))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe((result) -> {
                    // Code 0 means success; any other code shows the server's message instead.
                    if (result.getCode() == 0) {
                        total = result.getData().getPres_num();
                        view.onGetRecipeSearchListSuccess(result.getData().getPres());
                    } else {
                        view.onFailure();
                        view.showToastError(result.getMessage());
                    }
                }, (e) -> {
                    view.onFailure();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    @Override
    public void getMoreRecipeSearchList(String message) {
        // Advances the shared page and keeps the page this call asked for, e.g. pageIndex 1
        // becomes 2 and requestedPage is 2.
        final int requestedPage = ++pageIndex;
        long tmc = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getRecipeSearchList(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), tmc, message, PAGE_SIZE, pageIndex, CongBaoSignTool.getBaseThreeParamSign(message, PAGE_SIZE, pageIndex, tmc))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe((result) -> {
                    if (result.getCode() == 0) {
                        view.onGetMoreRecipeSearchListSuccess(result.getData().getPres());
                    } else {
                        // Steps back only if no new search has reset pageIndex in the meantime; if
                        // a refresh set it to 1, this failed page-2 call leaves it at 1.
                        if (pageIndex == requestedPage) --pageIndex;
                        view.onFailure();
                        view.showToastError(result.getMessage());
                    }
                }, (e) -> {
                    if (pageIndex == requestedPage) --pageIndex;
                    view.onFailure();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    @Override
    public void getRecipeDetail(String pid) {
        // The dialog opened here stays up across getrel and turnCongBaoDrug; each failing branch
        // of the chain and the final success close it.
        view.showLoadingDialog();
        long tmc = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getRecipeDetail(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), tmc, pid, CongBaoSignTool.getRecipeDetailSign(pid, tmc))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe((result) -> {
                    if (result.getCode() == 0) {
                        // On success the dialog stays open and the chain continues with the drug
                        // lookup.
                        getrel(result.getData().getItems());
                    } else {
                        view.dismissLoadingDialog();
                        view.showToastError(result.getMessage());
                    }
                }, (e) -> {
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    // Looks up the local drugs matching the recipe's CongBao material ids
    private void getrel(List<RecipeDetailRst.Item> list) {
        // Material ids are gathered in recipe order; an empty recipe gives an empty id array.
        String[] ids = new String[list.size()];
        for (int i = 0, n = list.size(); i < n; i++) {
            ids[i] = list.get(i).getMatid();
        }
        final GetrelReq req = new GetrelReq(ids);
        // The lookup is sent from onCallback; a failure delivered to this callback's
        // accept(Throwable) runs the base handling first and then closes the dialog.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getrel(req)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(CongBaoRecipeSearchPresenter.this::addDisposable)
                        .subscribe(new Consumer<BaseResult<GetrelRst>>() {
                            @Override
                            public void accept(BaseResult<GetrelRst> result) throws Exception {
                                if (result.getCode() == 0) {
                                    // The recipe items are passed along as well, since doses and
                                    // the names of unmatched drugs come from them.
                                    turnCongBaoDrug(list, result.getData());
                                } else {
                                    view.dismissLoadingDialog();
                                    view.showToastError(result.getMessage());
                                }
                            }
                        }, (e) -> {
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

    // Builds drug models: matched drugs from the lookup first, then the recipe items that have no local match
    private void turnCongBaoDrug(List<RecipeDetailRst.Item> items, GetrelRst getrelRst) {
        // No scheduler is set, so the list is built synchronously on the calling thread, which is
        // the main thread here; an exception thrown while building, such as one from a null lookup
        // list, reaches the error handler below.
        Observable.create(new ObservableOnSubscribe<List<DrugCommonModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DrugCommonModel>> e) throws Exception {
                List<DrugCommonModel> satisfiedArr = new ArrayList<>();
                // Matched drugs come first, in lookup order, each taking its name, stock number,
                // unit price, unit and status from the lookup.
                for (GetrelRst.Exist mRight : getrelRst.getExist()) {
                    DrugCommonModel model = new DrugCommonModel();
                    model.setCongBaoTurn(true);
                    model.setNotExist(false);
                    double number = 0;
                    // The dose comes from the first recipe item whose material id equals the
                    // lookup's id_cyb; if no item matches, it stays 0.
                    for (RecipeDetailRst.Item mLeft : items) {
                        if (mLeft.getMatid().equals(mRight.getId_cyb())) {
                            number = mLeft.getJl();
                            break;
                        }
                    }
                    model.setNumber(number);
                    DrugInfo drugInfo = new DrugInfo();
                    drugInfo.setDrug_name(mRight.getName_zhyf());
                    drugInfo.setGoods_num(mRight.getNum_zhyf());
                    drugInfo.setUnit_price(mRight.getPrice_zhyf());
                    drugInfo.setUnit(mRight.getUnit_zhyf());
                    drugInfo.setStatus(mRight.getStatus_zhyf());
                    model.setDrugInfo(drugInfo);
                    satisfiedArr.add(model);
                }
                // Unmatched ids follow. Each recipe item with such an id becomes a model flagged
                // notExist that carries only its name, unit and dose, so a repeated id or item
                // adds more than one model. Example: items A (dose 3) and B (dose 5), with A
                // matched and B listed here, give [A with 3, B with 5 and notExist].
                String[] notExistList = getrelRst.getNot_exist();
                if (notExistList.length > 0) {
                    for (String id : notExistList) {
                        for (RecipeDetailRst.Item item : items) {
                            if (item.getMatid().equals(id)) {
                                DrugCommonModel model = new DrugCommonModel();
                                model.setCongBaoTurn(true);
                                model.setNotExist(true);
                                model.setNumber(item.getJl());
                                DrugInfo drugInfo = new DrugInfo();
                                drugInfo.setDrug_name(item.getMatname());
                                drugInfo.setUnit(item.getDw());
                                model.setDrugInfo(drugInfo);
                                satisfiedArr.add(model);
                            }
                        }
                    }
                }
                // The finished list is emitted once.
                e.onNext(satisfiedArr);
            }
        }).subscribe((list) -> {
            // On success the dialog is closed before the list is handed to the view.
            view.dismissLoadingDialog();
            view.onTurnCongBaoDrugSuccess(list);
        }, (e) -> {
            view.dismissLoadingDialog();
            view.showToastError("数据异常");
        });
    }
}
