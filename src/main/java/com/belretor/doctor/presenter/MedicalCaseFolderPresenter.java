/*
 * Loads the doctor's case folders one page at a time, filtered by folder name, and renames or
 * deletes a folder. The two list methods share pageIndex and total. The first-page call resets
 * pageIndex to 1, and each load-more call advances it and rolls it back if that page fails. Every
 * successful page stores the server's record count in total, which getTotal returns. Delete and
 * rename show the loading dialog before sending and dismiss it on success, on a non-zero code and
 * on both error paths. All requests go through Api.request, run on the io scheduler and report on
 * the main thread.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MedicalCaseFolderContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.DelCaseFolderInfoReq;
import com.belretor.doctor.model.req.UpdateCaseFolderInfoReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedicalCaseFolderPresenter extends BasePresenterImpl<MedicalCaseFolderContact.IMedicalCaseFolderView> implements MedicalCaseFolderContact.IMedicalCaseFolderPresenter {

    /**
     * Rows per page, sent with every list request; it is a mutable instance field, not a constant.
     */
    private int PAGE_SIZE = 10;
    /**
     * Record count from the latest successful page of either list method; 0 until a page loads.
     */
    private int total;
    /**
     * 1-based index of the last page requested; only the two list methods change it, and only
     * inside onCallback.
     */
    private int pageIndex;

    public MedicalCaseFolderPresenter(MedicalCaseFolderContact.IMedicalCaseFolderView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getDocCaseFolderListByFolderName(String folderName) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The reset happens inside onCallback, so the index changes only when the request
                // is actually being built.
                pageIndex = 1;
                Api.getInstance().getRS(true)
                        .getDocCaseFolderListByFolderName(folderName, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // total is overwritten, not added to: the newest server count
                                // replaces any earlier one.
                                total = result.getRecordscount();
                                view.onGetDocCaseFolderListByFolderNameSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            view.onFailure();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    @Override
    public void getMoreDocCaseFolderListByFolderName(String folderName) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Advance first and then capture the value; for example, from page 2 the request
                // asks for page 3 and requestedPage is 3.
                pageIndex++;
                final int requestedPage = pageIndex;
                Api.getInstance().getRS(true)
                        .getDocCaseFolderListByFolderName(folderName, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreDocCaseFolderListByFolderNameSuccess(result.getData());
                            } else {
                                // Roll back only if nothing has moved the index since this
                                // request. With requestedPage 3 and pageIndex still 3, it returns
                                // to 2, so the next load-more asks for page 3 again. If a refresh
                                // has reset the index to 1, it is left alone.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            if (pageIndex == requestedPage) pageIndex--;
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onFailure();
                        });
            }

            // A load-more failure shows a toast and calls onFailure, which marks the footer
            // failed and keeps the rows already on screen.
            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }

    @Override
    public void deleteCaseFolderInfo(String folderid) {
        // The dialog opens before Api.request, so each outcome below dismisses it: success, a
        // non-zero code, the stream error and the callback's accept.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                DelCaseFolderInfoReq req = new DelCaseFolderInfoReq();
                req.setFolderid(folderid);
                Api.getInstance().getRS(true)
                        .deleteCaseFolderInfo(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.onDeleteCaseFolderInfo();
                            } else {
                                // A non-zero code only shows the server's message;
                                // onDeleteCaseFolderInfo is not called.
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void editCaseFolderInfo(String folderName, String folderId) {
        // TextUtils.isEmpty is true for both null and a zero-length name, and then no dialog opens
        // and no request is made; a name of only spaces passes and is sent as is.
        if (TextUtils.isEmpty(folderName)) {
            view.showToastError("请输入医案夹名称");
        } else {
            view.showLoadingDialog();
            Api.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {
                    UpdateCaseFolderInfoReq req = new UpdateCaseFolderInfoReq();
                    req.setFoldername(folderName);
                    req.setFolderid(folderId);
                    Api.getInstance().getRS(true)
                            .updateCaseFolderInfo(req)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> addDisposable(disposable))
                            .subscribe(result -> {
                                view.dismissLoadingDialog();
                                if (result.getCode() == 0) {
                                    view.onEditCaseFolderInfoSuccess();
                                } else {
                                    view.showToastError(result.getMessage());
                                }
                            }, e -> {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            });
                }

                @Override
                public void accept(Throwable e) {
                    super.accept(e);
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                }
            });
        }
    }
}
