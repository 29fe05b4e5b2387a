/*
 * Pages through a patient's medical case list ten records at a time and looks up the chat group
 * between the doctor and that patient. A first-page load resets pageIndex to 1; a load-more
 * advances it and rolls it back on failure so the next attempt asks for the same page again. total
 * keeps the record count of the last successful page and is read through getTotal. The group
 * lookup goes through a second API client, using the doctor id from shared preferences, and is
 * wrapped in a loading dialog.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PatientDetailMedicalCaseContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetGroupInfoByPatientIdReq;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PatientDetailMedicalCasePresenter
    extends BasePresenterImpl<PatientDetailMedicalCaseContact.IPatientDetailMedicalCaseView>
    implements PatientDetailMedicalCaseContact.IPatientDetailMedicalCasePresenter {

  /**
   * Record count from the most recent successful response; stays 0 until the first success.
   */
  private int total;

  /**
   * Page most recently requested, counted from 1; shared by the refresh and load-more paths.
   */
  private int pageIndex = 1;
  /**
   * Fixed page size sent with every request of both paths.
   */
  private int PAGE_SIZE = 10;

  public PatientDetailMedicalCasePresenter(
      PatientDetailMedicalCaseContact.IPatientDetailMedicalCaseView iPatientDetailMedicalCaseView) {
    super(iPatientDetailMedicalCaseView);

  }

  public int getTotal() {
    return total;
  }

  @Override
  public void getCaseInfoListByPatientId(String patientId) {
    Api.request(getCompositeDisposable(), new HttpCallback() {
      @Override
      public void onCallback() {
        // Reset here so a refresh always asks for page 1, even after several load-mores moved the
        // index on.
        pageIndex = 1;
        Api.getInstance().getRS(true)
            .getCaseInfoListByPatientId(patientId, pageIndex, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(baseResult -> {
              if(baseResult.getCode() == 0){
                total = baseResult.getRecordscount();
                view
                    .onGetCaseInfoListByPatientId(baseResult.getData());
              }else{
                // A nonzero code shows the server's message before the view enters its failure
                // state.
                view.showToastError(baseResult.getMessage());
                view
                        .onFailure();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                view
                    .onFailure();
              }
            });
      }

      // Errors that reach the callback itself get the base handling first, then the view's failure
      // state, but no toast.
      @Override
      public void accept(Throwable throwable) {
        super.accept(throwable);
        view
            .onFailure();
      }
    });
  }

  @Override
  public void getMoreCaseInfoListByPatientId(String patientId) {
    Api.request(getCompositeDisposable(), new HttpCallback() {
      @Override
      public void onCallback() {
        pageIndex++;
        // The page sent is remembered so a failure rolls back only its own increment. For example
        // pageIndex 3 becomes 4 and page 4 is asked for; if that fails while pageIndex is still 4
        // it returns to 3, but if a refresh has since set it to 1 it stays 1.
        final int requestedPage = pageIndex;
        Api.getInstance().getRS(true)
            .getCaseInfoListByPatientId(patientId, pageIndex, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(baseResult -> {
              if(baseResult.getCode() == 0){
                total = baseResult.getRecordscount();
                view
                    .onGetMoreCaseInfoListByPatientId(baseResult.getData());
              }else{
                if (pageIndex == requestedPage) pageIndex--;
                view.showToastError(baseResult.getMessage());
                view.onFailure();
              }
            }, throwable -> {
              if (pageIndex == requestedPage) pageIndex--;
              view.showToastError(R.string.toast_net_error_try_again_text);
              view.onFailure();
            });
      }

      // Here the index has not been incremented, or has already been rolled back, so only the
      // toast and the failure are needed.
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

        // Uses the ApiTyao client rather than Api, but the same thread and disposal setup.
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

      @Override
      public void accept(Throwable throwable) {
        super.accept(throwable);
        view.dismissLoadingDialog();
        view.showToastError(R.string.toast_net_error_try_again_text);
      }
    });
  }

}
