/*
 * Drives the herbal decoction-pieces prescription form: it fills the dose, decoction and
 * take-in/out fields from the shared againEvent matter, writes edits back through text watchers
 * and dialog callbacks, and recomputes fees into feeModel after each change that affects price.
 * The host activity, reached through IEPFmCallback once onAttach has run, supplies price ratios
 * and drug-source codes and calls back through IEPActCallback to validate the form, warn about
 * toxic or conflicting drugs and collect the order. getInsertManualOrder clears and refills the
 * presenter's shared drug and user lists, so each call rebuilds the payload from the current views
 * instead of adding to it. Drug lists arriving over EventBus replace the displayed tags.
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
import com.belretor.doctor.widget.DecoctDialog;
import com.belretor.doctor.widget.DialogPillQuantity;
import com.belretor.doctor.widget.EPDialogOrderDetail;
import com.belretor.doctor.widget.IsDecocteDialog;
import com.belretor.doctor.widget.TakeInOutDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IEPActCallback the host queries for validation, pricing and the order payload, so
 * these methods read the current view and againEvent state at the moment they are called.
 */
public class EpPieceFragment extends EpBaseUIFragment implements IEPActCallback {


    /**
     * Stores the patient model under "friend_sort_model" and the AgainEvent under
     * "trun_piece_model_list" as fragment arguments; Fragment.instantiate attaches the bundle, so
     * the values survive fragment re-creation.
     */
    public static EpPieceFragment newInstance(Context context, FriendSortModel friendSortModel, AgainEvent againEvent) {
        Bundle args = new Bundle();
        args.putSerializable("friend_sort_model", friendSortModel);
        args.putSerializable("trun_piece_model_list", againEvent);
        return (EpPieceFragment) Fragment.instantiate(context, EpPieceFragment.class.getName(), args);
    }

    /**
     * Refreshed only by caculateBottomMoney, so the order-detail dialog shows the fees as of the
     * last recalculation.
     */
    private FeeModel feeModel = new FeeModel();

    /**
     * Kept as a field so its already-shown flag persists between isHasToxicity calls; it is
     * created in initViewForSubclass, which must run before isHasToxicity is used.
     */
    private DialogPillQuantity dialogToxicity;


    //剂数
    @BindView(R.id.et_dose_number)
    EditText etDoseNum;

    //每日次数
    @BindView(R.id.et_dose_seq)
    EditText etDoseSeq;
    // 每次毫升
    @BindView(R.id.et_dose_g)
    EditText etDoseG;

    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;

    @BindView(R.id.tv_take_out_in_desc)
    TextView tvTakeInOutDesc;

    @BindView(R.id.tv_decoct_desc)
    TextView tvDecoctDesc;
    @BindView(R.id.tv_is_decocte)
    TextView tvIsDecocte;

    @BindView(R.id.tv_use_template_desc)
    TextView tvUseTemplateDesc;

    protected IEPFmCallback iepFmCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must implement IEPFmCallback or this cast throws ClassCastException;
        // enableEPCallback(this) hands this fragment back so the host can call the IEPActCallback
        // methods.
        iepFmCallback = ((IEPFmCallback) context);
        iepFmCallback.enableEPCallback(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        againEvent.setType(0);
    }

    @Override
    protected int intiLayout() {
        return R.layout.ep_fragment_piece;
    }

    @Override
    protected void initViewForSubclass(View view) {

        tvUseTemplateDesc.setText("选用模板/经典方剂");
        
        // initDose writes the stored values into the fields before attaching its watchers, so
        // filling the fields does not yet trigger matter updates or recalculation.
        initDose(view);
        initTakeinOutAndDecoct(view);

        dialogToxicity = new DialogPillQuantity(getActivity());
        // Shows the drug tags already carried by againEvent.
        setTagDatas(againEvent.getDrugCommonModel());
    }

    @Override
    protected void clearEditTextFocus() {
        mEtDiagnosis.clearFocus();
        // Dropping focus and closing the keyboard keeps the soft keyboard from covering the
        // dialogs opened by the click handler.
        KeybordUtil.close(getActivity());
    }

