/*
 * Shows one prescription, loaded by the id from the intent: a header with patient data and status,
 * and the drug list. initView asks the presenter for the details, and getDetailSuccess stores the
 * result and fills the views; the stored result supplies the file id used for signing. For a
 * prescription awaiting signature the sign button is shown. It starts the BJCA SDK's signing or
 * certificate setup, whose result returns in onActivityResult, and a successful signature closes
 * the screen.
 */
package com.belretor.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.YWQKeySignBackResult;
import com.belretor.doctor.contact.PrescripDetailContact;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.presenter.PrescripDetailPresenter;
import com.belretor.doctor.ui.adapter.PrescriPDetailAdapter;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;

public class PrescripDetailActivity extends BaseActivity<PrescripDetailContact.IPrescripDetailPresenter>
        implements PrescripDetailContact.IPrescripDetailView {

    @BindView(R.id.iv_img_basic)
    ImageView ivBasic;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_patient_phone)
    TextView tvPatientPhone;
    @BindView(R.id.tv_diagnose)
    TextView tvDiagnose;

    @BindView(R.id.tv_zhenduan)
    TextView tvZhenduan;

    @BindView(R.id.ll_layout_patient)
    LinearLayout layoutPatient;
    @BindView(R.id.iv_arrow_top)
    ImageView ivArrowTop;
    @BindView(R.id.iv_arrow_bottom)
    ImageView ivArrowBottom;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sign)
    TextView tv_sign;// 医沃签签名
    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;// 驳回原因
    @BindView(R.id.tv_reason)
    TextView tv_reason;// 驳回原因
    private PrescriPDetailAdapter quickAdapter;
    private PrescripDetailRes mPrescripDetailRes;
    /**
     * Prescription id taken from the "id" intent extra and passed to the presenter.
     */
    private String id;

    @Override
    public int intiLayout() {
        return R.layout.activity_prescrip_detail;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        initAapter();
        // The request runs after the adapter is created, so getDetailSuccess always has an adapter
        // to fill.
        presenter.getDetail(id);
    }

    @Override
    public void initData() {

    }

    @Override
    public PrescripDetailPresenter initPresenter() {
        return new PrescripDetailPresenter(this);
    }

    private void initAapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        quickAdapter = new PrescriPDetailAdapter();
        recyclerView.setAdapter(quickAdapter);
    }

    @OnClick({R.id.iv_arrow_bottom, R.id.iv_arrow_top, R.id.tv_sign})
    public void onClick(View view) {
        // The two arrows toggle the patient block. The bottom arrow collapses it and shows the top
        // arrow; the top arrow expands it and shows the bottom arrow.
        switch (view.getId()) {
            case R.id.iv_arrow_bottom:
                layoutPatient.setVisibility(View.GONE);
                ivArrowTop.setVisibility(View.VISIBLE);
                ivArrowBottom.setVisibility(View.GONE);
                break;
            case R.id.iv_arrow_top:
                layoutPatient.setVisibility(View.VISIBLE);
                ivArrowTop.setVisibility(View.GONE);
                ivArrowBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sign: // 签名
                checkYWQ();
                break;
        }
    }

    @Override
    public void getDetailSuccess(PrescripDetailRes res) {
        // A null result leaves the screen and the stored result unchanged.
        if (res != null) {
            mPrescripDetailRes = res;
            initTopUI(res);
            quickAdapter.setNewData(res.getDrug_info());
            // The list is hidden when the prescription has no drugs.
            if (quickAdapter.getData() != null && quickAdapter.getData().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void initTopUI(PrescripDetailRes res) {
        tvOrderId.setText(getString(R.string.prescription_id) + res.getId());
        tvPatientName.setText(res.getUsername());
        String sex;// 1 男、2 女
        // Any gender value other than 1 is shown as female.
        if (res.getGender() == 1)
            sex = getString(R.string.man);
        else
            sex = getString(R.string.female);
        tvPatientSex.setText(sex);
        // Converted to text because setText with an int would be read as a string resource id.
        tvPatientAge.setText(res.getAge() + "");
        tvPatientPhone.setText(res.getTel());
        tvDiagnose.setText(res.getDiagnosis());
        tvZhenduan.setText(res.getZhenduan());

        String reason = res.getReason();
        tvStatus.setTextSize(12);
        // Status 2 reveals the sign button and status 3 reveals the rejection-reason block. These
        // views are only ever made visible here, and any other status leaves the status text as
        // the layout set it.
        switch (res.getStatus()) {
            case 1:
                tvStatus.setText(getResources().getString(R.string.order_list_status1));
                break;
            case 2:
                tvStatus.setText("待签名");
                tv_sign.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvStatus.setText("已驳回");
                ll_reason.setVisibility(View.VISIBLE);
                // With no reason, the reason text keeps its layout value.
                if (reason != null)
                    tv_reason.setText(reason);
                break;
            case 4:
                tvStatus.setText("已完成");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // 医沃签实名认证
    private void checkYWQ() {
        // Signing needs a passed real-name check first. If a certificate exists on the device, the
        // prescription file is signed; otherwise certificate setup starts. Both calls use the
        // client id stored under "cliendId".
        if (UserUtils.isYWQCertifyOk(this)) {
            if (BJCASDK.getInstance().existsCert(this))
                // 进行签章
                BJCASDK.getInstance().signRecipe(this, SharePreUtil.getString(this, "cliendId"), mPrescripDetailRes.getRecipefileid());
            else
                // 获取证书
                BJCASDK.getInstance().startDoctor(this, SharePreUtil.getString(this, "cliendId"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2010 is treated as a signing result, and only when data came back; the
        // JSON in the "signBack" extra is parsed into YWQKeySignBackResult.
        if (requestCode == 2010 && data != null) {// 签名
            String jsonData = data.getStringExtra("signBack");
            Gson gson = new Gson();
            YWQKeySignBackResult result = gson.fromJson(jsonData, new TypeToken<YWQKeySignBackResult>() {
            }.getType());
            LogUtils.e("YWQ->>> ", new Gson().toJson(result));
            // Missing or empty JSON parses to null and is ignored.
            if (result == null) {
                return;
            }
            // Status "0" means the signature succeeded and closes the screen; any other status
            // shows the message returned with it.
            if ("0".equals(result.getStatus())) {
                showToastSuccess("签名成功");
                finish();
            } else {
                showToastError(result.getMessage());
            }
        }
    }
}
