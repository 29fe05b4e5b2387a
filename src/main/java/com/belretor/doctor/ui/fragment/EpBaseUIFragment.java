/*
 * Builds a shared prescription-entry screen. It collects patient details, a tag list of drugs,
 * doctor's advice, a consultation fee, case notes with photos, remarks and an order date, and
 * mirrors most of them into one AgainEvent taken from the fragment arguments. onCreate prepares
 * that AgainEvent and the toxic-drug lookup lists, and initView registers with EventBus and runs
 * each section's setup before the subclass hook. Text watchers, dialogs, EventBus events and
 * presenter callbacks keep patientInfo and AgainEvent in step with the views, while subclasses
 * supply the fee calculation, submission and mode checks through the abstract methods.
 */
package com.belretor.doctor.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DoctorAdviceModel;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.PatientInfo;
import com.belretor.doctor.contact.EPFmContact;
import com.belretor.doctor.event.DoctorAdviceEvent;
import com.belretor.doctor.model.res.DiseaseRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.EPFmPresenter;
import com.belretor.doctor.ui.activity.AiPrescribeActivity;
import com.belretor.doctor.ui.activity.CustomDoctorAdviceActivity;
import com.belretor.doctor.ui.activity.DiseaseDerivateActivity;
import com.belretor.doctor.ui.activity.EditSearchDrugActivity;
import com.belretor.doctor.ui.activity.PatientForStoreListActivity;
import com.belretor.doctor.ui.activity.PatientListActivity;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.utils.PermissionUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.CaseDialog;
import com.belretor.doctor.widget.DialogDateTimePick;
import com.belretor.doctor.widget.DoctorAdviceDialog;
import com.belretor.doctor.widget.PopuDialecticSearch;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * @说明:ep客户端发药模块
 */
public abstract class EpBaseUIFragment extends BaseFragment<EPFmPresenter> implements EPFmContact.IEPFmView {
    /**
     * Link to the patient list; initPatientInfoView hides it (INVISIBLE, keeping its space) in
     * dialectical mode or when the subclass reports patient info is present.
     */
    @BindView(R.id.tv_import_fans)
    TextView tvImportFans;

    @BindView(R.id.et_name)
    EditText mEtName;

    /**
     * Only displays a gender label; it has no text watcher, so patientInfo's gender comes from the
     * model, not from typing here.
     */
    @BindView(R.id.et_sex)
    EditText etSex;

    @BindView(R.id.et_age)
    EditText mEtAge;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    /**
     * Diagnosis text is mirrored into patientInfo and the AgainEvent matter by
     * PatientInfoTextWater, which also rejects emoji.
     */
    @BindView(R.id.et_diagnosis)
    EditText mEtDiagnosis;

    /**
     * Besides the same mirroring and emoji check, every accepted change and every IME search
     * action here starts a disease search through the presenter.
     */
    @BindView(R.id.et_zhenduan)
    EditText etZhenduan;

    /**
     * Starts as today's date in yyyy-MM-dd and is replaced by the picker result;
     * getOrderCreateTime reads this text back.
     */
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;

    @BindView(R.id.tagflowlayout)
    TagFlowLayout tagFlowLayout;

    /**
     * Shows the joined selected advice, the custom advice text, or "无" when the selection is
     * empty.
     */
    @BindView(R.id.tv_advice_desc)
    TextView tvAdviceDesc;

    @BindView(R.id.et_consulate)
    EditText etConsulate;

    @BindView(R.id.tv_case_desc)
    TextView tvCaseDesc;

    @BindView(R.id.tv_remark_desc)
    TextView tvRemarks;

    /**
     * Created by initPatientInfo before any watcher is attached, so the watchers and
     * checkPatientInfo can dereference it; each new model replaces it with a fresh object.
     */
    protected PatientInfo patientInfo;
    /**
     * Argument keys: one carries the FriendSortModel for the patient, the other the AgainEvent
     * with drugs and record data.
     */
    protected static final String FRIEND_SORT_MODEL = "friend_sort_model";
    protected static final String TURN_PIECE_MODEL_LIST = "trun_piece_model_list";

    /**
     * Never null after onCreate; it holds the drug list, advice list and matter fields that the
     * subclass reads when submitting.
     */
    protected AgainEvent againEvent;


