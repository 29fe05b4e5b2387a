/*
 * Pages through a patient's prescription records ten at a time and looks up the chat group between
 * the doctor and that patient. Each page is requested with an object carrying the uid, the page
 * index and the page size. A refresh resets pageIndex to 1 and hands the rows and total to the
 * view; a load-more advances pageIndex, hands over only the rows, and on failure rolls the index
 * back and shows a network toast. The group lookup reads the doctor id from shared preferences and
 * keeps a loading dialog open until any of its result paths closes it.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PatientDetailPrescrRecordContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetGroupInfoByPatientIdReq;
import com.belretor.doctor.model.req.GetPatientPrescrListReq;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PatientDetailPrescrRecordPresenter
    extends BasePresenterImpl<PatientDetailPrescrRecordContact.IPatientDetailPrescrRecordView>
    implements PatientDetailPrescrRecordContact.IPatientDetailPrescrRecordPresenter {

  /**
   * Record count from the latest successful response of either path; stays 0 until the first
   * success.
   */
  private int total;

  /**
   * Page most recently requested, counted from 1; shared by the refresh and load-more paths.
   */
  private int pageIndex = 1;
  /**
   * Fixed number of records asked for per page.
   */
  private int PAGE_SIZE = 10;

  public PatientDetailPrescrRecordPresenter(
      PatientDetailPrescrRecordContact.IPatientDetailPrescrRecordView iPatientDetailPrescrRecordView) {
    super(iPatientDetailPrescrRecordView);
  }

  public int getTotal() {
    return total;
  }

  @Override
  public void getPatientPrescrList(String uid) {
    Api.request(getCompositeDisposable(), new HttpCallback() {
      @Override
      public void onCallback() {
        // Reset before the request object is built, so the object carries page 1 even after
        // earlier load-mores.
        pageIndex = 1;
        GetPatientPrescrListReq getPatientPrescrListReq = new GetPatientPrescrListReq();
        getPatientPrescrListReq.setUid(uid);
        getPatientPrescrListReq.setPageIndex(pageIndex);
        getPatientPrescrListReq.setPageSize(PAGE_SIZE);

        Api.getInstance().getRS(true)
            .getPatientPrescrList(getPatientPrescrListReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(baseResult -> {
              if(baseResult.getCode() == 0){
                total = baseResult.getRecordscount();
                // The first page passes the rows and the fresh total together; the load-more
                // callback receives rows only.
                view.onGetPatientPrescrListSuccess(
                    baseResult.getData(),total);
              }else{
                // A failed first page gives no toast, for a nonzero code or a thrown error alike,
                // only the failure state.
                view.onFailure();
              }
            }, throwable -> view.onFailure());
      }

      // Errors that reach the callback itself get the base handling, then the view's failure
      // state, with no toast.
      @Override
      public void accept(Throwable throwable) {
        super.accept(throwable);
        view.onFailure();
      }
    });
  }

  @Override
  public void getMorePatientPrescrList(String uid) {
    Api.request(getCompositeDisposable(), new HttpCallback() {
      @Override
      public void onCallback() {
        pageIndex++;
        // Captures the page about to be sent, so a failure undoes only this increment. For example
        // pageIndex 2 becomes 3 and page 3 is asked for; on failure it returns to 2 unless a
        // refresh has already reset it to 1.
        final int requestedPage = pageIndex;
        GetPatientPrescrListReq getPatientPrescrListReq = new GetPatientPrescrListReq();
        getPatientPrescrListReq.setUid(uid);
        getPatientPrescrListReq.setPageIndex(pageIndex);
        getPatientPrescrListReq.setPageSize(PAGE_SIZE);

        Api.getInstance().getRS(true)
            .getPatientPrescrList(getPatientPrescrListReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(baseResult -> {
              if(baseResult.getCode() == 0){
                total = baseResult.getRecordscount();
                view.onGetMorePatientPrescrListSuccess(
                    baseResult.getData());
              }else{
                // A nonzero code here shows the generic network toast, not the server's message,
                // before the rollback.
                view.showToastError(R.string.toast_net_error_try_again_text);
                if (pageIndex == requestedPage) pageIndex--;
                view.onFailure();
              }
            }, throwable -> {
              // A thrown error takes the same steps as a nonzero code: toast, rollback of this
              // page, then failure.
              view.showToastError(R.string.toast_net_error_try_again_text);
              if (pageIndex == requestedPage) pageIndex--;
              view.onFailure();
            });
      }

      // A failure before the request is sent shows a toast and tells the view.
      @Override
      public void accept(Throwable throwable) {
        super.accept(throwable);
        view.showToastError(R.string.toast_net_error_try_again_text);
        view.onFailure();
      }
    });
  }

  @Override
  public void getGroupInfoByPatientId(String patientId, String realName, String avatar) {
    // The dialog opens before the request, and each of the three result paths below closes it.
    view.showLoadingDialog();

    ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
      @Override
      public void onCallback() {
        // The doctor's id is read from shared preferences under "userId" and sent with the
        // patient's id, name and avatar.
        String myId = SharePreUtil.getString(BaseApplication.getContext(),"userId");
        GetGroupInfoByPatientIdReq getGroupInfoByPatientIdReq = new GetGroupInfoByPatientIdReq();
        getGroupInfoByPatientIdReq.setDoctorID(myId);
        getGroupInfoByPatientIdReq.setPatientID(patientId);
        getGroupInfoByPatientIdReq.setReal_Name(realName);
        getGroupInfoByPatientIdReq.setAvatar(avatar);

        ApiTyao.getInstance().getRS(true)
            .getGroupInfoByPatientId(getGroupInfoByPatientIdReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(baseResult -> {
              view.dismissLoadingDialog();
              if(baseResult.getCode() == 0){
                view
                    .onGetGroupInfoByPatientIdSuccess(baseResult.getData());
              }else{
                // A nonzero code only shows the server's message; the view gets no failure
                // callback from this method.
                view.showToastError(baseResult.getMessage());
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
              }
            });
      }

      // Errors that reach the callback close the dialog and show the network toast after the base
      // handling.
      @Override
      public void accept(Throwable throwable) {
        super.accept(throwable);
        view.dismissLoadingDialog();
        view.showToastError(R.string.toast_net_error_try_again_text);
      }
    });
  }
}
