/*
 * Edits a paste-type prescription held in the shared againEvent. It shows the chosen drugs and
 * accessory tags, the dose fields and the packaging choice, and switches the layout between a
 * fixed-paste mode and a free-drug mode. Drug lists arrive through EventBus subscriptions, and
 * each one rewrites the drug tags and the mode. The host activity is cast to IEPFmCallback in
 * onAttach, and this fragment registers with it as its IEPActCallback. The host then calls the
 * checks (isCanCommit, isHasToxicity, isViolate) and getInsertManualOrder. Text watchers on the
 * dose fields write back into againEvent's matter and trigger caculate, which fills feeModel for
 * the order-detail dialog.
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
import com.belretor.doctor.bean.AccessoriesListModel;
import com.belretor.doctor.bean.AccessoriesModel;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugsDetail;
import com.belretor.doctor.bean.FeeModel;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.PatientInfo;
import com.belretor.doctor.event.FixedPasteSelectEvent;
import com.belretor.doctor.event.RelatePrescEvent;
import com.belretor.doctor.model.req.CheckDrugRuleReq;
import com.belretor.doctor.model.res.CheckDrugRuleRst;
import com.belretor.doctor.model.res.DocRatioRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.InsertManualOrder;
import com.belretor.doctor.ui.activity.EditSearchDrugActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateActivity;
import com.belretor.doctor.ui.callback.IEPActCallback;
import com.belretor.doctor.ui.callback.IEPFmCallback;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.AccessoriesGetDialog;
import com.belretor.doctor.widget.AccessoriesSetValueDialog;
import com.belretor.doctor.widget.DialogPillQuantity;
import com.belretor.doctor.widget.EPDialogOrderDetail;
import com.belretor.doctor.widget.PastePkgDialog;
import com.belretor.doctor.widget.TipDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every method that touches iepFmCallback needs onAttach to have run first, because that field is
 * only assigned there.
 */
public class EpPasteFragment extends EpBaseUIFragment implements IEPActCallback {

    /**
     * Accessory list behind the accessory tags. It is seeded from againEvent in onCreate, replaced
     * outright when an AccessoriesListModel event arrives, and emptied whenever the view switches
     * to fixed-paste mode.
     */
    private AccessoriesListModel accessoriesListModel;

    @BindView(R.id.tv_order_money) TextView tvOrderMoney;
    @BindView(R.id.tv_accessories_tip) TextView tvAccessoriesTip;
    @BindView(R.id.tagflowlayout_accessories) TagFlowLayout tagFlowLayoutAccessories;
    @BindView(R.id.et_dose_number) EditText etDoseNum;
    @BindView(R.id.et_dose_seq) EditText etDoseSeq;
    @BindView(R.id.et_dose_g) EditText etDoseG;
    @BindView(R.id.tv_paste_pkg_desc) TextView tvPastePkgDesc;
    @BindView(R.id.tv_use_template_desc) TextView tvUseTemplateDesc;
    /**
     * Filled by caculateBottomMoney and passed to EPDialogOrderDetail. Until caculate first runs,
     * it is an untouched new FeeModel.
     */
    private FeeModel feeModel = new FeeModel();
    /**
     * Created once in initViewForSubclass so that its already-shown flag survives across
     * isHasToxicity calls. The toxicity warning therefore pops up at most once for this instance.
     */
    private DialogPillQuantity dialogToxicity;
    /**
     * Packs the patient and the AgainEvent into the argument bundle under these exact keys. Any
     * code that reads them back must use the same spelling, including "trun_piece_model_list".
     */
    public static EpPasteFragment newInstance(Context context, FriendSortModel friendSortModel, AgainEvent turnPiece) {
        Bundle args = new Bundle();
        args.putSerializable("friend_sort_model", friendSortModel);
        args.putSerializable("trun_piece_model_list", turnPiece);
        return (EpPasteFragment) instantiate(context,EpPasteFragment.class.getName(), args);
    }