    /**
     * 有毒中药
     */
    private List<String> toxicityDrugDesc;
    /**
     * Parallel to toxicityDrugDesc: the index of a drug name in this list selects its description
     * in the other list.
     */
    private List<String> toxicityDrugName;

    /**
     * The same list instance is stored in againEvent by setDoctorAdviceList, and the advice
     * dialog's onSure refills it in place.
     */
    private List<DoctorAdviceModel> adviceList;
    /**
     * When non-empty this text wins over the checked items in getDoctorAdvices; confirming the
     * advice dialog clears it.
     */
    private String customDoctorAdvice;


    @BindView(R.id.spreadGridView)
    GridView mGridView;
    private ImageAdapter imageAdapter;
    /**
     * onActivityResult adds picked images only for results carrying this request code.
     */
    private final int REQUEST_IMAGE = 100;
    /**
     * Replaced by the matter's picture list when one exists, so images added later extend that
     * same list.
     */
    private List<PathType> imgPathList = new ArrayList<>();

    /**
     * Called after every fee edit and after the drug tags are replaced.
     */
    protected abstract void caculate();

    protected abstract void initViewForSubclass(View view);

    /**
     * 点击立即开票
     */
    protected abstract void commitOrder();

    /**
     * 清除Edit焦点，隐藏软件盘
     */
    protected abstract void clearEditTextFocus();

    /**
     * 是否是辨证开方
     */
    protected abstract boolean isDialectical();

    /**
     * 判断有没有患者信息
     */
    protected abstract boolean isHavePatientInfo();

    /**
     * 是否是暂存患者
     */
    protected abstract boolean isStorePatient();

