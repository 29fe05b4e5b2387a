/*
 * Runs the pill-form prescription screen. It restores the pill type and dosage from the shared
 * againEvent, keeps its matter in step with the dose fields, and reprices the order whenever the
 * amount or pill type changes. The host activity is cast to IEPFmCallback in onAttach. It supplies
 * the ratio data and uses this fragment as its IEPActCallback to validate, warn about toxic or
 * conflicting drugs, read totals and build the InsertManualOrder. EventBus drug lists and related
 * prescriptions replace the shown drug tags. Pricing and the minimum-weight checks index the ratio
 * list with wjType minus one, so they only run once a pill type is chosen.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugsDetail;
import com.belretor.doctor.bean.FeeModel;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.PatientInfo;
import com.belretor.doctor.event.RelatePrescEvent;
import com.belretor.doctor.model.req.CheckDrugRuleReq;
import com.belretor.doctor.model.res.CheckDrugRuleRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrder;
import com.belretor.doctor.ui.activity.EditSearchDrugActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateActivity;
import com.belretor.doctor.ui.callback.IEPActCallback;
import com.belretor.doctor.ui.callback.IEPFmCallback;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.DialogChoosePillType;
import com.belretor.doctor.widget.DialogPillQuantity;
import com.belretor.doctor.widget.EPDialogOrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment works on wjType values 0 to 4, where 0 means no pill type is chosen yet; every
 * per-type lookup below skips or rejects 0.
 */
public class EpPillFragment extends EpBaseUIFragment implements IEPActCallback {

    @BindView(R.id.et_dose_number)
    EditText etDoseNum;//用量
    @BindView(R.id.et_dose_seq)
    EditText etDoseSeq;//顿数
    @BindView(R.id.et_dose_pill)
    EditText etDosePill;//每顿服药量
    @BindView(R.id.tv_choose_pill_type)
    TextView tvChoosePillType;//选择(丸)剂型
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;//订单价格
    @BindView(R.id.tv_use_template_desc)
    TextView tvUseTemplateDesc;

    /**
     * Shared by the pill type dialog callback and isCanCommit; its already-shown flag lets the
     * below-minimum warning block only the first submit after each pill type choice.
     */
    private DialogPillQuantity dialogPillQuantity;//小于定量提示框
    /**
     * Kept apart from dialogPillQuantity so the toxicity warning has its own shown-once flag;
     * isViolate builds a separate local dialog each time instead.
     */
    private DialogPillQuantity dialogToxicity;//毒性药提示框

    /**
     * Set in onAttach from the host context; every delegated check, the ratio data and order
     * submission go through it.
     */
    protected IEPFmCallback iepFmCallback;
    /**
     * Refilled by caculateBottomMoney and passed to the order detail dialog, so the dialog shows
     * the figures from the latest recalculation.
     */
    private FeeModel feeModel = new FeeModel();

