/*
 * Holds a western-drug prescription form: patient details, two diagnosis fields, doctor advice,
 * remarks, case text and case images, a consultation fee and a drug list, all mirrored into a
 * PatientInfo and into the AgainEvent passed in the fragment arguments. onCreate must run first so
 * that againEvent exists before initView builds each section from it, and initViewForSubclass runs
 * last. Text watchers, dialogs and EventBus events (a chosen FriendSortModel, custom advice text)
 * keep patientInfo and againEvent's matter in step with the screen. Subclasses supply commit,
 * price calculation, prescription type and the flags that change the layout.
 */
package com.belretor.doctor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.DoctorAdviceModel;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.bean.PatientInfo;
import com.belretor.doctor.contact.EPFmWesternContact;
import com.belretor.doctor.event.DoctorAdviceEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.EPFmWesternPresenter;
import com.belretor.doctor.ui.activity.AddECommerceOrChPatentDrugActivity;
import com.belretor.doctor.ui.activity.CustomDoctorAdviceActivity;
import com.belretor.doctor.ui.activity.PatientForStoreListActivity;
import com.belretor.doctor.ui.activity.PatientListActivity;
import com.belretor.doctor.ui.activity.PrescrTemplateActivity;
import com.belretor.doctor.ui.callback.IEPActCallback;
import com.belretor.doctor.ui.adapter.EPWesternQuickAdapter;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.utils.PermissionUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.CaseDialog;
import com.belretor.doctor.widget.DialogDateTimePick;
import com.belretor.doctor.widget.DoctorAdviceDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 西药基础页面fragment
 */

public abstract class EPBaseWesternUIFragment extends BaseFragment<EPFmWesternPresenter> implements EPFmWesternContact.IEPFmWesternView {


    /**
     * Argument key for the FriendSortModel that prefills the patient section; a missing value is
     * allowed and gives a blank patient.
     */
    protected static final String FRIEND_SORT_MODEL = "friend_sort_model";
    /**
     * Argument key for the serialized AgainEvent that seeds the drug list, the diagnosis fields,
     * the case text and the case pictures.
     */
    protected static final String TURN_PIECE_MODEL_LIST = "trun_piece_model_list";