    @OnClick({R.id.rl_is_decocte, R.id.rl_decoct_desc, R.id.tv_check_order_detail, R.id.rl_take_out_in_desc, R.id.tv_use_template_desc})
    public void clickPiece(View v) {

        clearEditTextFocus();

        switch (v.getId()) {
            //饮片代煎
            case R.id.rl_is_decocte:
                IsDecocteDialog decocteDialog = new IsDecocteDialog(getActivity(), new IsDecocteDialog.ResultOnClickListener() {
                    @Override
                    public void ResultOnClick(String s) {
                        //是  否
                        if ("否".equals(s)) {
                            //否
                            tvIsDecocte.setText("否");
                            // Stored as the strings "0" and "1"; getDecoctFee parses this value,
                            // so caculate runs afterwards to add or drop the decoction fee.
                            againEvent.getMatter().setIs_suffering("0");
                        } else {
                            //是
                            tvIsDecocte.setText("是");
                            againEvent.getMatter().setIs_suffering("1");
                        }
                        caculate();
                    }
                });

                decocteDialog.show();
                break;
            //煎法
            case R.id.rl_decoct_desc:
                DecoctDialog decoctDialog = new DecoctDialog(getActivity(), new DecoctDialog.ResultOnClickListener() {
                    @Override
                    public void ResultOnClick(String s) {
                        //一日两服和一日三服
                        tvDecoctDesc.setText(s);

                        // Only an exact match with the two-dose resource string selects type "0";
                        // any other returned text is stored as "1".
                        if (s.equals(getResources().getString(R.string.one_agent_two_bag_text))) {
                            //一日两服
                            againEvent.getMatter().setSuffering_type("0");
                            caculate();
                        } else {
                            //一日三服
                            againEvent.getMatter().setSuffering_type("1");
                            caculate();
                        }
                    }
                });

                decoctDialog.show();
                break;
            //入药、出药
            case R.id.rl_take_out_in_desc:
                TakeInOutDialog takeInDialog = new TakeInOutDialog(getActivity(), new TakeInOutDialog.TakePriceOnClickListener() {
                    @Override
                    public void TakePriceOnClick(String desc) {
                        //出药 入药
                        tvTakeInOutDesc.setText(desc);
                        // Only the take-in resource string maps to "0"; no recalculation follows
                        // because none of the fee methods read is_within.
                        if (desc.equals(getResources().getString(R.string.take_in_desc))) {
                            //入药
                            againEvent.getMatter().setIs_within("0");
                        } else {
                            //出药
                            againEvent.getMatter().setIs_within("1");
                        }
                    }
                });

                takeInDialog.show();
                break;
            //查看账单明细
            case R.id.tv_check_order_detail:
                // Hands over the current feeModel, so the dialog reflects the last caculate call.
                EPDialogOrderDetail orderDetail = new EPDialogOrderDetail(getContext(), R.style.dialogStyle, feeModel);
                orderDetail.show();
                break;
            //使用模板
            case R.id.tv_use_template_desc:
                // The patient model passed here is a fresh copy built from patientInfo by
                // getFriendSortModel.
                PrescrTemplateActivity.start(getActivity(), 0, getFriendSortModel());
                break;
        }
    }

    private void initTakeinOutAndDecoct(View view) {
        // Only "0" selects the first option in each of these three pairs; any other value,
        // including null, shows the second option.
        if ("0".equals(againEvent.getMatter().getIs_within())) {
            tvTakeInOutDesc.setText(R.string.take_in_desc);
        } else {
            tvTakeInOutDesc.setText(R.string.take_out_desc);
        }

        if ("0".equals(againEvent.getMatter().getSuffering_type())) {
            tvDecoctDesc.setText(R.string.one_agent_two_bag_text);
        } else {
            tvDecoctDesc.setText(R.string.one_agent_three_bag_text);
        }

        if ("0".equals(againEvent.getMatter().getIs_suffering())) {
            tvIsDecocte.setText("否");
        } else {
            tvIsDecocte.setText("是");
        }
    }

