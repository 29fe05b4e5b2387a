/*
 * Lists the doctor's personal prescription templates page by page and deletes single templates by
 * id. getPrescriptionsTemplate resets paging to page 1, and getMorePrescriptionsTemplate fetches
 * the next page with the same type and name; they share pageIndex, pageSize and total. Requests
 * run through Api.request on the io scheduler and report back to the view on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PrescrTemplatePersionContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.PrescriptionsTemplateReq;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PrescrTemplatePersionPresenter extends BasePresenterImpl<PrescrTemplatePersionContact.IPrescrTemplatePersionView> implements
        PrescrTemplatePersionContact.IPrescrTemplatePersionPresenter {

    /**
     * Record count from the last listing response, exposed through getTotal.
     */
    private int total;
    /**
     * 1-based number of the page last requested; getPrescriptionsTemplate resets it and
     * getMorePrescriptionsTemplate advances it and rolls it back on failure.
     */
    private int pageIndex;
    private int pageSize = 10;//默认

    public PrescrTemplatePersionPresenter(PrescrTemplatePersionContact.IPrescrTemplatePersionView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getPrescriptionsTemplate(int prescrType, String name) {
        PrescriptionsTemplateReq req = new PrescriptionsTemplateReq();
        pageIndex = 1;
        req.setName(name);
        // A prescrType of 1 sends type "1" and any other value sends "0", while prescr_type
        // carries the raw number as text; for example prescrType 3 sends type "0" and prescr_type
        // "3".
        if (prescrType == 1) {
            req.setType("1");
        } else {
            req.setType("0");
        }
        req.setPrescr_type("" + prescrType);
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getPrescriptionsTemplate(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(new Consumer<BaseResult<List<PrescrTemplatePersionRst>>>() {
                            @Override
                            public void accept(BaseResult<List<PrescrTemplatePersionRst>> result) throws Exception {
                                // The listing response is used without checking its result code:
                                // total and data are taken as they arrive.
                                total = result.getRecordscount();
                                view.onGetPrescriptionsTemplateSuccess(result.getData());
                            }
                        }, throwable -> {
                            view.onFailure();
                        });
            }
        });
    }
    @Override
    public void getMorePrescriptionsTemplate(int prescrType, String name){
        PrescriptionsTemplateReq req = new PrescriptionsTemplateReq();
        req.setName(name);
        if (prescrType == 1) {
            req.setType("1");
        } else {
            req.setType("0");
        }
        req.setPrescr_type("" + prescrType);
        // The pre-increment advances the counter and sends the new value in one step; from page 1
        // this requests page 2.
        req.setPageIndex(++pageIndex);
        // Remembers which page this call asked for, so the error handler rolls back only if no
        // later call has moved pageIndex since; with overlapping calls for pages 2 and 3, a
        // failure of page 2 leaves pageIndex at 3.
        final int requestedPage = pageIndex;
        req.setPageSize(pageSize);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getPrescriptionsTemplate(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(new Consumer<BaseResult<List<PrescrTemplatePersionRst>>>() {
                            @Override
                            public void accept(BaseResult<List<PrescrTemplatePersionRst>> result) throws Exception {
                                total = result.getRecordscount();
                                view.onGetMorePrescriptionsTemplateSuccess(result.getData());

                            }
                        }, throwable -> {
                            if (pageIndex == requestedPage) pageIndex--;
                            view.onFailure();
                        });

            }

            // The HttpCallback error hook keeps the default handling through super.accept, then
            // rolls back pageIndex without the requestedPage guard used in the stream's error
            // path.
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                pageIndex--;
                view.onFailure();
            }
        });
    }
    @Override
    public void delPrescriptionsTemplate(String id) {
        // The loading dialog is shown before the request; the result is reported through
        // onDelPrescriptionsTemplateSuccess or onDelPrescriptionsTemplateFail.
        view.showLoadingDialog();

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).delPrescriptionsTemplate(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onDelPrescriptionsTemplateSuccess();
                            } else {
                                view.onDelPrescriptionsTemplateFail();
                            }
                        }, throwable -> {
                            view.onDelPrescriptionsTemplateFail();
                        });
            }

            // This hook does not call super.accept, so only the view's delete-failure callback
            // runs here.
            @Override
            public void accept(Throwable e) {
                view.onDelPrescriptionsTemplateFail();
            }
        });
    }
}
