/*
 * Presenter for a screen that builds and saves a patient's medical case, made of several visit
 * items. Each item is held twice, as a View in mapView and as a CaseMedicalItem in mapData, under
 * the same integer key. On save, the items are validated first. Local images are then compressed
 * and uploaded one item at a time. The items are next flattened into caseReq on an IO thread and
 * posted to the server. Loading an existing case goes the other way: the server's
 * SaveMedicalCaseReq becomes caseReq and is converted back into CaseMedicalItem objects for the
 * view. Every network result is handed to the view on the Android main thread.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;
import android.view.View;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.CaseMedicalDrugModel;
import com.belretor.doctor.bean.CaseMedicalItem;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.AddMedicalCaseContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.DelCaseInfoByCaseIdReq;
import com.belretor.doctor.model.req.DelCaseReq;
import com.belretor.doctor.model.req.SaveMedicalCaseReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.utils.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import top.zibin.luban.Luban;
import io.reactivex.ObservableOnSubscribe;

/**
 * Every subscription is registered through addDisposable or the composite disposable from
 * BasePresenterImpl, so work in flight is tied to the presenter's lifetime.
 */
public class AddMedicalCasePresenter extends BasePresenterImpl<AddMedicalCaseContact.IAddMedicalCaseView> implements AddMedicalCaseContact.IAddMedicalCasePresenter {
    /**
     * Copied into each case item as docuserid when commit builds the request.
     */
    private String docId="";
    private String patientId="";
    /**
     * Request body that is shared and sent on save. setCaseReq replaces the whole object, so any
     * patient data or folder id set before a case is loaded is lost once getDocCaseInfoById
     * succeeds.
     */
    private SaveMedicalCaseReq caseReq=new SaveMedicalCaseReq();//提交内容
    /**
     * Keyed by the same integers as mapData. Insertion order is kept, so iteration follows the
     * order in which items were added.
     */
    private LinkedHashMap<Integer,View> mapView=new LinkedHashMap<>();
    /**
     * Source of truth for validation, image upload and commit. All three walk values() in
     * insertion order, so the saved cases keep the screen order.
     */
    private LinkedHashMap<Integer,CaseMedicalItem> mapData=new LinkedHashMap<>();
    private String folderIdCache;


    public AddMedicalCasePresenter(AddMedicalCaseContact.IAddMedicalCaseView iView) {
        super(iView);
    }

    public SaveMedicalCaseReq getCaseReq() {
        return caseReq;
    }

    public void setCaseReq(SaveMedicalCaseReq caseReq) {
        this.caseReq = caseReq;
    }

    /**
     * Both getters return the live maps, not copies, so the view adds and removes items directly
     * in the presenter's state.
     */
    public LinkedHashMap<Integer, View> getMapView() {
        return mapView;
    }

    public LinkedHashMap<Integer, CaseMedicalItem> getMapData() {
        return mapData;
    }

    public View getItemView(int index){
        return mapView.get(index);
    }

    public CaseMedicalItem getItemModel(int index){
        return mapData.get(index);
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        // An empty or null argument leaves the previous value in place instead of clearing it.
        if (!StringUtils.isEmpty(patientId)){
            this.patientId = patientId;
        }
    }

    /**
     * Copies the imported patient into caseReq. isCanAddNewCase treats a non-empty patient name as
     * proof that a patient was imported.
     */
    public void setPatientInfo(FriendSortModel patientInfo){
        caseReq.setPatientid(patientInfo.getId());
        // An empty or null age becomes 0. Any other value goes through Integer.valueOf, which
        // throws NumberFormatException for text that is not a whole number.
        int age=TextUtils.isEmpty(patientInfo.getAge())?0:Integer.valueOf(patientInfo.getAge());
        caseReq.setAge(age);
        caseReq.setPatientname(patientInfo.getName());
        caseReq.setGender(patientInfo.getGender());
    }