    /**
     * Host activity seen through its callback interface. It supplies ratio data, source codes and
     * patient checks, and it stays null until onAttach.
     */
    protected IEPFmCallback iepFmCallback;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting activity does not implement
        // IEPFmCallback. Registering afterwards lets the host call back into this fragment.
        iepFmCallback = (IEPFmCallback) context;
        iepFmCallback.enableEPCallback(this);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 2 matches the prescr_type "2" that getInsertManualOrder writes into the order.
        againEvent.setType(2);
        againEvent.getAccessoriesModels();
        if (accessoriesListModel == null) {
            accessoriesListModel = new AccessoriesListModel();
        }
        // Seeds the accessory model from againEvent so that accessories carried over from a reused
        // prescription show on the first layout.
        accessoriesListModel.setModels(againEvent.getAccessoriesModels());
    }

    @Override
    protected int intiLayout() {
        return R.layout.ep_fragment_paste;
    }

    @Override
    protected void initViewForSubclass(View view) {
        // Sets the label text in code, overriding whatever the layout holds.
        tvUseTemplateDesc.setText("选用模板/历史处方");
        initAccessoriesView(view);
        initDose(view);
        initPastePackageView(view);
        dialogToxicity = new DialogPillQuantity(getActivity());
        // Runs after the dialog and fields exist. In fixed mode it empties the accessory list, so
        // the tag render two lines below shows nothing for a fixed paste.
        adjustIsFixedPasteForView(view);
        setTagDatas(againEvent.getDrugCommonModel());
        setAccessoriesTagDatas(accessoriesListModel.getModels());

    }

    /**
     * Clears focus and closes the keyboard before handling any of these four clicks.
     */
    @OnClick({R.id.tv_clear_drug, R.id.tv_use_template_desc, R.id.tv_check_order_detail, R.id.rl_paste_pkg_desc})
    public void clickPaste(View view) {
        clearEditTextFocus();
        switch (view.getId()) {
            case R.id.tv_clear_drug:
                // Asks for confirmation. On confirm it drops all drugs, leaves fixed mode,
                // restores the free-drug layout and recomputes the fee. Cancel does nothing.
                TipDialog.getTip(getString(R.string.hint), getString(R.string.is_clear_drug_info_text), new TipDialog.OnTipCallback() {
                    @Override
                    public void OnclickPositiveButton() {
                        // The fixed flag must be cleared before adjustIsFixedPasteForView runs, or
                        // the fixed-paste layout would remain.
                        againEvent.setFixedPaste(false);
                        againEvent.getDrugCommonModel().clear();
                        setTagDatas(againEvent.getDrugCommonModel());
                        adjustIsFixedPasteForView(getView());
                        caculate();
                    }

                    @Override
                    public void OnCancle() {

                    }

                }).show(getFragmentManager(), EpPasteFragment.class.getSimpleName());
                break;
            case R.id.tv_use_template_desc:
                // Opens the template/history picker with kind 2 and a patient model rebuilt by
                // getFriendSortModel.
                PrescrTemplateActivity.start(getActivity(), 2, getFriendSortModel());
                break;
            case R.id.tv_check_order_detail:
                // Shows whatever caculateBottomMoney last stored in feeModel.
                new EPDialogOrderDetail(getContext(), R.style.dialogStyle, feeModel).show();
                break;
            case R.id.rl_paste_pkg_desc:
                // The dialog returns the chosen label. The bottled label maps to package "1" and
                // any other label to "0". initPastePackageView maps the codes back to labels, and
                // getInsertManualOrder compares this label text again.
                new PastePkgDialog(getActivity(), s -> {
                    tvPastePkgDesc.setText(s);
                    if (s.equals(getResources().getString(R.string.bottled_text))) {
                        againEvent.getMatter().setPastePackage("1");
                    } else {
                        againEvent.getMatter().setPastePackage("0");
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void clearEditTextFocus() {
        mEtDiagnosis.clearFocus();
        KeybordUtil.close(getActivity());
    }

    /**
     * Fixed mode shows the fixed-paste name and the clear button, hides the edit button and the
     * accessory section, and empties the accessories. Free mode reverses the visibility but does
     * not bring back any cleared accessories.
     */
    private void adjustIsFixedPasteForView(View rootView) {
        TextView textView = rootView.findViewById(R.id.tv_fixed_paste_name);
        if (againEvent.isFixedPaste()) {
            textView.setVisibility(View.VISIBLE);

            textView.setText(againEvent.getPasteFixedName());
            rootView.findViewById(R.id.tv_edit_drug).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_clear_drug).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_layout_accessories).setVisibility(View.GONE);
            // Re-rendering the cleared list also writes the empty list into againEvent through
            // setAccessoriesTagDatas.
            accessoriesListModel.getModels().clear();
            setAccessoriesTagDatas(accessoriesListModel.getModels());

        } else {
            rootView.findViewById(R.id.tv_fixed_paste_name).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_edit_drug).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_clear_drug).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_layout_accessories).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dose count defaults to "1" when the stored amount is empty or "0", and the result is
     * written back to matter. For example, a saved amount of "0" shows 1 in the field and stores
     * "1".
     */
    private void initDose(View view) {
        String amount = "1";
        if (!TextUtils.isEmpty(againEvent.getMatter().getAmount()) && !"0".equals(againEvent.getMatter().getAmount())) {
            amount = againEvent.getMatter().getAmount();
        }
        etDoseNum.setText(amount);
        againEvent.getMatter().setAmount(amount);
        // Times per day and grams per time are only prefilled when they are already stored.
        // Otherwise the fields keep their layout defaults.
        if (!TextUtils.isEmpty(againEvent.getMatter().getDose_seq())) {
            etDoseSeq.setText(againEvent.getMatter().getDose_seq());
        }
        if (!TextUtils.isEmpty(againEvent.getMatter().getDose_g())) {
            etDoseG.setText(againEvent.getMatter().getDose_g());
        }
        // The watchers are attached after the setText calls, so the initial filling neither
        // triggers caculate nor rewrites matter.
        etDoseNum.addTextChangedListener(new DoseTextWater(R.id.et_dose_number));
        etDoseSeq.addTextChangedListener(new DoseTextWater(R.id.et_dose_seq));
        etDoseG.addTextChangedListener(new DoseTextWater(R.id.et_dose_g));
    }
    private void initPastePackageView(View view) {
        // Package code "0" shows the bag label. Any other value, including null, shows the bottled
        // label.
        if ("0".equals(againEvent.getMatter().getPastePackage())){
            tvPastePkgDesc.setText(getResources().getString(R.string.bag_text));
        } else {
            tvPastePkgDesc.setText(getResources().getString(R.string.bottled_text));
        }
    }
    private void initAccessoriesView(View view) {
        // Tapping a tag removes the accessory at that index and rebuilds the tags. It returns
        // false, so the tag does not stay selected.
        tagFlowLayoutAccessories.setOnTagClickListener((view1, i, parent) -> {
            accessoriesListModel.getModels().remove(i);
            setAccessoriesTagDatas(accessoriesListModel.getModels());
            return false;
        });
        // The add button opens a picker over the current accessory model. Picking an entry opens a
        // value dialog, whose result is rendered as the new accessory tags.
        view.findViewById(R.id.tv_add_accessories).setOnClickListener(v -> {
            if (accessoriesListModel == null) {
                accessoriesListModel = new AccessoriesListModel();
            }
            AccessoriesGetDialog accessoriesGetDialog = new AccessoriesGetDialog(getActivity(), R.style.umeng_dialogStyle, new AccessoriesGetDialog.OnTouch() {
                @Override
                public void click(AccessoriesListModel accessories, String id) {
                    AccessoriesSetValueDialog dialog = new AccessoriesSetValueDialog(getActivity(), R.style.umeng_dialogStyle, accessories, id, example ->
                            EpPasteFragment.this.setAccessoriesTagDatas(example.getModels()));
                    dialog.show();
                }
            }, accessoriesListModel);
            accessoriesGetDialog.show();
        });
    }


    /**
     * Rebuilds the tag adapter on each call, inflating one item view per accessory. It then stores
     * the given list in againEvent, so the tags and the order data stay in step.
     */
    private void setAccessoriesTagDatas(List<AccessoriesModel> list) {
        tagFlowLayoutAccessories.setAdapter(new TagAdapter<AccessoriesModel>(list) {
            @Override
            public View getView(FlowLayout parent, int position, AccessoriesModel accessories) {
                View containerView = getActivity().getLayoutInflater().inflate(R.layout.item_accessories, null);
                TextView tvAccessoriesName = containerView.findViewById(R.id.tv_accessories_name);
                tvAccessoriesName.setText(accessories.getName());
                TextView tvAccessoriesWeight = containerView.findViewById(R.id.tv_accessories_weight);
                // The weight is shown with a gram suffix, for example 15 becomes "15g".
                tvAccessoriesWeight.setText(accessories.getWeight() + "g");
                return containerView;
            }
        });
        // The empty-state tip depends on accessoriesListModel's own models rather than on the list
        // passed in.
        if(accessoriesListModel.getModels() == null || accessoriesListModel.getModels().size() == 0) {
            tvAccessoriesTip.setVisibility(View.VISIBLE);
        } else {
            tvAccessoriesTip.setVisibility(View.GONE);
        }
        againEvent.setAccessoriesModels(list);
    }

    /**
     * Builds the usage text from the two dose fields, with an empty field counted as 0. For
     * example, 2 and 15 give "每日2次，1次15克".
     */
    private String getDoseSeqAndDoseG() {
        String doseSeq = etDoseSeq.getText().toString();
        int dose_seq = TextUtils.isEmpty(doseSeq) ? 0 : Integer.valueOf(doseSeq);
        String doseG = etDoseG.getText().toString();
        int dose_g = TextUtils.isEmpty(doseG) ? 0 : Integer.valueOf(doseG);
        return "每日" + dose_seq + "次，1次" + dose_g + "克";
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
     * Runs on the main thread because it replaces the model and redraws the accessory tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccessoriesListModel accessories) {
        accessoriesListModel = accessories;
        setAccessoriesTagDatas(accessoriesListModel.getModels());
    }
    /**
     * Handles a chosen drug list. An empty or null list sets source code "10055" directly;
     * otherwise the presenter is asked to check the list. Either way the tags are replaced and
     * fixed mode is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<DrugCommonModel> list) {
        if (list == null || list.size() == 0)
            iepFmCallback.setDrugSourceCode("10055");
        else
            presenter.isCongBaoTurn(list);
        setTagDatas(list);
        againEvent.setFixedPaste(false);
        adjustIsFixedPasteForView(getView());

    }

    /**
     * Handles a related prescription. It fills drugs and diagnosis text, and an empty drug list
     * sets source code "10057".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelatePrescEvent event) {
        if (event.getDrugCommonModels() == null || event.getDrugCommonModels().size() == 0)
            iepFmCallback.setDrugSourceCode("10057");
        else
            presenter.isCongBaoTurn(event.getDrugCommonModels());

        setTagDatas(event.getDrugCommonModels());
        String zhenduan = "";

        // Uses the symptom alone when there is no disease name, the disease name alone when there
        // is no symptom, and otherwise joins them. For example, disease A and symptom B give
        // "A--B".
        if (TextUtils.isEmpty(event.getDiseaseName())) {
            zhenduan = event.getSymptom();
        } else if (TextUtils.isEmpty(event.getSymptom())) {
            zhenduan = event.getDiseaseName();
        } else {
            zhenduan = event.getDiseaseName() + "--" + event.getSymptom();
        }
        // The same diagnosis text goes to the edit field, patientInfo and matter, with the cursor
        // placed at its end.
        etZhenduan.setText(zhenduan);
        etZhenduan.setSelection(zhenduan.length());
        this.patientInfo.setZhenduan(zhenduan);
        againEvent.getMatter().setZhenduan(zhenduan);

    }
    /**
     * Handles a fixed-paste selection. It sets source code "10055" in both branches, and only a
     * fixed selection stores the id, retail price and name used later by caculateBottomMoney and
     * the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FixedPasteSelectEvent event) {
        iepFmCallback.setDrugSourceCode("10055");
        if (event.isFixedPaste()) {
            againEvent.setFixedPaste(true);
            againEvent.setPasteFixedId(event.getFixedPasteId());
            againEvent.setRetailPrice(event.getRetailPrice());
            againEvent.setPasteFixedName(event.getPasteFixedName());
        } else {
            againEvent.setFixedPaste(false);
        }
        setTagDatas(event.getmList());
        // In fixed mode this also clears the accessories.
        adjustIsFixedPasteForView(getView());

    }

    @Override
    public void onSetIsCongBaoTurn(boolean b) {
        if (b) {
            iepFmCallback.setDrugSourceCode("10057");
        } else {
            iepFmCallback.setDrugSourceCode("10055");
        }
    }

    @Override
    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    /**
     * Builds a fresh FriendSortModel from patientInfo on every call, copying id, name, gender,
     * age, phone and role.
     */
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
        return againEvent.getDrugCommonModel() != null && againEvent.getDrugCommonModel().size() != 0;
    }

    @Override
    public AgainEvent getAgainEvent() {
        return againEvent;
    }

    /**
     * Checks run in order and stop at the first failure: patient info, then a nonzero number for
     * every drug unless the paste is fixed, then the minimum order size, then a nonzero dose
     * count, times per day and grams per time.
     */
    @Override
    public boolean isCanCommit() {
        if (checkPatientInfo()) {
            // Sums each drug's number for one dose; the warning below treats this total as grams.
            int weight = 0;
            for (DrugCommonModel common : againEvent.getDrugCommonModel()) {
                weight += common.getNumber();
                if (common.getNumber() == 0 && !againEvent.isFixedPaste()) {
                    showToastError(R.string.please_input_number);
                    return false;
                }
            }
            // Total weight across all doses. For example, drugs of 10 and 20 with a dose count of
            // 3 give 90.
            int sumWeight = weight * getAmount();
            if (againEvent.isFixedPaste()) {
                // A fixed paste needs a dose count of at least 4. Free-drug mode instead compares
                // total weight with the quantity of ratio entry 4.
                if (getAmount() < 4) {
                    DialogPillQuantity quantity = new DialogPillQuantity(getActivity());
                    quantity.setContent("固定膏方最低起订量不能小于4瓶（剂），请修改再提交!");
                    quantity.show();
                    return false;
                }
            } else {
                // For example, 90g against a quantity of 500 shows a tip quoting 90g and 500g and
                // blocks the commit.
                int quantity = iepFmCallback.getDocRatioRst().getWjList().get(4).getQuantity();
                if (sumWeight < quantity) {
                    String tip = "您的处方当前药材总量为" + sumWeight + "g,未满膏方最低起定量" + quantity + "g,建议修改处方用量。";
                    DialogPillQuantity quantity1 = new DialogPillQuantity(getActivity());
                    quantity1.setContent(tip);
                    quantity1.show();
                    return false;
                }
            }
            // The matter amount is checked separately from the field, because the watcher stores
            // "0" when the dose count field is emptied.
            if (Integer.valueOf(againEvent.getMatter().getAmount()) == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }
            String sDoseSeq = etDoseSeq.getText().toString();
            int dose_seq = TextUtils.isEmpty(sDoseSeq) ? 0 : Integer.valueOf(sDoseSeq);
            if (dose_seq == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }
            String sDoseG = etDoseG.getText().toString();
            int dose_g = TextUtils.isEmpty(sDoseG) ? 0 : Integer.valueOf(sDoseG);
            if (dose_g == 0) {
                showToastError(R.string.ep_please_input_use_drug_intro_text);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies only in free-drug mode. It lists drugs flagged as toxic that have no double
     * signature and shows the warning once. Later calls return false because dialogToxicity keeps
     * its already-shown flag, even if toxic drugs remain.
     */
    @Override
    public boolean isHasToxicity() {
        if (!againEvent.isFixedPaste()) {
            boolean isHasToxicity = false;
            StringBuilder toxicityDrugName = new StringBuilder();
            toxicityDrugName.append("根据《中国药典》，‘");
            for (DrugCommonModel commonModel : againEvent.getDrugCommonModel()) {
                if (commonModel.getIsToxicity() == 1 && commonModel.getIsDoubleSign() == 0) {
                    toxicityDrugName.append(commonModel.getDrugInfo().getDrug_name() + "、");
                    isHasToxicity = true;
                }
            }
            // Strips the trailing separator after the last drug name. When no drug matched, the
            // last character is the opening quote, so nothing is removed.
            if (toxicityDrugName.toString().substring(toxicityDrugName.length() - 1, toxicityDrugName.length()).equals("、")) {
                toxicityDrugName.replace(toxicityDrugName.length() - 1, toxicityDrugName.length(), "");
            }
            toxicityDrugName.append("’属于毒性药材，建议前往药材编辑栏勾选双签名，并使用医网签签名！");
            if (isHasToxicity) {
                if (!dialogToxicity.getIsAlrealdyShow()) {
                    dialogToxicity.setContent(toxicityDrugName.toString());
                    dialogToxicity.setAlrealdyShow(true);
                    dialogToxicity.show();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one rule request per drug name. It returns null rather than an empty list when there
     * are no drugs.
     */
    @Override
    public List<CheckDrugRuleReq> getDrugRulesRequestNameList() {
        int medicinesSize = againEvent.getDrugCommonModel().size();
        if (medicinesSize > 0) {
            List<CheckDrugRuleReq> list = new ArrayList<>();
            for (DrugCommonModel turnPieceModel : againEvent.getDrugCommonModel()) {
                CheckDrugRuleReq checkDrugRuleReq = new CheckDrugRuleReq();
                checkDrugRuleReq.setMedicines(turnPieceModel.getDrugInfo().getDrug_name());
                list.add(checkDrugRuleReq);
            }
            return list;
        }
        return null;
    }

    /**
     * For every result whose forbid flag is 1, it marks each drug with a matching name. Flags that
     * were set earlier are never cleared here. It then redraws the tags so the marks show.
     */
    @Override
    public void setDuxingDrug(List<CheckDrugRuleRst> list) {
        for (CheckDrugRuleRst checkDrugRuleRst : list) {
            if (checkDrugRuleRst.getIsorforbid() == 1) {
                for (int i = 0; i < againEvent.getDrugCommonModel().size(); i++) {
                    if (againEvent.getDrugCommonModel().get(i).getDrugInfo().getDrug_name().equals(checkDrugRuleRst.getMedicines())) {
                        againEvent.getDrugCommonModel().get(i).setIsOrForbid(1);
                    }
                }
            }
        }
        setTagDatas(againEvent.getDrugCommonModel());
    }
    /**
     * Works like isHasToxicity but uses the forbid flag, and it shows a new dialog on every call
     * instead of only once. A non-empty url is appended on its own line.
     */
    @Override
    public boolean isViolate(String url) {
        if (!againEvent.isFixedPaste()) {
            boolean isViolate = false;
            StringBuilder toxicityDrugName = new StringBuilder();
            toxicityDrugName.append("已选药材中，‘");
            for (DrugCommonModel commonModel : againEvent.getDrugCommonModel()) {
                if (commonModel.getIsOrForbid() == 1 && commonModel.getIsDoubleSign() == 0) {
                    toxicityDrugName.append(commonModel.getDrugInfo().getDrug_name() + "、");
                    isViolate = true;
                }
            }
            if (toxicityDrugName.toString().substring(toxicityDrugName.length() - 1, toxicityDrugName.length()).equals("、")) {
                toxicityDrugName.replace(toxicityDrugName.length() - 1, toxicityDrugName.length(), "");
            }
            toxicityDrugName.append("'是违反十八反十九畏的药品！请在药材-编辑中勾选药材签名再提交订单，并使用医网签再提交订单！");
            if (isViolate) {
                if (!TextUtils.isEmpty(url))
                    toxicityDrugName.append("\n(" + url + ")");
                DialogPillQuantity dialogToxicity = new DialogPillQuantity(getContext(), "去编辑");
                dialogToxicity.setContent(toxicityDrugName.toString());
                // The dialog's edit button opens the drug editor on the current list so that
                // signatures can be set.
                dialogToxicity.setOnEditListen(() -> EditSearchDrugActivity.start(getActivity(), againEvent.getDrugCommonModel()));
                dialogToxicity.show();
                return true;
            }
        }
        return false;
    }
    /**
     * Reuses the presenter's drug and user lists and clears them first, so repeated calls do not
     * add duplicate entries. It then fills one DrugsDetail per drug and a single UserDetail.
     */
    @Override
    public InsertManualOrder getInsertManualOrder() {
        List<DrugsDetail> drugsList = presenter.getDrugsList();
        drugsList.clear();
        List<InsertManualOrder.UserDetail> userList = presenter.getUserList();
        userList.clear();
        for (DrugCommonModel data : againEvent.getDrugCommonModel()) {
            DrugsDetail drugsDetail = new DrugsDetail();
            drugsDetail.setUnit(data.getDrugInfo().getUnit());
            if (!TextUtils.isEmpty(data.getDosageForm()))
                drugsDetail.setM_usage(data.getDosageForm());
            drugsDetail.setDose(data.getNumber() + "");
            drugsDetail.setGoods_num(data.getDrugInfo().getGoods_num());
            drugsDetail.setMedicines(data.getDrugInfo().getDrug_name());
            drugsDetail.setUnit_price(data.getDrugInfo().getUnit_price());
            drugsDetail.setType(data.getDrugInfo().getType());
            drugsDetail.setSignMode(data.getIsDoubleSign());
            drugsDetail.setIs_double_signature(data.getIsDoubleSign() + "");
            drugsList.add(drugsDetail);
        }
        InsertManualOrder.UserDetail userDetail = presenter.getUserDetail();
        userDetail.setDocPrescriptionDetails(drugsList);
        if (accessoriesListModel != null)
            userDetail.setDocAccessoriesList(accessoriesListModel.getModels());
        userDetail.setDiagnosis(patientInfo.getDiagnosis());
        userDetail.setZhenduan(patientInfo.getZhenduan());
        userDetail.setAmount(getAmount() + "");
        userDetail.setType("0");
        userDetail.setPrescr_type("2");
        userDetail.setMedication_instruction(getDoseSeqAndDoseG());
        // Bottling is derived by comparing the package label with the bag text: a match gives 0,
        // anything else gives 1.
        if (getResources().getString(R.string.bag_text).equals(tvPastePkgDesc.getText().toString())) {
            userDetail.setIs_bottled(0);
        } else {
            userDetail.setIs_bottled(1);
        }

        String doctorAdvice = getDoctorAdvices();
        String remark = getRemarks();
        // The fee is turned into text here and parsed back to a float before it is stored as
        // treat_fee.
        String consultateFee = getConsultateFee() + "";
        String orderCreateTime = getOrderCreateTime();

        if (!TextUtils.isEmpty(doctorAdvice))
            userDetail.setDoctor_advice(doctorAdvice);
        if (!TextUtils.isEmpty(remark))
            presenter.getInsertManualOrderList().setRemark(remark);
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
        userList.add(userDetail);
        // The user list holds exactly the one UserDetail built above, and the order returned is
        // the presenter's shared object.
        presenter.getInsertManualOrderList().setDocPrescriptions(userList);
        presenter.getInsertManualOrderList().setPatient_id(patientInfo.getId());
        return presenter.getInsertManualOrderList();
    }

    @Override
    public float getPresMoney() {
        float processCost = (float) getProcessCost();
        return (float) (processCost + getAdditionalProcessCost()) +
                Tools.decimalFormat2((float) (getDrugFee()
                * iepFmCallback.getDocRatioRst().getPriceRatePaste()));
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
     * The displayed amount is always the placeholder text, and the real figures only go into
     * feeModel for the detail dialog.
     */
    private void caculateBottomMoney() {
        if (againEvent.isFixedPaste()) {
            float consulateFee = getConsultateFee();
            // Goes through BigDecimal built from the double's string form before converting to
            // float. For example, a retail price of 12.5 with 4 doses gives 50, and a consult fee
            // of 20 makes the order 70.
            float prescMoney = new BigDecimal(Double.toString(againEvent.getRetailPrice())).floatValue() * getAmount();
            tvOrderMoney.setText("待划价");
            feeModel.setType(66);
            feeModel.setOrderMoney(Tools.decimalFormat(prescMoney + consulateFee));
            feeModel.setPrescMoney(Tools.decimalFormat(prescMoney));
            feeModel.setConsulateMoney(Tools.decimalFormat(consulateFee));
            feeModel.setMachingMoney("");
        } else {
            float consulateFee = getConsultateFee();
            float processCost = (float) getProcessCost();
            double additionalProcessCost = getAdditionalProcessCost();
            //加工费
            float processFee = (float) (processCost + additionalProcessCost);
            float drugFee = (float)(getDrugFee() * iepFmCallback.getDocRatioRst().getPriceRatePaste());
            //处方费
            float prescMoney = drugFee == 0 ? 0 : (drugFee + processFee);
            //订单总额
            float orderMoney = prescMoney + consulateFee;
            tvOrderMoney.setText("待划价");
            feeModel.setType(2);
            feeModel.setOrderMoney(Tools.decimalFormat(orderMoney));
            feeModel.setPrescMoney(Tools.decimalFormat(prescMoney));
            feeModel.setConsulateMoney(Tools.decimalFormat(consulateFee));
            // With no drug fee, the processing-fee note is left empty.
            if (drugFee == 0) {
                feeModel.setMachingMoney("");
            } else {
                feeModel.setMachingMoney("(加工费:+" + Tools.decimalFormat(processFee) + ")");
            }

        }
    }
    @Override
    public float getConsultateFee() {
        String consulate = etConsulate.getText().toString().trim();
        return TextUtils.isEmpty(consulate) ? 0 :
                Float.valueOf(consulate);
    }

    @Override
    public String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString().trim();
    }
    /**
     * Trimmed dose count field, with an empty field counting as 0.
     */
    private int getAmount() {
        String amount = etDoseNum.getText().toString().trim();
        return TextUtils.isEmpty(amount) ? 0 : Integer.valueOf(amount);
    }

    /**
     * Scans the ratio list from its end and takes the processing charge of the first type-5 entry
     * found. Without such an entry the cost is 0.
     */
    private double getProcessCost() {
        double processCost = 0;
        for (int i = iepFmCallback.getDocRatioRst().getWjList().size() - 1; i >= 0; i--) {
            if (iepFmCallback.getDocRatioRst().getWjList().get(i).getType() == 5) {
                processCost = iepFmCallback.getDocRatioRst().getWjList().get(i).getProcessCharge();
                break;
            }
        }
        return processCost;
    }
    /**
     * Charges extraCost per unit of weight above the quantity of ratio entry 4. For example, drugs
     * of 10 and 20 with 20 doses give 600; against a quantity of 500 at 0.1, that is 100 × 0.1 =
     * 10. Weight at or below the quantity costs 0.
     */
    private double getAdditionalProcessCost() {
        int weight = 0;
        for (DrugCommonModel common : againEvent.getDrugCommonModel()) {
            weight += common.getNumber();
        }
        int sumWeight = weight * getAmount();
        double quantity = iepFmCallback.getDocRatioRst().getWjList().get(4).getQuantity();
        double extraCost = iepFmCallback.getDocRatioRst().getWjList().get(4).getExtraCost();
        return sumWeight <= quantity ? 0 : (sumWeight - quantity) * extraCost;
    }

    /**
     * Sums unit price times number for each drug, then multiplies by the dose count. For example,
     * 10 at 0.5 plus 20 at 0.2 gives 9 per dose, so 3 doses give 27.
     */
    public float getDrugFee() {
        float total = 0.0f;
        for (DrugCommonModel common : againEvent.getDrugCommonModel()) {
            double drugNum = common.getNumber();
            double price = common.getDrugInfo().getUnit_price() * drugNum;
            total += price;
        }
        return getAmount() * total;
    }

    /**
     * One watcher class serves all three dose fields, and the id given at construction selects the
     * branch in afterTextChanged.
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
            String value = s.toString().trim();

            switch (id) {
                case R.id.et_dose_number:
                    // An emptied field is stored as "0" so that isCanCommit can catch it, and the
                    // fee is recomputed because it scales with the dose count.
                    value = TextUtils.isEmpty(value) ? "0" : value;
                    againEvent.getMatter().setAmount(value);
                    caculate();
                    break;
                case R.id.et_dose_g:
                    int dose_g = Integer.valueOf(TextUtils.isEmpty(value) ? "0" : value);
                    // Zero or empty input is not stored, so matter keeps the last nonzero value.
                    // No recalculation happens because the fee does not depend on this field.
                    if (dose_g != 0) {
                        againEvent.getMatter().setDose_g(dose_g + "");
                    }
                    break;

                case R.id.et_dose_seq:
                    int dose_seq = Integer.valueOf(TextUtils.isEmpty(value) ? "0" : value);
                    if (dose_seq != 0) {
                        againEvent.getMatter().setDose_seq(dose_seq + "");
                    }
                    break;
            }
        }
    }
}