    private void initDose(View view) {
        String amount;
        // An empty or "0" stored amount becomes "1" and is written back, so after init the matter
        // always holds a non-zero dose count. Example: stored "" shows 1 in the field and stores
        // "1".
        if (!TextUtils.isEmpty(againEvent.getMatter().getAmount())
                && !"0".equals(againEvent.getMatter().getAmount())) {
            amount = againEvent.getMatter().getAmount();
        } else {
            amount = "1";
        }
        etDoseNum.setText(amount);
        againEvent.getMatter().setAmount(amount);
        // Frequency and millilitres are filled only when stored, otherwise the fields stay blank.
        if (!TextUtils.isEmpty(againEvent.getMatter().getDose_seq())) {
            etDoseSeq.setText(againEvent.getMatter().getDose_seq());
        }

        if (!TextUtils.isEmpty(againEvent.getMatter().getDose_g())) {
            etDoseG.setText(againEvent.getMatter().getDose_g());
        }

        // Each watcher gets its field's id so one watcher class can route every edit to the right
        // matter setter.
        etDoseNum.addTextChangedListener(new DoseTextWater(R.id.et_dose_number));

        etDoseSeq.addTextChangedListener(new DoseTextWater(R.id.et_dose_seq));

        etDoseG.addTextChangedListener(new DoseTextWater(R.id.et_dose_g));

    }


    /**
     * Empty fields count as 0. Example: frequency "3" and millilitres "150" give "每日3次，1次150毫升",
     * which getInsertManualOrder sends as the medication instruction.
     */
    private String getDoseSeqAndDoseG() {

        int seq = TextUtils.isEmpty(etDoseSeq.getText().toString()) ? 0 : Integer.valueOf(etDoseSeq.getText().toString());
        int doseg = TextUtils.isEmpty(etDoseG.getText().toString()) ? 0 : Integer.valueOf(etDoseG.getText().toString());

        return "每日" + seq + "次，1次" + doseg + "毫升";
    }


    @Override
    public PatientInfo getPatientInfo() {
        return patientInfo;
    }


    @Override
    public FriendSortModel getFriendSortModel() {
        // Builds a new FriendSortModel from patientInfo on every call, so changes to the returned
        // object do not reach patientInfo.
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
        // Null and empty lists both count as no drugs.
        return againEvent.getDrugCommonModel() != null && againEvent.getDrugCommonModel().size() != 0;
    }

    @Override
    public AgainEvent getAgainEvent() {
        return againEvent;
    }


    @Override
    public boolean isCanCommit() {
        // Checks run in order (patient info, stock, per-drug quantity, dose count, frequency,
        // millilitres, decoction minimum) and the first failure shows its toast and returns false.
        if (!checkPatientInfo()) return false;
        boolean isUnavailable = false;
        List<DrugCommonModel> list = againEvent.getDrugCommonModel();

        StringBuilder sb = new StringBuilder();
        // Out-of-stock names are joined as opening quote, name, comma; the trailing comma is later
        // replaced by the closing text. Example: drugs A and B give "“A,B”药材库存不足，请重新编辑药材！".
        sb.append("“");
        for (DrugCommonModel drugCommonModel : list) {
            // A drug counts as unavailable only when both flags are set on it.
            if (drugCommonModel.isCongBaoTurn() && drugCommonModel.isNotExist()) {
                sb.append(drugCommonModel.getDrugInfo().getDrug_name() + ",");
                isUnavailable = true;
            }
        }

        if (!isUnavailable) {
            //判断数量
            for (DrugCommonModel drugCommonModel : list) {
                if (drugCommonModel.getNumber() == 0) {
                    showToastError(R.string.please_input_number);
                    return false;
                }
            }

            //医嘱检查
            if (Integer.valueOf(againEvent.getMatter().getAmount()) == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }

            int seq = TextUtils.isEmpty(etDoseSeq.getText().toString()) ? 0 : Integer.valueOf(etDoseSeq.getText().toString());

            if (seq == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }

            int doseg = TextUtils.isEmpty(etDoseG.getText().toString()) ? 0 : Integer.valueOf(etDoseG.getText().toString());

            if (doseg == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }


            //是否代煎判断
            if ("是".equals(tvIsDecocte.getText().toString())) {
                // Uses the field value through getAmount: with decoction set to "是", 2 doses are
                // rejected and 3 pass.
                if (getAmount() < 3) {
                    showToastError("饮片代煎3剂起订，请重新填写剂量");
                    return false;
                }
            }
            return true;
        } else {
            sb.deleteCharAt(sb.length() - 1).append("”药材库存不足，请重新编辑药材！");
            showToastError(sb.toString());

        }
        return false;
    }

