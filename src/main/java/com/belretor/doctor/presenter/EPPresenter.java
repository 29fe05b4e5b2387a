/*
 * Drives the electronic prescription screen. It loads freight and price-ratio data, checks
 * consultation status and drug rules, submits manual prescription orders and sends prescription
 * messages into the chat. Patient identity is kept in a shared FriendSortModel, filled from
 * PatientInfo or a consultation result. Its role decides the order's source id and whether
 * submission ends at the order insert or goes on to save the case record. Order submission runs
 * insertManualOrder, then uploadImgAndCommitOrder or commitOrder, then savePresCaseInfo for roles
 * other than 2. Each network call registers its subscription through addDisposable, and results
 * are observed on the Android main thread.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugsDetail;
import com.belretor.doctor.bean.ElecTemporarySaveDrug;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.PatientInfo;
import com.belretor.doctor.contact.EPContact;
import com.belretor.doctor.event.SendToAliasOrderEvent;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CheckDrugRuleReq;
import com.belretor.doctor.model.req.SavePresCaseInfoReq;
import com.belretor.doctor.model.res.CheckConsultateStatusRst;
import com.belretor.doctor.model.res.DocRatioRst;
import com.belretor.doctor.model.res.FreightRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrder;
import com.belretor.doctor.model.res.InsertManualOrderRst;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.rong.dialectical.DialecticalSheetMessage;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import top.zibin.luban.Luban;
import org.greenrobot.eventbus.EventBus;

/**
 * Description:ePrescription
 */
public class EPPresenter extends BasePresenterImpl<EPContact.IEPBaseView> implements EPContact.IEPBasePresenter {

    /**
     * Chat target id. It is sent as the order's group id, used for the consultation status query,
     * and used as the conversation of the dialectical message.
     */
    private String targetId;
    /**
     * Doctor id copied into each case-record entry built by savePresCaseInfo.
     */
    private String doctorId;
    /**
     * Null until getOrderFreight gets a zero result code.
     */
    private FreightRst freightRst;
    /**
     * Null until getPriceRate succeeds; it is set before the view's onGetPriceRateSuccess fires.
     */
    private DocRatioRst docRatio;
    private boolean isDialectical = false;
    /**
     * Used with targetId as the conversation when building the chat message in sendDialectical.
     */
    private Conversation.ConversationType conversationType;
    private boolean isNeedToTemporarySave ;
    /**
     * Patient being prescribed for, created lazily by the two converter methods. Its role is read
     * without a null check while submitting orders, so a converter or the setter must have run
     * first.
     */
    private FriendSortModel friendSortModel;
    /**
     * Starts false; only its getter and setter touch it in this class.
     */
    private boolean isStorePatient = false;
    /**
     * Starts true; only its getter and setter touch it in this class.
     */
    private boolean isHavePatientInfo = true;
    /**
     * Set only once an order is fully accepted: straight from the insert result for role 2, or
     * after the case record is saved for other roles.
     */
    private String orderId;