    @BindView(R.id.spreadGridView)
    GridView mGridView;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_diagnosis)
    EditText mEtDiagnosis;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_import_fans)
    TextView tvImportFans;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_advice_desc)
    TextView tvAdviceDesc;
    @BindView(R.id.tv_remark_desc)
    TextView tvRemarks;
    @BindView(R.id.tv_case_desc)
    TextView tvCaseDesc;
    @BindView(R.id.et_consulate)
    EditText etConsulate;
    private ImageAdapter imageAdapter;
    /**
     * Request code that onActivityResult requires before it reads picked case-image paths.
     */
    private final int REQUEST_IMAGE = 100;

    /**
     * Shows againEvent's western drug list; its data is what the add-drug screen receives.
     */
    protected EPWesternQuickAdapter quickAdapter;

    /**
     * Rebuilt by every initPatientInfo call and never left null after initPatientInfoView; the
     * watchers write into it and checkPatientInfo validates it.
     */
    protected PatientInfo patientInfo;
    /**
     * Never null after onCreate, and its western drug list is never null either, so later code can
     * read it without checks.
     */
    protected AgainEvent againEvent;
    /**
     * When non-empty, this text replaces the preset selections in getDoctorAdvices;
     * DoctorAdviceEvent sets it and confirming the advice dialog clears it.
     */
    private String customDoctorAdvice;

    @BindView(R.id.et_zhenduan)
    EditText etZhenduan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument falls back to an empty AgainEvent, so the sections below always have
        // an object to read.
        againEvent = (AgainEvent) getArguments().getSerializable(TURN_PIECE_MODEL_LIST);
        againEvent = againEvent == null ? new AgainEvent() : againEvent;

        // The adapter needs a list even when no drugs were passed in.
        if (againEvent.getElecPresWesternModel() == null) {
            againEvent.setElecPresWesternModel(new ArrayList<>());
        }

    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected void initView() {
        // Registration here is paired with unregister in onDestroyView, so a recreated view
        // registers again without a duplicate.
        EventBus.getDefault().register(this);
        View rootView = getView();
        // patientInfo is created in this first step, and later steps and the watchers depend on
        // it.
        initPatientInfoView(rootView);
        initWesternDrugList(rootView);
        initDoctorAdvice(rootView);
        initRemarksView(rootView);
        initConsulateView(rootView);
        initCaseView(rootView);
        initSortMoneyAndCommitLayoutView(rootView);
        initStatementTip(rootView);
        // Runs after every base section is built, so the subclass can rely on the bound views and
        // adapters.
        initViewForSubclass(rootView);

    }

    @Override
    protected void initData() {
        // Default date is today; choiceTime can replace it, and getOrderCreateTime reads back
        // whatever text is shown.
        tvOrderCreateTime.setText(TimeUtil.getFormatToday("yyyy-MM-dd"));
    }

    @Override
    public EPFmWesternPresenter initPresenter() {
        return new EPFmWesternPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.et_name, R.id.rl_advice_desc, R.id.rl_remark_desc, R.id.rl_case_desc, R.id.tv_edit_drug,
            R.id.tv_import_fans, R.id.tv_order_create_time, R.id.rl_statment_tip_delete,
            R.id.tv_commit, R.id.tv_add_case_pic, R.id.tv_use_template_desc})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_statment_tip_delete:
                // Animates the statement banner away and stores a flag that makes initStatementTip
                // hide it the next time the view opens.
                NestedScrollView scrollView = getView().findViewById(R.id.scrollView);
                executeScroll(scrollView, getView().findViewById(R.id.rl_statement_layout));
                SharePreUtil.setValue(getContext(), "is_statement_tip", true);
                break;
            case R.id.tv_import_fans:
                //导入粉丝
                openActivity(PatientListActivity.class);
                break;
            case R.id.et_name:
                //查找客户
                PatientForStoreListActivity.start(getActivity(), model);
                break;
            case R.id.rl_advice_desc:
                //医嘱
                new DoctorAdviceDialog(getActivity(), adviceList, new DoctorAdviceDialog.IDoctorAdvice() {
                    @Override
                    public void onSure(List<DoctorAdviceModel> adviceModels) {
                        // Clearing the custom text makes getDoctorAdvices build the text from the
                        // checked items again.
                        customDoctorAdvice = "";
                        adviceList.clear();
                        adviceList.addAll(adviceModels);
                        String doctorAdvice = getDoctorAdvices();
                        doctorAdvice = TextUtils.isEmpty(doctorAdvice) ? "无" : doctorAdvice;
                        tvAdviceDesc.setText(doctorAdvice);
                    }

                    @Override
                    public void onCustom() {
                        // The current custom text is handed over so it can be edited rather than
                        // retyped.
                        CustomDoctorAdviceActivity.start(getActivity(), customDoctorAdvice);
                    }
                }).show();
                break;
            case R.id.rl_remark_desc:
                //备注
                new CaseDialog(getActivity(), tvRemarks.getText().toString(), s -> {
                    tvRemarks.setText(TextUtils.isEmpty(s) ? "无" : s);
                    againEvent.getMatter().setRemark(s);
                }).show();
                break;
            case R.id.rl_case_desc:
                //病例
                new CaseDialog(getActivity(), tvCaseDesc.getText().toString(), s -> {
                    tvCaseDesc.setText(TextUtils.isEmpty(s) ? "无" : s);
                    againEvent.getMatter().setMedical_recordsl(s);
                }).show();

                break;
            case R.id.tv_order_create_time:
                //选择创建处方单日期
                choiceTime();
                break;
            case R.id.tv_edit_drug:
                //增加药品
                AddECommerceOrChPatentDrugActivity.start(getActivity(), quickAdapter.getData(), getPrescrType(), patientInfo.getRole());
                break;
            case R.id.tv_add_case_pic:
                //添加病例图片
                PermissionUtils.getCameraPermission(getActivity(), rxPermissions, 3, imageAdapter.getCount());
                break;
            case R.id.tv_commit:
                //提交处方
                commitOrder();
                break;
            case R.id.tv_use_template_desc:
                //使用模板
                PrescrTemplateActivity.start(getActivity(), getPrescrType(), ((IEPActCallback) this).getFriendSortModel());
                break;
        }
    }


    /**
     * 选择创建时间
     */
    private void choiceTime() {
        new DialogDateTimePick(getActivity(), R.style.dataTimePickDialogStyle, new DialogDateTimePick.OnListenDataValue() {
            @Override
            public void date(String data) {
                // The picked value is reformatted by TimeUtil.timeFormat before it replaces the
                // date label.
                String result = TimeUtil.timeFormat(data);
                tvOrderCreateTime.setText(result);
            }
        }, true).show();

    }


    /**
     * Pixel offset that executeScroll advances; it is reset to 0 when the animation ends, so a
     * later run starts from the top.
     */
    private int scrollHeight = 0;

    /**
     * 声明提示已关闭过时隐藏提示栏
     */
    private void initStatementTip(View v) {
        // This flag is written only by the banner dismiss click.
        boolean isTip = SharePreUtil.getBoolean(getContext(), "is_statement_tip");
        if (isTip) {
            v.findViewById(R.id.rl_statement_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 删除Banner滚动
     */
    private void executeScroll(NestedScrollView scrollView, View dismissView) {
        // INVISIBLE keeps the banner's space during the scroll, so the content below does not jump
        // before the final GONE.
        dismissView.setVisibility(View.INVISIBLE);
        // An UNSPECIFIED measure gives the banner's natural height, which is the scroll distance.
        dismissView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = dismissView.getMeasuredHeight();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Advances 2 px every 5 ms. For a 120 px banner the offset passes 120 on the 61st
                // step, after about 300 ms of delays; then the banner collapses and the scroll
                // resets to 0 because the space is gone.
                scrollHeight += 2;
                if (scrollHeight > height) {
                    // Drops any pending copy of this runnable, so the animation stops for certain.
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

    private void initPatientInfoView(View rootView) {
        // A null model is handled by initPatientInfo, which creates a blank patient shown as male.
        model = (FriendSortModel) getArguments().getSerializable(FRIEND_SORT_MODEL);
        initPatientInfo(model);
        // INVISIBLE rather than GONE keeps the import button's space in the layout.
        if (isDialectical() || isHavePatientInfo()) {
            tvImportFans.setVisibility(View.INVISIBLE);
        }

        // initPatientInfo already restores these fields when a model exists; repeating it here
        // also covers the case without a model.
        if (!TextUtils.isEmpty(againEvent.getMatter().getDiagnosis())) {//初诊被调
            mEtDiagnosis.setText(againEvent.getMatter().getDiagnosis());
            patientInfo.setDiagnosis(againEvent.getMatter().getDiagnosis());
        }

        if (!TextUtils.isEmpty(againEvent.getMatter().getZhenduan())) {//初诊被调
            etZhenduan.setText(againEvent.getMatter().getZhenduan());
            patientInfo.setZhenduan(againEvent.getMatter().getZhenduan());
        }
        // The watchers are attached after prefilling, so the initial setText calls above do not
        // fire them. Later refills from onEvent do fire them.
        mEtName.addTextChangedListener(new PatientInfoTextWater(mEtName.getId()));
        mEtAge.addTextChangedListener(new PatientInfoTextWater(mEtAge.getId()));
        mEtPhone.addTextChangedListener(new PatientInfoTextWater(mEtPhone.getId()));
        mEtDiagnosis.addTextChangedListener(new PatientInfoTextWater(mEtDiagnosis.getId()));
        etZhenduan.addTextChangedListener(new PatientInfoTextWater(etZhenduan.getId()));
    }

    private void initWesternDrugList(View rootView) {
        // Visibility is decided only once, from the list passed in at creation.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        quickAdapter = new EPWesternQuickAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setNewData(againEvent.getElecPresWesternModel());
        if (quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    private List<DoctorAdviceModel> adviceList;

    private void initDoctorAdvice(View rootView) {
        // Each preset string becomes a DoctorAdviceModel whose select flag records the doctor's
        // choice.
        String[] doctorAdviceArray = getActivity().getResources().getStringArray(R.array.doctor_advice_western_array);
        adviceList = new ArrayList<>();
        for (int i = 0; i < doctorAdviceArray.length; i++) {
            adviceList.add(new DoctorAdviceModel(doctorAdviceArray[i]));
        }
    }

    private void initRemarksView(View rootView) {
    }

    private void initConsulateView(View rootView) {
        // The unit label shows only while a fee is entered, and every edit asks the subclass to
        // recompute the price.
        TextView tvMoneyUnit = rootView.findViewById(R.id.tv_money_unit);
        etConsulate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
     * onActivityResult appends to this list and stores it back on the matter. When the matter
     * already has pictures, this field points at that same list.
     */
    private List<PathType> imgPathList = new ArrayList<>();

    private void initCaseView(View rootView) {
        if (!TextUtils.isEmpty(againEvent.getMatter().getMedical_recordsl())) {//初诊被调
            tvCaseDesc.setText(againEvent.getMatter().getMedical_recordsl());
        }

        if (againEvent.getMatter().getMedical_records_pic() != null) {//初诊被调
            // Reuses the matter's picture list object instead of the empty default.
            imgPathList = againEvent.getMatter().getMedical_records_pic();
        }
        imageAdapter = new ImageAdapter(getActivity(), imgPathList, 3, false, false);
        // Deletions need no extra handling here.
        imageAdapter.setImageDeleteListener(signs -> {

        });
        imageAdapter.setOnAddImageListener((view, position, remainNum) -> {
            // Tapping the add tile asks for camera permission, passing the tapped position and how
            // many images may still be added.
            PermissionUtils.getCameraPermission(getActivity(), rxPermissions, position, remainNum);
        });
        mGridView.setAdapter(imageAdapter);

    }


    private void initSortMoneyAndCommitLayoutView(View rootView) {
        TextView commitView = rootView.findViewById(R.id.tv_commit);
        // A dialectical prescription relabels the commit button with the send-to-patient text.
        if (isDialectical()) {
            commitView.setText(R.string.send_to_patient_text);
        }
    }


    /**
     * Custom advice wins over the presets. Otherwise every checked item's text is appended with a
     * trailing space: checking "A" and "B" gives "A B ", and checking nothing gives "", which the
     * click handler shows as "无".
     */
    protected String getDoctorAdvices() {
        String doctorAdvice;

        if (!TextUtils.isEmpty(customDoctorAdvice)) {
            doctorAdvice = customDoctorAdvice;
        } else {
            StringBuilder sbAdvice = new StringBuilder();
            for (DoctorAdviceModel model : adviceList) {
                if (model.isSelect()) {
                    sbAdvice.append(model.getText() + " ");
                }
            }
            doctorAdvice = sbAdvice.toString();
        }
        return doctorAdvice;
    }

    /**
     * Returns the label text, so it is "无" when the doctor saved an empty remark.
     */
    protected String getRemarks() {
        return tvRemarks.getText().toString();
    }

    /**
     * Like getRemarks, returns the displayed case text, "无" included.
     */
    protected String getCaseContents() {
        return tvCaseDesc.getText().toString();
    }

    /**
     * Taken from the adapter rather than from imgPathList.
     */
    protected List<PathType> getCaseImgList() {
        return imageAdapter.getImagePathList();
    }


    /**
     * Returns the date exactly as displayed: yyyy-MM-dd by default, or the TimeUtil.timeFormat
     * result after a pick.
     */
    protected String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString();
    }

    /**
     * Starts from a new PatientInfo each call. Empty name, age or phone on the model leave the
     * edit text unchanged and leave that field of the new patientInfo unset; diagnosis values are
     * restored from the matter.
     */
    private void initPatientInfo(FriendSortModel model) {
        if (model != null) {
            patientInfo = new PatientInfo();
            patientInfo.setId(model.getId());
            patientInfo.setRole(model.getRole());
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

            if (!TextUtils.isEmpty(againEvent.getMatter().getDiagnosis())) {//初诊被调
                mEtDiagnosis.setText(againEvent.getMatter().getDiagnosis());
                patientInfo.setDiagnosis(againEvent.getMatter().getDiagnosis());
            }
            if (!TextUtils.isEmpty(againEvent.getMatter().getZhenduan())) {//初诊被调
                etZhenduan.setText(againEvent.getMatter().getZhenduan());
                patientInfo.setZhenduan(againEvent.getMatter().getZhenduan());
            }

            // Gender 0 shows "女" and any other value shows "男"; the raw value is stored either
            // way.
            if (model.getGender() == 0) {//性别 0 女 1男
                etSex.setText("女");
            } else {
                etSex.setText("男");
            }
            patientInfo.setGender(model.getGender());
        } else {
            // With no model, the patient defaults to gender 1 and shows "男".
            patientInfo = new PatientInfo();
            patientInfo.setGender(1);
            etSex.setText("男");
        }
    }

    private FriendSortModel model;

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendSortModel friendSortModel) {
        // A chosen patient without a phone keeps the phone already held in patientInfo, so the
        // refill below does not blank it.
        if (StringUtils.isEmpty(friendSortModel.getPhone())) {
            if (patientInfo != null) {
                friendSortModel.setPhone(patientInfo.getTel());
            }
        }
        this.model = friendSortModel;
        initPatientInfo(model);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoctorAdviceEvent event) {
        customDoctorAdvice = event.getContent();
        tvAdviceDesc.setText(customDoctorAdvice);
        for (DoctorAdviceModel model : adviceList) {
            model.setSelect(false);
        }
    }

    /**
     * Checks name, age, phone, diagnosis, then zhenduan, reading patientInfo rather than the edit
     * texts. The first empty field shows its toast and returns false; only when all five are
     * present does it return true.
     */
    protected boolean checkPatientInfo() {
        boolean flag = false;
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
            flag = true;
        }
        return flag;
    }

    /**
     * One watcher per field, chosen by the view id passed in, copies the trimmed text into
     * patientInfo.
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
            String text = s.toString().trim();
            switch (id) {
                case R.id.et_name:
                    patientInfo.setUsername(text);
                    break;
                case R.id.et_age:
                    patientInfo.setAge(text);
                    break;
                case R.id.et_phone:
                    patientInfo.setTel(text);
                    break;
                case R.id.et_diagnosis:
                    // Rejected emoji input restores the last accepted diagnosis and moves the
                    // cursor to its end. That setText fires this watcher again with the accepted
                    // text, which then passes.
                    if (EmojiUtil.containsEmoji(text)) {
                        showToastError(getString(R.string.toast_not_support_emoji_input));
                        mEtDiagnosis.setText(patientInfo.getDiagnosis());
                        mEtDiagnosis.setSelection(patientInfo.getDiagnosis().length());
                    } else {
                        patientInfo.setDiagnosis(text);
                        // Mirrored to the matter so the diagnosis travels with againEvent.
                        againEvent.getMatter().setDiagnosis(text);
                    }
                    break;
                case R.id.et_zhenduan:
                    // Same rollback as the diagnosis field, using the last accepted zhenduan
                    // value.
                    if (EmojiUtil.containsEmoji(text)) {
                        showToastError(getString(R.string.toast_not_support_emoji_input));
                        etZhenduan.setText(patientInfo.getZhenduan());
                        etZhenduan.setSelection(patientInfo.getZhenduan().length());
                    } else {
                        patientInfo.setZhenduan(text);
                        againEvent.getMatter().setZhenduan(text);
                    }
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_IMAGE is handled; the paths come from the
        // "select_result" string-list extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            List<PathType> imageModelList = new ArrayList<>();
            for (String path : paths) {
                // Each path is wrapped with type 0.
                imageModelList.add(new PathType(path, 0));
            }
            imgPathList.addAll(imageModelList);
            imageAdapter.notifyDataSetChanged();
            // The grown list is stored back on the matter so the pictures travel with againEvent.
            againEvent.getMatter().setMedical_records_pic(imgPathList);

        }

    }

    /**
     * 清除edittext 焦点
     */
    protected abstract void clearEditTextFocus();

    /**
     * 子类初始化view
     */
    protected abstract void initViewForSubclass(View rootView);

    /**
     * 是否是辩证开方 true/false
     */
    protected abstract boolean isDialectical();

    /**
     * 提交处方
     */
    protected abstract void commitOrder();

    /**
     * 判断是否是店铺粉丝 true/false
     */
    protected abstract boolean isStorePatient();

    /**
     * 返回开方类型
     */
    protected abstract int getPrescrType();

    /**
     * 是否有患者信息
     */
    protected abstract boolean isHavePatientInfo();

    /**
     * 算价
     */
    protected abstract void caculate();

}
