/*
 * Builds a single prescription of type 6 from a list of drug rows held in quickAdapter, and shows
 * a running fee total at the bottom of the screen. Rows arrive through EventBus, either as a whole
 * list or as one DrugInfo, and are removed through a confirm dialog. After each change the list is
 * mirrored into againEvent and caculate() recomputes the totals. The host activity must implement
 * IEPFmCallback: onAttach casts it and hands this fragment back as its IEPActCallback. The host
 * then supplies the price rate, freight and commit handling, and pulls the checks (isCanCommit)
 * and the assembled order (getInsertManualOrder) from this fragment.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * @description: 中成药
 */
public class EpChPatentFragment extends EPBaseWesternUIFragment implements IEPActCallback {

    /**
     * Filled by the view binding. Holds the formatted order total that caculateBottomMoney writes.
     */
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;

    /**
     * Set in onAttach. Read on every fee calculation and commit, so those paths need the fragment
     * to be attached first.
     */
    protected IEPFmCallback iepFmCallback;

    /**
     * Overwritten on each caculateBottomMoney. The same instance is handed to EPDialogOrderDetail,
     * so the dialog shows the amounts from the last calculation.
     */
    private FeeModel feeModel = new FeeModel();

    /**
     * Fragment.instantiate builds the fragment reflectively with this Bundle as its arguments, so
     * the class must keep a public no-argument constructor.
     */
    public static EpChPatentFragment newInstance(Context context, FriendSortModel friendInfo, AgainEvent againEvent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("friend_sort_model", friendInfo);
        bundle.putSerializable("trun_piece_model_list", againEvent);
        return (EpChPatentFragment) instantiate(context, EpChPatentFragment.class
                .getName(), bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement IEPFmCallback.
        iepFmCallback = (IEPFmCallback) context;
        // Registers this fragment so the host can pull patient, order and fee data from it.
        iepFmCallback.enableEPCallback(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so againEvent must already exist by then. The value 6 matches
        // what getPrescrType returns, and the two should be kept in step.
        againEvent.setType(6);
    }

    @Override
    protected int intiLayout() {
        return R.layout.ep_fragment_western;
    }

    @Override
    protected void initViewForSubclass(View rootView) {
        quickAdapter.setOnItemClickListener((adapter, view, position) -> {

        });

        // A child click on any row asks for confirmation before removing that row. The position is
        // captured at click time and used when the positive button is tapped.
        quickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TipDialog.getTip("提示",
                    "是否删除药品 " + quickAdapter.getData().get(position).getDrugInfo().getDrug_name() + "？",
                    new TipDialog.OnTipCallback() {
                        @Override
                        public void OnclickPositiveButton() {
                            // Removal happens before the sync below so that againEvent receives
                            // the shortened list. The list is hidden once empty, and the totals
                            // are recomputed without the removed drug.
                            quickAdapter.remove(position);
                            againEvent.setElecPresWesternModel(quickAdapter.getData());

                            if (quickAdapter.getData() == null || quickAdapter.getData().size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                            }
                            caculate();
                        }

                        @Override
                        public void OnCancle() {

                        }
                    }).show(getFragmentManager(), EpChPatentFragment.class.getName());
        });

        // Computes the totals once the views exist, so the bottom bar already shows freight and
        // consultation fee while no drug has been added.
        caculate();
    }

    @Override
    protected void clearEditTextFocus() {
        mEtDiagnosis.clearFocus();
        KeybordUtil.close(getActivity());
    }

    @Override
    protected int getPrescrType() {
        // This 6 is also sent as prescr_type in getInsertManualOrder.
        return 6;
    }

    @OnClick({R.id.tv_check_order_detail})
    public void clickWestern(View view) {
        switch (view.getId()) {
            case R.id.tv_check_order_detail:
                new EPDialogOrderDetail(getContext(), R.style.dialogStyle, feeModel).show();
                break;
        }
    }


    // 其他界面添加药品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<ElecPresWesternModel> list) {
        recyclerView.setVisibility(View.VISIBLE);

