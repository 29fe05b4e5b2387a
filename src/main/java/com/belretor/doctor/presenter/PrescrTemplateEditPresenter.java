/*
 * Creates a new personal prescription template or updates an existing one. Callers set the state
 * first: setTemplatePersionRst or setAdapterData for an edit, setPrescrTypeForNewTemplate and
 * setNewAdd(true) for a new template. commitPrescrTemplate then validates the name and drug rows,
 * shows a loading dialog and dispatches to create or update according to isNewAdd. setAdapterData
 * converts the template into DrugCommonModel rows off the main thread and hands them to the view.
 * Server results come back to the view through success callbacks or onFailure.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.contact.PrescrTemplateEditContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.UpdatePrescrTemplateReq;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.utils.AppBusinessUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;

public class PrescrTemplateEditPresenter extends BasePresenterImpl<PrescrTemplateEditContact.IPrescrTemplateEditView> implements
        PrescrTemplateEditContact.IPrescrTemplateEditPresenter {

    /**
     * Template being edited; updatePrescriptionsTemplate reads its prescr_type and id, so it must
     * be set before an update is committed.
     */
    private PrescrTemplatePersionRst templatePersionRst;
    /**
     * Prescription type sent when creating a template; it is 0 if never set.
     */
    private int  prescrTypeForNewTemplate;
    /**
     * True makes commitPrescrTemplate create a new template; false, the default, makes it update
     * templatePersionRst.
     */
    private boolean isNewAdd;

    public PrescrTemplateEditPresenter(PrescrTemplateEditContact.IPrescrTemplateEditView view) {
        super(view);
    }

    public void setTemplatePersionRst(PrescrTemplatePersionRst templatePersionRst) {
        this.templatePersionRst = templatePersionRst;
    }


    public PrescrTemplatePersionRst getTemplatePersionRst() {
        return templatePersionRst;
    }

    public int getPrescrTypeForNewTemplate() {
        return prescrTypeForNewTemplate;
    }

    public void setPrescrTypeForNewTemplate(int prescrTypeForNewTemplate) {
        this.prescrTypeForNewTemplate = prescrTypeForNewTemplate;
    }

    public boolean isNewAdd() {
        return isNewAdd;
    }

    public void setNewAdd(boolean newAdd) {
        isNewAdd = newAdd;
    }

    /**
     * A validation failure shows its own toast and returns before the loading dialog, so the
     * dialog appears only when a request is actually sent.
     */
    public void commitPrescrTemplate(String templateName, List<DrugCommonModel> list) {
        //判断输入是否合法
        if (isCanCommit(templateName, list)) {
            view.showLoadingDialog();
            if (isNewAdd()) {
                createPrescriptionsTemplate(templateName, list);
            } else {
                updatePrescriptionsTemplate(templateName, list);
            }
        }
    }

    @Override
    public void setAdapterData(PrescrTemplatePersionRst templatePersionRst) {
        this.templatePersionRst = templatePersionRst;
        // The conversion runs in Observable.create on the io scheduler, and the single list it
        // emits is delivered to view.onSetAdapterData on the main thread; the subscription is
        // added to the presenter's disposables.
        Observable.<List<DrugCommonModel>>create(emitter -> emitter.onNext(AppBusinessUtil.prescrTemplatePersionRstToDrugCommonModel(templatePersionRst)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(drugCommonModels -> view.onSetAdapterData(drugCommonModels));
    }

    @Override
    public void updatePrescriptionsTemplate(String templateName, List<DrugCommonModel> list) {
        UpdatePrescrTemplateReq req = new UpdatePrescrTemplateReq();
        // Type is set to 0 on both the update request and the create request.
        req.setType(0);
        req.setPrescr_type(templatePersionRst.getPrescr_type());
        // The existing template id is what separates this request from the one
        // createPrescriptionsTemplate builds, which has no id.
        req.setTemplateId(templatePersionRst.getId());
        req.setPrescriptionDetailsTemplate(AppBusinessUtil.drugCommonModelToPrescrDetailTemplate(list));
        req.setTemplateName(templateName);

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).updatePrescriptionsTemplate(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // Code 0 calls the update success callback; any other code, like a
                            // thrown error, ends in view.onFailure.
                            if (result.getCode() == 0) {
                                view.onUpdatePrescriptionsTemplateSuccess();
                            } else {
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
    @Override
    public void createPrescriptionsTemplate(String templateName, List<DrugCommonModel> list){
        UpdatePrescrTemplateReq req = new UpdatePrescrTemplateReq();
        req.setType(0);
        // A new template takes its prescription type from setPrescrTypeForNewTemplate rather than
        // from templatePersionRst, which need not be set when creating.
        req.setPrescr_type(getPrescrTypeForNewTemplate());
        req.setPrescriptionDetailsTemplate(AppBusinessUtil.drugCommonModelToPrescrDetailTemplate(list));
        req.setTemplateName(templateName);

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).createPrescriptionsTemplate(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // Code 0 calls the create success callback; any other code, like a
                            // thrown error, ends in view.onFailure.
                            if (result.getCode() == 0) {
                                view.onCreatePrescriptionsTemplateSuccess();
                            } else {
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
     * Checks run in order and stop at the first problem with one toast: empty name, empty list,
     * then for each row a number of 0 or less, an empty drug name, or an empty goods number. For
     * example, if the first row passes and the second has number 0, the number toast is shown.
     * TextUtils.isEmpty treats null and "" alike, while mList itself is used directly and must be
     * non-null.
     */
    private boolean isCanCommit(String templateName, List<DrugCommonModel> mList) {
        if (TextUtils.isEmpty(templateName)) {
            view.showToastError(R.string.toast_please_input_template_name_text);
            return false;
        }
        if (mList.size() == 0) {
            view.showToastError(R.string.toast_please_add_drug_text);
            return false;
        }
        for (DrugCommonModel model : mList) {
            if (model.getNumber() <= 0) {
                view.showToastError(R.string.please_input_number);
                return false;
            }
            if(TextUtils.isEmpty(model.getDrugInfo().getDrug_name())){
                view.showToastError(R.string.toast_please_not_null_drug_name_text);
                return false;
            }
            if(TextUtils.isEmpty(model.getDrugInfo().getGoods_num())){
                view.showToastError(R.string.toast_please_not_null_drug_good_num_text);
                return false;
            }
        }
        return true;
    }


}