    /**
     * Writes the folder id into the current caseReq. If setCaseReq runs later, the new request
     * carries whatever folder id the server returned.
     */
    public void setFolderIdCache(String folderIdCache) {
        this.folderIdCache = folderIdCache;
        caseReq.setFolderid(folderIdCache);
    }

    /**
     * Returns true only when a patient is set and every item passes. Checks stop at the first
     * failure, which shows one toast and returns false. With a patient set but no items, the loop
     * never runs and the result is true.
     */
    public boolean isCanAddNewCase(){
        if (!TextUtils.isEmpty(caseReq.getPatientname())){
            // Per-item order of checks: visit time, then diagnosis, then at least one drug or one
            // image, then a non-zero quantity on every drug.
            for (CaseMedicalItem item:mapData.values()) {
                if (TextUtils.isEmpty(item.getVisittime())){
                    view.showToastError("请输入问诊时间");
                    return false;
                }if (TextUtils.isEmpty(item.getDiagnosis())){
                    view.showToastError("请输入主诉及辩证");
                    return false;
                }if (item.getCaseMedicalDrugModels().size()==0&&item.getPathTypes().size()==0){
                    view.showToastError("请输入处方或选择处方");
                    return false;
                }if (item.getCaseMedicalDrugModels().size()>0){
                    for (CaseMedicalDrugModel drugModel:item.getCaseMedicalDrugModels()) {
                        if (drugModel.getNumber()==0){
                            view.showToastError(R.string.please_input_number);
                            return false;
                        }
                    }
                }
            }
            return true;
        }else {
            view.showToastError("请导入患者信息");
            return false;
        }

    }

    /**
     * Entry point for saving. The loading dialog stays open through upload and commit. It is
     * dismissed only by the final server reply or by the error path of any step.
     */
    @Override
    public void saveDocSaveCaseInfo() {
        //保存内容并提交
        if (isCanAddNewCase()){
            view.showLoadingDialog();
            uploadImgs();
        }
    }

    /**
     * Takes a snapshot of the keys so uploadImgsNext can walk the items by position. The chain is
     * asynchronous and moves to the next position only after the current item finishes.
     */
    private void uploadImgs(){
        int total=mapData.values().size();
        List<Integer> lstKey=new ArrayList<>();
        for (Integer key:mapData.keySet()
             ) {
            lstKey.add(key);
        }
        // Starts at position 0. total equals the item count, so once every position is handled the
        // chain reaches commit.
        uploadImgsNext(0,total,lstKey);
    }

