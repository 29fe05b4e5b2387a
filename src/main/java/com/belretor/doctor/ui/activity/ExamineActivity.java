/*
 * Shows one prescription for review and lets the doctor approve it, reject it, edit its drugs or
 * edit its diagnoses. initView reads the id and source from the launching Intent and asks the
 * presenter for details. getDetailSuccess stores the response in res, fills read-only fields and
 * builds the drug list. Approval goes through checkYWQ, which commits a request built from res and
 * drugInfoBeanList; on success the returned file id goes to BJCASDK for signing. Edited drugs come
 * back as an EventBus event and edited diagnoses as an activity result, and both are written into
 * the same shared state.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.YWQKeySignBackResult;
import com.belretor.doctor.contact.ExamineContact;
import com.belretor.doctor.model.res.CommitSuccessRes;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.model.res.UpdatePrescriptionsRes;
import com.belretor.doctor.presenter.ExaminePresenter;
import com.belretor.doctor.ui.adapter.ExamineAdapter;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineActivity extends BaseActivity<ExaminePresenter> implements ExamineContact.IExamineView {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_sex)
    EditText et_sex;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_diagnosis)
    EditText et_diagnosis;
    @BindView(R.id.et_zhenduan)
    EditText et_zhenduan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Prescription id from the Intent extra "id"; it stays null until getId runs in initView.
     */
    private String id;
    /**
     * Value of the "source" extra, or 0 when absent. After signing, 1 means simply finish; any
     * other value routes to the audit list.
     */
    private int souceType;
    private ExamineAdapter quickAdapter;
    private static final int REQUEST_CODE = 1;
    /**
     * Set by getDetailSuccess; the diagnosis editor, the commit payload and onActivityResult all
     * read or modify this object.
     */
    private PrescripDetailRes res;
    /**
     * Diagnoses returned by EditDiagnosisActivity; each accepted result also replaces res's
     * diagnosis details.
     */
    private List<PrescripDetailRes.ZhenduandetailsBean> newZhenDuan = new ArrayList<>();
    /**
     * Drug list used to build the commit payload. It starts as res's list and is replaced by
     * whatever list an EventBus event delivers.
     */
    private List<PrescripDetailRes.DrugInfoBean> drugInfoBeanList;

    /**
     * The extras "id" and "source" written here are the keys getId reads back.
     */
    public static void actionStart(Context context, String id, int souceType) {
        Intent intent = new Intent(context, ExamineActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("source", souceType);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_examine;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy so that onEvent receives drug lists while
        // this screen exists.
        EventBus.getDefault().register(this);
        getId();
        // Needs id, so getId must run before this call.
        presenter.getDetail(id);

    }

    @Override
    public void initData() {
    }

    /**
     * A new adapter is created on every call, so each detail response rebuilds the list from
     * scratch.
     */
    private void initAdapter(PrescripDetailRes res) {
        drugInfoBeanList = res.getDrug_info();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        quickAdapter = new ExamineAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setNewData(res.getDrug_info());
        // Hides the list when the response carries no drugs, whether the data is null or has size
        // 0.
        if (quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_reject, R.id.tv_commit, R.id.tv_edit_drug, R.id.et_zhenduan})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_reject:
                //不批准
                if (commitCode == 0) {
                    RejectReasonActivity.actionStart(this, id, souceType);
                    // This screen closes after the rejection screen opens, so it is no longer on
                    // the back stack.
                    finish();
                } else {
                    showToastError("此订单不是待审核状态，不能驳回");
                }
                break;
            case R.id.tv_commit:
                //批准
                if (res == null || drugInfoBeanList == null) {
                    break;
                }
                checkYWQ();
                break;
            case R.id.tv_edit_drug:
                //修改药材
                if (drugInfoBeanList == null) {
                    break;
                }
                EditMedicinalActivity.actionStart(this, drugInfoBeanList);
                break;
            case R.id.et_zhenduan:
                if (res == null) {
                    break;
                }
                Intent intent = new Intent(context, EditDiagnosisActivity.class);
                // The cast is needed because putExtra takes a Serializable, so the list res
                // returns must be serializable at runtime.
                intent.putExtra("data", (Serializable) res.getZhenduandetails());
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    public ExaminePresenter initPresenter() {
        return new ExaminePresenter(this);
    }

    private void getId() {
        id = getIntent().getStringExtra("id");
        souceType = getIntent().getIntExtra("source", 0);
    }

    /**
     * Last code from rejectFailed; 0 is the only value that lets tv_reject proceed.
     */
    private int commitCode = 0;

    @Override
    public void rejectOrCommitSuccess(CommitSuccessRes response) {
        // Signing uses the client id stored under "cliendId" and the recipe file id from the
        // commit response. Case 2010 in onActivityResult parses a "signBack" extra as the signing
        // outcome.
        BJCASDK.getInstance().signRecipe(this, SharePreUtil.getString(this, "cliendId"), response.getRecipefileid());
    }

    @Override
    public void rejectFailed(int code) {
        commitCode = code;
    }

    @Override
    public void getDetailSuccess(PrescripDetailRes response) {
        res = response;
        et_name.setText(response.getUsername());
        // Concatenating with "" turns the numeric age into text.
        et_age.setText(response.getAge() + "");
        String sex = "";
        // Gender 0 shows 女 (female); every other value shows 男.
        if (response.getGender() == 0) {
            sex = "女";
        } else {
            sex = "男";
        }
        et_sex.setText(sex);

        et_phone.setText(response.getTel());
        et_diagnosis.setText(response.getDiagnosis());
        et_zhenduan.setText(response.getZhenduan());
        // These fields become display-only. et_zhenduan is left out because it is edited through
        // EditDiagnosisActivity from the click handler.
        setNotFocus(et_name);
        setNotFocus(et_age);
        setNotFocus(et_sex);
        setNotFocus(et_phone);
        setNotFocus(et_diagnosis);
        initAdapter(response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back always goes to the audit list with category 1 instead of simply popping this screen.
     */
    @Override
    public void onBackPressed() {
        toAudit(1);
    }

    /**
     * Passes the category under the extra "id", then closes this screen.
     */
    private void toAudit(int currentCategory) {
        Intent intent = new Intent(this, PrescriptionAuditForDoctorActivity.class);
        intent.putExtra("id", currentCategory);
        openActivity(intent);
        finish();
    }

    /**
     * Copies each drug field by field into the request type, keeping order; for example, three
     * listed drugs give three entries. Diagnosis and zhenduan are read from res, so edits applied
     * in onActivityResult are included.
     */
    private UpdatePrescriptionsRes getUpdatePrescriptionsRes() {
        List<UpdatePrescriptionsRes.DrugInfoBean> drugInfoBeanList1 = new ArrayList<>();
        for (PrescripDetailRes.DrugInfoBean drugInfoBean : drugInfoBeanList) {
            UpdatePrescriptionsRes.DrugInfoBean bean = new UpdatePrescriptionsRes.DrugInfoBean();
            bean.setPrescription_details_id(drugInfoBean.getPrescription_details_id());
            bean.setMedicines(drugInfoBean.getMedicines());
            bean.setGoods_norms(drugInfoBean.getGoods_norms());
            bean.setDose(drugInfoBean.getDose());
            bean.setUnit(drugInfoBean.getUnit());
            bean.setM_usage(drugInfoBean.getM_usage());
            bean.setUsage_code(drugInfoBean.getUsage_code());
            bean.setMedperdos(drugInfoBean.getMedperdos());
            bean.setMedperdos_unit(drugInfoBean.getMedperdos_unit());
            bean.setMedperday_code(drugInfoBean.getMedperday_code());
            bean.setMedperday(drugInfoBean.getMedperday());
            bean.setMedperdos_type(drugInfoBean.getMedperdos_type());
            drugInfoBeanList1.add(bean);
        }
        UpdatePrescriptionsRes updatePrescriptionsRes = new UpdatePrescriptionsRes();
        updatePrescriptionsRes.setId(res.getId());
        updatePrescriptionsRes.setDiagnosis(res.getDiagnosis());
        updatePrescriptionsRes.setZhenDuan(res.getZhenduan());
        updatePrescriptionsRes.setDrugInfo(drugInfoBeanList1);
        return updatePrescriptionsRes;
    }

    /**
     * Both flags are turned off so the field takes neither keyboard nor touch focus but still
     * shows its text.
     */
    private void setNotFocus(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Runs on the main thread because it updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<PrescripDetailRes.DrugInfoBean> drugInfoBeen) {
        drugInfoBeanList.clear();
        drugInfoBeanList = drugInfoBeen;
        quickAdapter.setNewData(drugInfoBeanList);
        quickAdapter.delayEnableLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Result code 2 is the only one treated as a saved edit; any other code leaves res
                // and the field unchanged.
                if (resultCode == EditDiagnosisActivity.RESULT_CODE) {
                    newZhenDuan = (List<PrescripDetailRes.ZhenduandetailsBean>) data.getSerializableExtra("zhenduan");
                    res.setZhenduandetails(newZhenDuan);
                    // Joins names with commas and no trailing comma: names A, B, C give "A,B,C",
                    // and an empty list gives an empty string.
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < newZhenDuan.size(); i++) {
                        sb.append(newZhenDuan.get(i).getZhenduan_name());
                        if (i < newZhenDuan.size() - 1)
                            sb.append(",");
                    }
                    et_zhenduan.setText(sb);
                    // Written back into res so that getUpdatePrescriptionsRes sends the new text.
                    res.setZhenduan(sb.toString());
                }
                break;
            case 2010://签名返回
                // The signing result arrives as JSON in the "signBack" extra and is parsed into
                // YWQKeySignBackResult.
                String signBack = data == null ? null : data.getStringExtra("signBack");
                Type type = new TypeToken<YWQKeySignBackResult>() {
                }.getType();
                YWQKeySignBackResult ywqKeySignBackResult = new Gson().fromJson(signBack, type);
                LogUtils.e("YWQ->>> ", new Gson().toJson(ywqKeySignBackResult));
                if (ywqKeySignBackResult == null) {
                    break;
                }
                // Statuses "0" and "3000" both leave the screen: finish when source is 1,
                // otherwise go to the audit list. "0" shows a success toast and "3000" shows the
                // returned message. Any other status shows the message and keeps this screen open.
                if ("0".equals(ywqKeySignBackResult.getStatus())) {
                    showToastSuccess("签名成功");
                    if (souceType == 1) {
                        finish();
                    } else {
                        toAudit(1);
                    }
                } else if ("3000".equals(ywqKeySignBackResult.getStatus())) {
                    showToastError(ywqKeySignBackResult.getMessage());
                    if (souceType == 1) {
                        finish();
                    } else {
                        toAudit(1);
                    }
                } else {
                    showToastError(ywqKeySignBackResult.getMessage());
                }
                break;
        }
    }

    /**
     * Does nothing when UserUtils reports the certification is not OK. With a certificate present
     * it commits; without one it starts the SDK's doctor flow with the stored client id instead of
     * committing.
     */
    private void checkYWQ() {
        if (!UserUtils.isYWQCertifyOk(this)) {
            return;
        }
        if (BJCASDK.getInstance().existsCert(this)) {
            presenter.toCommit(getUpdatePrescriptionsRes());
        } else {
            BJCASDK.getInstance().startDoctor(this, SharePreUtil.getString(this, "cliendId"));
        }
    }
}
