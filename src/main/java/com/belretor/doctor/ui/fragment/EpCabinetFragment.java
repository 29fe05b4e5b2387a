/*
 * Builds the western-drug list of a cabinet prescription order and prices it. Drugs arrive through
 * EventBus events, either as a whole list or as one searched drug, and go into quickAdapter. After
 * each change the adapter's list is copied into againEvent and the bottom total is worked out
 * again. The host activity must implement IEPFmCallback: it supplies the price rate and patient
 * flags, and it asks this fragment, through IEPActCallback, for validation, the built order and
 * the fees.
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

public class EpCabinetFragment extends EPBaseCabinetUIFragment implements IEPActCallback {
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    /**
     * Filled in by caculateBottomMoney and handed to the order-detail dialog, so the dialog shows
     * the figures from the last recalculation.
     */
    private FeeModel feeModel = new FeeModel();
    /**
     * Set in onAttach and used for the western price rate, for committing and for the
     * patient-state checks.
     */
    protected IEPFmCallback iepFmCallback;

    public static EpCabinetFragment newInstance(Context context, FriendSortModel patientInfo, AgainEvent againEvent) {
        Bundle bundle = new Bundle();
        // Both models go in as serializable arguments under these keys, and instantiate attaches
        // the bundle to the new fragment.
        bundle.putSerializable("friend_sort_model", patientInfo);
        bundle.putSerializable("trun_piece_model_list", againEvent);
        return (EpCabinetFragment) instantiate(context, EpCabinetFragment.class.getName(), bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement IEPFmCallback.
        iepFmCallback = (IEPFmCallback) context;
        // Registers this fragment with the host so the host can call the IEPActCallback methods
        // below.
        iepFmCallback.enableEPCallback(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so againEvent must already be non-null by then or this
        // throws NullPointerException.
        againEvent.setType(1);
    }

    @Override
    protected int intiLayout() {
        return R.layout.ep_fragment_western;

    }

    @Override
    protected void initViewForSubclass(View view) {
        // Item clicks do nothing, and only the child (delete) click below has behaviour.
        quickAdapter.setOnItemClickListener((adapter, view1, position) -> {

        });

        /**
         * 删除药品明细
         */
        quickAdapter.setOnItemChildClickListener((adapter, view1, position) -> TipDialog.getTip("提示", "是否删除药品 " + quickAdapter.getData().get(position).getDrugInfo().getDrug_name() + "？", new TipDialog.OnTipCallback() {
            @Override
            public void OnclickPositiveButton() {
                quickAdapter.remove(position);
                // Keeps againEvent pointing at the current rows, so it never holds a drug that was
                // deleted.
                againEvent.setElecPresWesternModel(quickAdapter.getData());
                // The list is hidden once the last row is removed, and the event handlers make it
                // visible again.
                if (quickAdapter.getData() == null || quickAdapter.getData().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                }
                caculate();
            }

            @Override
            public void OnCancle() {
            }
        }).show(getFragmentManager(), EpCabinetFragment.class.getName()));
        // Sets the initial total once the views exist, which covers rows already loaded into the
        // adapter.
        caculate();
    }

    @Override
    protected void clearEditTextFocus() {
        mEtDiagnosis.clearFocus();
        KeybordUtil.close(getActivity());
    }

    @Override
    protected int getPrescrType() {
        // Type 7 is the same code written into feeModel and into the order's prescr_type.
        return 7;
    }

    @OnClick({R.id.tv_check_order_detail})
    public void clickWestern(View v) {
        switch (v.getId()) {
            /*查看订单明细*/
            case R.id.tv_check_order_detail:
                // The dialog gets the feeModel as last computed, not a fresh calculation.
                EPDialogOrderDetail mFeeDialog = new EPDialogOrderDetail(getContext(), R.style.dialogStyle, feeModel);
                mFeeDialog.show();
                break;
        }
    }

    /**
     * 从主界面传递过来西药数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<ElecPresWesternModel> elecPresWesternModels) {
        recyclerView.setVisibility(View.VISIBLE);
        // Replaces all current rows with the received list, unlike the single-drug event, which
        // appends.
        quickAdapter.setNewData(elecPresWesternModels);
        againEvent.setElecPresWesternModel(quickAdapter.getData());
        caculate();
    }

    /**
     * 选中从搜索药品库 返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrugInfo drugInfo) {
        recyclerView.setVisibility(View.VISIBLE);
        // Wraps the chosen drug as one row with quantity 1 and appends it, and the code does not
        // check whether the drug is already listed.
        List<ElecPresWesternModel> westernModels = new ArrayList<>();
        ElecPresWesternModel elecPresWesternModel = new ElecPresWesternModel();
        elecPresWesternModel.setDrugInfo(drugInfo);
        elecPresWesternModel.setNumber(1);
        westernModels.add(elecPresWesternModel);
        quickAdapter.addData(westernModels);
        againEvent.setElecPresWesternModel(quickAdapter.getData());
        caculate();
    }

    @Override
    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    @Override
    public FriendSortModel getFriendSortModel() {
        // Builds a new model from patientInfo, mapping username to name and tel to phone;
        // patientInfo must be non-null.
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
        String consulatText = etConsulate.getText().toString().trim();
        // Empty text counts as 0, so "12.5" gives 12.5, and non-numeric text makes Float.valueOf
        // throw NumberFormatException.
        return TextUtils.isEmpty(consulatText) ? 0 : Float.valueOf(consulatText);
    }

    @Override
    public String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString().trim();
    }

    @Override
    public boolean isCanCommit() {
        // Fails at once if checkPatientInfo fails. Type 0 rows need a nonzero number, frequency,
        // usage and every-eat, while types 1 and 2 need only usage and frequency. The first
        // incomplete row shows a toast and stops the check, and an empty drug list passes.
        boolean isCanCommit = false;
        boolean isOk = false;
        if (checkPatientInfo()) {
            for (ElecPresWesternModel elecPresWesternModel : quickAdapter.getData()) {
                if (elecPresWesternModel.getMedperdos_type() == 0) {
                    if (elecPresWesternModel.getNumber() == 0 || TextUtils.isEmpty(elecPresWesternModel.getFrequency()) || TextUtils.isEmpty(elecPresWesternModel.getUsage()) || TextUtils.isEmpty(elecPresWesternModel.getEveryEat()) ||
                            TextUtils.isEmpty(elecPresWesternModel.getFrequency()) || elecPresWesternModel.getMedperdos_type() < 0) {
                        showToastError("请将药品 " + elecPresWesternModel.getDrugInfo().getDrug_name() + " 的相关信息补充完整!");
                        return false;
                    }
                } else {
                    if (elecPresWesternModel.getMedperdos_type() == 1 || elecPresWesternModel.getMedperdos_type() == 2) {
                        if (TextUtils.isEmpty(elecPresWesternModel.getUsage()) || TextUtils.isEmpty(elecPresWesternModel.getFrequency()) || elecPresWesternModel.getMedperdos_type() < 0) {
                            showToastError("请将药品 " + elecPresWesternModel.getDrugInfo().getDrug_name() + " 的相关信息补充完整!");
                            return false;
                        }
                    }
                }
            }
            isOk = true;
        }
        isCanCommit = isOk;
        return isCanCommit;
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
    public void setDuxingDrug(List<CheckDrugRuleRst> checkDrugRuleRsts) {

    }

    @Override
    public boolean isViolate(String orderState) {
        return false;
    }

    @Override
    public InsertManualOrder getInsertManualOrder() {
        // The presenter's lists are reused and cleared first, so repeated builds never pile up
        // rows from earlier calls.
        List<DrugsDetail> drugsDetailList = presenter.getDrugsList();
        drugsDetailList.clear();
        List<InsertManualOrder.UserDetail> userDetailList = presenter.getUserList();
        userDetailList.clear();
        for (ElecPresWesternModel elecPresWesternModel : quickAdapter.getData()) {
            DrugsDetail drugsDetail = new DrugsDetail();
            drugsDetail.setUnit(elecPresWesternModel.getDrugInfo().getUnit());
            // Quantity goes out as text, so a number of 3 becomes "3".
            drugsDetail.setDose(elecPresWesternModel.getNumber() + "");

            drugsDetail.setGoods_num(elecPresWesternModel.getDrugInfo().getGoods_num());
            drugsDetail.setMedicines(elecPresWesternModel.getDrugInfo().getDrug_name());
            drugsDetail.setUnit_price(elecPresWesternModel.getDrugInfo().getUnit_price());
            drugsDetail.setType(elecPresWesternModel.getDrugInfo().getType());
            drugsDetail.setGoods_orgin(elecPresWesternModel.getDrugInfo().getGoods_orgin());
            drugsDetail.setGoods_norms(elecPresWesternModel.getDrugInfo().getGoods_norms());
            drugsDetail.setProductId(elecPresWesternModel.getDrugInfo().getProductId());
            drugsDetail.setIsOtc(elecPresWesternModel.getDrugInfo().getIsOtc());
            // Optional fields are set only when non-empty, and otherwise keep whatever DrugsDetail
            // already holds.
            if (!TextUtils.isEmpty(elecPresWesternModel.getUsage()))
                drugsDetail.setM_usage(elecPresWesternModel.getUsage());
            if (!TextUtils.isEmpty(elecPresWesternModel.getFrequency()))
                drugsDetail.setMedPerDay(elecPresWesternModel.getFrequency());
            if (!TextUtils.isEmpty(elecPresWesternModel.getEveryEat()))
                drugsDetail.setMedPerDos(elecPresWesternModel.getEveryEat());
            drugsDetail.setMedperdos_type(elecPresWesternModel.getMedperdos_type());
            drugsDetailList.add(drugsDetail);
        }
        InsertManualOrder.UserDetail userDetail = presenter.getUserDetail();
        userDetail.setDocPrescriptionDetails(drugsDetailList);
        userDetail.setDiagnosis(patientInfo.getDiagnosis());
        userDetail.setZhenduan(patientInfo.getZhenduan());
        // Fixed values: type "1", prescr_type "7" to match getPrescrType, and amount "1".
        userDetail.setType("1");
        userDetail.setPrescr_type("7");
        userDetail.setAmount("1");

        String doctorAdvice = getDoctorAdvices();
        String remark = getRemarks();
        // The float becomes a string here, so 12.5f gives "12.5".
        String consultateFee = getConsultateFee() + "";
        String createTime = getOrderCreateTime();

        if (!TextUtils.isEmpty(doctorAdvice))
            userDetail.setDoctor_advice(doctorAdvice);
        if (!TextUtils.isEmpty(remark))
            presenter.getInsertManualOrderList().setRemark(remark);
        if (!TextUtils.isEmpty(consultateFee) && !"0".equals(consultateFee))
            presenter.getInsertManualOrderList().setTreat_fee(Float.valueOf(consultateFee));
        if (!TextUtils.isEmpty(getCaseContents()))
            userDetail.setMedical_records(getCaseContents());

        userDetail.setCreate_time(createTime);
        userDetail.setUsername(patientInfo.getUsername());
        userDetail.setTel(patientInfo.getTel());
        userDetail.setGender(patientInfo.getGender());
        userDetail.setAge(patientInfo.getAge());
        // Exactly one UserDetail is added for the whole order.
        userDetailList.add(userDetail);

        presenter.getInsertManualOrderList().setDocPrescriptions(userDetailList);
        presenter.getInsertManualOrderList().setPatient_id(patientInfo.getId());
        // Returns the presenter's shared order object, so the next build overwrites it.
        return presenter.getInsertManualOrderList();
    }

    @Override
    public float getPresMoney() {
        // Drug fee times the host's western rate, so two units at 10.0 with rate 1.2 give 24.0
        // before Tools.decimalFormat2.
        float prescMoney = (float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRateWest());
        return Tools.decimalFormat2(prescMoney);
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
     * 计算中下部 订单费用
     */
    private void caculateBottomMoney() {
        // Example: a consult fee of 20 plus a drug fee of 24 at rate 1.0 gives 44 on tvOrderMoney
        // and as the order money.
        float consultateFee = getConsultateFee();
        float prescrptionFee = (float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRateWest());
        tvOrderMoney.setText(Tools.decimalFormat(prescrptionFee + consultateFee));
        feeModel.setType(7);
        feeModel.setOrderMoney(Tools.decimalFormat(prescrptionFee + consultateFee));
        feeModel.setPrescMoney(Tools.decimalFormat(prescrptionFee));
        feeModel.setConsulateMoney(Tools.decimalFormat(consultateFee));
        // The fourth fee component is always "0.00" for this fragment.
        feeModel.setMachingMoney("0.00");
    }

    /*获取药品总费用*/
    private float getDrugFee() {
        // Sums unit_price × number over all rows in float, so an empty list gives 0.
        float drugFee = 0;
        for (ElecPresWesternModel elecPresWesternModel : quickAdapter.getData()) {
            double dose = elecPresWesternModel.getNumber();
            drugFee += elecPresWesternModel.getDrugInfo().getUnit_price() * dose;
        }
        return drugFee;
    }
}