    /**
     * Stores the patient model and againEvent as serializable arguments; Fragment.instantiate
     * attaches them as the new fragment's arguments bundle.
     */
    public static EpPillFragment newInstance(Context context, FriendSortModel friendSortModel, AgainEvent againEvent) {
        Bundle args = new Bundle();
        args.putSerializable("friend_sort_model", friendSortModel);
        args.putSerializable("trun_piece_model_list", againEvent);
        return (EpPillFragment) Fragment.instantiate(context, EpPillFragment.class.getName(), args);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iepFmCallback = (IEPFmCallback) context;
        iepFmCallback.enableEPCallback(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        againEvent.setType(3);
    }

    @Override
    protected int intiLayout() {
        return R.layout.ep_fragment_pill;
    }

    @Override
    protected void initViewForSubclass(View view) {
        tvUseTemplateDesc.setText("选用模板/历史处方");
        //选择剂型
        selectPillType(view);

        //初始化用量
        initDose(view);

        dialogPillQuantity = new DialogPillQuantity(getActivity());
        dialogToxicity = new DialogPillQuantity(getActivity());

        setTagDatas(againEvent.getDrugCommonModel());
    }


    /**
     * 清除编辑框的焦点，让转换光标焦点
     */
    @Override
    protected void clearEditTextFocus() {
        mEtDiagnosis.clearFocus();
        KeybordUtil.close(getActivity());
    }

    /**
     * 功能描述：丸剂界面的点击事件
     *
     * @param view 被点击的view
     */
    @OnClick({R.id.rl_choose_pill_type, R.id.tv_check_order_detail, R.id.tv_use_template_desc})
    public void clickPill(View view) {
        clearEditTextFocus();
        switch (view.getId()) {
            case R.id.rl_choose_pill_type://选择剂型
                // The dialog opens on the currently stored wjType; its callback stores the new
                // type first so the recalculation below prices the new type.
                DialogChoosePillType dialogChoosePillType = new DialogChoosePillType(getActivity(), R.style.dialogStyle, againEvent.getMatter().getWjType(), (wjType, typeName) -> {
                    againEvent.getMatter().setWjType(wjType);
                    tvChoosePillType.setText(typeName);
                    caculate();

                    // The placeholder label doubles as the "no type" marker, shown gray like case
                    // 0 in selectPillType; any real type gets the highlight color.
                    if ("选择剂型".equals(typeName)) {
                        tvChoosePillType.setTextColor(getResources().getColor(R.color.gray_b6bdcc));
                    } else {
                        tvChoosePillType.setTextColor(getResources().getColor(R.color.color_eb700c));
                    }

                    // Clearing the flag means a changed pill type earns a fresh below-minimum
                    // warning on the next submit.
                    dialogPillQuantity.setAlrealdyShow(false);

                });
                dialogChoosePillType.show();
                break;

            case R.id.tv_check_order_detail://查看明细
                // Shows feeModel as last filled by caculateBottomMoney; no recalculation happens
                // here.
                EPDialogOrderDetail epDialogOrderDetail = new EPDialogOrderDetail(getContext(), R.style.dialogStyle, feeModel);
                epDialogOrderDetail.show();
                break;

            case R.id.tv_use_template_desc:
                // Passes a patient model rebuilt from patientInfo by getFriendSortModel, not the
                // one given to newInstance.
                PrescrTemplateActivity.start(getActivity(), 3, getFriendSortModel());
                break;

            default:
                break;
        }
    }

    /**
     * 功能描述：选择(丸)剂型
     */
    private void selectPillType(View view) {
        // Maps the stored wjType to its label and color; a value outside 0 to 4 leaves the view as
        // inflated.
        switch (againEvent.getMatter().getWjType()) {
            case 0:
                tvChoosePillType.setText("选择剂型");
                tvChoosePillType.setTextColor(getResources().getColor(R.color.gray_b6bdcc));
                break;

            case 1:
                tvChoosePillType.setText("浓缩丸");
                tvChoosePillType.setTextColor(getResources().getColor(R.color.color_eb700c));
                break;

            case 2:
                tvChoosePillType.setText("水丸(包衣)");
                tvChoosePillType.setTextColor(getResources().getColor(R.color.color_eb700c));
                break;

            case 3:
                tvChoosePillType.setText("水蜜丸");
                tvChoosePillType.setTextColor(getResources().getColor(R.color.color_eb700c));
                break;

            case 4:
                tvChoosePillType.setText("(水丸)素丸");
                tvChoosePillType.setTextColor(getResources().getColor(R.color.color_eb700c));
                break;
        }
    }

    /**
     * 功能描述：初始化用量
     */
    private void initDose(View view) {

        // An empty or "0" stored amount becomes "1", so a restored order always opens with at
        // least one dose.
        String amount = "1";
        if (TextUtils.isEmpty(againEvent.getMatter().getAmount()) || "0".equals(againEvent.getMatter().getAmount())) {
            amount = "1";
        } else {
            amount = againEvent.getMatter().getAmount();
        }
        //剂数
        etDoseNum.setText(amount);
        // Writes the defaulted amount back so matter and the field agree before any watcher
        // exists.
        againEvent.getMatter().setAmount(amount);
        if (!TextUtils.isEmpty(againEvent.getMatter().getDose_seq())) {
            etDoseSeq.setText(againEvent.getMatter().getDose_seq());
        }

        if (!TextUtils.isEmpty(againEvent.getMatter().getDose_g())) {
            etDosePill.setText(againEvent.getMatter().getDose_g());
        }
        //剂数
        etDoseNum.addTextChangedListener(new DoseTextWater(R.id.et_dose_number));
        //顿数
        etDoseSeq.addTextChangedListener(new DoseTextWater(R.id.et_dose_seq));
        //每顿服药量
        etDosePill.addTextChangedListener(new DoseTextWater(R.id.et_dose_pill));
    }

    /**
     * One watcher class serves all three dose fields; the view id given at construction picks
     * which matter value afterTextChanged updates.
     */
    public class DoseTextWater implements TextWatcher {
        private int id;

        public DoseTextWater(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String doseStr = s.toString().trim();
            switch (id) {
                case R.id.et_dose_number:
                    // An emptied amount field is stored as "0" and still triggers a recalculation,
                    // so prices drop to the zero-amount figures.
                    String doseNum = "0";
                    if (!TextUtils.isEmpty(doseStr)) {
                        doseNum = doseStr;
                    }
                    againEvent.getMatter().setAmount(doseNum);
                    caculate();//计算红框处金额
                    break;

                case R.id.et_dose_seq:
                    // Only a nonzero count is stored, so clearing the field keeps the previous
                    // value in matter; isCanCommit and getDoseSeqAndDoseG read the field itself
                    // instead.
                    int seq = Integer.valueOf(TextUtils.isEmpty(doseStr) ? "0" : doseStr);
                    if (0 != seq) {
                        againEvent.getMatter().setDose_seq(seq + "");
                    }

                    break;

                case R.id.et_dose_pill:
                    // Same rule as the count field: a zero or empty entry leaves the stored
                    // per-dose grams unchanged.
                    int pillG = Integer.valueOf(TextUtils.isEmpty(doseStr) ? "0" : doseStr);
                    if (0 != pillG) {
                        againEvent.getMatter().setDose_g(pillG + "");
                    }

                    break;

            }

        }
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<DrugCommonModel> drugCommonModels) {
        if (drugCommonModels == null || drugCommonModels.size() == 0) {
            iepFmCallback.setDrugSourceCode("10055");
        } else {
            presenter.isCongBaoTurn(drugCommonModels);
        }

        setTagDatas(drugCommonModels);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelatePrescEvent relatePrescEvent) {
        List<DrugCommonModel> drugCommonModels = relatePrescEvent.getDrugCommonModels();
        if (drugCommonModels == null || drugCommonModels.size() == 0) {
            iepFmCallback.setDrugSourceCode("10057");
        } else {
            presenter.isCongBaoTurn(drugCommonModels);
        }

        setTagDatas(relatePrescEvent.getDrugCommonModels());

        // Disease name "A" and symptom "B" give "A--B"; if either is empty the other is used
        // alone, which may itself be empty.
        String diseaseNameAndSysptom = "";
        if (TextUtils.isEmpty(relatePrescEvent.getDiseaseName())) {
            diseaseNameAndSysptom = relatePrescEvent.getSymptom();
        } else if (TextUtils.isEmpty(relatePrescEvent.getSymptom())) {
            diseaseNameAndSysptom = relatePrescEvent.getDiseaseName();
        } else {
            diseaseNameAndSysptom = relatePrescEvent.getDiseaseName() + "--" + relatePrescEvent.getSymptom();
        }
        // The cursor is moved to the end, and the same text is copied into patientInfo and the
        // matter so the order builder and saved state match the field.
        etZhenduan.setText(diseaseNameAndSysptom);
        etZhenduan.setSelection(diseaseNameAndSysptom.length());
        patientInfo.setZhenduan(diseaseNameAndSysptom);
        againEvent.getMatter().setZhenduan(diseaseNameAndSysptom);

    }

    @Override
    public void onSetIsCongBaoTurn(boolean isCongBao) {
        if (isCongBao)
            iepFmCallback.setDrugSourceCode("10057");
        else
            iepFmCallback.setDrugSourceCode("10055");
    }


    @Override
    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    @Override
    public FriendSortModel getFriendSortModel() {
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
        // False for both a null list and an empty one.
        return null != againEvent.getDrugCommonModel() && 0 != againEvent.getDrugCommonModel().size();
    }

    @Override
    public AgainEvent getAgainEvent() {
        return againEvent;
    }

    @Override
    public boolean isCanCommit() {
        if (checkPatientInfo()) {
            int drugVolume = 0;
            // Stops at the first drug with quantity zero, so later drugs are not checked.
            for (DrugCommonModel drugCommonModel : againEvent.getDrugCommonModel()) {
                drugVolume += drugCommonModel.getNumber();
                if (drugCommonModel.getNumber() == 0) {
                    showToastError(R.string.please_input_number);
                    return false;
                }
            }
            // Total weight is the summed quantities times the amount field, e.g. drugs of 10 g and
            // 20 g with amount 3 give 90 g.
            int totalVolume = drugVolume * getAmount();

            // Must come before the lookup below, since type 0 would index the ratio list at -1.
            if (againEvent.getMatter().getWjType() == 0) {
                showToastError(getString(R.string.toast_please_choose_pill_type));
                return false;
            }

            // wjType 2, for example, reads the minimum from ratio list entry 1.
            int minWeight = iepFmCallback.getDocRatioRst().getWjList().get(againEvent.getMatter().getWjType() - 1).getQuantity();

            if (totalVolume < minWeight) {

                //浓缩丸低于起订量不能提交，其他剂型只提示一次
                if (againEvent.getMatter().getWjType() == 1) {
                    showToastError("浓缩丸" + minWeight + "g起订，还差" + (minWeight - totalVolume) + "g!");
                    return false;
                }
                // Other types are blocked only while the dialog has not yet shown; the next submit
                // passes unless the pill type is changed, which clears the flag.
                if (!dialogPillQuantity.getIsAlrealdyShow()) {
                    String pillStr = "";
                    switch (againEvent.getMatter().getWjType()) {
                        case 2:
                            pillStr = "水丸(包衣)";
                            break;

                        case 3:
                            pillStr = "水蜜丸";
                            break;

                        case 4:
                            pillStr = "水丸(素丸)";
                            break;
                    }

                    String dialogContent = "您的处方当前药材总量为" + totalVolume + "g,未满" + pillStr + "最低起定量" + minWeight + "g,建议修改处方用量。";
                    dialogPillQuantity.setContent(dialogContent);
                    dialogPillQuantity.setAlrealdyShow(true);
                    dialogPillQuantity.show();
                    return false;
                }

            }
            // Reads the amount from matter, which the watcher sets to "0" when the field is
            // emptied.
            if (Integer.valueOf(againEvent.getMatter().getAmount()) == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }
            if ((TextUtils.isEmpty(etDoseSeq.getText().toString()) ? 0 : Integer.valueOf(etDoseSeq.getText().toString())) == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }

            if ((TextUtils.isEmpty(etDosePill.getText().toString()) ? 0 : Integer.valueOf(etDosePill.getText().toString())) == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isHasToxicity() {
        StringBuilder sb = new StringBuilder();
        sb.append("根据《中国药典》，‘");

        boolean isOrForbid = false;
        for (DrugCommonModel drugCommonModel : againEvent.getDrugCommonModel()) {
            if (drugCommonModel.getIsToxicity() == 1 && drugCommonModel.getIsDoubleSign() == 0) {
                sb.append(drugCommonModel.getDrugInfo().getDrug_name() + "、");
                isOrForbid = true;
            }
        }

        // Drops the trailing separator after the last name; with no matches the text ends with the
        // opening quote and is left alone.
        if (sb.toString().substring(sb.length() - 1, sb.length()).equals("、")) {
            sb.replace(sb.length() - 1, sb.length(), "");
        }

        if (isOrForbid) {
            StringBuilder drugRulesStr = sb.append("’属于毒性药材，建议前往药材编辑栏勾选双签名，并使用医网签签名！");
            if (!dialogToxicity.getIsAlrealdyShow()) {
                dialogToxicity.setContent(drugRulesStr.toString());
                dialogToxicity.setAlrealdyShow(true);
                dialogToxicity.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public List<CheckDrugRuleReq> getDrugRulesRequestNameList() {
        List<CheckDrugRuleReq> drugRulesRequestNameList = null;
        if (againEvent.getDrugCommonModel().size() > 0) {
            drugRulesRequestNameList = new ArrayList<>();
            for (DrugCommonModel drugInfo : againEvent.getDrugCommonModel()) {
                CheckDrugRuleReq checkDrugRuleReq = new CheckDrugRuleReq();
                checkDrugRuleReq.setMedicines(drugInfo.getDrugInfo().getDrug_name());
                drugRulesRequestNameList.add(checkDrugRuleReq);
            }
        }
        return drugRulesRequestNameList;
    }

    @Override
    public void setDuxingDrug(List<CheckDrugRuleRst> checkDrugRuleRsts) {

        for (CheckDrugRuleRst checkDrugRuleRst : checkDrugRuleRsts) {
            if (checkDrugRuleRst.getIsorforbid() == 1) {
                for (int i = 0; i < againEvent.getDrugCommonModel().size(); i++) {
                    if (againEvent.getDrugCommonModel().get(i).getDrugInfo().getDrug_name().equals(checkDrugRuleRst.getMedicines()))
                        againEvent.getDrugCommonModel().get(i).setIsOrForbid(1);
                }
            }
        }

        setTagDatas(againEvent.getDrugCommonModel());
    }

    @Override
    public boolean isViolate(String drugRulesMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append("已选药材中，‘");

        boolean isOrForbid = false;
        for (DrugCommonModel drugCommonModel : againEvent.getDrugCommonModel()) {
            if (drugCommonModel.getIsOrForbid() == 1 && drugCommonModel.getIsDoubleSign() == 0) {
                sb.append(drugCommonModel.getDrugInfo().getDrug_name() + "、");
                isOrForbid = true;
            }
        }

        if (sb.toString().substring(sb.length() - 1, sb.length()).equals("、"))
            sb.replace(sb.length() - 1, sb.length(), "");

        sb.append("'是违反十八反十九畏的药品！请在药材-编辑中勾选药材签名再提交订单，并使用医网签再提交订单！");

        if (isOrForbid) {

            if (!TextUtils.isEmpty(drugRulesMsg)) {
                sb.append("\n(" + drugRulesMsg + ")");
            }

            // A new local dialog is made each call and shadows the field of the same name, so the
            // toxicity dialog's shown-once flag is untouched.
            DialogPillQuantity dialogToxicity = new DialogPillQuantity(getContext(), "去编辑");
            dialogToxicity.setContent(sb.toString());
            dialogToxicity.setOnEditListen(() -> EditSearchDrugActivity.start(getActivity(), againEvent.getDrugCommonModel()));
            dialogToxicity.show();
            return true;
        }
        return isOrForbid;
    }


    @Override
    public InsertManualOrder getInsertManualOrder() {
        List<DrugsDetail> drugsDetails = presenter.getDrugsList();
        // Both presenter lists are cleared before refilling, so repeated calls do not stack
        // duplicate drugs or user entries.
        drugsDetails.clear();
        List<InsertManualOrder.UserDetail> userDetails = presenter.getUserList();
        userDetails.clear();
        for (DrugCommonModel drugCommonModel : againEvent.getDrugCommonModel()) {
            DrugsDetail drugsDetail = new DrugsDetail();
            drugsDetail.setUnit(drugCommonModel.getDrugInfo().getUnit());

            if (!TextUtils.isEmpty(drugCommonModel.getDosageForm()))
                drugsDetail.setM_usage(drugCommonModel.getDosageForm());

            drugsDetail.setDose(drugCommonModel.getNumber() + "");
            drugsDetail.setGoods_num(drugCommonModel.getDrugInfo().getGoods_num());
            drugsDetail.setMedicines(drugCommonModel.getDrugInfo().getDrug_name());
            drugsDetail.setUnit_price(drugCommonModel.getDrugInfo().getUnit_price());
            drugsDetail.setType(drugCommonModel.getDrugInfo().getType());
            drugsDetail.setSignMode(drugCommonModel.getIsDoubleSign());
            drugsDetail.setIs_double_signature(drugCommonModel.getIsDoubleSign() + "");
            drugsDetails.add(drugsDetail);
        }

        InsertManualOrder.UserDetail userDetail = presenter.getUserDetail();
        userDetail.setDocPrescriptionDetails(drugsDetails);
        userDetail.setDiagnosis(patientInfo.getDiagnosis());
        userDetail.setZhenduan(patientInfo.getZhenduan());
        userDetail.setType("0");
        userDetail.setPrescr_type("3");

        userDetail.setWj_type(againEvent.getMatter().getWjType());
        // The amount comes from the field, not from matter, so an emptied field sends 0.
        userDetail.setAmount(getAmount() + "");
        userDetail.setMedication_instruction(getDoseSeqAndDoseG());

        String doctorAdvices = getDoctorAdvices();//医嘱
        String remarks = getRemarks();//备注
        String consultateFee = getConsultateFee() + "";//诊疗费
        String orderCreateTime = getOrderCreateTime();//开单时间

        if (!TextUtils.isEmpty(doctorAdvices))
            userDetail.setDoctor_advice(doctorAdvices);

        if (!TextUtils.isEmpty(remarks))
            presenter.getInsertManualOrderList().setRemark(remarks);

        // The fee is sent only when the field yields a nonempty value other than "0"; otherwise
        // the order keeps whatever treat fee it already holds.
        if (!TextUtils.isEmpty(consultateFee) && !"0".equals(consultateFee))
            presenter.getInsertManualOrderList().setTreat_fee(Float.valueOf(consultateFee));

        if (!TextUtils.isEmpty(getCaseContents())) {
            userDetail.setMedical_records(getCaseContents());
        }

        userDetail.setCreate_time(orderCreateTime);
        userDetail.setUsername(patientInfo.getUsername());
        userDetail.setTel(patientInfo.getTel());
        userDetail.setGender(patientInfo.getGender());
        userDetail.setAge(patientInfo.getAge());

        userDetails.add(userDetail);
        presenter.getInsertManualOrderList().setDocPrescriptions(userDetails);
        presenter.getInsertManualOrderList().setPatient_id(patientInfo.getId());

        return presenter.getInsertManualOrderList();
    }

    @Override
    public float getPresMoney() {
        return (float) ((float) getProcessCost() + getAdditionalProcessCost()) + (float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRatePaste());
    }

    @Override
    public String getCaseContentsForTempSave() {
        return getCaseContents();
    }

    @Override
    public List<PathType> getCaseImagePathListForTempSave() {
        return getCaseImgList();
    }

    /**
     * 功能描述：计算红框处金额
     */
    private void caculateBottomMoney() {
        float consultate = getConsultateFee(); //诊疗费
        float machingCost = (float) ((float) getProcessCost() + getAdditionalProcessCost());    //加工费
        float prescMoney = (float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRatePaste()) + machingCost; //处方费
        float orderMoney = prescMoney + consultate;
        tvOrderMoney.setText("待划价");
        feeModel.setType(3);
        feeModel.setOrderMoney(Tools.decimalFormat(orderMoney));
        feeModel.setPrescMoney(Tools.decimalFormat(prescMoney));
        feeModel.setConsulateMoney(Tools.decimalFormat(consultate));
        feeModel.setMachingMoney("(加工费:+" + Tools.decimalFormat(machingCost) + ")");
    }

    /**
     * 功能描述：获取诊疗费
     *
     * @return 诊疗费
     */
    @Override
    public float getConsultateFee() {
        String consulateFee = etConsulate.getText().toString().trim();
        // An empty field counts as 0; Float.valueOf parses any other text.
        return TextUtils.isEmpty(consulateFee) ? 0 : Float.valueOf(consulateFee);
    }

    /**
     * 功能描述：获取开具时间
     *
     * @return 开具时间
     */
    @Override
    public String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString().trim();
    }

    /**
     * @return 获取剂数
     */
    private int getAmount() {
        // Read from the field rather than matter; an empty field counts as 0, which zeroes the
        // drug fee and the total weight.
        String amountStr = etDoseNum.getText().toString().trim();
        return TextUtils.isEmpty(amountStr) ? 0 : Integer.valueOf(amountStr);
    }

    /**
     * @return 处方加工费
     */
    private double getProcessCost() {
        // No charge while wjType is 0; otherwise the flat charge from ratio list entry wjType
        // minus one.
        double processCharge = 0;
        if (againEvent.getMatter().getWjType() != 0) {
            processCharge = iepFmCallback.getDocRatioRst().getWjList().get(againEvent.getMatter().getWjType() - 1).getProcessCharge();
        }
        return processCharge;
    }

    /**
     *
     * @return 计算出因处方用量超过起定量 额外需要的加工费
     */
    public double getAdditionalProcessCost(){

        // Only the weight above the type's minimum is charged, e.g. a 90 g total against a 60 g
        // minimum at 0.5 per gram adds (90 - 60) * 0.5 = 15; at or below the minimum, or with no
        // type, it adds 0.
        double extraProcessCharge = 0;
        if (againEvent.getMatter().getWjType() != 0) {
            int drugVolume = 0;
            for (DrugCommonModel drugCommonModel : againEvent.getDrugCommonModel()) {
                drugVolume += drugCommonModel.getNumber();
            }
            int totalVolume = drugVolume * getAmount();
            double minWeight = iepFmCallback.getDocRatioRst().getWjList().get(againEvent.getMatter().getWjType() - 1).getQuantity();
            double extraCost = iepFmCallback.getDocRatioRst().getWjList().get(againEvent.getMatter().getWjType() - 1).getExtraCost();
            return totalVolume <= minWeight ? 0:(totalVolume-minWeight)*extraCost;
        }
        return extraProcessCharge;
    }

    /**
     * @return 药材费
     */
    private float getDrugFee() {
        // Sums unit price times quantity over all drugs, then multiplies by the amount, e.g. 0.2 *
        // 10 + 0.5 * 20 = 12 per dose, times amount 3 gives 36.
        float sum = 0;
        for (DrugCommonModel drugCommonModel : againEvent.getDrugCommonModel()) {
            double drugerNumber = drugCommonModel.getNumber();
            sum = (float) (drugCommonModel.getDrugInfo().getUnit_price() * drugerNumber + sum);
        }
        return getAmount() * sum;
    }

    /**
     * Builds the medication instruction from the two fields, with empty fields read as 0, e.g.
     * count 3 and 9 grams give "每日3次，1次9克".
     */
    private String getDoseSeqAndDoseG() {
        return "每日" + (TextUtils.isEmpty(etDoseSeq.getText().toString()) ? 0 : Integer.valueOf(etDoseSeq.getText().toString())) + "次，1次" +
                (!TextUtils.isEmpty(etDosePill.getText().toString()) ? Integer.valueOf(etDosePill.getText().toString()) : 0) + "克";
    }

}
