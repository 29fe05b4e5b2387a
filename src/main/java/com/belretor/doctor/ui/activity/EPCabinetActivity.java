/*
 * Hosts the prescription-entry screen. It copies launch options from the Intent into the
 * presenter, loads the price rate, checks consultation status when needed, and then places an
 * EpCabinetFragment in the container. The fragment registers itself through enableEPCallback. The
 * activity later reads patient, drug and order data from that callback to save a draft, check
 * rules or submit. Submission goes through a signing dialog: it either inserts the order directly
 * or hands the presenter's sign data to BJCASDK, and the order is finished in onActivityResult. On
 * leaving, the current patient and again event are saved as a draft, and the next launch that
 * allows drafts offers to resume it.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.ElecTemporarySaveDrug;
import com.belretor.doctor.bean.YWQKeySignBackResult;
import com.belretor.doctor.contact.EPContact;
import com.belretor.doctor.event.ModifyAutographEvent;
import com.belretor.doctor.model.res.CheckConsultateStatusRst;
import com.belretor.doctor.model.res.CheckDrugRuleRst;
import com.belretor.doctor.model.res.DocRatioRst;
import com.belretor.doctor.model.res.FirstDiscountRst;
import com.belretor.doctor.model.res.FreightRst;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.EPPresenter;
import com.belretor.doctor.ui.callback.IEPActCallback;
import com.belretor.doctor.ui.callback.IEPFmCallback;
import com.belretor.doctor.ui.fragment.EpCabinetFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogDoubleSignChoose;
import com.belretor.doctor.widget.DialogNotDoneDrugTip;

import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EPCabinetActivity extends BaseActivity<EPPresenter> implements EPContact.IEPBaseView, IEPFmCallback {

    /**
     * Intent extra keys; initData reads each one back, so the start methods and initData must use
     * the same strings.
     */
    private static final String FRIEND_SORT_MODEL = "friend_sort_model";
    private static final String AGAIN_EVENT = "again_event";
    private static final String IS_NEED_TO_TEMPORARY_SAVE = "isNeedToTemporarySave";
    private static final String DIALECTICAL_PRESCRIPTION = "Dialectical_prescription";
    private static final String TARGET_ID = "target_id";
    private static final String CONVERSATION_TYPE = "ConversationType";
    private AgainEvent againEvent;
    private IEPActCallback iepActCallback;
    private DialogDoubleSignChoose dialogDoubleSignChoose;

    /**
     * Only this entry point turns on draft support; the other start methods leave the flag out, so
     * initData reads false.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EPCabinetActivity.class);
        intent.putExtra(IS_NEED_TO_TEMPORARY_SAVE, true);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, FriendSortModel friendSortModel) {
        Intent intent = new Intent(activity, EPCabinetActivity.class);
        intent.putExtra(FRIEND_SORT_MODEL, friendSortModel);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, FriendSortModel friendSortModel, AgainEvent againEvent) {
        Intent intent = new Intent(activity, EPCabinetActivity.class);
        intent.putExtra(FRIEND_SORT_MODEL, friendSortModel);
        intent.putExtra(AGAIN_EVENT, againEvent);
        activity.startActivity(intent);
    }

    /**
     * Dialectical launches set the flag that makes onGetPriceRateSuccess run the consultation
     * status check before the fragment is shown.
     */
    public static void startDialecticalEp(Activity activity, boolean isDialectical, String targetId, Conversation.ConversationType conversationType) {
        Intent intent = new Intent(activity, EPCabinetActivity.class);
        intent.putExtra(DIALECTICAL_PRESCRIPTION, isDialectical);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(CONVERSATION_TYPE, conversationType);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_ep_cabinet;
    }

    @Override
    public void initView() {
        setToolbarTitle(R.string.recipe_input);
        // Pairs with the unregister in onDestroy; without it the ModifyAutographEvent subscriber
        // would get no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        presenter.setDoctorId(SharePreUtil.getString(this, "userId"));
        presenter.setNeedToTemporarySave(getIntent().getBooleanExtra(IS_NEED_TO_TEMPORARY_SAVE, false));//是否支持暂存
        presenter.setDialectical(getIntent().getBooleanExtra(DIALECTICAL_PRESCRIPTION, false));//辩证论治
        presenter.setTargetId(getIntent().getStringExtra(TARGET_ID));//辩证论治
        // A missing extra gives null for these serializable values, and the presenter receives
        // that null as is.
        presenter.setConversationType((Conversation.ConversationType) getIntent().getSerializableExtra(CONVERSATION_TYPE));
        presenter.setFriendSortModel((FriendSortModel) getIntent().getSerializableExtra(FRIEND_SORT_MODEL));

        // Kept on the activity because commitFragment passes it to the fragment; resuming a draft
        // replaces it with the draft's own value.
        againEvent = (AgainEvent) getIntent().getSerializableExtra(AGAIN_EVENT);

        // The loading dialog stays up until the price rate chain ends in onGetPriceRateSuccess,
        // onCheckConsultateStatusSuccess or onFailure.
        showLoadingDialog();
        presenter.getPriceRate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public EPPresenter initPresenter() {
        return new EPPresenter(this);
    }

    @Override
    protected boolean isShowBacking() {
        return true;
    }

    /**
     * System back goes through back() so the draft is saved before the screen closes.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        saveTemporarySaveDrug();
        KeybordUtil.close(this);
        finish();
    }


    /**
     * 保存暂存药品
     */
    private void saveTemporarySaveDrug() {
        // Nothing is saved until the fragment has registered its callback and a patient with a
        // non-empty username is chosen. Leaving an empty form therefore keeps any earlier draft
        // untouched.
        if (iepActCallback == null || iepActCallback.getPatientInfo() == null || TextUtils.isEmpty(iepActCallback.getPatientInfo().getUsername()))
            return;
        // An existing draft is updated in place, so whatever else it holds is kept; only the
        // patient info and again event are overwritten.
        ElecTemporarySaveDrug elecTemporarySaveDrug = presenter.checkTemporarySaveDrug();
        if (elecTemporarySaveDrug == null) {
            elecTemporarySaveDrug = new ElecTemporarySaveDrug();
        }
        // Read from the fragment callback, not from the activity field, so the saved value is
        // whatever the fragment currently holds.
        AgainEvent againEvent = iepActCallback.getAgainEvent();
        elecTemporarySaveDrug.setPatientInfo(iepActCallback.getPatientInfo());
        elecTemporarySaveDrug.setAgainEvent(againEvent);

        SharePreUtil.setElecTemporarySaveDrugValue(this, elecTemporarySaveDrug);
    }

    /**
     * Called by the fragment. Until then iepActCallback is null, and saveTemporarySaveDrug is the
     * only method here that checks for that.
     */
    @Override
    public void enableEPCallback(IEPActCallback iEPActCallback) {
        this.iepActCallback = iEPActCallback;
    }

    @Override
    public FirstDiscountRst getFirstDiscountRst() {
        return null;

    }

    @Override
    public DocRatioRst getDocRatioRst() {
        return presenter.getDocRatio();
    }

    @Override
    public FreightRst getFreightRst() {
        return presenter.getFreightRst();
    }

    /**
     * The signing dialog opens only when drugs are present, the callback allows commit, and no
     * toxicity flag is set; if drugs are present but either check fails, nothing happens here.
     */
    @Override
    public void commitOrder() {
        // A patient typed in by hand becomes the order's patient.
        if (presenter.getFriendSortModel() == null) {
            presenter.patientInfoToFriendSortModel(iepActCallback.getPatientInfo());
        }
        if (!iepActCallback.isHasDrugList()) {
            showToastError(R.string.toast_please_add_drug_text);
        } else if (iepActCallback.isCanCommit() && !iepActCallback.isHasToxicity())
            doubleSignShowDialog();
    }

    @Override
    public boolean isDialectical() {
        return presenter.isDialectical();
    }

    @Override
    public boolean isHavePatientInfo() {
        return presenter.isHavePatientInfo();
    }

    @Override
    public boolean isStorePatient() {
        return presenter.isStorePatient();
    }

    /**
     * The value is discarded; getDrugSourceCode always returns a fixed code.
     */
    @Override
    public void setDrugSourceCode(String drugSourceCode) {
    }

    /**
     * When a draft exists and this launch allows drafts, the user chooses to resume or discard it.
     * Either way the draft is cleared from preferences before the fragment is built, so it is
     * offered only once. With no draft, the fragment uses the againEvent from the launch.
     */
    private void startToCommitFragment() {
        ElecTemporarySaveDrug elecTemporarySaveDrug = presenter.checkTemporarySaveDrug();
        if (elecTemporarySaveDrug != null && presenter.isNeedToTemporarySave()) {
            // The draft's patient info is read for the dialog, so a stored draft must carry
            // patient info; saveTemporarySaveDrug stores only drafts that do.
            new DialogNotDoneDrugTip(this, R.style.pickViewDialogStyle, elecTemporarySaveDrug.getPatientInfo().getUsername(), new DialogNotDoneDrugTip.OnListenDataValue() {
                        @Override
                        public void yes() {
                            // Resuming replaces both the again event and the presenter's patient
                            // with the draft's values before the fragment is built.
                            againEvent = elecTemporarySaveDrug.getAgainEvent();
                            presenter.patientInfoToFriendSortModel(elecTemporarySaveDrug.getPatientInfo());
                            SharePreUtil.clearElecTemporarySaveDrug(EPCabinetActivity.this);
                            // The type defaults to 0 when there is no again event.
                            int againEventType = 0;
                            if (againEvent != null) {
                                againEventType = againEvent.getType();
                            }
                            commitFragment(againEventType, againEvent);
                        }

                        @Override
                        public void no() {
                            SharePreUtil.clearElecTemporarySaveDrug(EPCabinetActivity.this);
                            int againEventType = 0;
                            if (againEvent != null) {
                                againEventType = againEvent.getType();
                            }
                            commitFragment(againEventType, againEvent);

                        }
                    }
            ).show();
        } else {
            int againEventType = 0;
            if (againEvent != null) {
                againEventType = againEvent.getType();
            }
            commitFragment(againEventType, againEvent);
        }
    }

    /**
     * Same choice as startToCommitFragment, except for where the patient comes from. If the draft
     * is declined, or there is none, the patient is taken from the consultation status result
     * through getSpecPatientInfoRstToFriendSortModel. Resuming the draft uses the draft's patient
     * instead.
     */
    private void startToCommitFragmentWhenisDialectical(CheckConsultateStatusRst checkConsultateStatusRstData) {
        ElecTemporarySaveDrug elecTemporarySaveDrug = presenter.checkTemporarySaveDrug();
        if (elecTemporarySaveDrug != null && presenter.isNeedToTemporarySave()) {
            new DialogNotDoneDrugTip(this, R.style.pickViewDialogStyle, elecTemporarySaveDrug.getPatientInfo().getUsername(), new DialogNotDoneDrugTip.OnListenDataValue() {
                        @Override
                        public void yes() {
                            againEvent = elecTemporarySaveDrug.getAgainEvent();
                            presenter.patientInfoToFriendSortModel(elecTemporarySaveDrug.getPatientInfo());
                            SharePreUtil.clearElecTemporarySaveDrug(EPCabinetActivity.this);
                            int againEventType = 0;
                            if (againEvent != null) {
                                againEventType = againEvent.getType();
                            }
                            commitFragment(againEventType, againEvent);
                        }

                        @Override
                        public void no() {
                            presenter.getSpecPatientInfoRstToFriendSortModel(checkConsultateStatusRstData);
                            SharePreUtil.clearElecTemporarySaveDrug(EPCabinetActivity.this);
                            int againEventType = 0;
                            if (againEvent != null) {
                                againEventType = againEvent.getType();
                            }
                            commitFragment(againEventType, againEvent);
                        }
                    }
            ).show();
        } else {
            presenter.getSpecPatientInfoRstToFriendSortModel(checkConsultateStatusRstData);
            int againEventType = 0;
            if (againEvent != null) {
                againEventType = againEvent.getType();
            }
            commitFragment(againEventType, againEvent);
        }
    }

    /**
     * Refreshes the signing dialog when a ModifyAutographEvent arrives; the dialog is created in
     * doubleSignShowDialog.
     */
    @Subscribe
    public void onEvent(ModifyAutographEvent event) {
        dialogDoubleSignChoose.setUpdateView();
    }

    /**
     * Each call replaces whatever fragment is in ep_fl_container. commitAllowingStateLoss lets the
     * replacement run even after the activity state is saved, for example when a dialog answer
     * arrives late, but that change may then be lost on restore.
     */
    protected void commitFragment(int againEventType, AgainEvent againEvent) {
        EpCabinetFragment fragment = EpCabinetFragment.newInstance(this, presenter.getFriendSortModel(), againEvent);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.abc_fade_in,
                R.anim.abc_fade_out).replace(R.id.ep_fl_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Non-dialectical launches go straight to the fragment; dialectical ones keep the loading
     * dialog up and wait for onCheckConsultateStatusSuccess.
     */
    @Override
    public void onGetPriceRateSuccess() {
        if (!isDialectical()) {
            dismissLoadingDialog();
            startToCommitFragment();
            return;
        }
        presenter.checkConsultateStatus();
    }

    @Override
    public void onCheckConsultateStatusSuccess(CheckConsultateStatusRst checkConsultateStatusRstData) {
        dismissLoadingDialog();
        startToCommitFragmentWhenisDialectical(checkConsultateStatusRstData);
    }

    /**
     * Empty SignData finishes the order at once. Otherwise BJCASDK signs SignData, and
     * onActivityResult handles the signing result under request code 2010 and repeats the same
     * finishing steps.
     */
    @Override
    public void onInsertManualOrderSuccess(String orderId, String SignData, int doubleSignType) {
        dismissLoadingDialog();
        if (!isDialectical()) {
            if (TextUtils.isEmpty(SignData)) {
                // Non-dialectical orders are sent with the patient id and open the result screen;
                // dialectical ones are sent with the friend model's role and only close the
                // screen.
                presenter.sendToAliasOrder(orderId, iepActCallback.getPatientInfo().getId());
                CommitOrderResultActivity.start(EPCabinetActivity.this, getString(R.string.recipe_input), orderId);
                finish();
            } else {
                BJCASDK.getInstance().signRecipe(EPCabinetActivity.this, SharePreUtil.getString(EPCabinetActivity.this, "cliendId"),
                        SignData);
            }
        } else {
            if (TextUtils.isEmpty(SignData)) {
                presenter.sendDialectical(orderId, "", presenter.getFriendSortModel().getRole());
                finish();
            } else {
                BJCASDK.getInstance().signRecipe(EPCabinetActivity.this, SharePreUtil.getString(EPCabinetActivity.this, "cliendId"),
                        SignData);
            }
        }
    }

    /**
     * Closes the screen, unlike onCommitFailure, which keeps the entered prescription so
     * submission can be tried again.
     */
    @Override
    public void onFailure() {
        dismissLoadingDialog();
        showToastError(R.string.toast_net_error_try_again_text);
        finish();
    }

    @Override
    public void onCommitFailure() {
        dismissLoadingDialog();
        showToastError(R.string.toast_net_error_try_again_text);
    }

    /**
     * Reads from the fragment callback, so enableEPCallback must have run first.
     */
    @Override
    public AgainEvent getAgainEvent() {
        return iepActCallback.getAgainEvent();
    }

    /**
     * Stores the rule results on the fragment, then opens the signing dialog only if isViolate
     * reports no violation for this drug source code.
     */
    @Override
    public void checkDrugRuleSuccess(List<CheckDrugRuleRst> checkDrugRuleRstDatas, String drugSourceCode) {
        iepActCallback.setDuxingDrug(checkDrugRuleRstDatas);
        if (!iepActCallback.isViolate(drugSourceCode))
            doubleSignShowDialog();
    }

    @Override
    public String getDrugSourceCode() {
        // Fixed code returned for every request; setDrugSourceCode does not change it.
        return "10055";
    }

    /**
     * A new dialog is built on every call and kept in the field so the listener and onEvent can
     * reach it. Both order paths dismiss it and show loading before insertManualOrder, passing 1
     * for the YWQ path and 2 for the photo autograph path.
     */
    private void doubleSignShowDialog() {
        dialogDoubleSignChoose = new DialogDoubleSignChoose(this, new DialogDoubleSignChoose.DoubleSignListener() {
            @Override
            public void onClickEditPhotoSign() {
                // With no stored "aotugraph" value the user goes to create one; otherwise to edit
                // the existing one.
                if (TextUtils.isEmpty(SharePreUtil.getString(EPCabinetActivity.this, "aotugraph"))) {
                    openActivity(AutographAddActivity.class);
                } else {
                    openActivity(AutographEditActivity.class);
                }
            }

            @Override
            public void onClickYWQSign() {
                // Nothing happens unless YWQ certification is complete. If it is complete but no
                // certificate exists on the device, BJCASDK.startDoctor runs instead and no order
                // is sent.
                if (UserUtils.isYWQCertifyOk(EPCabinetActivity.this)) {
                    if (BJCASDK.getInstance().existsCert(EPCabinetActivity.this)) {
                        dialogDoubleSignChoose.dismiss();
                        // runOnUiThread runs the call at once when already on the UI thread and
                        // posts it otherwise.
                        runOnUiThread(() -> showLoadingDialog());
                        presenter.insertManualOrder(iepActCallback.getCaseImagePathListForTempSave(), iepActCallback.getInsertManualOrder(), 1);
                    } else {
                        BJCASDK.getInstance().startDoctor(EPCabinetActivity.this, SharePreUtil.getString(EPCabinetActivity.this, "cliendId"));
                    }
                }
            }

            @Override
            public void onClickToCommitPhotoSign() {
                // Submitting with a photo autograph needs one to exist; otherwise the add screen
                // opens and no order is sent.
                if (TextUtils.isEmpty(SharePreUtil.getString(EPCabinetActivity.this, "aotugraph"))) {
                    openActivity(AutographAddActivity.class);
                } else {
                    dialogDoubleSignChoose.dismiss();
                    runOnUiThread(() -> showLoadingDialog());
                    presenter.insertManualOrder(iepActCallback.getCaseImagePathListForTempSave(), iepActCallback.getInsertManualOrder(), 2);
                }
            }
        });
        dialogDoubleSignChoose.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled; a null Intent counts as a failed commit.
        if (requestCode == 2010) {
            if (data == null) {
                showToastError(getString(R.string.toast_commit_fail_text));
            } else {
                String signResult = data.getStringExtra("signBack");
                // The signBack extra is JSON. Status "0" means success; any other status shows the
                // returned message and keeps the screen open.
                YWQKeySignBackResult signBack = new Gson().fromJson(signResult, new TypeToken<YWQKeySignBackResult>() {
                }.getType());
                LogUtils.e("YWQ->>> ", new Gson().toJson(signBack));
                if ("0".equals(signBack.getStatus())) {
                    // Uses the order id kept in the presenter, because the id from
                    // onInsertManualOrderSuccess is not stored on the activity.
                    runOnUiThread(() -> {
                        if (!isDialectical()) {
                            presenter.sendToAliasOrder(presenter.getOrderId(), iepActCallback.getPatientInfo().getId());
                            CommitOrderResultActivity.start(EPCabinetActivity.this, getString(R.string.recipe_input), presenter.getOrderId());
                        } else {
                            presenter.sendDialectical(presenter.getOrderId(), "", presenter.getFriendSortModel().getRole());
                        }
                        finish();
                    });
                } else {
                    showToastError(signBack.getMessage());
                }
            }
        }
    }
}
