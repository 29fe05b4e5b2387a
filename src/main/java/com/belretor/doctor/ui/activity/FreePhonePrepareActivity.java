/*
 * Gets a patient through start and shows the name, the patient's number and the doctor's stored
 * "mobile". Either number can be swapped through FreePhoneUpdateNumActivity, and the choice comes
 * back in onActivityResult. btn_call sends a start request signed with a fresh timestamp. When the
 * platform returns its success status, the call id is kept for btn_end, the patient moves to the
 * front of the stored history, and HistoryCallEvent is posted. btn_end sends an end request for
 * the kept id and hides itself.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.FreePhonePrepareContact;
import com.belretor.doctor.event.HistoryCallEvent;
import com.belretor.doctor.model.req.FreePhoneEndReq;
import com.belretor.doctor.model.req.FreePhoneStartReq;
import com.belretor.doctor.model.res.FreePhoneRes;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.FreePhonePreparePersenter;
import com.belretor.doctor.utils.SPConfig;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.encryption.MD5;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 免费电话：经第三方呼叫平台回拨，先呼医生的号码，接通后再呼患者；两边号码都可换成已登记的其他号码。
 * 呼叫成功的患者记入通话记录（pref "call_history"）
 */
public class FreePhonePrepareActivity extends BaseActivity<FreePhonePreparePersenter> implements FreePhonePrepareContact.IFreePhonePrepareView {

