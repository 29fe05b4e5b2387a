/*
 * Runs the western-medicine prescription screen. Drugs arrive as EventBus events, either a whole
 * list or one drug at a time, and are held in the inherited adapter; every change to that list is
 * followed by caculate, which recomputes the drug fee, the order total with freight and
 * consultation fee, and the FeeModel shown by the order detail dialog. The host activity, reached
 * through IEPFmCallback from onAttach, supplies the price rate, the freight rules and several
 * flags. In return it queries this fragment through IEPActCallback for patient data, fees and
 * validation. On submission, isCanCommit checks each drug's fields and getInsertManualOrder copies
 * the list into the presenter's reused order objects.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.DrugsDetail;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.bean.FeeModel;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.PatientInfo;
import com.belretor.doctor.model.req.CheckDrugRuleReq;
import com.belretor.doctor.model.res.CheckDrugRuleRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrder;
import com.belretor.doctor.ui.callback.IEPActCallback;
import com.belretor.doctor.ui.callback.IEPFmCallback;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.EPDialogOrderDetail;
import com.belretor.doctor.widget.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpWesternFragment extends EPBaseWesternUIFragment implements IEPActCallback {

    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    /**
     * Refilled in place by each caculateBottomMoney call and passed by reference to the order
     * detail dialog, so the dialog shows the figures from the last recalculation.
     */
    private FeeModel feeModel = new FeeModel();

    protected IEPFmCallback iepFmCallback;

    /**
     * Both models go into the fragment arguments under fixed keys; Fragment.instantiate attaches
     * the bundle, so the values are kept when the fragment is recreated.
     */
    public static EpWesternFragment newInstance(Context context, FriendSortModel friendSortModel, AgainEvent againEvent) {
        Bundle args = new Bundle();
        args.putSerializable("friend_sort_model", friendSortModel);
        args.putSerializable("trun_piece_model_list", againEvent);
        return (EpWesternFragment) Fragment.instantiate(context, EpWesternFragment.class.getName(), args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IEPFmCallback or this cast throws ClassCastException;
        // registering this fragment lets the host call back into it through IEPActCallback.
        iepFmCallback = (IEPFmCallback) context;
        iepFmCallback.enableEPCallback(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so againEvent has to exist by then; its type is set to 1, the
        // same value getPrescrType returns.
        againEvent.setType(1);
    }

    @Override
    protected int intiLayout() {
        return R.layout.ep_fragment_western;
    }

    @Override
    protected void initViewForSubclass(View view) {
        //item删除
        quickAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Deletion waits for the dialog's positive button; position is captured when the row's
            // child view is clicked, so it indexes the data as it was at that moment.
            TipDialog.getTip("提示", "是否删除药品 " +
                    quickAdapter.getData().get(position).getDrugInfo().getDrug_name() + "？", new TipDialog.OnTipCallback() {
                @Override
                public void OnclickPositiveButton() {
                    quickAdapter.remove(position);
                    // After removal the shared againEvent is pointed at the adapter's current data
                    // and the totals are recomputed; the list is hidden once no drug remains.
                    againEvent.setElecPresWesternModel(quickAdapter.getData());
                    if (quickAdapter.getData() == null || quickAdapter.getData().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    caculate();
                }

                @Override
                public void OnCancle() {

                }
            })
                    .show(getFragmentManager(), EpWesternFragment.class.getName());
        });
        // An initial calculation fills the total and FeeModel before any drug is added, with the
        // drug fee at zero.
        caculate();
    }

    @Override
    protected void clearEditTextFocus() {
        mEtDiagnosis.clearFocus();
        KeybordUtil.close(getActivity());
    }

    @Override
    protected int getPrescrType() {
        return 1;
    }

    @OnClick({R.id.tv_check_order_detail})
    public void clickWestern(View view) {
        switch (view.getId()) {
            case R.id.tv_check_order_detail:
                // Shows the FeeModel as last filled by caculateBottomMoney; nothing is recomputed
                // when the dialog opens.
                new EPDialogOrderDetail(getContext(), R.style.dialogStyle, feeModel).show();
                break;
        }
    }

    /**
     * Replaces the whole drug list with the posted one and keeps againEvent and the totals in step
     * with it, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<ElecPresWesternModel> models) {
        recyclerView.setVisibility(View.VISIBLE);
        quickAdapter.setNewData(models);
        againEvent.setElecPresWesternModel(quickAdapter.getData());
        caculate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrugInfo drugInfo) {
        recyclerView.setVisibility(View.VISIBLE);
        List<ElecPresWesternModel> elecPresWesternModels = new ArrayList<>();
        ElecPresWesternModel elecPresModel = new ElecPresWesternModel();
        elecPresModel.setNumber(1);
        elecPresModel.setDrugInfo(drugInfo);
        elecPresWesternModels.add(elecPresModel);
        quickAdapter.addData(elecPresWesternModels);
        againEvent.setElecPresWesternModel(quickAdapter.getData());
        caculate();
    }

    @Override
    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    @Override
    public FriendSortModel getFriendSortModel() {
        // Builds a fresh FriendSortModel from patientInfo on each call; patientInfo's tel becomes
        // the phone field.
        FriendSortModel friendSortModel = new FriendSortModel();
        friendSortModel.setId(patientInfo.getId());
        friendSortModel.setName(patientInfo.getUsername());
        friendSortModel.setGender(patientInfo.getGender());
        friendSortModel.setAge(patientInfo.getAge());
        friendSortModel.setPhone(patientInfo.getTel());
        friendSortModel.setRole(patientInfo.getRole());
        return friendSortModel;
    }

    @Override
    public boolean isHasDrugList() {
        return quickAdapter.getData() != null && quickAdapter.getData().size() != 0;
    }

    @Override
    public AgainEvent getAgainEvent() {
        return againEvent;
    }

    @Override
    public float getConsultateFee() {
        // An empty or blank field counts as 0; any other text goes to Float.valueOf, which throws
        // NumberFormatException for non-numeric input.
        String consulateMoney = etConsulate.getText().toString().trim();
        return TextUtils.isEmpty(consulateMoney) ? 0.0f : Float.valueOf(consulateMoney);
    }

    @Override
    public float getPresMoney() {
        // Drug fee times the host's western price rate, e.g. a fee of 20 at rate 1.5 gives 30,
        // passed through Tools.decimalFormat2; caculateBottomMoney uses the same product without
        // that step.
        return Tools.decimalFormat2((float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRateWest()));
    }

    @Override
    public boolean isViolate(String diagnose) {
        return false;
    }

    @Override
    public void setDuxingDrug(List<CheckDrugRuleRst> duxingDrugList) {

    }

    @Override
    public boolean isHasToxicity() {
        return false;
    }

    @Override
    public String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString().trim();
    }

    @Override
    public boolean isCanCommit() {

        // Patient data is checked first; only if it passes are the drugs checked, in list order,
        // stopping at the first incomplete one with an error toast that names it.
        if ((checkPatientInfo())) {

            for (ElecPresWesternModel model : quickAdapter.getData()) {

                // Type 0 needs a non-zero quantity, frequency, usage and per-dose amount; types 1
                // and 2 need only usage and frequency; rows of any other type pass unchecked.
                if (model.getMedperdos_type() == 0) {

                    if (model.getNumber() == 0 || TextUtils.isEmpty(model.getFrequency()) || TextUtils.isEmpty(model.getUsage()) ||
                            TextUtils.isEmpty(model.getEveryEat()) ||
                            TextUtils.isEmpty(model.getFrequency()) || model.getMedperdos_type() < 0) {
                        showToastError("请将药品 " + model.getDrugInfo().getDrug_name() + " 的相关信息补充完整!");
                        return false;
                    }

                } else if (model.getMedperdos_type() == 1 || model.getMedperdos_type() == 2) {

                    if (TextUtils.isEmpty(model.getUsage()) || TextUtils.isEmpty(model.getFrequency()) || model.getMedperdos_type() < 0) {
                        showToastError("请将药品 " + model.getDrugInfo().getDrug_name() + " 的相关信息补充完整!");
                        return false;
                    }
                }
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    protected boolean isDialectical() {
        return iepFmCallback.isDialectical();
    }

    @Override
    protected boolean isHavePatientInfo() {
        return iepFmCallback.isHavePatientInfo();
    }

    @Override
    protected boolean isStorePatient() {
        return iepFmCallback.isStorePatient();
    }

    @Override
    public List<CheckDrugRuleReq> getDrugRulesRequestNameList() {
        return null;
    }

    @Override
    public InsertManualOrder getInsertManualOrder() {

        // The presenter's drug and user lists are reused across calls and cleared first, so
        // calling this twice does not duplicate rows.
        List<DrugsDetail> drugsList = presenter.getDrugsList();
        drugsList.clear();
        List<InsertManualOrder.UserDetail> userDetailList = presenter.getUserList();
        userDetailList.clear();
        List<ElecPresWesternModel> elecPresWesternModels = quickAdapter.getData();

        for (ElecPresWesternModel elecPresWesternModel : elecPresWesternModels) {
            DrugsDetail drugsDetail = new DrugsDetail();
            drugsDetail.setUnit(elecPresWesternModel.getDrugInfo().getUnit());
            drugsDetail.setDose(elecPresWesternModel.getNumber() + "");
            drugsDetail.setGoods_num(elecPresWesternModel.getDrugInfo().getGoods_num());
            drugsDetail.setMedicines(elecPresWesternModel.getDrugInfo().getDrug_name());
            drugsDetail.setUnit_price(elecPresWesternModel.getDrugInfo().getUnit_price());
            drugsDetail.setType(elecPresWesternModel.getDrugInfo().getType());
            drugsDetail.setGoods_orgin(elecPresWesternModel.getDrugInfo().getGoods_orgin());
            drugsDetail.setGoods_norms(elecPresWesternModel.getDrugInfo().getGoods_norms());
            drugsDetail.setProductId(elecPresWesternModel.getDrugInfo().getProductId());
            drugsDetail.setIsOtc(elecPresWesternModel.getDrugInfo().getIsOtc());
            // Usage, frequency and per-dose amount are copied with their codes or units only when
            // the text is non-empty; otherwise those DrugsDetail fields are left untouched.
            if (!TextUtils.isEmpty(elecPresWesternModel.getUsage())) {
                drugsDetail.setM_usage(elecPresWesternModel.getUsage());
                drugsDetail.setUsage_code(elecPresWesternModel.getUsage_code());
            }
            if (!TextUtils.isEmpty(elecPresWesternModel.getFrequency())) {
                drugsDetail.setMedPerDay(elecPresWesternModel.getFrequency());
                drugsDetail.setMedPerDayCode(elecPresWesternModel.getMedPerDayCode());
            }
            if (!TextUtils.isEmpty(elecPresWesternModel.getEveryEat())) {
                drugsDetail.setMedPerDos(elecPresWesternModel.getEveryEat());
                drugsDetail.setMedPerDosUnit(elecPresWesternModel.getMedPerDosUnit());
            }

            drugsDetail.setMedperdos_type(elecPresWesternModel.getMedperdos_type());

            drugsList.add(drugsDetail);
        }

        // A single user detail carries every drug, with type, prescription type and amount fixed
        // at "1".
        InsertManualOrder.UserDetail userDetail = presenter.getUserDetail();
        userDetail.setDocPrescriptionDetails(drugsList);
        userDetail.setDiagnosis(patientInfo.getDiagnosis());
        userDetail.setZhenduan(patientInfo.getZhenduan());
        userDetail.setType("1");
        userDetail.setPrescr_type("1");
        userDetail.setAmount("1");
        String doctorAdvice = getDoctorAdvices();
        String remark = getRemarks();
        String something = "" + getConsultateFee();
        String createTime = getOrderCreateTime();
        // Doctor advice, remark and medical records are set only when non-empty; the remark and
        // treat fee go on the order itself rather than on the user detail.
        if (!TextUtils.isEmpty(doctorAdvice)) userDetail.setDoctor_advice(doctorAdvice);
        if (!TextUtils.isEmpty(remark)) presenter.getInsertManualOrderList().setRemark(remark);
        if (TextUtils.isEmpty(something) || "0".equals(something))
            ;
        else presenter.getInsertManualOrderList().setTreat_fee(Float.valueOf(something));
        if (!TextUtils.isEmpty(getCaseContents()))
            userDetail.setMedical_records(getCaseContents());
        userDetail.setCreate_time(createTime);
        userDetail.setUsername(patientInfo.getUsername());
        userDetail.setTel(patientInfo.getTel());
        userDetail.setGender(patientInfo.getGender());
        userDetail.setAge(patientInfo.getAge());

        userDetailList.add(userDetail);

        // Returns the presenter's shared order instance, now holding one user detail and the
        // patient id.
        presenter.getInsertManualOrderList().setDocPrescriptions(userDetailList);
        presenter.getInsertManualOrderList().setPatient_id(patientInfo.getId());
        return presenter.getInsertManualOrderList();
    }

    @Override
    protected void commitOrder() {
        iepFmCallback.commitOrder();
    }


    @Override
    protected void caculate() {
        //计算底部金额
        caculateBottomMoney();
    }

    private void caculateBottomMoney() {

        float consulateMoney = getConsultateFee();

        float prescMoney = (float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRateWest());

        float orderMoney = 0f;

        // Freight is waived when the scaled drug price reaches the free-shipping threshold. For
        // example, drugs at 40 with a threshold of 50, freight of 10 and consultation of 5 give 40
        // + 10 + 5 = 55, while drugs at 60 give 60 + 5 = 65. The consultation fee never counts
        // toward the threshold.
        if (prescMoney >= iepFmCallback.getFreightRst().getFreeshippingprice()) {
            //免邮费
            orderMoney += prescMoney + consulateMoney;

        } else {
            //不免邮费
            orderMoney = (float) (prescMoney + iepFmCallback.getFreightRst().getFreight() + consulateMoney);
        }

        tvOrderMoney.setText(Tools.decimalFormat(orderMoney));

        // FeeModel gets the same figures as the on-screen total, formatted by Tools.decimalFormat,
        // plus the freight rules; the machining fee is always "0.00" on this screen.
        feeModel.setType(1);
        feeModel.setFreightRst(iepFmCallback.getFreightRst());
        feeModel.setOrderMoney(Tools.decimalFormat(orderMoney));
        feeModel.setPrescMoney(Tools.decimalFormat(prescMoney));
        feeModel.setConsulateMoney(Tools.decimalFormat(consulateMoney));
        feeModel.setMachingMoney("0.00");
    }

    private float getDrugFee() {
        float drugFee = 0f;

        // Sums unit price times quantity over every row, e.g. 2 × 12.5 plus 1 × 3 gives 28; an
        // empty list gives 0, and each partial sum is cast back to float.
        for (ElecPresWesternModel model : quickAdapter.getData()) {
            double number = model.getNumber();
            drugFee = (float) (model.getDrugInfo().getUnit_price() * number + drugFee);
        }

        return drugFee;
    }

    @Override
    public String getCaseContentsForTempSave() {
        // The temp-save getters hand back the inherited case text and image list unchanged.
        return getCaseContents();
    }

    @Override
    public List<PathType> getCaseImagePathListForTempSave() {
        return getCaseImgList();
    }
}
