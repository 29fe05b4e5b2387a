package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.PrescriptionAuditDetailContact;
import com.belretor.doctor.model.req.VerifyOrderReq;
import com.belretor.doctor.model.res.VerifyOrderDetail;
import com.belretor.doctor.presenter.PrescriptionAuditDetailPresenter;
import com.belretor.doctor.utils.SPConfig;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * 门店药师审核一张处方：待审核（listType 0）可通过或填写理由驳回，已审核（1）只看结果
 */
public class PrescriptionAuditDetailActivity extends BaseActivity<PrescriptionAuditDetailPresenter>
        implements PrescriptionAuditDetailContact.IPrescriptionAuditDetailView {

    private static final String PRESCRI_ID = "prescri_id";
    private static final String LIST_TYPE = "list_type";
    /**
     * 处方状态：102 审核通过，5 审核驳回（与列表 PrescriptionAuditAdapter 一致）
     */
    private static final int STATUS_PASS = 102;
    private static final int STATUS_REJECT = 5;

    @BindView(R.id.iv_order_img)
    ImageView ivOrderImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    private String prescriId;
    private int listType;
    private String picUrl;

    public static void start(Activity activity, String prescriId, int listType) {
        Intent intent = new Intent(activity, PrescriptionAuditDetailActivity.class);
        intent.putExtra(PRESCRI_ID, prescriId);
        intent.putExtra(LIST_TYPE, listType);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_prescription_audit_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.presc_audit));
    }

    @Override
    public void initData() {
        prescriId = getIntent().getStringExtra(PRESCRI_ID);
        listType = getIntent().getIntExtra(LIST_TYPE, 0);
        if (listType != 0) {
            etRemark.setEnabled(false);
            llOperate.setVisibility(View.GONE);
        }
        presenter.getVerifyOrderDetail(prescriId);
    }

    @Override
    public PrescriptionAuditDetailPresenter initPresenter() {
        return new PrescriptionAuditDetailPresenter(this);
    }

    @OnClick({R.id.iv_order_img, R.id.btn_pass, R.id.btn_reject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_order_img:
                if (!TextUtils.isEmpty(picUrl)) {
                    PhotoViewActivity.start(this, picUrl);
                }
                break;
            case R.id.btn_pass:
                sendVerify(STATUS_PASS);
                break;
            case R.id.btn_reject:
                if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                    showToastError(R.string.toast_input_reject_reason);
                } else {
                    sendVerify(STATUS_REJECT);
                }
                break;
        }
    }

    private void sendVerify(int status) {
        VerifyOrderReq req = new VerifyOrderReq();
        req.setId(prescriId);
        req.setStatus(status);
        req.setRemark(etRemark.getText().toString().trim());
        presenter.sendVerifyOrder(req);
    }

    @Override
    public void getVerifyOrderDetailSuccess(VerifyOrderDetail order) {
        picUrl = order.getRecipe_pic_url();
        Glide.with(this).load(picUrl).into(ivOrderImg);
        tvName.setText(order.getUsername());
        tvTime.setText(order.getCreate_time());
        if (order.getPrescri_status() == STATUS_PASS) {
            tvStatus.setText(R.string.audit_status_pass);
        } else if (order.getPrescri_status() == STATUS_REJECT) {
            tvStatus.setText(R.string.audit_status_reject);
        }
        if (listType != 0) {
            etRemark.setText(order.getRemark());
        }
    }

    @Override
    public void sendVerifyOrderSuccess() {
        showToastSuccess(R.string.audit_send_success);
        // 两个列表页收到后重新加载
        EventBus.getDefault().post(SPConfig.PRESCRIPTION_AUD_DETAIL_REFRESH);
        finish();
    }

    @Override
    public void onFailure() {
        showToastError(R.string.toast_net_error_try_again_text);
    }
}