    /**
     * Most recent patient model, from the arguments or from an EventBus event; passed along when
     * the name field is tapped.
     */
    private FriendSortModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here; an absent event yields null and is replaced by an
        // empty AgainEvent on the next line.
        againEvent = (AgainEvent) getArguments().getSerializable(TURN_PIECE_MODEL_LIST);
        againEvent = againEvent == null ? new AgainEvent() : againEvent;
        // Guarantees a non-null drug list for EditSearchDrugActivity and for the position lookups
        // in setTagDatas.
        if (againEvent.getDrugCommonModel() == null) {
            againEvent.setDrugCommonModel(new ArrayList<DrugCommonModel>());
        }
        // Loaded here so both lists exist before any drug tag view is built or clicked.
        toxicityDrugName = Arrays.asList(getContext().getResources().getStringArray(R.array.toxicity_drug_array));
        toxicityDrugDesc = Arrays.asList(getContext().getResources().getStringArray(R.array.toxicity_drug_desc_array));
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView; initPatientInfoView runs first because it
        // creates patientInfo and model, and the subclass hook runs last so it sees the base views
        // set up.
        EventBus.getDefault().register(this);
        View view = getView();
        initPatientInfoView(view);
        initTagFlowLayoutView(view);
        initDoctorAdvice(view);
        initConsulateView(view);
        initCaseView(view);
        initRemarksView(view);
        initSortMoneyAndCommitLayoutView(view);
        initStatementTip(view);
        initViewForSubclass(view);
    }

    @Override
    protected void initData() {
        tvOrderCreateTime.setText(TimeUtil.getFormatToday("yyyy-MM-dd"));
    }

    @Override
    public EPFmPresenter initPresenter() {
        return new EPFmPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.et_name, R.id.tv_import_fans,
            R.id.rl_advice_desc, R.id.tv_edit_drug,
            R.id.rl_case_desc, R.id.rl_remark_desc,
            R.id.tv_order_create_time, R.id.rl_statment_tip_delete,
            R.id.iv_ai_prescribe, R.id.tv_commit, R.id.tv_add_case_pic})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.et_name:
                // Opens the stored-patient list with the current model, so the choice returns as a
                // FriendSortModel event handled by onEvent.
                PatientForStoreListActivity.start(getActivity(), model);
                break;
            case R.id.tv_import_fans:
                openActivity(PatientListActivity.class);
                break;
            case R.id.rl_advice_desc:
                // The dialog gets adviceList itself; onSure then refills that list from the
                // dialog's result.
                new DoctorAdviceDialog(getActivity(), adviceList, new DoctorAdviceDialog.IDoctorAdvice() {
                    @Override
                    public void onSure(List<DoctorAdviceModel> list) {
                        // Confirmed selections discard any custom advice, so getDoctorAdvices
                        // falls back to the checked items.
                        customDoctorAdvice = "";
                        adviceList.clear();
                        adviceList.addAll(list);
                        setDoctorAdviceList();
                        String remarks = getDoctorAdvices();
                        // For example, with items A and C checked the label reads "A C "; with
                        // none checked it reads "无".
                        remarks = TextUtils.isEmpty(remarks) ? "无" : remarks;
                        tvAdviceDesc.setText(remarks);
                    }

                    @Override
                    public void onCustom() {
                        CustomDoctorAdviceActivity.start(getActivity(), customDoctorAdvice);
                    }
                }).show();
                break;
            case R.id.tv_edit_drug:
                EditSearchDrugActivity.start(getActivity(), againEvent.getDrugCommonModel());
                break;
            case R.id.rl_case_desc:
                // Seeded with the label's current text; an empty result shows "无" on screen while
                // the raw empty content is what is stored in the matter.
                new CaseDialog(getActivity(), tvCaseDesc.getText().toString(), content -> {
                    tvCaseDesc.setText(TextUtils.isEmpty(content) ? "无" : content);
                    againEvent.getMatter().setMedical_recordsl(content);
                }).show();
                break;
            case R.id.rl_remark_desc:
                new CaseDialog(getActivity(), tvRemarks.getText().toString(), content -> {
                    tvRemarks.setText(TextUtils.isEmpty(content) ? "无" : content);
                    againEvent.getMatter().setRemark(content);
                }).show();
                break;
            case R.id.tv_order_create_time://开处方的时间
                choiceTime();
                break;
            case R.id.rl_statment_tip_delete:
                // Animates the tip away, then stores the flag that initStatementTip reads so the
                // tip stays hidden on later visits.
                View tipView = getView().findViewById(R.id.rl_statement_layout);
                NestedScrollView scrollView = getView().findViewById(R.id.scrollView);
                executeScroll(scrollView, tipView);
                SharePreUtil.setValue(getContext(), "is_statement_tip", true);
                break;
            case R.id.iv_ai_prescribe:
                openActivity(AiPrescribeActivity.class);
                break;
            case R.id.tv_add_case_pic:
                // Uses the same PermissionUtils helper as the adapter's add-image callback,
                // passing the adapter's current image count.
                PermissionUtils.getCameraPermission(getActivity(), rxPermissions, 3, imageAdapter.getCount());
                break;
            case R.id.tv_commit:
                commitOrder();
                break;
        }
    }

    /**
     * 选择时间
     */
    private void choiceTime() {
        DialogDateTimePick d = new DialogDateTimePick(
                getActivity(),
                R.style.dataTimePickDialogStyle,
                new DialogDateTimePick.OnListenDataValue() {
                    @Override
                    public void date(String now) {
                        // The picked value is reformatted by TimeUtil.timeFormat, so
                        // getOrderCreateTime returns that format, not the initial yyyy-MM-dd one.
                        String time = TimeUtil.timeFormat(now);
                        tvOrderCreateTime.setText(time);
                    }
                },
                true);
        d.show();
    }

    /**
     * 说明弹框
     */
    private void initStatementTip(View view) {
        // The flag is set only when the tip is dismissed; once true the tip layout starts GONE.
        boolean isTip = SharePreUtil.getBoolean(getContext(), "is_statement_tip");
        if (isTip) {
            view.findViewById(R.id.rl_statement_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Scroll offset shared across the frames of executeScroll; it is reset to 0 at the end so a
     * later run starts again from the top.
     */
    private int scrollHeight = 0;

    /**
     * 逐步上滚隐藏说明布局，滚动完成后将其移除并回到顶部
     */
    private void executeScroll(NestedScrollView scrollView, final View dismissView) {
        // INVISIBLE keeps the tip's space during the scroll; measuring with UNSPECIFIED specs
        // gives its full natural height as the scroll distance.
        dismissView.setVisibility(View.INVISIBLE);
        dismissView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = dismissView.getMeasuredHeight();
        // Each frame moves 2 px and reposts after 5 ms; with a height of 100 the offset reaches
        // 100 on frame 50 (still scrolled) and 102 on frame 51, which ends the run.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollHeight = scrollHeight + 2;
                if (scrollHeight > height) {
                    // Ending the run drops any pending post, collapses the tip to GONE and returns
                    // to the top, because the content above has shrunk.
                    scrollView.removeCallbacks(this);
                    scrollHeight = 0;
                    dismissView.setVisibility(View.GONE);
                    scrollView.scrollTo(0, 0);
                } else {
                    scrollView.scrollTo(0, scrollHeight);
                    scrollView.postDelayed(this, 5);
                }
            }
        });
    }

    /**
     * 初始化中药处方
     */
    private void initTagFlowLayoutView(View view) {
        // The toxicity flag read here is set while setTagDatas builds each tag view; the
        // description comes from the last index of the drug name in the name list.
        tagFlowLayout.setOnTagClickListener((view1, i, flowLayout) -> {
            DrugCommonModel model = (DrugCommonModel) tagFlowLayout.getAdapter().getItem(i);
            if (model.getIsToxicity() == 1) {
                int id = toxicityDrugName.lastIndexOf(model.getDrugInfo().getDrug_name());
                String toxicityName = toxicityDrugDesc.get(id);
                showToastSuccess(toxicityName);
            }
            return false;
        });
        TextView tvTipInfo = view.findViewById(R.id.tv_tip_info);
        // Two character ranges are colored, 0 to 1 and 8 to 11, since span ends are exclusive.
        SpannableString sp = new SpannableString("*注毒性药材请到编辑药材添加签名后再提交");
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8e21")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8e21")), 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTipInfo.setText(sp);
    }

    /**
     * 初始化医嘱
     */
    private void initDoctorAdvice(View view) {
        // Restores the advice list carried in againEvent if it has entries; otherwise builds one
        // model per string in the default advice array.
        if (againEvent.getDoctorAdviceModels() == null || againEvent.getDoctorAdviceModels().size() == 0) {
            String[] adviceArray = getActivity().getResources().getStringArray(R.array.doctor_advice_array);
            adviceList = new ArrayList<>();
            for (int i = 0; i < adviceArray.length; i++) {
                adviceList.add(new DoctorAdviceModel(adviceArray[i]));
            }
        } else {
            adviceList = againEvent.getDoctorAdviceModels();
        }

        // Storing the list back makes againEvent and adviceList share one instance, so later
        // in-place edits reach both.
        setDoctorAdviceList();
    }

    private void setDoctorAdviceList() {
        againEvent.setDoctorAdviceModels(adviceList);
    }

    /**
     * Custom text takes priority; otherwise each selected item's text is appended followed by a
     * space, giving an empty string when none is selected.
     */
    protected String getDoctorAdvices() {
        String isCustom;
        if (!TextUtils.isEmpty(customDoctorAdvice)) {
            isCustom = customDoctorAdvice;
        } else {
            StringBuilder builder = new StringBuilder();
            for (DoctorAdviceModel item : adviceList) {
                if (item.isSelect()) {
                    builder.append(item.getText() + " ");
                }
            }
            isCustom = builder.toString();
        }

        return isCustom;
    }

    protected String getRemarks() {
        return tvRemarks.getText().toString();
    }

    protected String getCaseContents() {
        return tvCaseDesc.getText().toString();
    }

    protected List<PathType> getCaseImgList() {
        return imageAdapter.getImagePathList();
    }

    protected String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString();
    }

    /**
     * 初始化诊金
     */
    private void initConsulateView(View view) {
        // Unit label shown next to the fee text.
        TextView tvMoneyUnit = view.findViewById(R.id.tv_money_unit);
        etConsulate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The unit label is shown only while the fee text is non-empty; caculate runs on
                // every change, including clearing the field.
                if (TextUtils.isEmpty(s.toString())) {
                    tvMoneyUnit.setVisibility(View.GONE);
                } else {
                    tvMoneyUnit.setVisibility(View.VISIBLE);
                }
                caculate();
            }
        });
    }

    /**
     * 初始化病例
     */
    private void initCaseView(View view) {
        // Restores saved case text; otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(againEvent.getMatter().getMedical_recordsl())) {
            tvCaseDesc.setText(againEvent.getMatter().getMedical_recordsl());
        }
        if (againEvent.getMatter().getMedical_records_pic() != null) {
            imgPathList = againEvent.getMatter().getMedical_records_pic();
        }
        // The adapter works on imgPathList directly, so getCaseImgList and onActivityResult see
        // the same images.
        imageAdapter = new ImageAdapter(getActivity(), imgPathList, 3, false, false);
        imageAdapter.setImageDeleteListener(list -> {
        });
        // The adapter's add-image taps ask for camera permission with the request code and limit
        // the adapter supplies.
        imageAdapter.setOnAddImageListener((view1, requestCode, maxsum) -> {
            PermissionUtils.getCameraPermission(getActivity(), rxPermissions, requestCode, maxsum);
        });
        mGridView.setAdapter(imageAdapter);
    }

    /**
     * 初始化备注
     */
    private void initRemarksView(View view) {
    }

    /**
     * 初始化最后一排的布局：提交按钮
     */
    private void initSortMoneyAndCommitLayoutView(View view) {
        TextView tvCommit = view.findViewById(R.id.tv_commit);
        // Dialectical mode relabels the commit button; otherwise the layout's label stays.
        if (isDialectical()) {
            tvCommit.setText(R.string.send_to_patient_text);
        }
    }

    /**
     * Stores the list in againEvent first, so the position lookups inside getView index this same
     * list.
     */
    protected void setTagDatas(List<DrugCommonModel> lists) {
        againEvent.setDrugCommonModel(lists);
        tagFlowLayout.setAdapter(new TagAdapter<DrugCommonModel>(lists) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, DrugCommonModel t) {
                // Each tag is inflated fresh and its toxicity flag is recomputed from the name
                // list whenever the view is built.
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_generic_drug, null);
                TextView tvDrugName = view.findViewById(R.id.tv_drug_name);
                TextView tvDrugNum = view.findViewById(R.id.tv_number);
                tvDrugName.setText(t.getDrugInfo().getDrug_name());
                tvDrugNum.setText(t.getNumber() + t.getDrugInfo().getUnit());
                // A fixed paste hides the quantity text; otherwise it shows the number followed by
                // the drug's unit.
                if (againEvent.isFixedPaste()) {
                    tvDrugNum.setVisibility(View.GONE);
                } else {
                    tvDrugNum.setVisibility(View.VISIBLE);
                }
                ImageView ivTip = view.findViewById(R.id.iv_tip);
                if (toxicityDrugName.contains(t.getDrugInfo().getDrug_name())) {
                    againEvent.getDrugCommonModel().get(position).setIsToxicity(1);
                    ivTip.setVisibility(View.VISIBLE);
                } else {
                    againEvent.getDrugCommonModel().get(position).setIsToxicity(0);
                    ivTip.setVisibility(View.INVISIBLE);
                }

                // A forbidden drug is red unless it is double-signed, which makes it grey;
                // non-forbidden drugs are grey.
                if (t.getIsOrForbid() == 1) {
                    if (t.getIsDoubleSign() == 1) {
                        tvDrugName.setTextColor(getContext().getResources().getColor(R.color.grey_888e99));
                    } else {
                        tvDrugName.setTextColor(getContext().getResources().getColor(R.color.red_fe0a0a));
                    }
                } else {
                    tvDrugName.setTextColor(getContext().getResources().getColor(R.color.grey_888e99));
                }

                // Overrides the earlier color: a drug marked not existing, or with status 1, is
                // red even if double-signed.
                if (t.isNotExist() || t.getDrugInfo().getStatus() == 1) {
                    tvDrugName.setTextColor(getContext().getResources().getColor(R.color.red_fe0a0a));
                }

                return view;
            }
        });
        caculate();
    }

    /**
     * 初始化患者信息的布局赋值
     */
    private void initPatientInfo(FriendSortModel model) {
        // A fresh PatientInfo replaces the old one; fields that are empty in the model leave both
        // the view text and the new object unset.
        if (model != null) {
            patientInfo = new PatientInfo();
            patientInfo.setId(model.getId());
            if (!TextUtils.isEmpty(model.getName())) {
                mEtName.setText(model.getName());
                patientInfo.setUsername(model.getName());
            }

            if (!TextUtils.isEmpty(model.getAge())) {
                mEtAge.setText(model.getAge());
                patientInfo.setAge(model.getAge());

            }
            if (!TextUtils.isEmpty(model.getPhone())) {
                mEtPhone.setText(model.getPhone());
                patientInfo.setTel(model.getPhone());
            }
            // Diagnosis and zhenduan come from the AgainEvent matter, not from the model.
            if (!TextUtils.isEmpty(againEvent.getMatter().getDiagnosis())) {
                mEtDiagnosis.setText(againEvent.getMatter().getDiagnosis());
                patientInfo.setDiagnosis(againEvent.getMatter().getDiagnosis());
            }
            if (!TextUtils.isEmpty(againEvent.getMatter().getZhenduan())) {
                etZhenduan.setText(againEvent.getMatter().getZhenduan());
                patientInfo.setZhenduan(againEvent.getMatter().getZhenduan());
            }
            // Gender 0 shows "女" and any other value shows "男"; the raw value is stored unchanged.
            if (model.getGender() == 0) {
                etSex.setText("女");

            } else {
                etSex.setText("男");
            }
            patientInfo.setGender(model.getGender());
            patientInfo.setRole(model.getRole());
        } else {
            // With no model, the default patient is gender 1, shown as "男".
            patientInfo = new PatientInfo();
            patientInfo.setGender(1);
            etSex.setText("男");
        }
    }

    private void initPatientInfoView(View view) {
        model = (FriendSortModel) getArguments().getSerializable(FRIEND_SORT_MODEL);
        initPatientInfo(model);

        if (isDialectical() || isHavePatientInfo()) {
            tvImportFans.setVisibility(View.INVISIBLE);
        }

        // Repeated here because initPatientInfo copies these matter fields only when the model is
        // non-null.
        if (!TextUtils.isEmpty(againEvent.getMatter().getDiagnosis())) {
            mEtDiagnosis.setText(againEvent.getMatter().getDiagnosis());
            patientInfo.setDiagnosis(againEvent.getMatter().getDiagnosis());
        }
        if (!TextUtils.isEmpty(againEvent.getMatter().getZhenduan())) {
            etZhenduan.setText(againEvent.getMatter().getZhenduan());
            patientInfo.setZhenduan(againEvent.getMatter().getZhenduan());
        }

        // A search action with non-empty text runs a disease search; returning true consumes every
        // editor action.
        etZhenduan.setOnEditorActionListener((v, actionId, event12) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String etName = etZhenduan.getText().toString();
                if (!TextUtils.isEmpty(etName)) {
                    presenter.getDiseases(etName);
                }
            }
            return true;
        });

        // Watchers are attached after the restored values are set, so that initial text does not
        // trigger them or a search.
        mEtName.addTextChangedListener(new PatientInfoTextWater(mEtName.getId()));
        mEtAge.addTextChangedListener(new PatientInfoTextWater(mEtAge.getId()));
        mEtPhone.addTextChangedListener(new PatientInfoTextWater(mEtPhone.getId()));
        mEtDiagnosis.addTextChangedListener(new PatientInfoTextWater(mEtDiagnosis.getId()));
        etZhenduan.addTextChangedListener(new PatientInfoTextWater(etZhenduan.getId()));

    }

    /**
     * One instance per field, told apart by the view id; every value is trimmed before storing.
     */
    public class PatientInfoTextWater implements TextWatcher {
        private int id;

        public PatientInfoTextWater(int id) {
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

            String content = s.toString().trim();

            switch (id) {
                case R.id.et_name:
                    patientInfo.setUsername(content);
                    break;
                case R.id.et_age:
                    patientInfo.setAge(content);
                    break;
                case R.id.et_phone:
                    patientInfo.setTel(content);
                    break;
                case R.id.et_zhenduan:
                    if (EmojiUtil.containsEmoji(content)) {
                        showToastError(getString(R.string.toast_not_support_emoji_input));
                        // Resetting to the last accepted value re-enters this watcher with text
                        // that passes the check, then moves the cursor to its end.
                        etZhenduan.setText(patientInfo.getZhenduan());
                        etZhenduan.setSelection(patientInfo.getZhenduan().length());
                    } else {
                        patientInfo.setZhenduan(content);
                        againEvent.getMatter().setZhenduan(content);
                        // Each accepted change starts a new disease search with the trimmed text.
                        presenter.getDiseases(content);
                    }
                    break;
                case R.id.et_diagnosis:
                    if (EmojiUtil.containsEmoji(content)) {
                        showToastError(getString(R.string.toast_not_support_emoji_input));
                        mEtDiagnosis.setText(patientInfo.getDiagnosis());
                        mEtDiagnosis.setSelection(patientInfo.getDiagnosis().length());
                    } else {
                        patientInfo.setDiagnosis(content);
                        againEvent.getMatter().setDiagnosis(content);
                    }
                    break;
            }
        }
    }

    /**
     * Popup for disease search results, reused by the load-more and failure callbacks.
     */
    private PopuDialecticSearch diseasePopu;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendSortModel model) {
        // An incoming model without a phone keeps the phone already entered, since the fresh
        // PatientInfo built by initPatientInfo would otherwise lose it.
        if (StringUtils.isEmpty(model.getPhone())&&patientInfo != null) {
            model.setPhone(patientInfo.getTel());
        }
        this.model = model;

        initPatientInfo(model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoctorAdviceEvent event) {
        // Custom advice replaces the checked items: every item is unchecked and getDoctorAdvices
        // then returns this text.
        customDoctorAdvice = event.getContent();
        tvAdviceDesc.setText(customDoctorAdvice);

        for (DoctorAdviceModel item : adviceList) {
            item.setSelect(false);
        }
        setDoctorAdviceList();
    }

    /**
     * Checks name, age, phone, diagnosis and zhenduan in that order, shows the message for the
     * first empty one and returns false; returns true only when all are filled.
     */
    protected boolean checkPatientInfo() {
        if (TextUtils.isEmpty(patientInfo.getUsername())) {
            showToastError(R.string.please_input_patient_name);
        } else if (TextUtils.isEmpty(patientInfo.getAge())) {
            showToastError(R.string.please_input_patient_age);
        } else if (TextUtils.isEmpty(patientInfo.getTel())) {
            showToastError(R.string.please_input_patient_phone);
        } else if (TextUtils.isEmpty(patientInfo.getDiagnosis())) {
            showToastError(R.string.please_input_diagnosis_text2);
        } else if (TextUtils.isEmpty(patientInfo.getZhenduan())) {
            showToastError(R.string.please_input_zhenduan_text2);
        } else {
            return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onGetDiseasesSuccess(List<DiseaseRst.Diseases> rst, int hasNext) {
        // The search popup is created lazily on the first search result, and every later search
        // result reuses it.
        if (diseasePopu == null) {
            diseasePopu = new PopuDialecticSearch(getActivity());
            diseasePopu.setOnItemClickListener(new PopuDialecticSearch.OnItemViewItemClick() {
                @Override
                public void onItemClick(DiseaseRst.Diseases item) {
                    diseasePopu.dismiss();
                    DiseaseDerivateActivity.start(getActivity(), item);
                }

                @Override
                public void onLoadMore() {
                    // Loads the next page for the text currently in the zhenduan field.
                    presenter.getMoreDiseases(etZhenduan.getText().toString());
                }
            });
        }
        // Replaces the popup's results with this page and passes hasNext along; the popup is shown
        // only if it is not already visible.
        diseasePopu.setNewData(rst, hasNext);
        if (!diseasePopu.isShowing()) {
            diseasePopu.showPopupWindow(etZhenduan);
        }
    }

    @Override
    public void onGetMoreDiseasesSuccess(List<DiseaseRst.Diseases> rst) {
        // Appends a further page to the popup's existing results.
        diseasePopu.setMoreData(rst);
    }

    @Override
    public void onFailure() {
        // Reports a failed page load to the popup.
        diseasePopu.loadMoreFail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results for REQUEST_IMAGE are handled; each returned path from "select_result"
        // becomes a PathType with type 0.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            List<String> tempPathList = data.getStringArrayListExtra("select_result");
            List<PathType> list = new ArrayList<>();
            for (String item : tempPathList) {
                PathType pathType = new PathType(item, 0);
                list.add(pathType);
            }
            // Appending to imgPathList updates the adapter's data, and the list is stored in the
            // matter so it goes with the order.
            imgPathList.addAll(list);
            imageAdapter.notifyDataSetChanged();
            againEvent.getMatter().setMedical_records_pic(imgPathList);
        }
    }
}