    /**
     * The view is passed to BasePresenterImpl; the view field used by every callback here comes
     * from that base class.
     */
    public EPPresenter(EPContact.IEPBaseView view) {
        super(view);
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public FreightRst getFreightRst() {
        return freightRst;
    }

    public DocRatioRst getDocRatio() {
        return docRatio;
    }

    public boolean isDialectical() {
        return isDialectical;
    }

    public void setDialectical(boolean dialectical) {
        isDialectical = dialectical;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * 是否处理暂存的处方数据
     * @return true需要处理，false反之
     */
    public boolean isNeedToTemporarySave() {
        return isNeedToTemporarySave;
    }

    public void setNeedToTemporarySave(boolean needToTemporarySave){
        isNeedToTemporarySave = needToTemporarySave;
    }

    public FriendSortModel getFriendSortModel() {
        return friendSortModel;
    }

    public void setFriendSortModel(FriendSortModel friendSortModel) {
        this.friendSortModel = friendSortModel;
    }

    public boolean isHavePatientInfo() {
        return isHavePatientInfo;
    }

    public void setHavePatientInfo(boolean havePatientInfo) {
        isHavePatientInfo = havePatientInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isStorePatient() {
        return isStorePatient;
    }
    public void setStorePatient(boolean isStorePatient) {
        this.isStorePatient = isStorePatient;
    }

    /**
     * 检查是否有暂存的处方数据
     */
    public ElecTemporarySaveDrug checkTemporarySaveDrug() {
        // Reads the saved draft from shared preferences on every call; the presenter keeps no copy
        // of it.
        return SharePreUtil.getElecTemporarySaveDrugValue(BaseApplication.getContext());
    }

    /**
     * A null input leaves the model untouched. The phone is overwritten only by a non-empty tel,
     * so an earlier number survives a blank one. Id, age, gender, name and role are copied as they
     * are.
     */
    public void patientInfoToFriendSortModel(PatientInfo patientInfo) {
        if (patientInfo != null) {
            if (friendSortModel == null) {
                friendSortModel = new FriendSortModel();
            }
            friendSortModel.setId(patientInfo.getId());
            if (!StringUtils.isEmpty(patientInfo.getTel())) {
                friendSortModel.setPhone(patientInfo.getTel());
            }
            friendSortModel.setAge(patientInfo.getAge());
            friendSortModel.setGender(patientInfo.getGender());
            friendSortModel.setName(patientInfo.getUsername());
            friendSortModel.setRole(patientInfo.getRole());
        }
    }

    public void getSpecPatientInfoRstToFriendSortModel(CheckConsultateStatusRst consultateStatusRst) {
        if (consultateStatusRst != null) {
            if (friendSortModel == null) {
                friendSortModel = new FriendSortModel();
            }
            if (friendSortModel.getRole() == 2) {//如果是供应商，就将上一步的id替换
                // Role 2 keeps the name, age, gender and role from the earlier step. It takes only
                // the patient id and a non-empty mobile from the consultation result.
                friendSortModel.setId(consultateStatusRst.getPatientid());
                if (!StringUtils.isEmpty(consultateStatusRst.getMobile())) {
                    friendSortModel.setPhone(consultateStatusRst.getMobile());
                }
            } else {
                if (!StringUtils.isEmpty(consultateStatusRst.getMobile())) {
                    friendSortModel.setPhone(consultateStatusRst.getMobile());
                }
                friendSortModel.setId(consultateStatusRst.getPatientid());
                // Age arrives as a number and is stored as text, so 35 becomes "35".
                friendSortModel.setAge(consultateStatusRst.getAge() + "");
                friendSortModel.setGender(consultateStatusRst.getGender());
                friendSortModel.setName(consultateStatusRst.getName());
                friendSortModel.setRole(consultateStatusRst.getRole());
            }
        }
    }
    /**
     * 获取比例价格
     */
    @Override
    public void getPriceRate() {
        // Api.request wraps the call, and onCallback issues the request. Errors handed to the
        // callback's accept and errors of the request itself both end in the view's onFailure.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getPriceRate()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe((BaseResult<DocRatioRst> result) -> {

                                    // The ratio is stored only when the result code is zero, as in
                                    // the freight call.
                                    if (result.getCode() == 0) {
                                        docRatio = result.getData();
                                        view.onGetPriceRateSuccess();
                                    } else {
                                        view.onFailure();
                                    }

                                },
                                throwable -> {
                                    view.onFailure();
                                });

            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
            }
        });
    }

    /**
     * 获取订单邮费
     */
    @Override
    public void getOrderFreight() {
        // No code here dismisses this dialog; the flow ends in getPriceRate's success or in one of
        // the onFailure calls.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getOrderFreight()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe((BaseResult<FreightRst> result) -> {
                                    if (result.getCode() == 0) {
                                        freightRst = result.getData();
                                        // Freight and ratio are fetched in sequence. The ratio
                                        // request starts only after freight is stored, so
                                        // onGetPriceRateSuccess reached this way sees both values
                                        // set.
                                        getPriceRate();
                                    } else {
                                        view.onFailure();
                                    }
                                },
                                throwable -> {
                                    view.onFailure();
                                });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
            }
        });
    }

    @Override
    public void checkConsultateStatus(){
        // Uses the ApiTyao client rather than Api and queries by the current targetId. A zero-code
        // result is handed straight to the view and is not stored.
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true)
                        .checkConsultateStatus(getTargetId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe((BaseResult<CheckConsultateStatusRst> result) -> {
                                    if (result.getCode() == 0) {
                                        view.onCheckConsultateStatusSuccess(result.getData());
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

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
            }
        });
    }

    @Override
    public void insertManualOrder(final List<PathType> imgList, final InsertManualOrder insertManualOrder, int isNetSign) {
        // The signature is read from shared preferences under the key "aotugraph" at submit time,
        // so the value saved last is used.
        insertManualOrder.setDigital_signature(SharePreUtil
                .getString(BaseApplication.getContext(), "aotugraph"));
        insertManualOrder.setIs_net_sign(isNetSign);
        // The chat target is used as the order's group id, and group message sending is set to 0.
        insertManualOrder.setGroup_id(getTargetId());
        insertManualOrder.setIsSendGroupMsg(0);
        if (UserUtils.isCabinet()){
            insertManualOrder.setMachine_id(UserUtils.getCabinetCode());//如果是处方柜环境，传柜id
        }
        // A null or empty image list goes straight to commitOrder. Otherwise the upload runs
        // inside Api.request, and a wrapper error ends in onCommitFailure.
        if (imgList != null && imgList.size() > 0) {

            //图片的压缩上传

            Api.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {
                    uploadImgAndCommitOrder(imgList, insertManualOrder);
                }

                @Override
                public void accept(Throwable e) {
                    super.accept(e);
                    view.onCommitFailure();
                }
            });

        } else {

            //没有图片

            commitOrder(insertManualOrder);
        }
    }

    /**
     * 规则校验
     * @param ruleReqs
     */
    @Override
    public void checkDrugRule(List<CheckDrugRuleReq> ruleReqs) {
        // Never shows the loading dialog, but dismisses it on every outcome: success, non-zero
        // code, request error and wrapper error.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .checkDrugRule(ruleReqs)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())//调用主线程
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                                    view.dismissLoadingDialog();
                                    if (result.getCode() == 0) {
                                        // Code 0 passes both the data and the server message to
                                        // the view; any other code shows only the message as a
                                        // toast.
                                        view.checkDrugRuleSuccess(result.getData(), result.getMessage());
                                    } else {
                                        view.showToastError(result.getMessage());
                                    }

                                },
                                throwable -> {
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

    /**
     * 图片的压缩上传
     *
     */
    private void uploadImgAndCommitOrder(final List<PathType> imgList, final InsertManualOrder insertManualOrder) {

        // Paths are split by whether their string form starts with "http". Those are reused as
        // remote URLs, and the rest are local files to compress and upload. Order within each list
        // follows imgList.
        final List<String> httpPath = new ArrayList<>();
        final List<String> localPath = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            if (("" + imgList.get(i).getPath()).startsWith("http")) {
                httpPath.add("" + imgList.get(i).getPath());
            } else {
                localPath.add(imgList.get(i).getPath().toString());
            }

        }
        // friendSortModel must be set at this point. Role 2 uses the fixed source id "10059", and
        // other roles take the code the view supplies.
        if (friendSortModel.getRole() == 2) {
            insertManualOrder.setSource_id("10059");
        } else {
            insertManualOrder.setSource_id(view.getDrugSourceCode());
        }

        if (localPath.size() > 0) {
            // Compressed images are written to the external cache directory, or the app's own
            // cache when external storage is unavailable.
            final File externalCache = BaseApplication.getContext().getExternalCacheDir();
            final String localCachePath = (externalCache != null ? externalCache : BaseApplication.getContext().getCacheDir()).getPath();
            // Luban compresses the whole local list at once on an io thread, and the upload is
            // then built on the main thread. A compression error shows the image-zip toast and
            // dismisses the dialog, while upload or insert errors go to onCommitFailure instead.
            addDisposable(Flowable.just(localPath)
                    .subscribeOn(Schedulers.io())
                    .map(paths -> {
                        return Luban.with(BaseApplication.getContext())
                                .load(paths)
                                .setTargetDir(localCachePath)
                                .get();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(compress -> {
                        Map<String, RequestBody> params = new HashMap<>();
                        for (int i = 0; i < compress.size(); i++) {
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), compress.get(i));
                            // Each compressed file becomes one part. The key closes the quoted
                            // part name and appends a filename attribute, so a first file a.jpg
                            // gets the key file0"; filename="a.jpg and its name reaches the
                            // server.
                            params.put("file" + i + "\"; filename=\"" + compress.get(i).getName(), requestBody);
                        }
                        // The upload result feeds flatMap, which builds the picture URL string and
                        // returns the insert request. Upload and insert therefore run as one
                        // chain, and a failure in either reaches the same error handler.
                        Api.getInstance().getUploadImg(false)
                                .uploadImgs(params)
                                .flatMap(list -> {
                                    // Uploaded URLs come first, then the remote ones, all
                                    // comma-joined. The comma after the last uploaded URL is added
                                    // only if remote URLs follow. Uploads u1,u2 with remote h1
                                    // give "u1,u2,h1"; with no remote paths they give "u1,u2"; an
                                    // empty upload result with h1 gives just "h1".
                                    StringBuilder builder = new StringBuilder();
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        builder.append(list.get(i).getUrl());

                                        if (i < size - 1) {
                                            builder.append(',');
                                        } else {

                                            if (httpPath.size() > 0) {

                                                builder.append(',');

                                            }

                                        }
                                    }
                                    size = httpPath.size();
                                    for (int i = 0; i < size; i++) {
                                        builder.append(httpPath.get(i));
                                        if (i < size - 1) {
                                            builder.append(',');
                                        }
                                    }
                                    // Only the first prescription gets the picture list, so
                                    // docPrescriptions must hold at least one entry.
                                    insertManualOrder.getDocPrescriptions().get(0).setMedical_records_pic(builder.toString());
                                    AgainEvent againEvent = view.getAgainEvent();
                                    // A fixed-paste AgainEvent puts its id on the first
                                    // prescription and uses the paste-fixed insert endpoint;
                                    // otherwise the default manual insert is used.
                                    if (againEvent.isFixedPaste()) {//常用处方
                                        insertManualOrder.getDocPrescriptions().get(0).setPasteFixedId(againEvent.getPasteFixedId());
                                        return Api.getInstance().getRS(true).insertPasteFixedOrder(insertManualOrder);
                                    }

                                    return Api.getInstance().getRS(true).insertManualOrderDefult(insertManualOrder);
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> addDisposable(disposable))
                                .subscribe((BaseResult<InsertManualOrderRst> result) -> {
                                    // For role 2 the order is finished here. Other roles must also
                                    // save the case record, and the view hears of success only
                                    // after that save.
                                    if (result.getCode() == 0) {//新增订单成功
                                        if (friendSortModel.getRole() == 2) {//如果是供应商，直接返回订单结果
                                            orderId = result.getData().getOrder_id();
                                            view.onInsertManualOrderSuccess(result.getData().getOrder_id(), result.getData().getRecipefileid(), result.getData().getPushresult());
                                        } else {
                                            //保存处方及病历信息
                                            savePresCaseInfo(insertManualOrder, result.getData());
                                        }
                                    } else {
                                        // A non-zero code dismisses the dialog and shows the
                                        // server message, and nothing is retried.
                                        view.dismissLoadingDialog();
                                        view.showToastError(result.getMessage());
                                    }

                                }, throwable -> {

                                    // Errors from the upload, from the URL-building flatMap or
                                    // from the insert request all arrive here.
                                    view.onCommitFailure();


                                });

                    }, throwable -> {
                        view.dismissLoadingDialog();
                        view.showToastError(R.string.toast_img_zip_error);
                    }));


        } else {

            // With no local files, only the remote URLs are joined, so h1 and h2 give "h1,h2".
            StringBuilder builder = new StringBuilder();
            int size = httpPath.size();
            for (int i = 0; i < size; i++) {
                builder.append(httpPath.get(i));
                if (i < size - 1) {
                    builder.append(',');
                }
            }
            insertManualOrder.getDocPrescriptions().get(0).setMedical_records_pic(builder.toString());
            AgainEvent againEvent = view.getAgainEvent();
            Observable<BaseResult<InsertManualOrderRst>> obs = null;
            if (againEvent.isFixedPaste()) {//常用处方
                insertManualOrder.getDocPrescriptions().get(0).setPasteFixedId(againEvent.getPasteFixedId());
                obs = Api.getInstance().getRS(true).insertPasteFixedOrder(insertManualOrder);
            } else {
                obs = Api.getInstance().getRS(true).insertManualOrderDefult(insertManualOrder);
            }
            // Same insert and result handling as the upload branch, minus the upload step.
            obs
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> addDisposable(disposable))
                    .subscribe((BaseResult<InsertManualOrderRst> result) -> {

                        if (result.getCode() == 0) {//新增订单成功
                            if (friendSortModel.getRole() == 2) {//如果是供应商，直接返回订单结果
                                orderId = result.getData().getOrder_id();
                                view.onInsertManualOrderSuccess(result.getData().getOrder_id(), result.getData().getRecipefileid(), result.getData().getPushresult());
                            } else {
                                //保存处方及病历信息
                                savePresCaseInfo(insertManualOrder, result.getData());
                            }
                        } else {
                            view.dismissLoadingDialog();
                            view.showToastError(result.getMessage());
                        }

                    }, throwable -> {

                        view.onCommitFailure();

                    });
        }


    }

    /**
     * 接口保存处方及病历信息
     *
     * @param insertManualOrder
     * @param insertManualOrderRst
     */
    private void savePresCaseInfo(final InsertManualOrder insertManualOrder, final InsertManualOrderRst insertManualOrderRst) {
        // Builds the case-record request from the submitted order. caseid and folderid are sent
        // empty, and patient name, gender and age come from the first prescription.
        SavePresCaseInfoReq req = new SavePresCaseInfoReq();
        req.caseid = "";
        req.patientid = insertManualOrder.getPatient_id();
        req.patientname = insertManualOrder.getDocPrescriptions().get(0).getUsername();
        req.gender = insertManualOrder.getDocPrescriptions().get(0).getGender();
        // Age must be integer text, since Integer.parseInt throws NumberFormatException otherwise.
        // This method runs inside the insert subscriber, so RxJava sends such an exception to that
        // subscriber's error handler, which calls onCommitFailure.
        req.age = Integer.parseInt(insertManualOrder.getDocPrescriptions().get(0).getAge());
        req.folderid = "";

        List<SavePresCaseInfoReq.DataBean> mData = new ArrayList<>();
        // One DataBean is built per prescription, each holding one entry per drug detail. The
        // remark and the doctor id are the same for every prescription.
        for (int i = 0; i < insertManualOrder.getDocPrescriptions().size(); i++) {
            SavePresCaseInfoReq.DataBean dataBean = new SavePresCaseInfoReq.DataBean();
            InsertManualOrder.UserDetail userDetail = insertManualOrder.getDocPrescriptions().get(i);
            dataBean.visittime = userDetail.getCreate_time();//就诊时间
            dataBean.diseasename = userDetail.getZhenduan();//疾病
            dataBean.diagnosis = userDetail.getDiagnosis();//诊断
            dataBean.remark = insertManualOrder.getRemark();//医嘱建议
            dataBean.docuserid = getDoctorId();//医生Id
            dataBean.prescription = null;//处方简介，目前不传
            dataBean.imgurl = userDetail.getPhoto_prescriptions_save();//上传的病历图片
            // prescr_type is parsed the same way and must also be integer text.
            dataBean.prescrtype = Integer.parseInt(userDetail.getPrescr_type());//处方类型

            List<SavePresCaseInfoReq.DataBean.PrescriptiondataBean> mPrescriptiondatas = new ArrayList<>();
            for (DrugsDetail detail : insertManualOrder.getDocPrescriptions().get(i).getDocPrescriptionDetails()) {
                SavePresCaseInfoReq.DataBean.PrescriptiondataBean prescriptiondataBean = new SavePresCaseInfoReq.DataBean.PrescriptiondataBean();
                prescriptiondataBean.id = detail.getProductId();
                prescriptiondataBean.name = detail.getMedicines();//名称
                prescriptiondataBean.medicinalcode = detail.getGoods_num();//编号
                prescriptiondataBean.goods_norms = detail.getGoods_norms();
                // A null or empty dose counts as 0.0. Any other value is parsed, so "2.5" becomes
                // 2.5 and non-numeric text throws.
                prescriptiondataBean.amount = TextUtils.isEmpty(detail.getDose()) ? 0.0 : Double.parseDouble(detail.getDose());//详细数量
                prescriptiondataBean.company = detail.getUnit();//单位
                prescriptiondataBean.usage = detail.getM_usage();//用法
                prescriptiondataBean.usage_code = detail.getUsage_code();//用法Code
                prescriptiondataBean.medperdos = detail.getMedPerDos();//一次剂量
                prescriptiondataBean.medperdos_unit = detail.getMedPerDosUnit();//一次剂量单位
                prescriptiondataBean.medperday = detail.getMedPerDay();//天数
                prescriptiondataBean.medperday_code = detail.getMedPerDayCode();//天数Code
                prescriptiondataBean.type = detail.getType();//类型
                prescriptiondataBean.goods_orgin = detail.getGoods_orgin();
                // IsOtc is sent as the string form of the detail's value.
                prescriptiondataBean.IsOtc = detail.getIsOtc()+"";
                prescriptiondataBean.medperdos_type = detail.getMedperdos_type();
                mPrescriptiondatas.add(prescriptiondataBean);

            }
            dataBean.prescriptiondata = mPrescriptiondatas;
            mData.add(dataBean);
        }

        req.data = mData;

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .SavePresCaseInfo(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult result) throws Exception {
                                // On success the order id, recipe file id and push result come
                                // from the earlier insert result, not from this response.
                                if (result.getCode() == 0) {
                                    orderId = insertManualOrderRst.getOrder_id();
                                    view.onInsertManualOrderSuccess(insertManualOrderRst.getOrder_id(), insertManualOrderRst.getRecipefileid(), insertManualOrderRst.getPushresult());
                                } else {
                                    view.dismissLoadingDialog();
                                    view.showToastError(result.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onCommitFailure();
                            }
                        });

            }
        });

    }

    /**
     * 不带图片
     *
     * @param insertManualOrder
     */
    private void commitOrder(final InsertManualOrder insertManualOrder) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Observable<BaseResult<InsertManualOrderRst>> obs = null;
                AgainEvent againEvent = view.getAgainEvent();
                // Same fixed-paste choice as in uploadImgAndCommitOrder; no picture list is set on
                // this path.
                if (againEvent.isFixedPaste()) {//固定处方
                    insertManualOrder.getDocPrescriptions().get(0).setPasteFixedId(againEvent.getPasteFixedId());
                    obs = Api.getInstance().getRS(true).insertPasteFixedOrder(insertManualOrder);
                } else {
                    obs = Api.getInstance().getRS(true).insertManualOrderDefult(insertManualOrder);
                }
                // Same role rule for the source id as the upload path, with friendSortModel
                // required to be set. It is written to the order before the request is subscribed.
                if (friendSortModel.getRole() == 2) {
                    insertManualOrder.setSource_id("10059");
                } else {
                    insertManualOrder.setSource_id(view.getDrugSourceCode());
                }
                obs
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe((BaseResult<InsertManualOrderRst> r) -> {
                                    // Role 2 ends here with the insert result. Other roles go on
                                    // to savePresCaseInfo, which reports success once the case
                                    // record is saved.
                                    if (r.getCode() == 0) {//新增订单成功
                                        if (friendSortModel.getRole() == 2) {
                                            orderId = r.getData().getOrder_id();
                                            view.onInsertManualOrderSuccess(r.getData().getOrder_id(), r.getData().getRecipefileid(), r.getData().getPushresult());
                                        } else {
                                            //保存处方及病历信息
                                            savePresCaseInfo(insertManualOrder, r.getData());
                                        }
                                    } else {
                                        view.dismissLoadingDialog();
                                        view.showToastError(r.getMessage());
                                    }
                                },
                                throwable -> {
                                    view.onCommitFailure();


                                });

            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onCommitFailure();
            }
        });
    }

    /**
     * 辨证开方
     *
     * @param targetId
     * @param patientName
     * @param templateType
     */
    public void sendDialectical(String targetId, String patientName, int templateType) {
        // The text names the patient when patientName is non-empty. Otherwise it uses a generic
        // greeting with an empty name. templateType and the "0" argument are passed through
        // unchanged.
        DialecticalSheetMessage dialecticalSheetMessage;
        if (!StringUtils.isEmpty(patientName)) {
            dialecticalSheetMessage = DialecticalSheetMessage.obtain(targetId, "为[" + patientName + "]定制了个人调理处方，请查收"
                    , "0", patientName, templateType);
        } else {
            dialecticalSheetMessage = DialecticalSheetMessage.obtain(targetId, "为你定制了个人调理处方，请查收"
                    , "0", "", templateType);
        }

        // The message's conversation comes from the stored targetId and conversationType, while
        // the sheet content uses the targetId parameter.
        Message myMessage = Message.obtain(getTargetId(), getConversationType(),
                dialecticalSheetMessage);


        // Push content and push data are both set to the same fixed label. The callbacks are
        // empty, so the view is never told whether sending worked.
        RongIM.getInstance().sendMessage(myMessage, "辩证开方", "辩证开方", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息成功存到本地数据库的回调
            }

            @Override
            public void onSuccess(Message message) {
                //消息发送成功的回调

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
            }
        });
    }

    public void sendToAliasOrder(String relationId,String patientId){
        // Posts the relation and patient ids on the default EventBus for any subscriber of
        // SendToAliasOrderEvent; nothing is returned or awaited here.
        SendToAliasOrderEvent sendToAliasOrderEvent = new SendToAliasOrderEvent();
        sendToAliasOrderEvent.setRelationId(relationId);
        sendToAliasOrderEvent.setPatientId(patientId);
        EventBus.getDefault().post(sendToAliasOrderEvent);
    }



}
