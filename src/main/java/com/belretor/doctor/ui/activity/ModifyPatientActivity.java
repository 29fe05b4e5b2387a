/*
 * Edits one field of a patient record, passed in as a serialized PatientDetailRes, with an integer
 * type choosing the field. initData sets up the screen for that type. modifyInit builds a full
 * ModifyPatientInfo from the record with only the chosen field replaced and hands it to the
 * presenter. modifySuccess copies the saved values back into the record and broadcasts them in a
 * ModifyPatientEvent. modifyType and bean are set in initData and read by both later steps.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.ModifyPatientInfo;
import com.belretor.doctor.contact.ModifyPatientContact;
import com.belretor.doctor.event.ModifyPatientEvent;
import com.belretor.doctor.model.res.PatientDetailRes;
import com.belretor.doctor.presenter.ModifyPatientPresenter;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class ModifyPatientActivity extends BaseActivity<ModifyPatientPresenter> implements ModifyPatientContact.IModifyPatientView {
    private static final String PATIENT_MODEL = "PATIENT_MODEL";
    private static final String MODIFY_TYPE = "MODIFY_TYPE";
    @BindView(R.id.et_update_data)
    EditText etUpdateData;
    @BindView(R.id.tv_update_text)
    TextView tvUpdateText;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_edit)
    ClearEditText editText;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    private PatientDetailRes bean;
    /**
     * -1 means no type was given. initData closes the screen unless a value of 0 or more arrives
     * together with a record.
     */
    private int modifyType = -1;


    /**
     * type selects the field: 0 remark, 1 age, 2 height, 3 weight, 5 medical history, 6 allergy
     * history. initData closes the screen for any other value.
     */
    public static void start(Activity activity, PatientDetailRes bean, int type) {
        Intent intent = new Intent(activity, ModifyPatientActivity.class);
        intent.putExtra(PATIENT_MODEL, bean);
        intent.putExtra(MODIFY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_patient;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        bean = (PatientDetailRes) getIntent().getSerializableExtra(PATIENT_MODEL);
        modifyType = getIntent().getIntExtra(MODIFY_TYPE, -1);
        // The header layout with etUpdateData is the default; types 5 and 6 swap it for the
        // ClearEditText.
        layoutHead.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        if (bean != null && modifyType >= 0) {
            if (modifyType == 0) {
                tvUpdateText.setText("修改备注");
                setToolbarTitle("备注");
                etUpdateData.setText(bean.getRemark());
                etUpdateData.setInputType(InputType.TYPE_CLASS_TEXT);
                // Remark input is plain text capped at 7 characters. The numeric types below use
                // number input capped at 3 characters, so an age can be at most three digits long.
                etUpdateData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            } else if (modifyType == 1) {
                tvUpdateText.setText("修改年龄");
                setToolbarTitle("年龄");
                tvUnit.setText("岁");
                // Concatenating with "" turns the stored value into the text that is shown.
                etUpdateData.setText(bean.getAge() + "");
                etUpdateData.setInputType(InputType.TYPE_CLASS_NUMBER);
                etUpdateData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            } else if (modifyType == 2) {
                tvUpdateText.setText("修改身高");
                setToolbarTitle("身高");
                tvUnit.setText("cm");
                etUpdateData.setText(bean.getHeight() + "");
                etUpdateData.setInputType(InputType.TYPE_CLASS_NUMBER);
                etUpdateData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            } else if (modifyType == 3) {
                tvUpdateText.setText("修改体重");
                setToolbarTitle("体重");
                tvUnit.setText("kg");
                etUpdateData.setText(bean.getWeight() + "");
                etUpdateData.setInputType(InputType.TYPE_CLASS_NUMBER);
                etUpdateData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            } else if (modifyType == 5) {
                layoutHead.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                setToolbarTitle("既往病史");
                // An empty history is shown as a hint rather than as text, so the field itself
                // stays empty.
                if (StringUtils.isEmpty(bean.getMedical_history())) {
                    editText.setHint("无过往病史");
                } else {
                    editText.setText(bean.getMedical_history());
                }
            } else if (modifyType == 6) {
                layoutHead.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                setToolbarTitle("过敏病史");
                if (StringUtils.isEmpty(bean.getAllergy_history())) {
                    editText.setHint("无过敏病史");
                } else {
                    editText.setText(bean.getAllergy_history());
                }
            } else {
                finish();
            }
            // Places the cursor after any prefilled text in the header field.
            etUpdateData.setSelection(etUpdateData.getText().length());
        } else {
            finish();
        }
    }

    @Override
    public ModifyPatientPresenter initPresenter() {
        return new ModifyPatientPresenter(this);
    }


    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        modifyInit();
    }

    private void modifyInit() {
        String updateData = "";
        // Reads from whichever input initData made visible: the header field for types 0 to 3 and
        // the ClearEditText for types 5 and 6.
        if (layoutHead.getVisibility() == View.VISIBLE) {
            updateData = etUpdateData.getText().toString().trim();
        } else if (editText.getVisibility() == View.VISIBLE) {
            updateData = editText.getText().toString().trim();
        }
        // The stored value for the same type, used to detect no change. Age is turned into text so
        // it compares with the typed digits; for example, a stored 30 and input "30" close the
        // screen without a request.
        String oldData = modifyType == 0 ? bean.getRemark() : modifyType == 1 ? bean.getAge() + "" : modifyType == 2 ? bean.getHeight()
                : modifyType == 3 ? bean.getWeight() : modifyType == 5 ? bean.getMedical_history() : bean.getAllergy_history();
        if (updateData.equals(oldData)) {
            finish();
        } else if (StringUtils.isEmpty(updateData)) {
            showToastError(R.string.toast_input_complete);
        } else {
            // Every field is copied from the current record first, so the request carries the
            // whole record and only the edited field is replaced below.
            ModifyPatientInfo info = new ModifyPatientInfo();
            info.setUserid(bean.getPatientid());
            info.setMedical_history(bean.getMedical_history());
            info.setAllergy_history(bean.getAllergy_history());
            info.setWeight(bean.getWeight());
            info.setHeight(bean.getHeight());
            info.setGender(bean.getGender());
            info.setAge(bean.getAge());
            info.setRemark(bean.getRemark());
            if (modifyType == 0) {
                info.setRemark(updateData);
            } else if (modifyType == 1) {
                // Age is the only field converted to a number; the other fields are set from the
                // typed text.
                info.setAge(Integer.parseInt(updateData));
            } else if (modifyType == 2) {
                info.setHeight(updateData);
            } else if (modifyType == 3) {
                info.setWeight(updateData);
            } else if (modifyType == 5) {
                info.setMedical_history(updateData);
            } else if (modifyType == 6) {
                info.setAllergy_history(updateData);
            } else {
                finish();
            }
            presenter.modify(info);
        }
    }

    @Override
    public void modifySuccess(ModifyPatientInfo info) {
        // Copies the values from the info the presenter returns back into bean, so the in-memory
        // record matches what was saved.
        bean.setAge(info.getAge());
        bean.setRemark(info.getRemark());
        bean.setGender(info.getGender());
        bean.setHeight(info.getHeight());
        bean.setWeight(info.getWeight());
        bean.setMedical_history(info.getMedical_history());
        bean.setAllergy_history(info.getAllergy_history());
        // The event carries the saved info and the type, so subscribers can tell which field
        // changed.
        EventBus.getDefault().post(new ModifyPatientEvent(true, info, modifyType));
        showToastSuccess(R.string.update_success);
        finish();
    }

    @Override
    public void modifyError() {
        showToastError(R.string.update_error);
    }
}
