/*
 * Builds a prescription form with patient fields, a list of western-drug entries, doctor advice,
 * remarks, case text and up to three case images, and a consultation-fee input. TextWatchers copy
 * typed patient data into patientInfo, and diagnosis, remark, case text and picture edits are also
 * mirrored into againEvent's matter so they can travel with that object. onCreate must run first
 * so that againEvent and its western-drug list are non-null before initView reads them. EventBus
 * delivers FriendSortModel and DoctorAdviceEvent to this fragment between initView and
 * onDestroyView. Subclasses supply the fee calculation, commit logic and the flags that change the
 * layout.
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
import com.belretor.doctor.contact.EPFmCabinetContact;
import com.belretor.doctor.event.DoctorAdviceEvent;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.EPFmCabinetPresenter;
import com.belretor.doctor.ui.activity.AddCabinetDrugActivity;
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
 * Abstract base for the form: subclasses implement the abstract hooks and must also implement
 * IEPActCallback, because click casts this to that interface.
 */
public abstract class EPBaseCabinetUIFragment extends BaseFragment<EPFmCabinetPresenter> implements EPFmCabinetContact.IEPFmCabinetView {

    /**
     * Argument key whose Serializable value is read as the AgainEvent in onCreate.
     */
    protected static final String TURN_PIECE_MODEL_LIST = "trun_piece_model_list";
    /**
     * Argument key for the FriendSortModel that pre-fills the patient fields.
     */
    protected static final String FRIEND_SORT_MODEL = "friend_sort_model";

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.tv_import_fans)
    TextView tvImportFans;
    @BindView(R.id.et_diagnosis)
    EditText mEtDiagnosis;
    @BindView(R.id.et_zhenduan)
    EditText etZhenduan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_advice_desc)
    TextView tvAdviceDesc;
    @BindView(R.id.tv_remark_desc)
    TextView tvRemarks;

    @BindView(R.id.et_consulate)
    EditText etConsulate;

    @BindView(R.id.tv_case_desc)
    TextView tvCaseDesc;
    @BindView(R.id.spreadGridView)
    GridView mGridView;

    /**
     * Shows againEvent's western-drug list and is passed on to AddCabinetDrugActivity for editing.
     */
    protected EPWesternQuickAdapter quickAdapter;

    /**
     * Replaced by initPatientInfo on every call, so it is non-null once initView has run; the
     * watchers and checkPatientInfo rely on that.
     */
    protected PatientInfo patientInfo;

    /**
     * The latest patient model, taken from the arguments or from an EventBus event, and handed
     * back to PatientForStoreListActivity.
     */
    private FriendSortModel model;

    /**
     * When non-empty it replaces the selected advice entries in getDoctorAdvices; choosing entries
     * in the dialog resets it to empty.
     */
    private String customDoctorAdvice;

    /**
     * Carries values between screens; its matter receives remark, case, diagnosis and picture
     * edits.
     */
    protected AgainEvent againEvent;

    /**
     * One entry per string in the western advice array; each entry's select flag is the current
     * choice.
     */
    private List<DoctorAdviceModel> adviceList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set before creation; a missing TURN_PIECE_MODEL_LIST entry is
        // handled on the next line.
        againEvent = (AgainEvent) getArguments().getSerializable(TURN_PIECE_MODEL_LIST);
        againEvent = againEvent == null ? new AgainEvent() : againEvent;
        // A null list is replaced so the adapter and AddCabinetDrugActivity always get a list to
        // work on.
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
        // Paired with unregister in onDestroyView; the onEvent handlers below receive nothing
        // outside that window.
        EventBus.getDefault().register(this);
        View view = getView();
        // initPatientInfoView runs first because it creates patientInfo, which the watchers need;
        // initViewForSubclass runs last so subclasses see every shared view already set up.
        initPatientInfoView(view);
        initWesternDrugList(view);
        initDoctorAdvice(view);
        initRemarksView(view);
        initConsulateView(view);
        initCaseView(view);
        initSortMoneyAndCommitLayoutView(view);
        initStatementTip(view);
        initViewForSubclass(view);
    }

    @Override
    protected void initData() {
        // The create-time field starts at today's date; choiceTime can overwrite it.
        tvOrderCreateTime.setText(TimeUtil.getFormatToday("yyyy-MM-dd"));
    }

    @Override
    public EPFmCabinetPresenter initPresenter() {
        return new EPFmCabinetPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_use_template_desc, R.id.tv_edit_drug, R.id.rl_advice_desc, R.id.rl_remark_desc, R.id.rl_case_desc,
            R.id.et_name, R.id.tv_commit, R.id.tv_add_case_pic, R.id.tv_order_create_time, R.id.tv_import_fans,
            R.id.rl_statment_tip_delete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_use_template_desc:
                // Passes the prescription type and the patient model through the IEPActCallback
                // cast, which throws ClassCastException if a subclass lacks that interface.
                PrescrTemplateActivity.start(getActivity(), getPrescrType(), ((IEPActCallback) this).getFriendSortModel());
                break;
            case R.id.tv_edit_drug:
                AddCabinetDrugActivity.start(getActivity(), quickAdapter.getData());
                break;
            case R.id.rl_advice_desc:
                // The dialog works on the shared adviceList, so selections survive between
                // openings.
                DoctorAdviceDialog doctorAdviceDialog = new DoctorAdviceDialog(getActivity(), adviceList, new DoctorAdviceDialog.IDoctorAdvice() {
                    @Override
                    public void onSure(List<DoctorAdviceModel> list) {
                        // Choosing entries drops any custom advice, so getDoctorAdvices falls back
                        // to the selected entries.
                        customDoctorAdvice = "";
                        adviceList.clear();
                        adviceList.addAll(list);
                        String adviceText = getDoctorAdvices();
                        // "无" is shown when nothing is selected, and getDoctorAdvices itself still
                        // returns an empty string in that case.
                        adviceText = TextUtils.isEmpty(adviceText) ? "无" : adviceText;
                        tvAdviceDesc.setText(adviceText);
                    }

                    @Override
                    public void onCustom() {
                        CustomDoctorAdviceActivity.start(getActivity(), customDoctorAdvice);
                    }
                });
                doctorAdviceDialog.show();
                break;
            case R.id.rl_remark_desc:
                // The label shows "无" for empty input, but matter stores the raw text, which may
                // be empty.
                CaseDialog menstruationDialog = new CaseDialog(getActivity(), tvRemarks.getText().toString(), (String text) -> {
                    tvRemarks.setText(TextUtils.isEmpty(text) ? "无" : text);
                    // getMatter() is dereferenced without a check, so the AgainEvent must always
                    // carry a matter object.
                    againEvent.getMatter().setRemark(text);
                });
                menstruationDialog.show();
                break;
            case R.id.rl_case_desc:
                CaseDialog caseDialog = new CaseDialog(getActivity(), tvCaseDesc.getText().toString(), (String text) -> {
                    tvCaseDesc.setText(TextUtils.isEmpty(text) ? "无" : text);
                    againEvent.getMatter().setMedical_recordsl(text);
                });
                caseDialog.show();
                break;
            case R.id.et_name:
                PatientForStoreListActivity.start(getActivity(), model);
                break;
            case R.id.tv_commit:
                commitOrder();
                break;
            case R.id.tv_add_case_pic:
                // Asks for the camera permission with a limit of 3 images and the current image
                // count.
                PermissionUtils.getCameraPermission(getActivity(), rxPermissions, 3, imageAdapter.getCount());
                break;
            case R.id.tv_order_create_time:
                choiceTime();
                break;
            case R.id.tv_import_fans:
                openActivity(PatientListActivity.class);
                break;
            case R.id.rl_statment_tip_delete:
                // Collapses the statement tip with an animated scroll and saves a flag so
                // initStatementTip hides it on later openings.
                final NestedScrollView scrollView = (NestedScrollView) getView().findViewById(R.id.scrollView);
                final View dismissView = getView().findViewById(R.id.rl_statement_layout);
                executeScroll(scrollView, dismissView);
                SharePreUtil.setValue(getContext(), "is_statement_tip", true);
                break;
        }
    }

    private void choiceTime() {
        DialogDateTimePick dp = new DialogDateTimePick(getActivity(), R.style.dataTimePickDialogStyle, new DialogDateTimePick.OnListenDataValue() {
            public void date(String _text) {
                String str = "";
                // Stores the formatted form of the picked value, not the raw string the dialog
                // returns.
                str = TimeUtil.timeFormat(_text);
                tvOrderCreateTime.setText(str);
            }
        }, true);
        dp.show();
    }

    private void initStatementTip(View view) {
        // The flag is set only when the tip's delete button is clicked.
        boolean isStatementTip = SharePreUtil.getBoolean(getContext(), "is_statement_tip");
        if (isStatementTip) {
            View tipView = view.findViewById(R.id.rl_statement_layout);
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Offset shared by every run of the scroll Runnable; it is reset to 0 when the animation ends
     * so the next dismissal starts from the top.
     */
    private int scrollHeight = 0;

    /**
     * Measures the tip, scrolls down by its height in 2-pixel steps every 5 ms, then removes the
     * tip and scrolls back to 0. For a height of 50 it scrolls 25 times (2, 4 … 50); at 52 the
     * branch below ends the loop.
     */
    private void executeScroll(final NestedScrollView scrollView, final View dismissView) {
        //获取初始目标View的高度
        dismissView.setVisibility(View.INVISIBLE);
        // UNSPECIFIED specs give the view's natural height whatever its current layout bounds.
        dismissView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        final int height = dismissView.getMeasuredHeight();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                //每次滑动2个像素，
                scrollHeight += 2;
                if (scrollHeight > height) {
                    // Once the tip is GONE the content shifts up by its height, so scrolling back
                    // to 0 keeps the visible content in place.
                    scrollView.removeCallbacks(this);
                    scrollHeight = 0;
                    dismissView.setVisibility(View.GONE);
                    scrollView.scrollTo(0, scrollHeight);
                } else {
                    scrollView.scrollTo(0, scrollHeight);
                    scrollView.postDelayed(this, 5);
                }
            }
        });
    }

    //患者信息
    private void initPatientInfoView(View view) {
        // A null model is allowed; initPatientInfo then builds a default male patientInfo.
        model = (FriendSortModel) getArguments().getSerializable(FRIEND_SORT_MODEL);
        initPatientInfo(model);
        // The import-fans entry is hidden for dialectical forms and for forms that already have a
        // patient.
        if (isDialectical() || isHavePatientInfo()) {
            //隐藏患者来源
            tvImportFans.setVisibility(View.INVISIBLE);
        }

        // Restores diagnosis and zhenduan from matter again, which covers the null-model case
        // where initPatientInfo skips them.
        if (!TextUtils.isEmpty(againEvent.getMatter().getDiagnosis())) {
            mEtDiagnosis.setText(againEvent.getMatter().getDiagnosis());
            patientInfo.setDiagnosis(againEvent.getMatter().getDiagnosis());
        }
        if (!TextUtils.isEmpty(againEvent.getMatter().getZhenduan())) {
            etZhenduan.setText(againEvent.getMatter().getZhenduan());
            patientInfo.setZhenduan(againEvent.getMatter().getZhenduan());
        }

        // Watchers are attached only after the initial setText calls, so those values reach
        // patientInfo directly and not through the watchers.
        mEtName.addTextChangedListener(new PatientInfoTextWater(mEtName.getId()));
        mEtAge.addTextChangedListener(new PatientInfoTextWater(mEtAge.getId()));
        mEtPhone.addTextChangedListener(new PatientInfoTextWater(mEtPhone.getId()));
        mEtDiagnosis.addTextChangedListener(new PatientInfoTextWater(mEtDiagnosis.getId()));
        etZhenduan.addTextChangedListener(new PatientInfoTextWater(etZhenduan.getId()));
    }

    //西药列表
    private void initWesternDrugList(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        quickAdapter = new EPWesternQuickAdapter();
        recyclerView.setAdapter(quickAdapter);
        // The adapter shares againEvent's list, so edits to the shown data show up there too.
        quickAdapter.setNewData(againEvent.getElecPresWesternModel());
        // The list is hidden when empty, leaving no blank area in the form.
        if (quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    //医嘱
    private void initDoctorAdvice(View view) {
        // Builds one unselected DoctorAdviceModel per string in the array; the resource order sets
        // the display and output order.
        String[] doctorAdviceArray = getActivity().getResources().getStringArray(R.array.doctor_advice_western_array);
        adviceList = new ArrayList<>();
        for (int i = 0; i < doctorAdviceArray.length; i++) {
            adviceList.add(new DoctorAdviceModel(doctorAdviceArray[i]));
        }
    }

    //备注
    private void initRemarksView(View view) {
    }

    //诊金输入
    private void initConsulateView(View view) {
        final TextView tvMoneyUnit = (TextView) view.findViewById(R.id.tv_money_unit);
        etConsulate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The currency label appears only while a fee is typed, and caculate reruns on
                // every edit, empty input included.
                if (TextUtils.isEmpty(s.toString())) {
                    tvMoneyUnit.setVisibility(View.GONE);
                } else {
                    tvMoneyUnit.setVisibility(View.VISIBLE);
                }
                caculate();
            }
        });
    }

    private ImageAdapter imageAdapter;

    /**
     * Request code that onActivityResult checks before reading the picked image paths.
     */
    private final int REQUEST_IMAGE = 100;

    /**
     * When matter already holds pictures, this becomes the same list object, so additions reach
     * matter directly.
     */
    private List<PathType> imgPathList = new ArrayList<>();

    //病例
    private void initCaseView(View view) {
        if (!TextUtils.isEmpty(againEvent.getMatter().getMedical_recordsl()))
            tvCaseDesc.setText(againEvent.getMatter().getMedical_recordsl());
        // Only an existing picture list replaces the default empty one; a null one leaves the
        // fresh empty list.
        if (againEvent.getMatter().getMedical_records_pic() != null) {
            imgPathList = againEvent.getMatter().getMedical_records_pic();
        }
        // The adapter is given imgPathList itself with a limit of 3, so notifyDataSetChanged is
        // enough after appending.
        imageAdapter = new ImageAdapter(getActivity(), imgPathList, 3, false, false);
        imageAdapter.setImageDeleteListener(list -> {
        });
        // Tapping the add cell asks for the camera permission with the adapter's position and
        // limit.
        imageAdapter.setOnAddImageListener((v, position, maxCount) -> PermissionUtils.getCameraPermission(getActivity(), rxPermissions, position, maxCount));
        mGridView.setAdapter(imageAdapter);
    }

    //确认发送
    private void initSortMoneyAndCommitLayoutView(View view) {
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        // Dialectical forms relabel the commit button with the send-to-patient text.
        if (isDialectical()) {
            tvCommit.setText(R.string.send_to_patient_text);
        }
    }

    /**
     * 计算
     */
    protected abstract void caculate();

    protected abstract void clearEditTextFocus();

    protected abstract void commitOrder();

    /**
     * Custom advice wins when non-empty; otherwise each selected entry's text is joined with a
     * trailing space. For selected "A" and "B" the result is "A B ", and with nothing selected it
     * is "".
     */
    protected String getDoctorAdvices() {
        String doctorAdviceText = "";
        if (!TextUtils.isEmpty(customDoctorAdvice)) {
            doctorAdviceText = customDoctorAdvice;
        } else {
            StringBuilder builder = new StringBuilder();
            for (DoctorAdviceModel model : adviceList) {
                if (model.isSelect()) {
                    builder.append(model.getText() + " ");
                }
            }
            doctorAdviceText = builder.toString();
        }
        return doctorAdviceText;
    }

    /**
     * Returns the shown label, which may be the "无" placeholder and not an empty string.
     */
    protected String getRemarks() {
        return tvRemarks.getText().toString();
    }

    /**
     * Like getRemarks, returns the label text, which may be "无".
     */
    protected String getCaseContents() {
        return tvCaseDesc.getText().toString();
    }

    /**
     * Reads from the adapter, the same list that onActivityResult appends to.
     */
    protected List<PathType> getCaseImgList() {
        return imageAdapter.getImagePathList();
    }

    protected String getOrderCreateTime() {
        return tvOrderCreateTime.getText().toString();
    }

    protected abstract boolean isDialectical();

    protected abstract boolean isHavePatientInfo();

    protected abstract boolean isStorePatient();

    protected abstract int getPrescrType();

    protected abstract void initViewForSubclass(View view);

    /**
     * Always replaces patientInfo with a new object. Name, age and phone are copied only when
     * non-empty. Gender 0 shows "女" and any other value shows "男". With a null model, gender is
     * set to 1 and the field shows "男".
     */
    private void initPatientInfo(FriendSortModel model) {
        if (model != null) {
            patientInfo = new PatientInfo();
            //处理用户信息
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
            if (!TextUtils.isEmpty(againEvent.getMatter().getDiagnosis())) {
                mEtDiagnosis.setText(againEvent.getMatter().getDiagnosis());
                patientInfo.setDiagnosis(againEvent.getMatter().getDiagnosis());
            }
            if (!TextUtils.isEmpty(againEvent.getMatter().getZhenduan())) {
                etZhenduan.setText(againEvent.getMatter().getZhenduan());
                patientInfo.setZhenduan(againEvent.getMatter().getZhenduan());
            }
            if (model.getGender() == 0)
                etSex.setText("女");
            else
                etSex.setText("男");
            patientInfo.setGender(model.getGender());
        } else {
            patientInfo = new PatientInfo();
            patientInfo.setGender(1);
            etSex.setText("男");
        }
    }

    /**
     * Delivered on the main thread. An incoming model without a phone keeps the current phone
     * before the form is rebuilt from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendSortModel _model) {
        //没有电话号时沿用当前患者的电话号
        if (StringUtils.isEmpty(_model.getPhone())) {
            if (patientInfo != null) {
                // Copies the number into the event's model before initPatientInfo replaces
                // patientInfo, which would otherwise lose it.
                _model.setPhone(patientInfo.getTel());
            }
        }
        model = _model;
        initPatientInfo(_model);
    }

    /**
     * Custom advice replaces the label and clears every selection, so the two sources never apply
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoctorAdviceEvent _event) {
        customDoctorAdvice = _event.getContent();
        tvAdviceDesc.setText(customDoctorAdvice);
        //清空选择
        for (DoctorAdviceModel model : adviceList) {
            model.setSelect(false);
        }
    }

    /**
     * Checks name, age, phone, diagnosis and zhenduan in that order; the first empty one shows its
     * own toast and the method returns false, and only a fully filled patientInfo returns true.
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


    /**
     * One watcher per field; the view id passed in picks which patientInfo property the trimmed
     * text goes to.
     */
    public class PatientInfoTextWater implements TextWatcher {

        private int id;

        public PatientInfoTextWater(int _id) {
            id = _id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means input made only of spaces is stored as an empty string and fails
            // checkPatientInfo.
            String value = s.toString().trim();
            switch (id) {
                case R.id.et_name:
                    patientInfo.setUsername(value);
                    break;
                case R.id.et_age:
                    patientInfo.setAge(value);
                    break;
                case R.id.et_phone:
                    patientInfo.setTel(value);
                    break;
                case R.id.et_diagnosis:
                    // Emoji input is rejected by restoring the last accepted value; that setText
                    // fires this watcher again with emoji-free text, which is then stored once
                    // more.
                    if (EmojiUtil.containsEmoji(value)) {
                        showToastError(getString(R.string.toast_not_support_emoji_input));
                        mEtDiagnosis.setText(patientInfo.getDiagnosis());
                        mEtDiagnosis.setSelection(patientInfo.getDiagnosis().length());
                    } else {
                        patientInfo.setDiagnosis(value);
                        // Diagnosis and zhenduan are also written to matter, unlike name, age and
                        // phone.
                        againEvent.getMatter().setDiagnosis(value);
                    }
                    break;
                case R.id.et_zhenduan:
                    if (EmojiUtil.containsEmoji(value)) {
                        showToastError(getString(R.string.toast_not_support_emoji_input));
                        etZhenduan.setText(patientInfo.getZhenduan());
                        etZhenduan.setSelection(patientInfo.getZhenduan().length());
                    } else {
                        patientInfo.setZhenduan(value);
                        againEvent.getMatter().setZhenduan(value);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image pick with REQUEST_IMAGE is handled; each path from the
        // "select_result" extra becomes a PathType with type 0.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            List<String> list = data.getStringArrayListExtra("select_result");
            List<PathType> pathList = new ArrayList<>();
            for (String path : list) {
                pathList.add(new PathType(path, 0));
            }

            // Appends to the list the adapter already shows, then stores that list in matter so
            // the pictures travel with againEvent.
            imgPathList.addAll(pathList);
            imageAdapter.notifyDataSetChanged();
            againEvent.getMatter().setMedical_records_pic(imgPathList);
        }
    }

}
