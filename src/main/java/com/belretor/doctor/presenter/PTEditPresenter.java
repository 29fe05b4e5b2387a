/*
 * Validates and submits a prescription template that is being edited, creating a new one or
 * updating an existing one depending on a flag the caller sets. setAdapterData stores the loaded
 * template and converts it off the main thread into the drug rows the view shows. The stored
 * template also supplies the id for an update, so it must be set before an update is committed.
 * commitPrescrTemplate checks the name and every drug row, shows a loading dialog, then sends one
 * request whose outcome is reported back to the view.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.contact.PTEditContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.UpdatePrescrTemplateReq;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.utils.AppBusinessUtil;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;

public class PTEditPresenter extends BasePresenterImpl<PTEditContact.IPTEditView>
    implements PTEditContact.IPTEditPresenter {

  /**
   * Chooses the branch in commitPrescrTemplate: true sends a create request, false an update of
   * templatePersionRst.
   */
  private boolean isNewAdd;
  private PrescrTemplatePersionRst templatePersionRst;
  /**
   * Copied into the request twice: as prescr_type unchanged, and as type, which is 1 only when
   * this is 1 and 0 otherwise.
   */
  private int prescrType;

  public PTEditPresenter(PTEditContact.IPTEditView iPTEditView) {
    super(iPTEditView);
  }

  public int getPrescrType() {
    return prescrType;
  }

  public void setPrescrType(int prescrType) {
    this.prescrType = prescrType;
  }

  public boolean isNewAdd() {
    return isNewAdd;
  }

  public void setNewAdd(boolean newAdd) {
    isNewAdd = newAdd;
  }

  /**
   * When validation fails nothing is sent and no dialog is shown, because isCanCommit has already
   * shown the reason as a toast.
   */
  public void commitPrescrTemplate(String templateName,List<ElecPresWesternModel> adapterDatas) {
    if(isCanCommit(templateName,adapterDatas)){
      view.showLoadingDialog();
      if(isNewAdd()){
        createPrescriptionsTemplate(templateName,adapterDatas);
      }else{
        updatePrescriptionsTemplate(templateName,adapterDatas);
      }
    }
  }

  @Override
  public void setAdapterData(PrescrTemplatePersionRst templatePersionRst) {
    this.templatePersionRst = templatePersionRst;
    // The conversion runs on an io thread and its single emitted list is delivered to the view on
    // the main thread.
    Observable.create((ObservableOnSubscribe<List<ElecPresWesternModel>>) e -> e.onNext(AppBusinessUtil.prescrTemplatePersionRstToElecPresWesternModel(templatePersionRst)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(datas -> view.onSetAdapterData(datas));
  }

  @Override
  public void updatePrescriptionsTemplate(String templateName,
      List<ElecPresWesternModel> adapterDatas) {
    final UpdatePrescrTemplateReq updatePrescrTemplateReq = new UpdatePrescrTemplateReq();
    // For example prescrType 1 gives type 1 and prescr_type 1, while prescrType 2 gives type 0 and
    // prescr_type 2.
    if(prescrType == 1){
      updatePrescrTemplateReq.setType(1);
    }else{
      updatePrescrTemplateReq.setType(0);
    }
    updatePrescrTemplateReq.setPrescr_type(prescrType);
    // The id comes from the template last passed to setAdapterData; an update without it has no
    // template to target.
    updatePrescrTemplateReq.setTemplateId(templatePersionRst.getId());
    updatePrescrTemplateReq.setPrescriptionDetailsTemplate(
        AppBusinessUtil.elecPresWesternModelToPrescrDetailTemplate(adapterDatas));
    updatePrescrTemplateReq.setTemplateName(templateName);
    // The request itself is built and subscribed inside onCallback of the HttpCallback handed to
    // Api.request.
    Api.request(getCompositeDisposable(), new HttpCallback() {
      @Override
      public void onCallback() {
        Api.getInstance()
            .getRS(true)
            .updatePrescriptionsTemplate( updatePrescrTemplateReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(baseResult -> {
              // Code 0 is success; any other code and any thrown error both end in onFailure, with
              // no message from the server.
              if(baseResult.getCode() == 0){
                view.onUpdatePrescriptionsTemplateSuccess();
              }else{
                view.onFailure();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                view.onFailure();
              }
            });
      }
    });
  }

  /**
   * Builds the same request type as an update but sets no template id, and sends it to the create
   * endpoint.
   */
  @Override
  public void createPrescriptionsTemplate(String templateName,
      List<ElecPresWesternModel> adapterDatas) {
    final UpdatePrescrTemplateReq updatePrescrTemplateReq = new UpdatePrescrTemplateReq();
    if(prescrType == 1){
      updatePrescrTemplateReq.setType(1);
    }else{
      updatePrescrTemplateReq.setType(0);
    }
    updatePrescrTemplateReq.setPrescr_type(prescrType);
    updatePrescrTemplateReq.setPrescriptionDetailsTemplate(
        AppBusinessUtil.elecPresWesternModelToPrescrDetailTemplate(adapterDatas));
    updatePrescrTemplateReq.setTemplateName(templateName);
    Api.request(getCompositeDisposable(), new HttpCallback() {
      @Override
      public void onCallback() {
        Api.getInstance()
            .getRS(true)
            .createPrescriptionsTemplate( updatePrescrTemplateReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> addDisposable(disposable))
            .subscribe(baseResult -> {
              if(baseResult.getCode() == 0){
                view.onCreatePrescriptionsTemplateSuccess();
              }else{
                view.onFailure();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                view.onFailure();
              }
            });
      }
    });
  }

  /**
   * Checks in order and stops at the first problem with one toast: empty name, then a null or
   * empty drug list, then each row in list order.
   */
  private boolean isCanCommit(String templateName ,List<ElecPresWesternModel> adapterDatas) {
    if(TextUtils.isEmpty(templateName)){
      view.showToastError(R.string.toast_please_input_template_name_text);
      return false;
    }
    if(adapterDatas == null || adapterDatas.size() == 0){
      view.showToastError(R.string.toast_please_add_drug_text);
      return false;
    }
    for (ElecPresWesternModel elecPresWesternModel : adapterDatas) {
      // Type 0 rows need a nonzero number plus frequency, usage and everyEat; type 1 or 2 rows
      // need only usage and frequency; rows of any other type are not checked. For example a type
      // 1 row with usage set and frequency empty fails here.
      if(elecPresWesternModel.getMedperdos_type() == 0){
        if(elecPresWesternModel.getNumber() == 0 || TextUtils.isEmpty(elecPresWesternModel.getFrequency())
            || TextUtils.isEmpty(elecPresWesternModel
            .getUsage()) ||    TextUtils.isEmpty(elecPresWesternModel
            .getEveryEat()) ||     TextUtils.isEmpty(elecPresWesternModel
            .getFrequency()) || elecPresWesternModel
            .getMedperdos_type() < 0){
          // The toast names the drug from the row's drug info so the doctor knows which row to
          // complete.
          view.showToastError("请将药品 "+elecPresWesternModel.getDrugInfo().getDrug_name()+" 的相关信息补充完整!");
          return false;
        }
      }else if(elecPresWesternModel.getMedperdos_type() == 1 || elecPresWesternModel
          .getMedperdos_type() == 2){
        if( TextUtils.isEmpty(elecPresWesternModel
                .getUsage()) || TextUtils.isEmpty(
            elecPresWesternModel
                .getFrequency()) || elecPresWesternModel
                .getMedperdos_type() < 0){
          view.showToastError("请将药品 "+elecPresWesternModel.getDrugInfo().getDrug_name()+" 的相关信息补充完整!");
          return false;
        }
      }
    }

    // Reached only when the name is set, the list is non-empty and no checked row is missing a
    // field.
    return true;
  }
}