        quickAdapter.setNewData(list);
        againEvent.setElecPresWesternModel(quickAdapter.getData());
        caculate();
    }

    // 添加单个药品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrugInfo drugInfo) {
        recyclerView.setVisibility(View.VISIBLE);

        List<ElecPresWesternModel> list = new ArrayList<>();
        ElecPresWesternModel elecPresWesternMode = new ElecPresWesternModel();
        elecPresWesternMode.setDrugInfo(drugInfo);
        elecPresWesternMode.setNumber(1);
        list.add(elecPresWesternMode);

        quickAdapter.addData(list);
        againEvent.setElecPresWesternModel(quickAdapter.getData());
        caculate();
    }

    @Override
    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    @Override
    public FriendSortModel getFriendSortModel() {
        // Returns a new model copied from patientInfo on each call, so changes to the result do
        // not reach patientInfo.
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
        // Returns false when the adapter data is null or empty, true otherwise.
        boolean isDrug = true;
        if (quickAdapter.getData() == null || quickAdapter.getData().size() == 0) {
            isDrug = false;
        }

        return isDrug;
    }

    @Override
    public AgainEvent getAgainEvent() {
        return againEvent;
    }

    @Override
    public float getConsultateFee() {
        String consulateFee = etConsulate.getText().toString().trim();
        // Blank text counts as 0. Any other text is parsed by Float.valueOf, which throws
        // NumberFormatException on non-numeric input.
        return TextUtils.isEmpty(consulateFee) ? 0 : Float.valueOf(consulateFee);
    }

    @Override
    public String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString().trim();
    }

    @Override
    public boolean isCanCommit() {
        if (checkPatientInfo() == false) {
            return false;
        }

        List<ElecPresWesternModel> list = quickAdapter.getData();
        for (ElecPresWesternModel elecPresWesternModel : list) {
            // The required fields depend on getMedperdos_type(). Type 0 needs a non-zero number
            // plus frequency, usage and everyEat. Types 1 and 2 need usage and frequency only, and
            // other values are not checked. For example, a type 1 row with an empty frequency
            // stops the check at that row with a toast.
            if (elecPresWesternModel.getMedperdos_type() == 0) {
                if (elecPresWesternModel.getNumber() == 0 || TextUtils.isEmpty(elecPresWesternModel.getFrequency()) ||
                        TextUtils.isEmpty(elecPresWesternModel.getUsage()) ||
                        TextUtils.isEmpty(elecPresWesternModel.getEveryEat())
                        || TextUtils.isEmpty(elecPresWesternModel.getFrequency())
                        || elecPresWesternModel.getMedperdos_type() < 0) {
                    showToastError("请将药品 " + elecPresWesternModel.getDrugInfo().getDrug_name() + " 的相关信息补充完整!");
                    return false;
                }
            } else if (elecPresWesternModel.getMedperdos_type() == 1 || elecPresWesternModel.getMedperdos_type() == 2) {
                if ((TextUtils.isEmpty(elecPresWesternModel.getUsage()) ||
                        TextUtils.isEmpty(elecPresWesternModel.getFrequency()))
                        || elecPresWesternModel.getMedperdos_type() < 0) {
                    showToastError("请将药品 " + elecPresWesternModel.getDrugInfo().getDrug_name() + " 的相关信息补充完整!");
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean isHasToxicity() {
        return false;
    }

    @Override
    public List<CheckDrugRuleReq> getDrugRulesRequestNameList() {
        return null;
    }

    @Override
    public void setDuxingDrug(List<CheckDrugRuleRst> reqData) {

    }

    @Override
    public boolean isViolate(String duxingDrugStr) {
        return false;
    }

    @Override
    public InsertManualOrder getInsertManualOrder() {
        // The presenter's lists are reused and cleared first, so repeated calls do not pile up
        // rows. These same list objects end up inside the returned order.
        List<DrugsDetail> drugsList = presenter.getDrugsList();
        drugsList.clear();

        List<InsertManualOrder.UserDetail> userList = presenter.getUserList();
        userList.clear();

        List<ElecPresWesternModel> list = quickAdapter.getData();
        for (ElecPresWesternModel elecPresWesternModel : list) {
            DrugsDetail drugsDetail = new DrugsDetail();
            drugsDetail.setUnit(elecPresWesternModel.getDrugInfo().getUnit());
            // The quantity is sent as text, for example a number of 2 becomes "2".
            drugsDetail.setDose(elecPresWesternModel.getNumber() + "");
            drugsDetail.setGoods_num(elecPresWesternModel.getDrugInfo().getGoods_num());
            drugsDetail.setMedicines(elecPresWesternModel.getDrugInfo().getDrug_name());
            drugsDetail.setUnit_price(elecPresWesternModel.getDrugInfo().getUnit_price());
            drugsDetail.setType(elecPresWesternModel.getDrugInfo().getType());
            drugsDetail.setGoods_orgin(elecPresWesternModel.getDrugInfo().getGoods_orgin());
            drugsDetail.setGoods_norms(elecPresWesternModel.getDrugInfo().getGoods_norms());
            drugsDetail.setProductId(elecPresWesternModel.getDrugInfo().getProductId());
            drugsDetail.setIsOtc(elecPresWesternModel.getDrugInfo().getIsOtc());
            drugsDetail.setMedperdos_type(elecPresWesternModel.getMedperdos_type());
            // Optional fields are copied only when non-empty; otherwise they keep DrugsDetail's
            // defaults.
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
            }

            if (!TextUtils.isEmpty(elecPresWesternModel.getMedPerDosUnit())) {
                drugsDetail.setMedPerDosUnit(elecPresWesternModel.getMedPerDosUnit());
            }
            drugsDetail.setMedperdos_type(elecPresWesternModel.getMedperdos_type());
            drugsList.add(drugsDetail);
        }

        InsertManualOrder.UserDetail userDetail = presenter.getUserDetail();
        userDetail.setDocPrescriptionDetails(drugsList);
        userDetail.setDiagnosis(patientInfo.getDiagnosis());
        userDetail.setZhenduan(patientInfo.getZhenduan());
        // Fixed values: type "1", amount "1", and prescr_type "6" taken from getPrescrType.
        userDetail.setType("1");
        userDetail.setPrescr_type(getPrescrType() + "");
        userDetail.setAmount(1 + "");
        String doctorAdvices = getDoctorAdvices();
        String remarks = getRemarks();
        String consulateFeeStr = getConsultateFee() + "";
        String yearMonthDay = getOrderCreateTime();

        if (!TextUtils.isEmpty(doctorAdvices)) {
            userDetail.setDoctor_advice(doctorAdvices);
        }

        if (!TextUtils.isEmpty(remarks)) {
            // The remark and the treat fee are set on the order object itself, not on the
            // per-patient detail.
            presenter.getInsertManualOrderList().setRemark(remarks);
        }

        if (!TextUtils.isEmpty(consulateFeeStr) && !"0".equals(consulateFeeStr)) {
            // For example, an entered fee of 12.5 becomes the text "12.5" and then 12.5 again
            // here.
            presenter.getInsertManualOrderList().setTreat_fee(Float.valueOf(consulateFeeStr));
        }

        if (!TextUtils.isEmpty(getCaseContents())) {
            userDetail.setMedical_records(getCaseContents());
        }

        userDetail.setUsername(patientInfo.getUsername());
        userDetail.setTel(patientInfo.getTel());
        userDetail.setGender(patientInfo.getGender());
        userDetail.setAge(patientInfo.getAge());
        userDetail.setCreate_time(yearMonthDay);
        userList.add(userDetail);

        // Returns the presenter's shared order object, not a copy, so later calls rebuild that
        // same object.
        presenter.getInsertManualOrderList().setDocPrescriptions(userList);
        presenter.getInsertManualOrderList().setPatient_id(patientInfo.getId());

        return presenter.getInsertManualOrderList();
    }

    @Override
    public float getPresMoney() {
        // The raw drug fee is scaled by the host's western price rate and passed through
        // Tools.decimalFormat2.
        return Tools.decimalFormat2((float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRateWest()));
    }

    @Override
    public String getCaseContentsForTempSave() {
        return getCaseContents();
    }

    @Override
    public List<PathType> getCaseImagePathListForTempSave() {
        return getCaseImgList();
    }

    @Override
    protected void commitOrder() {
        iepFmCallback.commitOrder();
    }

    @Override
    protected void caculate() {
        caculateBottomMoney();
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


    /**
     * 计算底部费用
     */
    private void caculateBottomMoney() {
        float consultateFee = getConsultateFee();
        // The drug fee is scaled by the same rate as in getPresMoney, so the bottom total and the
        // prescription money agree.
        float drugFee = (float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRateWest());
        float orderMoney;
        // Freight is waived once the scaled drug fee reaches the threshold. For example, with a
        // threshold of 99, freight of 10 and a consultation fee of 20: a drug fee of 100 gives
        // 120, while a drug fee of 80 gives 80 + 10 + 20 = 110.
        if (drugFee >= iepFmCallback.getFreightRst().getFreeshippingprice()) {
            orderMoney = drugFee + consultateFee;
        } else {
            orderMoney = (float) (drugFee + iepFmCallback.getFreightRst().getFreight() + consultateFee);
        }

        // 底部总价
        tvOrderMoney.setText(Tools.decimalFormat(orderMoney));

        // The detail dialog reads these values. Machining money is always "0.00" here.
        feeModel.setType(1);
        feeModel.setFreightRst(iepFmCallback.getFreightRst());
        feeModel.setOrderMoney(Tools.decimalFormat(orderMoney));
        feeModel.setPrescMoney(Tools.decimalFormat(drugFee));
        feeModel.setConsulateMoney(Tools.decimalFormat(consultateFee));
        feeModel.setMachingMoney("0.00");
    }

    /**
     * 获取药品费（原始）
     */
    private float getDrugFee() {
        float drugFee = 0;

        List<ElecPresWesternModel> list = quickAdapter.getData();
        // Sums number × unit price over all rows. For example, 2 × 12.5 plus 1 × 30 gives 55. An
        // empty list gives 0.
        for (ElecPresWesternModel elecPresWesternModel : list) {
            double number = elecPresWesternModel.getNumber();
            drugFee += number * elecPresWesternModel.getDrugInfo().getUnit_price();
        }

        return drugFee;
    }
}