    /**
     * Handles the item at index, then calls itself with index+1. When an item has nothing to
     * upload, the next call happens at once. When it does, the next call happens in the upload
     * success callback. If any step fails, the chain stops and commit is never reached.
     */
    private void uploadImgsNext(int index, int total, List<Integer> lstKey) {
        // Only reached after every item has been processed, so commit sees all upload results that
        // were written back.
        if (index==total){
            commit();
        }else {
            int id = lstKey.get(index);
            List<PathType> pathTypes = mapData.get(id).getPathTypes();
            // An item with no images skips straight to the next position.
            if (pathTypes.size() > 0) {
                List<String> lstResult=new ArrayList<>();//上传成功之后返回的图片地址列表
                List<String> lst=new ArrayList<>();//准备这次上传的路径列表
                for (int i = 0; i < pathTypes.size(); i++) {//分离已上传成功的图片路径和还未上传的图片路径
                    // Concatenating with an empty string turns a null path into the text "null",
                    // so it is treated as local, not as uploaded. Example: two paths starting with
                    // http and one local file give lstResult with 2 entries and lst with 1.
                    if (("" + pathTypes.get(i).getPath()).startsWith("http")) {//只有路径是http开头的才表示已经上传成功了的路径
                        lstResult.add(pathTypes.get(i).getPath() + "");
                    } else {
                        lst.add(pathTypes.get(i).getPath().toString());
                    }
                }
                // If every path is already remote, nothing is uploaded and the item's path list is
                // left untouched.
                if (lst.size() > 0) {
                    File externalCache = BaseApplication.getContext().getExternalCacheDir();
                    // Compressed files go to external cache when it is available, otherwise to
                    // internal cache.
                    String dirName=(externalCache != null ? externalCache : BaseApplication.getContext().getCacheDir()).getPath();//缓存压缩后图片的路径
                    // Captured here because the later callbacks are lambdas and need an
                    // effectively final value.
                    int newIndex=index+1;
                    // Compression runs on an IO thread because Luban's get() is blocking. The
                    // result then moves to the main thread before the upload starts.
                    addDisposable(Flowable.just((Object) lst).subscribeOn(Schedulers.io()).map(s -> {
                        return Luban.with(BaseApplication.getContext())//压缩图片
                                .load((List<?>) s)
                                .setTargetDir(dirName)
                                .get();
                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> filesKey) {
                                    // One multipart body per compressed file, keyed file0, file1
                                    // and so on.
                                    Map<String, RequestBody> map = new HashMap<String, RequestBody>();
                                    for (int i = 0; i < filesKey.size(); i++) {
                                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), filesKey.get(i));
                                        // The key embeds quote characters so that, when it is
                                        // written into the part header, the part also carries a
                                        // filename attribute with the file's name.
                                        map.put("file" + i + "\"; filename=\"" + filesKey.get(i).getName(), requestBody);
                                    }

                                    // Upload results come back on the main thread, where the view
                                    // and the next step of the chain are touched.
                                    Api.getInstance().getUploadImg(false).uploadImgs(map)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnSubscribe(disposable -> addDisposable(disposable))
                                            .subscribe(responses -> {
                                                // Uploaded URLs are appended after the ones already
                                                // remote. In the example above, the result is the
                                                // two existing URLs followed by the new one, so
                                                // image order can change from the original.
                                                int r_size = responses.size();
                                                for (int k = 0; k < r_size; k++) {
                                                    lstResult.add(responses.get(k).getUrl());
                                                }
                                                // Type 1 marks each entry as a remote path, the same
                                                // marker turnToCaseMedicalItem uses for server
                                                // images.
                                                List<PathType> lstPathType = new ArrayList<>();
                                                for (String str : lstResult) {
                                                    lstPathType.add(new PathType(str, 1));
                                                }
                                                // commit reads image paths from mapData. The new
                                                // URLs reach the request only if this view callback
                                                // writes them back into the item held there.
                                                view.updateItemViewPathType(id, lstPathType);//更新某一项的图片地址列表
                                                uploadImgsNext(newIndex, total, lstKey);
                                            }, throwable -> {
                                                // An upload failure ends the save. Items already
                                                // updated keep their new remote URLs, so a retry
                                                // will not upload them again.
                                                view.dismissLoadingDialog();
                                                view.showToastError(R.string.toast_net_error_try_again_text);
                                            });

                                }
                            }, throwable -> {
                                // A compression failure also ends the save, and no upload is made
                                // for this item.
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_img_zip_error);
                            }));

                } else {
                    // Reached when every image of this item is already remote.
                    uploadImgsNext(index + 1, total, lstKey);
                }

            } else {
                uploadImgsNext(index + 1, total, lstKey);
            }
        }


    }

    /**
     * Flattens every item in mapData into caseReq.data on an IO thread, then hands the filled
     * request to continueCommit on the main thread.
     */
    private void commit(){
        //开线程提交（防阻塞）
        Observable.create(new ObservableOnSubscribe<SaveMedicalCaseReq>() {//提交数据整理
            @Override
            public void subscribe(ObservableEmitter<SaveMedicalCaseReq> emitter) throws Exception {
                List<SaveMedicalCaseReq.CaseItem> lst=new ArrayList<>();
                // One CaseItem per map entry, in insertion order.
                for (CaseMedicalItem item:mapData.values()
                ) {
                    SaveMedicalCaseReq.CaseItem cItem=new SaveMedicalCaseReq.CaseItem();
                    cItem.setCaseid(item.getCaseid());
                    cItem.setVisittime(item.getVisittime());
                    cItem.setDiseasename(item.getDiseaseName());
                    cItem.setDiagnosis(item.getDiagnosis());
                    cItem.setRemark(item.getRemark());
                    cItem.setVisittype(item.getVisittype());
                    // The presenter's docId is used for every item, not a value stored on the
                    // item.
                    cItem.setDocuserid(docId);
                    cItem.setPrescrtype(item.getPrescrtype());

                    // Joins the paths with commas and no trailing comma. Example: three paths give
                    // "p1,p2,p3", and no paths give an empty string. turnToCaseMedicalItem splits
                    // on the same comma.
                    StringBuilder sb=new StringBuilder();
                    int pathCount=item.getPathTypes().size();
                    for (int k = 0; k <pathCount ; k++) {
                        sb.append(item.getPathTypes().get(k).getPath().toString());
                        if (k<pathCount-1){
                            sb.append(",");
                        }
                    }
                    cItem.setImagurl(sb.toString());

                    // Maps each drug. The DrugInfo fields and the dosage fields are copied into
                    // one flat DrugModel.
                    List<SaveMedicalCaseReq.CaseItem.DrugModel> lstData=new ArrayList<>();
                    for (CaseMedicalDrugModel cmModel:item.getCaseMedicalDrugModels()
                    ) {
                        SaveMedicalCaseReq.CaseItem.DrugModel dModel=new SaveMedicalCaseReq.CaseItem.DrugModel();
                        dModel.setName(cmModel.getDrugInfo().getDrug_name());
                        dModel.setMedicinalcode(cmModel.getDrugInfo().getGoods_num());
                        dModel.setGoods_norms(cmModel.getDrugInfo().getGoods_norms());
                        // Quantity. isCanAddNewCase has already rejected any zero value at this
                        // point.
                        dModel.setAmount(cmModel.getNumber());
                        dModel.setCompany(cmModel.getDrugInfo().getUnit());
                        dModel.setUsage(cmModel.getDosageForm());
                        dModel.setMedperdos(cmModel.getMedperdos());
                        dModel.setMedperdos_unit(cmModel.getMedperdos_unit());
                        // medperday is filled from the frequency field. turnToCaseMedicalItem
                        // reads medperday back into frequency, so the value survives a save and
                        // reload.
                        dModel.setMedperday(cmModel.getFrequency());

                        dModel.setEvery_eat(cmModel.getEvery_eat());
                        dModel.setFrequency(cmModel.getFrequency());
                        dModel.setGoods_orgin(cmModel.getDrugInfo().getGoods_orgin());
                        dModel.setProductId(cmModel.getDrugInfo().getProductId());
                        dModel.setIsOtc(cmModel.getDrugInfo().getIsOtc());
                        dModel.setUnit_price(cmModel.getDrugInfo().getUnit_price());
                        dModel.setType(cmModel.getDrugInfo().getType());
                        dModel.setMedperdos_type(cmModel.getMedperdos_type());

                        lstData.add(dModel);
                    }
                    cItem.setPrescriptiondata(lstData);
                    lst.add(cItem);
                }
                // Writes into the shared caseReq. The object emitted is that same instance,
                // carrying the patient and folder fields set earlier.
                caseReq.setData(lst);
                emitter.onNext(caseReq);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveMedicalCaseReq>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(SaveMedicalCaseReq req) {
                        // Only runs for a successful flatten. Any exception thrown while building
                        // goes to onError instead.
                        continueCommit(req);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure while building the request closes the dialog, and nothing is
                        // sent.
                        view.dismissLoadingDialog();
                        view.showToastError("数据处理错误");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Posts the assembled request through Api.request. Its onCallback issues the real call. Its
     * accept override closes the dialog and shows a network error after the base handling of the
     * throwable.
     */
    private void continueCommit(SaveMedicalCaseReq req) {
        //提交数据
        Api.request(getCompositeDisposable(), new HttpCallback(){
            @Override
            public void onCallback() {
                // The dialog is dismissed before the result code is checked. It closes on both
                // success and a server-side error.
                Api.getInstance().getRS(true).savePatientCaseInfo(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult result) throws Exception {
                                view.dismissLoadingDialog();
                                // Code 0 means success. Any other code shows the server's message
                                // as a toast.
                                if (result.getCode()==0){
                                    //提交成功
                                    view.onSaveDocSaveCaseInfoSuccess();
                                }else {
                                    view.showToastError(result.getMessage());
                                }
                            }
                        }, throwable -> {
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

    /**
     * Loads a saved case for editing. On success the loading dialog stays open until
     * turnToCaseMedicalItem finishes the conversion and dismisses it.
     */
    @Override
    public void getDocCaseInfoById(String caseId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback(){
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getDocCaseFolderDetail(caseId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // Only code 0 is converted. Other codes close the dialog and show the
                            // server message.
                            if (result.getCode()==0){
                                // Replaces caseReq with the server copy, so a later save reuses
                                // its patient and folder fields.
                                setCaseReq(result.getData());//设置提交内容
                                turnToCaseMedicalItem(result.getData());//转换成item内容
                            }else {
                                view.dismissLoadingDialog();
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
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

    /**
     * Deletes all case records for one doctor and patient pair through DelCaseReq. The outcome
     * goes to the view's success callback or to a toast.
     */
    @Override
    public void deleteCaseInfoByPatientId(String docId, String patientId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback(){
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).delDocCaseInfoByPatient(new DelCaseReq(docId,patientId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult result) throws Exception {
                                view.dismissLoadingDialog();
                                if (result.getCode()==0){
                                    //删除成功
                                    view.onDeleteCaseInfoByPatientIdSuccess();
                                }else {
                                    view.showToastError(result.getMessage());
                                }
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

    /**
     * The View parameter hides the presenter's view field. Inside this method, this.view and
     * AddMedicalCasePresenter.this.view mean the presenter's view, and plain view means the item
     * being deleted.
     */
    @Override
    public void deleteCaseByCaseId(String caseId, String docId, View view) {
        this.view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback(){
            @Override
            public void onCallback() {
                // Deletes one case by its id on the server. The local maps are not touched here;
                // removing the item is left to the view's success callback.
                Api.getInstance().getRS(true).deleteCaseInfoByCaseId(new DelCaseInfoByCaseIdReq(caseId,docId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            AddMedicalCasePresenter.this.view.dismissLoadingDialog();
                            // The deleted item's View is passed back so the view knows which entry
                            // to remove.
                            if (result.getCode()==0){
                                //删除成功
                                AddMedicalCasePresenter.this.view.onDeleteCaseByCaseIdSuccess(view);
                            }else {
                                AddMedicalCasePresenter.this.view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            AddMedicalCasePresenter.this.view.dismissLoadingDialog();
                            AddMedicalCasePresenter.this.view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                AddMedicalCasePresenter.this.view.dismissLoadingDialog();
                AddMedicalCasePresenter.this.view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    /**
     * Converts the server request into CaseMedicalItem objects on an IO thread, then delivers the
     * list and closes the loading dialog on the main thread.
     */
    private void turnToCaseMedicalItem(SaveMedicalCaseReq req){
        Observable.create(new ObservableOnSubscribe<List<CaseMedicalItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CaseMedicalItem>> emitter) throws Exception {
                List<SaveMedicalCaseReq.CaseItem> lstCase=req.getData();
                List<CaseMedicalItem> lst=new ArrayList<>();
                for (SaveMedicalCaseReq.CaseItem cItem:lstCase
                     ) {
                    CaseMedicalItem mItem=new CaseMedicalItem();
                    mItem.setCaseid(cItem.getCaseid());
                    mItem.setDiseaseName(cItem.getDiseasename());
                    mItem.setDiagnosis(cItem.getDiagnosis());
                    mItem.setVisittime(cItem.getVisittime());
                    mItem.setVisittype(cItem.getVisittype());
                    mItem.setRemark(cItem.getRemark());
                    mItem.setPrescrtype(cItem.getPrescrtype());


                    List<CaseMedicalDrugModel> lstCaseM=new ArrayList<>();
                    // Rebuilds the DrugInfo from the flat DrugModel, the reverse of the mapping in
                    // commit.
                    for (SaveMedicalCaseReq.CaseItem.DrugModel drugModel:cItem.getPrescriptiondata()
                         ) {
                        CaseMedicalDrugModel dModel=new CaseMedicalDrugModel();
                        // Quantity and dosage form are set here and again below with the same
                        // values. The second frequency assignment is the one that remains.
                        dModel.setDosageForm(drugModel.getUsage());
                        dModel.setNumber(drugModel.getAmount());

                        dModel.setEvery_eat(drugModel.getEvery_eat());
                        dModel.setFrequency(drugModel.getFrequency());



                        DrugInfo dInfo=new DrugInfo();
                        dInfo.setDrug_name(drugModel.getName());
                        dInfo.setGoods_num(drugModel.getMedicinalcode());
                        dInfo.setUnit(drugModel.getCompany());
                        dInfo.setProductId(drugModel.getProductId());
                        // When the server has no product id, the medicinal code is used in its
                        // place. Example: an empty productId with code X leaves DrugInfo.productId
                        // set to X.
                        if (StringUtils.isEmpty(drugModel.getProductId())){
                            dInfo.setProductId(drugModel.getMedicinalcode());
                        }
                        dInfo.setUnit_price(drugModel.getUnit_price());
                        dInfo.setIsOtc(drugModel.getIsOtc());
                        dInfo.setGoods_norms(drugModel.getGoods_norms());
                        dInfo.setGoods_orgin(drugModel.getGoods_orgin());
                        dInfo.setType(drugModel.getType());
                        dModel.setDrugInfo(dInfo);

                        dModel.setDosageForm(drugModel.getUsage());
                        dModel.setNumber(drugModel.getAmount());
                        dModel.setMedperdos(drugModel.getMedperdos());//每次
                        dModel.setMedperdos_unit(drugModel.getMedperdos_unit());
                        // Overwrites the frequency set from getFrequency with medperday. This
                        // matches commit, which sends frequency in medperday.
                        dModel.setFrequency(drugModel.getMedperday());
                        dModel.setMedperdos_type(drugModel.getMedperdos_type());

                        lstCaseM.add(dModel);
                    }
                    mItem.setCaseMedicalDrugModels(lstCaseM);



                    List<PathType> lstPath=new ArrayList<>();
                    // The guard matters because splitting an empty string on commas yields one
                    // empty element, which would create a bogus image entry.
                    if (!TextUtils.isEmpty(cItem.getImagurl())){
                        // Every part becomes a remote path of type 1. Example: "a,b" gives two
                        // PathTypes, and empty or null gives none.
                        String[] strs=cItem.getImagurl().split(",");
                        for (String s:strs
                        ) {
                            lstPath.add(new PathType(s,1));
                        }
                    }
                    mItem.setPathTypes(lstPath);

                    lst.add(mItem);
                }
                // Sends one list holding an item for each server case, in server order.
                emitter.onNext(lst);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CaseMedicalItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<CaseMedicalItem> result) {
                        // This is where the dialog opened in getDocCaseInfoById is finally closed
                        // on the success path.
                        view.dismissLoadingDialog();
                        view.onGetDocCaseInfoByIdSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.showToastError("数据处理错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