    @Override
    public boolean isHasToxicity() {
        // Lists toxic drugs (isToxicity 1) that lack double signature (isDoubleSign 0), joined by
        // "、"; the trailing separator is removed before the closing text is appended.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("根据《中国药典》，‘");

        boolean isToxicity = false;
        for (DrugCommonModel model : againEvent.getDrugCommonModel()) {
            if (model.getIsToxicity() == 1)
                if (model.getIsDoubleSign() == 0) {
                    isToxicity = true;
                    stringBuilder.append(model.getDrugInfo().getDrug_name() + "、");
                }
        }

        if (stringBuilder.toString().substring(stringBuilder.length() - 1, stringBuilder.length()).equals("、")) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }

        stringBuilder.append("’属于毒性药材，建议前往药材编辑栏勾选双签名，并使用医网签签名！");
        if (isToxicity) {
            // The dialog appears at most once per fragment instance; later calls return false even
            // when unsigned toxic drugs remain.
            if (dialogToxicity.getIsAlrealdyShow()) return false;
            dialogToxicity.setContent(stringBuilder.toString());
            dialogToxicity.setAlrealdyShow(true);
            dialogToxicity.show();
            return true;

        } else
            return false;

    }

    @Override
    public List<CheckDrugRuleReq> getDrugRulesRequestNameList() {
        // Returns null, not an empty list, when no drugs are selected, so callers must handle
        // null.
        List<CheckDrugRuleReq> nameList = null;
        if (againEvent.getDrugCommonModel().size() > 0) {
            nameList = new ArrayList<>();
            for (DrugCommonModel model : againEvent.getDrugCommonModel()) {
                CheckDrugRuleReq checkDrugRuleReq = new CheckDrugRuleReq();
                checkDrugRuleReq.setMedicines(model.getDrugInfo().getDrug_name());
                nameList.add(checkDrugRuleReq);
            }
        }
        return nameList;
    }

    @Override
    public void setDuxingDrug(List<CheckDrugRuleRst> drugRulesRst) {
        // Each rule result flagged 1 marks every drug with the same name as forbidden; flags are
        // only ever set to 1 here and never reset, so marks from earlier checks remain until the
        // drug models are replaced.
        for (CheckDrugRuleRst drugRst : drugRulesRst) {
            if (drugRst.getIsorforbid() == 1) {
                for (int i = 0; i < againEvent.getDrugCommonModel().size(); i++) {
                    if (againEvent.getDrugCommonModel().get(i).getDrugInfo().getDrug_name().equals
                            (drugRst.getMedicines())) {
                        againEvent.getDrugCommonModel().get(i).setIsOrForbid(1);
                    }
                }

            }
        }
        setTagDatas(againEvent.getDrugCommonModel());
    }

    @Override
    public boolean isViolate(String reason) {
        // Builds the same kind of "、"-joined name list as isHasToxicity, but for forbidden drugs
        // without double signature, and opens a new dialog on every call.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("已选药材中，‘");

        boolean isViolate = false;
        for (DrugCommonModel model : againEvent.getDrugCommonModel()) {
            if (model.getIsOrForbid() == 1)
                if (model.getIsDoubleSign() == 0) {
                    isViolate = true;
                    stringBuilder.append(model.getDrugInfo().getDrug_name() + "、");
                }
        }

        if (stringBuilder.toString().substring(stringBuilder.length() - 1, stringBuilder.length()).equals("、")) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }

        stringBuilder.append("'是违反十八反十九畏的药品！请在药材-编辑中勾选药材签名再提交订单，并使用医网签再提交订单！");
        if (isViolate) {
            // A non-empty reason is appended on its own line in parentheses after the standard
            // text.
            if (!TextUtils.isEmpty(reason)) {
                stringBuilder.append("\n(" + reason + ")");
            }
            final DialogPillQuantity dialogToxicity = new DialogPillQuantity(getContext(), "去编辑");
            dialogToxicity.setContent(stringBuilder.toString());
            dialogToxicity.setOnEditListen(new DialogPillQuantity.setOnEditListen() {
                @Override
                public void goTemp() {
                    // The dialog's "去编辑" action opens drug editing with the current drug list.
                    EditSearchDrugActivity.start(getActivity(), againEvent.getDrugCommonModel());
                }
            });
            dialogToxicity.show();

        }

        return isViolate;
    }

    @Override
    public InsertManualOrder getInsertManualOrder() {

        // The presenter owns these lists; clearing them first keeps repeated calls from
        // duplicating drugs or prescriptions.
        List<DrugsDetail> drugsDetails = presenter.getDrugsList();
        drugsDetails.clear();

        List<InsertManualOrder.UserDetail> userDetailList = presenter.getUserList();
        userDetailList.clear();

        for (DrugCommonModel drugCommonModel : againEvent.getDrugCommonModel()) {
            DrugsDetail drugsDetail = new DrugsDetail();
            drugsDetail.setUnit(drugCommonModel.getDrugInfo().getUnit());
            // Dosage form is copied only when non-empty.
            if (!TextUtils.isEmpty(drugCommonModel.getDosageForm()))
                drugsDetail.setM_usage(drugCommonModel.getDosageForm());
            drugsDetail.setDose(drugCommonModel.getNumber() + "");
            drugsDetail.setGoods_num(drugCommonModel.getDrugInfo().getGoods_num());
            drugsDetail.setMedicines(drugCommonModel.getDrugInfo().getDrug_name());
            drugsDetail.setUnit_price(drugCommonModel.getDrugInfo().getUnit_price());
            drugsDetail.setType(drugCommonModel.getDrugInfo().getType());
            // Double signature is sent twice, as an int sign mode and as its string form.
            drugsDetail.setSignMode(drugCommonModel.getIsDoubleSign());
            drugsDetail.setIs_double_signature(drugCommonModel.getIsDoubleSign() + "");

            drugsDetails.add(drugsDetail);
        }

        InsertManualOrder.UserDetail userDetail = presenter.getUserDetail();
        userDetail.setDocPrescriptionDetails(drugsDetails);
        userDetail.setDiagnosis(patientInfo.getDiagnosis());
        userDetail.setZhenduan(patientInfo.getZhenduan());
        // Dose count comes from the field via getAmount (empty counts as 0), not from the matter.
        userDetail.setAmount(getAmount() + "");
        // This form always submits type "0" and prescription type "0".
        userDetail.setType("0");
        userDetail.setPrescr_type("0");

        //用药说明
        userDetail.setMedication_instruction(getDoseSeqAndDoseG());

        // The three flags are read back from the displayed texts rather than the matter; the
        // dialog callbacks and initTakeinOutAndDecoct keep both in step.
        if (getResources().getString(R.string.take_in_desc).equals(tvTakeInOutDesc.getText().toString())) {
            userDetail.setIs_within(0);
        } else {
            userDetail.setIs_within(1);
        }

        if (getResources().getString(R.string.one_agent_two_bag_text).equals(tvDecoctDesc.getText().toString())) {
            userDetail.setSuffering_type(0);
        } else {
            userDetail.setSuffering_type(1);
        }
        //是否帮助代煎
        if ("否".equals(tvIsDecocte.getText().toString())) {
            userDetail.setIs_suffering(0);
        } else {
            userDetail.setIs_suffering(1);
        }

        String advice = getDoctorAdvices();
        String remark = getRemarks();

        String consulateFee = getConsultateFee() + "";
        String createTime = getOrderCreateTime();


        // Advice, remark, consultation fee and medical records are set only when present, so
        // values the presenter's shared objects held before stay when the new ones are empty.
        if (!TextUtils.isEmpty(advice)) userDetail.setDoctor_advice(advice);
        if (!TextUtils.isEmpty(remark))
            presenter.getInsertManualOrderList().setRemark(remark);
        if (!TextUtils.isEmpty(consulateFee) && !"0".equals(consulateFee))
            presenter.getInsertManualOrderList().setTreat_fee(Float.valueOf(consulateFee));
        if (!TextUtils.isEmpty(getCaseContents()))
            userDetail.setMedical_records(getCaseContents());
        userDetail.setCreate_time(createTime);
        userDetail.setUsername(patientInfo.getUsername());
        userDetail.setTel(patientInfo.getTel());
        userDetail.setGender(patientInfo.getGender());
        userDetail.setAge(patientInfo.getAge());
        userDetailList.add(userDetail);

        // The presenter's order object is filled in place and returned, so every call yields the
        // same instance.
        presenter.getInsertManualOrderList().setDocPrescriptions(userDetailList);
        presenter.getInsertManualOrderList().setPatient_id(patientInfo.getId());
        return presenter.getInsertManualOrderList();
    }

    @Override
    public float getPresMoney() {
        //单剂药价
        double singlePreMoney = Tools.decimalFormat2((float) (getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRate()));
        //总的药价
        return (float) singlePreMoney + getAllDecoctFee();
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
     * One watcher class serves the three dose fields, choosing its action from the view id given
     * at construction.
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

            String temp = s.toString().trim();

            switch (id) {

                case R.id.et_dose_number:
                    // A cleared dose-count field is stored as "0" and fees are recomputed, since
                    // drug and decoction fees both scale with dose count.
                    temp = TextUtils.isEmpty(temp) ? "0" : temp;
                    againEvent.getMatter().setAmount(temp);
                    caculate();
                    break;
                case R.id.et_dose_seq:
                    // A zero or empty frequency is not stored, so clearing the field leaves the
                    // previous matter value; millilitres below behave the same way.
                    int seq = Integer.valueOf(TextUtils.isEmpty(temp) ? "0" : temp);
                    if (seq != 0)
                        againEvent.getMatter().setDose_seq(seq + "");

                    break;
                case R.id.et_dose_g:
                    int doseg = Integer.valueOf(TextUtils.isEmpty(temp) ? "0" : temp);
                    if (doseg != 0)
                        againEvent.getMatter().setDose_g(doseg + "");
                    break;

            }

        }
    }

    @Override
    protected void commitOrder() {
        // Order submission is handed to the host activity.
        iepFmCallback.commitOrder();
    }

    @Override
    protected void caculate() {
        // Recalculation only refreshes feeModel and the "待划价" label.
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
     * Receives edited drug lists: a non-empty list goes to the presenter's isCongBaoTurn check,
     * while an empty or null one sets source code "10055" directly; the tags are replaced in both
     * cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<DrugCommonModel> models) {
        if (models != null && models.size() != 0) {
            presenter.isCongBaoTurn(models);
        } else {
            iepFmCallback.setDrugSourceCode("10055");
        }
        setTagDatas(models);
    }

    //疾病绑方
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelatePrescEvent event) {
        //疾病关联事件传递过来的模板列表
        if (event.getDrugCommonModels() != null && event.getDrugCommonModels().size() != 0) {
            // A non-empty template list goes through the same presenter check; an empty one sets
            // source code "10057", unlike the plain drug-list event.
            presenter.isCongBaoTurn(event.getDrugCommonModels());
        } else {
            iepFmCallback.setDrugSourceCode("10057");
        }
        setTagDatas(event.getDrugCommonModels());

        String zhendaun;
        // Diagnosis text is the symptom when the disease name is empty, the disease when the
        // symptom is empty, and otherwise both joined by "--". Example: disease "A" with symptom
        // "B" gives "A--B".
        if (TextUtils.isEmpty(event.getDiseaseName())) {
            zhendaun = event.getSymptom();
        } else if (TextUtils.isEmpty(event.getSymptom())) {
            zhendaun = event.getDiseaseName();
        } else {
            zhendaun = event.getDiseaseName() + "--" + event.getSymptom();
        }

        etZhenduan.setText(zhendaun);
        // Puts the cursor after the inserted text, then stores the same diagnosis in both
        // patientInfo and the matter.
        etZhenduan.setSelection(zhendaun.length());
        patientInfo.setZhenduan(zhendaun);
        againEvent.getMatter().setZhenduan(zhendaun);
    }

    @Override
    public void onSetIsCongBaoTurn(boolean isTurn) {
        // true selects source code "10057", false "10055".
        if (isTurn) {
            iepFmCallback.setDrugSourceCode("10057");
        } else {
            iepFmCallback.setDrugSourceCode("10055");
        }
    }

    /**
     * The visible total stays the fixed label "待划价"; the computed amounts go only into feeModel,
     * formatted by Tools.decimalFormat. Unlike getPresMoney, the per-dose drug price here is not
     * rounded before the decoction fee is added.
     */
    private void caculateBottomMoney() {

        float consulateFee = getConsultateFee();
        //单剂药价
        double singlePreMoney = getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRate();
        //总的药价
        float prePriceMony = (float) singlePreMoney + getAllDecoctFee();

        tvOrderMoney.setText("待划价");

        float decocMmony = getDecoctFee();
        feeModel.setType(0);
        feeModel.setOrderMoney(Tools.decimalFormat(prePriceMony + consulateFee));
        feeModel.setPrescMoney(Tools.decimalFormat(prePriceMony));
        feeModel.setConsulateMoney(Tools.decimalFormat(consulateFee));
        if (decocMmony == 0) {
            feeModel.setMachingMoney("");
        } else {
            // Decoction fee and dose count appear as text. Example: a fee of 15 with 3 doses gives
            // "(含煎煮费: ¥15.0×3剂)", since a float concatenates with one decimal.
            feeModel.setMachingMoney("(含煎煮费: ¥" + decocMmony + "×" + getAmount() + "剂)");
        }

    }

    private int getAmount() {
        // An empty or blank dose field counts as 0 doses.
        return TextUtils.isEmpty(etDoseNum.getText().toString().trim()) ? 0 : Integer.valueOf(etDoseNum.getText().toString().trim());
    }

    @Override
    public float getConsultateFee() {
        String consulatePriceString = etConsulate.getText().toString().trim();

        // An empty consultation field counts as 0.
        consulatePriceString = TextUtils.isEmpty(consulatePriceString) ? "0" : consulatePriceString;

        return Float.valueOf(consulatePriceString);
    }

    @Override
    public String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString().trim();
    }

    /**
     * Sums unit price times quantity over all drugs, then multiplies by dose count. Example: 10
     * units at 0.5 and 5 units at 2 sum to 15; with 3 doses the fee is 45.
     */
    private float getDrugFee() {
        float sumPrice = 0;
        List<DrugCommonModel> list = againEvent.getDrugCommonModel();
        for (DrugCommonModel drugCommonModel : list) {
            double number = drugCommonModel.getNumber();
            double price = drugCommonModel.getDrugInfo().getUnit_price();
            sumPrice += price * number;
        }
        return sumPrice * getAmount();
    }

    private float getAllDecoctFee() {
        // Per-dose decoction fee times dose count; it is 0 whenever decoction is off.
        return getDecoctFee() * Integer.valueOf(getAmount());
    }

    public float getDecoctFee() {
        int suffering_type;
        int is_sufering;
        float decoctFee = 0f;
        // Both matter flags are parsed as integers: decoction off (0) gives fee 0, otherwise type
        // 0 uses the two-pack price, type 1 the three-pack price, and any other type gives 0.
        is_sufering = Integer.valueOf(againEvent.getMatter().getIs_suffering());
        suffering_type = Integer.valueOf(againEvent.getMatter().getSuffering_type());

        if (is_sufering == 0) {

        } else {
            if (suffering_type == 0) {
                //一日两服
                decoctFee = (float) iepFmCallback.getDocRatioRst().getDoseTwoPackPrice();
            } else if (suffering_type == 1) {
                //一日三服
                decoctFee = (float) iepFmCallback.getDocRatioRst().getDoseThreePackPrice();
            }
        }
        return decoctFee;
    }

}
