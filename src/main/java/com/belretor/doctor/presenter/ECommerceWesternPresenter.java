/*
 * Presenter for browsing shop products in the doctor workstation: a disease category tree, a paged
 * product search by category, keyword and seller, and a one-time load of medicine usage types.
 * Shop requests are serialized to JSON with Gson, Base64-encoded through StringUtils and sent as a
 * single string; replies are Base64-decoded and parsed with Gson. The prescription type set
 * through setPrescrType picks the category root and ingredient filter, so it has to be set before
 * any query. Paging state lives in pageNum and total, shared by the first-page and load-more
 * calls.
 */
package com.belretor.doctor.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.UsageMedperDaySingleton;
import com.belretor.doctor.contact.ECommerceWesternContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.DoctorsAsTreeReq;
import com.belretor.doctor.model.req.QueryWesternByDoctorReq;
import com.belretor.doctor.model.res.DoctorsAsTreeRst;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;
import com.belretor.doctor.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ECommerceWesternPresenter extends BasePresenterImpl<ECommerceWesternContact.IECommerceWesternView> implements ECommerceWesternContact.IECommerceWesternPresenter {

    /**
     * 翻页记录
     */
    private int pageNum;

    /**
     * Set only by a successful first-page query from the result's total; load-more never updates
     * it.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    /**
     * 处方类型
     */
    private int prescrType;

    /**
     * Read by getDoctorsAsTree and both query methods; only 1 and 6 change the request, any other
     * value leaves those request fields unset.
     */
    public void setPrescrType(int prescrType) {
        this.prescrType = prescrType;
    }

    public int getPrescrType() {
        return prescrType;
    }

    public ECommerceWesternPresenter(ECommerceWesternContact.IECommerceWesternView view) {
        super(view);
    }

    /**
     * description：构造树形患病种类信息
     */
    @Override
    public void getDoctorsAsTree() {
        // The dialog opened here is closed in both handlers below.
        view.showLoadingDialog();

        DoctorsAsTreeReq req = new DoctorsAsTreeReq();
        // Type 1 asks for parent code 3 and type 6 for parent code 2.
        switch (prescrType) {
            case 1:
                req.setParentCode(3);
                break;
            case 6:
                req.setParentCode(2);
                break;
            default:
                break;
        }

        String json = new Gson().toJson(req);
        Log.e("tag","tag getDoctorsAsTree-->"+json);

        String base64 = StringUtils.encodeBase64(json);
        Api.getInstance().getECommerceMall(false)
                .getDoctorsAsTree(base64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {
                    // The dialog is closed before the reply is decoded, so it closes whatever the
                    // result code is.
                    view.dismissLoadingDialog();
                    String json2 = StringUtils.decodeBase64(rst);
                    DoctorsAsTreeRst rsp = new Gson().fromJson(json2, DoctorsAsTreeRst.class);
                    Log.e("tag","tag getDoctorsAsTree-->"+new Gson().toJson(rsp));
                    if (rsp.getResultCode() == 0) {
                        // An empty category list produces no view callback at all, neither success
                        // nor onFailure.
                        if (rsp.getResultData().size() > 0) {
                            view.onGetDoctorsAsTreeSuccess(rsp.getResultData());
                        }
                    } else {
                        view.showToastError(rsp.getMsg());
                        view.onFailure();
                    }

                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    view.onFailure();
                });
    }

    /**
     * description：查询医生工作站上架的产品
     * param diseaseID 病种ID
     * param keyword 关键字
     * param sellerUserId 商家用户ID
     */
    @Override
    public void queryByDoctor(String diseaseID, String keyword,String sellerUserId) {
        // A new search always restarts at page 1 with a page size of 10.
        pageNum = 1;
        QueryWesternByDoctorReq req = new QueryWesternByDoctorReq();
        req.setCategoryDoctors(diseaseID);
        req.setSellerUserId(sellerUserId);
        req.setPageNum(pageNum);
        req.setPageSize(10);
        req.setKeyword(keyword);

        // Type 1 sends ingredient filter 2 and type 6 sends 1.
        switch (prescrType) {
            case 1:
                req.setPharmaceuticalIngredients(2);
                break;
            case 6:
                req.setPharmaceuticalIngredients(1);
                break;
            default:
                break;
        }

        String json = new Gson().toJson(req);
        Log.e("tag","queryByDoctor tag-->"+json);

        String base64 = StringUtils.encodeBase64(json);

        Api.getInstance().getECommerceMall(false)
                .queryByDoctor(base64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {

                    String json2 = StringUtils.decodeBase64(rst);
                    QueryWesternByDoctorRst rsp = new Gson().fromJson(json2, QueryWesternByDoctorRst.class);

                    Log.e("tag","tag QueryWesternByDoctorRst-->"+new Gson().toJson(rsp));

                    if (rsp.getResultCode() == 0) {
                        // The total is saved before the first page is delivered, so it is up to
                        // date when onQueryByDoctorSuccess runs.
                        total = rsp.getResultData().getTotal();
                        view.onQueryByDoctorSuccess(rsp.getResultData().getData());
                    } else {
                        view.showToastError(rsp.getMsg());
                        view.onFailure();
                    }
                }, throwable -> {
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    view.onFailure();
                });
    }

    /**
     * description：加载更多
     */
    @Override
    public void queryMoreByDoctor(String diseaseID, String keyword,String sellerUserId) {
        // The page is advanced before sending and moved back on either failure path, so a retry
        // asks for the same page: after page 1, load-more asks for 2; if that fails pageNum
        // returns to 1 and the next load-more asks for 2 again.
        pageNum++;
        QueryWesternByDoctorReq req = new QueryWesternByDoctorReq();
        req.setCategoryDoctors(diseaseID);
        req.setSellerUserId(sellerUserId);
        req.setPageNum(pageNum);
        req.setPageSize(10);
        req.setKeyword(keyword);

        switch (prescrType) {
            case 1:
                req.setPharmaceuticalIngredients(2);
                break;
            case 6:
                req.setPharmaceuticalIngredients(1);
                break;
            default:
                break;
        }

        String json = new Gson().toJson(req);
        Log.e("tag","tagMore queryMoreByDoctor-->"+json);

        String base64 = StringUtils.encodeBase64(json);

        Api.getInstance().getECommerceMall(false)
                .queryByDoctor(base64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {

                    String json2 = StringUtils.decodeBase64(rst);

                    QueryWesternByDoctorRst rsp = new Gson().fromJson(json2, QueryWesternByDoctorRst.class);

                    if (rsp.getResultCode() == 0) {
                        view.onQueryMoreByDoctorSuccess(rsp.getResultData().getData());
                    } else {
                        view.showToastError(rsp.getMsg());
                        pageNum--;
                        view.onFailure();
                    }
                }, throwable -> {
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    pageNum--;
                    view.onFailure();
                });
    }

    /**
     * 获取单次用药类型
     */
    @Override
    public void getUseMedicineType() {

        // The usage types are requested only when the singleton reports no data; otherwise the
        // method returns without touching the view.
        if (!UsageMedperDaySingleton.getInstance().isExistData()) {
            view.showLoadingDialog();
            Api.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {
                    // Request type 1 loads the single-dose usage types.
                    Api.getInstance()
                            .getRS(true)
                            .getUseMedicineType(1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> addDisposable(disposable))
                            .subscribe(rst -> {
                                if (rst.getCode() == 0) {
                                    // The first result is stored before the second request starts,
                                    // and the loading dialog stays open across both requests.
                                    UsageMedperDaySingleton.getInstance().setUsageRsts(rst.getData());
                                    getUserMedicineTypeForMedperDay();
                                } else {
                                    view.onFailure();
                                }
                            }, throwable -> {
                                view.onFailure();
                            });
                }

                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    view.onFailure();
                }
            });
        }
    }


    /**
     * 获取每天用药数据
     */
    private void getUserMedicineTypeForMedperDay() {
        // Request type 2 loads the per-day data for the same singleton.
        Api.getInstance()
                .getRS(true)
                .getUseMedicineType(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(rst -> {
                    if (rst.getCode() == 0) {
                        // This is the only place in the usage-type chain that closes the loading
                        // dialog.
                        view.dismissLoadingDialog();
                        UsageMedperDaySingleton.getInstance().setMedPerDayRsts(rst.getData());
                    } else {
                        view.onFailure();
                    }
                }, throwable -> {
                    view.onFailure();
                });
    }
}
