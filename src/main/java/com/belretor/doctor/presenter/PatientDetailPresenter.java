/*
 * Loads one patient's detail, that patient's prescription list page by page, and the chat group
 * info for the patient, and passes each result to the view. Every request goes through Api.request
 * or ApiTyao.request with an HttpCallback: onCallback builds and subscribes the call, and the
 * overridden accept reports a Throwable handed to the callback. Calls run on the io scheduler,
 * results arrive on the main thread, and doOnSubscribe registers each subscription with the
 * presenter's disposables. The two list loads share pageIndex and total, so getPatientPrescrList
 * must run before getMorePatientPrescrList.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PatientDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetGroupInfoByPatientIdReq;
import com.belretor.doctor.model.req.GetPatientPrescrListReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PatientDetailPresenter extends BasePresenterImpl<PatientDetailContact.IPatientDetailView>
        implements PatientDetailContact.IPatientDetailPresenter {

    /**
     * Record count from the latest successful list response of either load, read by the view
     * through getTotal.
     */
    private int total;
    /**
     * One-based number of the last page requested; the first load resets it to 1 and each "more"
     * load raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Records per page; with 10 per page a total of 25 is reached after pages 1, 2 and 3.
     */
    private int PAGE_SIZE = 10;

    public int getTotal() {
        return total;
    }

    private FriendSortModel model;

    public FriendSortModel getModel() {
        return model;
    }

    public PatientDetailPresenter(PatientDetailContact.IPatientDetailView view) {
        super(view);
    }

    @Override
    public void getPatientDetail(final String id) {
        // Each of the four outcomes (success, non-zero code, stream error, callback error)
        // dismisses this dialog before it reports.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getDocPatientDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PatientDetailPresenter.this::addDisposable)
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Code 0 means success; any other code toasts the server's message and
                            // then calls getPatientDetilError so the view can leave its loading
                            // state.
                            if (result.getCode() == 0) {
                                view.getPatientDetilSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                                view.getPatientDetilError();
                            }
                        }, (Throwable e) -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.getPatientDetilError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.getPatientDetilError();
            }
        });
    }

    @Override
    public void getPatientPrescrList(final String uid) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Resetting here makes a refresh start again from page 1, whatever page earlier
                // "more" loads had reached.
                pageIndex = 1;
                GetPatientPrescrListReq req = new GetPatientPrescrListReq();
                req.setUid(uid);
                req.setPageIndex(pageIndex);
                req.setPageSize(PAGE_SIZE);
                Api.getInstance().getRS(true).getPatientPrescrList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PatientDetailPresenter.this::addDisposable)
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // The count is refreshed with each successful page, so the view
                                // always compares against the newest total.
                                total = result.getRecordscount();
                                view.onGetPatientPrescrListSuccess(result.getData(), total);
                            } else {
                                view.onFailure();
                            }
                        }, (Throwable e) -> view.onFailure());
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
            }
        });
    }

    @Override
    public void getMorePatientPrescrList(final String uid) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The page is advanced before the request is built, and requestedPage keeps the
                // number this call asked for so a failure can tell whether pageIndex has moved on
                // since.
                pageIndex++;
                final int requestedPage = pageIndex;
                GetPatientPrescrListReq req = new GetPatientPrescrListReq();
                req.setUid(uid);
                req.setPageIndex(pageIndex);
                req.setPageSize(PAGE_SIZE);
                Api.getInstance().getRS(true).getPatientPrescrList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PatientDetailPresenter.this::addDisposable)
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMorePatientPrescrListSuccess(result.getData());
                            } else {
                                view.showToastError(R.string.toast_net_error_try_again_text);
                                // Rolls back only when no other load has changed pageIndex
                                // meanwhile; e.g. a page 3 request failing after a refresh reset
                                // pageIndex to 1 finds 1 != 3 and leaves it alone.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.onFailure();
                            }
                        }, (Throwable e) -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            if (pageIndex == requestedPage) pageIndex--;
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }

    @Override
    public void getGroupInfoByPatientId(String patientId, String realName, String avatar) {
        view.showLoadingDialog();

        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The doctor id is read from shared preferences under "userId" when the request
                // runs, so it follows whatever login is stored at that moment.
                String doctorId = SharePreUtil.getString(BaseApplication.getContext(), "userId");
                GetGroupInfoByPatientIdReq req = new GetGroupInfoByPatientIdReq();
                req.setDoctorID(doctorId);
                req.setPatientID(patientId);
                req.setReal_Name(realName);
                req.setAvatar(avatar);
                ApiTyao.getInstance().getRS(true).getGroupInfoByPatientId(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PatientDetailPresenter.this::addDisposable)
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // A non-zero code only toasts the message; unlike the patient detail
                            // load there is no separate error callback to the view.
                            if (result.getCode() == 0) {
                                view.onGetGroupInfoByPatientIdSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            }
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
