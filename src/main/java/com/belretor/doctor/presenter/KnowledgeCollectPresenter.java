/*
 * Loads the user's collected items from the CongBao API one page at a time and hands them to the
 * view. getCBCollectList restarts at page 1 and records the total count. getMoreCBCollectList
 * advances the shared pageIndex and steps it back if that page fails. Both send the same signed
 * request, built from the app credentials, a fresh timestamp, the page and the user id, run it on
 * the IO scheduler and deliver the reply on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.KnowledgeCollectContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;
import com.belretor.doctor.utils.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class KnowledgeCollectPresenter extends BasePresenterImpl<KnowledgeCollectContact.IKnowledgeCollectView> implements KnowledgeCollectContact.IKnowledgeCollectPresenter {

    /**
     * Next page to request, counting from 1. getCBCollectList resets it and getMoreCBCollectList
     * moves it, so after a success it names the last page loaded.
     */
    private int pageIndex = 1;

    private final int PAGE_SIZE = 20;
    
    /**
     * Set only from a successful first-page reply. It keeps its old value, 0 before any success,
     * when that reply fails.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public KnowledgeCollectPresenter(KnowledgeCollectContact.IKnowledgeCollectView view) {
        super(view);
    }

    @Override
    public void getCBCollectList() {
        pageIndex = 1;
        long timeStamp = CongBaoSignTool.getTimeStamp();
        String userId = UserUtils.getUserId();
        // The sign is computed from the same timestamp, page size, page index and user id that are
        // sent alongside it, so a change to one argument list must be mirrored in the other.
        Api.getInstance().getCongBao()
                .getCBCollectList(CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        PAGE_SIZE, pageIndex,
                        CongBaoSignTool.getCBCollectListSign(timeStamp, PAGE_SIZE, pageIndex, userId, userId),
                        userId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    // A non-zero code shows the server message and then reports failure. A stream
                    // error only calls onFailure, with no toast.
                    if (result.getCode() == 0) {
                        total = result.getData().getCollect_num();
                        view.onGetCBCollectListSuccess(result.getData().getCollects());
                    } else {
                        view.showToastError(result.getMessage());
                        view.onFailure();
                    }
                }, e -> view.onFailure());
    }

    @Override
    public void getMoreCBCollectList() {
        pageIndex++;
        // Captured so a failure undoes only its own increment. If page 3 fails while pageIndex is
        // still 3, it returns to 2. If a refresh has reset it to 1 in the meantime, or a later
        // load-more has moved it to 4, it is left alone.
        final int requestedPage = pageIndex;
        long timeStamp = CongBaoSignTool.getTimeStamp();
        String userId = UserUtils.getUserId();
        Api.getInstance().getCongBao()
                .getCBCollectList(CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        PAGE_SIZE, pageIndex,
                        CongBaoSignTool.getCBCollectListSign(timeStamp, PAGE_SIZE, pageIndex, userId, userId),
                        userId, userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        view.onGetMoreCBCollectListSuccess(result.getData().getCollects());
                    } else {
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
}