    /**
     * Intent extra key that both start and initData use.
     */
    private static final String FRIEND_MODEL = "friendModel";
    /**
     * The request codes tell onActivityResult which number a returned choice replaces.
     */
    private static final int REQUEST_DOCTOR_NUM = 1;
    private static final int REQUEST_PATIENT_NUM = 2;
    /**
     * FreePhoneUpdateNumActivity 的号码归属：1 医生本人，0 患者
     */
    private static final int TYPE_DOCTOR = 1;
    private static final int TYPE_PATIENT = 0;
    /**
     * 呼叫平台子账户（与 Api 的呼叫地址中的子账户一致）
     */
    private static final String SUB_ACCOUNT_SID = "YOUR_SUB_ACCOUNT_SID";
    private static final String SUB_ACCOUNT_TOKEN = "YOUR_SUB_ACCOUNT_TOKEN";
    /**
     * The status code a successful start must return; any other code is appended to the error
     * toast.
     */
    private static final String RL_SUCCESS = "000000";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_patient_phone)
    TextView tvPatientPhone;
    @BindView(R.id.tv_doctor_phone)
    TextView tvDoctorPhone;
    @BindView(R.id.btn_end)
    TextView btnEnd;

    private FriendSortModel model;
    /**
     * Starts from the model's phone and can be replaced by a number chosen in onActivityResult.
     */
    private String patientPhone;
    /**
     * Starts from the "mobile" preference and can be replaced the same way.
     */
    private String doctorPhone;
    /**
     * Set only by a successful start and cleared when btn_end is pressed.
     */
    private String callSid;

    public static void start(Activity activity, FriendSortModel model) {
        Intent intent = new Intent(activity, FreePhonePrepareActivity.class);
        intent.putExtra(FRIEND_MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_free_phone_prepare;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.free_phone_title));
    }

    @Override
    public void initData() {
        // Expects the activity to have been opened through start; without the extra, model is null
        // and the next line throws.
        model = (FriendSortModel) getIntent().getSerializableExtra(FRIEND_MODEL);
        patientPhone = model.getPhone();
        doctorPhone = SharePreUtil.getString(this, "mobile");
        tvName.setText(model.getName());
        tvPatientPhone.setText(patientPhone);
        tvDoctorPhone.setText(doctorPhone);
    }

    @Override
    public FreePhonePreparePersenter initPresenter() {
        return new FreePhonePreparePersenter(this);
    }

    @OnClick({R.id.tv_patient_phone, R.id.tv_doctor_phone, R.id.btn_call, R.id.btn_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_patient_phone:
                FreePhoneUpdateNumActivity.start(this, model, patientPhone, TYPE_PATIENT, REQUEST_PATIENT_NUM);
                break;
            case R.id.tv_doctor_phone:
                FreePhoneUpdateNumActivity.start(this, model, doctorPhone, TYPE_DOCTOR, REQUEST_DOCTOR_NUM);
                break;
            case R.id.btn_call:
                // Both numbers are needed; if either is empty or null, no request is sent.
                if (TextUtils.isEmpty(patientPhone) || TextUtils.isEmpty(doctorPhone)) {
                    showToastError(R.string.free_phone_no_number);
                } else {
                    // One timestamp feeds both the header and the signature so the two always
                    // match; reading the time twice could give different values.
                    String time = TimeUtil.rlTime();
                    presenter.callStart(authorization(time), sig(time), new FreePhoneStartReq(doctorPhone, patientPhone));
                }
                break;
            case R.id.btn_end:
                String time = TimeUtil.rlTime();
                // The end request uses whatever callSid holds at that moment; the id is cleared
                // and the button hidden right away, without waiting for a reply.
                presenter.callEnd(authorization(time), sig(time), new FreePhoneEndReq(callSid));
                callSid = null;
                btnEnd.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 呼叫平台的鉴权头：Base64(子账户:时间戳)
     */
    private String authorization(String time) {
        // NO_WRAP keeps the encoded value on a single line, because a line break would break a
        // header value.
        return Base64.encodeToString((SUB_ACCOUNT_SID + ":" + time).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 呼叫平台的签名：MD5(子账户 + 令牌 + 时间戳)，大写
     */
    private String sig(String time) {
        // The parts are joined with no separator, in the order sub-account, token, timestamp.
        return MD5.EncoderByMd5(SUB_ACCOUNT_SID + SUB_ACCOUNT_TOKEN + time).toUpperCase();
    }

    @Override
    public void callStartSuccess(FreePhoneRes result) {
        if (RL_SUCCESS.equals(result.getStatusCode())) {
            callSid = result.getCallSid();
            btnEnd.setVisibility(View.VISIBLE);
            showToastSuccess(R.string.free_phone_call_success);
            // History is saved only after a successful start.
            saveHistory();
        } else {
            showToastError(getString(R.string.free_phone_call_error) + result.getStatusCode());
        }
    }

    @Override
    public void callStartError() {
        showToastError(R.string.free_phone_call_error);
    }

    /**
     * 最近呼叫的患者排在通话记录最前，同一患者只记一次
     */
    private void saveHistory() {
        // Reads the stored JSON list; when nothing is stored, Gson returns null and the next check
        // starts an empty list.
        List<FriendSortModel> history = new Gson().fromJson(SharePreUtil.getString(this, SPConfig.CALL_HISTORY),
                new TypeToken<List<FriendSortModel>>() {
                }.getType());
        if (history == null) {
            history = new ArrayList<>();
        }
        // Removes every entry with the same id, so the patient appears only once.
        Iterator<FriendSortModel> it = history.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getId(), model.getId())) {
                it.remove();
            }
        }
        // For example, history [B, A, C] becomes [A, B, C] after calling A.
        history.add(0, model);
        SharePreUtil.setValue(this, SPConfig.CALL_HISTORY, new Gson().toJson(history));
        EventBus.getDefault().post(new HistoryCallEvent(true));
    }

    /**
     * 号码列表选中后以结果码 1 返回 "phone"
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data is handled; a cancelled pick or a missing intent leaves
        // both numbers unchanged.
        if (resultCode == 1 && data != null) {
            String phone = data.getStringExtra("phone");
            if (requestCode == REQUEST_DOCTOR_NUM) {
                doctorPhone = phone;
                tvDoctorPhone.setText(phone);
            } else if (requestCode == REQUEST_PATIENT_NUM) {
                patientPhone = phone;
                tvPatientPhone.setText(phone);
            }
        }
    }
}
