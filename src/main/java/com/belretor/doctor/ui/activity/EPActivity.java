/*
 * Hosts the electronic prescription screen: one of five prescription-type fragments (pieces,
 * western, paste, pills, Chinese patent) sits in a container, and a tab row switches between them.
 * The launch extras are copied onto the presenter in initData. No fragment is committed until
 * onGetPriceRateSuccess, or onCheckConsultateStatusSuccess for dialectical launches, and then a
 * saved draft from shared preferences may be offered for restore. The shown fragment registers an
 * IEPActCallback, which the activity uses to read drugs and patient, save drafts and submit.
 * Submission runs through an optional drug-rule check, a double-sign dialog,
 * presenter.insertManualOrder and optional BJCASDK signing, which ends in onActivityResult.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BaseFragment;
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
import com.belretor.doctor.ui.fragment.EpChPatentFragment;
import com.belretor.doctor.ui.fragment.EpPasteFragment;
import com.belretor.doctor.ui.fragment.EpPieceFragment;
import com.belretor.doctor.ui.fragment.EpPillFragment;
import com.belretor.doctor.ui.fragment.EpWesternFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.LogUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.DialogDoubleSignChoose;
import com.belretor.doctor.widget.DialogNotDoneDrugTip;
import com.belretor.doctor.widget.TipDialog;

import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * The presenter reports results through EPContact.IEPBaseView, and the fragments reach this
 * activity through IEPFmCallback. The fragment gives back an IEPActCallback, so both sides talk
 * only through these interfaces.
 */
public class EPActivity extends BaseActivity<EPPresenter> implements EPContact.IEPBaseView, IEPFmCallback {
    /**
     * The selected state of the five tab views marks which fragment is shown. The click handler
     * ignores a tap on the tab that is already selected.
     */
    @BindView(R.id.tv_peice)
    TextView tvPiece;
    @BindView(R.id.tv_paste)
    TextView tvPaste;
    @BindView(R.id.tv_western)
    TextView tvWestern;
    @BindView(R.id.tv_pill)
    TextView tvPill;
    @BindView(R.id.tv_ch_patent)
    TextView tvChPatent;
    /**
     * A new dialog is created on each doubleSignShowDialog call, and the field stays null until
     * the first call. onEvent(ModifyAutographEvent) refreshes whichever instance was created last.
     */
    private DialogDoubleSignChoose dialogDoubleSignChoose;
    //饮片
    private static final int PIECES = 0;
    //西药
    private static final int WESTERN = 1;
    //膏方
    private static final int PASTE = 2;
    //丸剂
    private static final int PILLS = 3;
    //中成药
    private static final int CH_PATENT = 6;
    //辨证开方
    private static final String DIALECTICAL_PRESCRIPTION = "Dialectical_prescription";
    //会话id
    private static final String TARGET_ID = "target_id";
    //会话类型
    private static final String CONVERSATION_TYPE = "ConversationType";
    //友录分类
    private static final String FRIEND_SORT_MODEL = "friend_sort_model";
    //是否带有患者信息
    private static final String HAVE_PATIENT_INFO = "HAVE_PATIENT_INFO";
    //是否需要暂存
    private static final String IS_NEED_TO_TEMPORARY_SAVE = "isNeedToTemporarySave";
    //是否为辨证开方保存患者信息
    private static final String IS_STORE_PATIENT = "IS_STORE_PATIENT";
    /**
     * Holds the type code of the fragment committed last, set at the start of commitFragment. It
     * is 0, the same as PIECES, until the first commit. The switch tips and commitOrder read it to
     * choose messages and whether drug rules are checked.
     */
    private int currentType;
    /**
     * Intent key for a prefilled AgainEvent, written by the three-argument start and by the first
     * startDialecticalEp.
     */
    private static final String AGAIN_EVENT = "again_event";
    /**
     * Holds the prescription used to build the first fragment. It comes from the intent, or from
     * the saved draft when the doctor chooses to restore it. When null, the first fragment is type
     * 0 with a null event.
     */
    private AgainEvent againEvent;
    /**
     * Set only in enableEPCallback. saveTemporarySaveDrug checks it for null, while commitOrder,
     * the tab switch and the order callbacks dereference it directly, so they need a registered
     * fragment.
     */
    private IEPActCallback iepActCallback;

    //无患者信息,需要暂存药方
    public static void start(Activity activity) {
        // Each launcher only writes intent extras, and initData reads any missing key as false or
        // null. This is the only launcher here that sets IS_NEED_TO_TEMPORARY_SAVE to true, and
        // restoring a draft depends on that flag through presenter.isNeedToTemporarySave.
        Intent intent = new Intent(activity, EPActivity.class);
        intent.putExtra(IS_NEED_TO_TEMPORARY_SAVE, true);
        intent.putExtra(HAVE_PATIENT_INFO, false);
        activity.startActivity(intent);
    }

    //带患者信息进入
    public static void start(Activity activity, FriendSortModel friendSortModel) {
        // The passed FriendSortModel becomes the presenter's patient in initData, so the first
        // fragment is built with it.
        Intent intent = new Intent(activity, EPActivity.class);
        intent.putExtra(FRIEND_SORT_MODEL, friendSortModel);
        intent.putExtra(HAVE_PATIENT_INFO, true);
        activity.startActivity(intent);
    }

    //带患者信息与已有处方数据进入
    public static void start(Activity activity, FriendSortModel friendSortModel, AgainEvent againEvent) {
        // Adding an AgainEvent makes the first fragment open on againEvent.getType() with its
        // contents instead of the default type 0.
        Intent intent = new Intent(activity, EPActivity.class);
        intent.putExtra(FRIEND_SORT_MODEL, friendSortModel);
        intent.putExtra(AGAIN_EVENT, againEvent);
        intent.putExtra(HAVE_PATIENT_INFO, true);
        activity.startActivity(intent);
    }

    //辨证开方,带患者信息
    public static void startDialecticalEp(Activity activity, FriendSortModel friendSortModel, AgainEvent againEvent, boolean isDialectical, String targetId, Conversation.ConversationType conversationType) {
        // Also stores the conversation target id and type on the presenter. When isDialectical is
        // true, onGetPriceRateSuccess calls presenter.checkConsultateStatus before any fragment is
        // shown.
        Intent intent = new Intent(activity, EPActivity.class);
        intent.putExtra(DIALECTICAL_PRESCRIPTION, isDialectical);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(CONVERSATION_TYPE, conversationType);
        intent.putExtra(FRIEND_SORT_MODEL, friendSortModel);
        intent.putExtra(AGAIN_EVENT, againEvent);
        intent.putExtra(HAVE_PATIENT_INFO, true);
        activity.startActivity(intent);
    }

    //辨证开方,无患者信息
    public static void startDialecticalEp(Activity activity, boolean isDialectical, String targetId, Conversation.ConversationType conversationType) {
        // No patient extra is written, so the presenter's patient starts null and is set from the
        // consultation status in startToCommitFragmentWhenisDialectical.
        Intent intent = new Intent(activity, EPActivity.class);
        intent.putExtra(DIALECTICAL_PRESCRIPTION, isDialectical);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(CONVERSATION_TYPE, conversationType);
        intent.putExtra(HAVE_PATIENT_INFO, false);
        activity.startActivity(intent);
    }

    //辨证开方,需要保存患者信息
    public static void startForStorePatient(Activity activity, FriendSortModel friendSortModel, String targetId, Conversation.ConversationType conversationType) {
        // Always dialectical. It passes a patient yet sets HAVE_PATIENT_INFO to false, and
        // fragments read IS_STORE_PATIENT through isStorePatient.
        Intent intent = new Intent(activity, EPActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(CONVERSATION_TYPE, conversationType);
        intent.putExtra(DIALECTICAL_PRESCRIPTION, true);
        intent.putExtra(FRIEND_SORT_MODEL, friendSortModel);
        intent.putExtra(HAVE_PATIENT_INFO, false);
        intent.putExtra(IS_STORE_PATIENT, true);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_ep;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers receive
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Every flag is copied with false or null as the default, so a launcher that leaves a key
        // out turns that feature off.
        presenter.setDoctorId(SharePreUtil.getString(this, "userId"));
        presenter.setNeedToTemporarySave(getIntent().getBooleanExtra(IS_NEED_TO_TEMPORARY_SAVE, false));
        presenter.setDialectical(getIntent().getBooleanExtra(DIALECTICAL_PRESCRIPTION, false));
        presenter.setTargetId(getIntent().getStringExtra(TARGET_ID));
        presenter.setConversationType((Conversation.ConversationType) getIntent().getSerializableExtra(CONVERSATION_TYPE));
        presenter.setFriendSortModel((FriendSortModel) getIntent().getSerializableExtra(FRIEND_SORT_MODEL));
        presenter.setStorePatient(getIntent().getBooleanExtra(IS_STORE_PATIENT, false));
        // The AgainEvent stays on the activity rather than the presenter, because the restore
        // dialog may replace it with the draft's event before the first commit.
        againEvent = (AgainEvent) getIntent().getSerializableExtra(AGAIN_EVENT);
        // The last setup step. No fragment is committed here; the first one is committed only from
        // onGetPriceRateSuccess or onCheckConsultateStatusSuccess.
        presenter.getOrderFreight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public EPPresenter initPresenter() {
        return new EPPresenter(this);
    }

    @Override
    protected boolean isShowBacking() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and iv_back both go through back(), so the draft is saved
        // whichever way the user leaves.
        back();
    }

    private void back() {
        // The draft is saved before finish while the fragment callback can still be read. The
        // keyboard is closed before the activity goes away.
        saveTemporarySaveDrug();
        KeybordUtil.close(this);
        finish();
    }

    /**
     * The value getDrugSourceCode returns until a fragment calls setDrugSourceCode.
     */
    private String drugSourceCode = "10055";

    /*** 暂存药方*/
    private void saveTemporarySaveDrug() {
        // The save is skipped unless a fragment is registered and its patient has a non-empty
        // username, so a prescription without a named patient is never stored as a draft.
        if (iepActCallback != null && iepActCallback.getPatientInfo() != null && !TextUtils.isEmpty(iepActCallback.getPatientInfo().getUsername())) {
            // A stored draft is updated if one exists; otherwise a new one is created. Either way,
            // its patient and AgainEvent are overwritten with the current fragment's values.
            ElecTemporarySaveDrug elecTemporarySaveDrug = presenter.checkTemporarySaveDrug();

            if (elecTemporarySaveDrug == null) {
                elecTemporarySaveDrug = new ElecTemporarySaveDrug();
            }

            AgainEvent againEvent = iepActCallback.getAgainEvent();
            elecTemporarySaveDrug.setPatientInfo(iepActCallback.getPatientInfo());
            elecTemporarySaveDrug.setAgainEvent(againEvent);
            SharePreUtil.setElecTemporarySaveDrugValue(this, elecTemporarySaveDrug);
        }
    }


    @OnClick({R.id.tv_western, R.id.tv_paste, R.id.tv_pill, R.id.tv_peice, R.id.tv_ch_patent, R.id.iv_back})
    public void click(View v) {
        // A tap on a tab that is not selected goes through the confirmation in
        // showTipDialogBeforeCommitFragment instead of switching at once.
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_western:
                if (!tvWestern.isSelected()) {
                    showTipDialogBeforeCommitFragment(WESTERN);
                }
                break;
            case R.id.tv_paste:
                if (!tvPaste.isSelected()) {
                    showTipDialogBeforeCommitFragment(PASTE);
                }
                break;
            case R.id.tv_pill:
                if (!tvPill.isSelected()) {
                    showTipDialogBeforeCommitFragment(PILLS);
                }
                break;
            case R.id.tv_peice:
                if (!tvPiece.isSelected()) {
                    showTipDialogBeforeCommitFragment(PIECES);
                }
                break;
            case R.id.tv_ch_patent:
                if (!tvChPatent.isSelected()) {
                    showTipDialogBeforeCommitFragment(CH_PATENT);
                }
                break;
        }
    }

    @Override
    public void enableEPCallback(IEPActCallback callback) {
        // The callback passed last replaces any earlier one, and every later query, draft save and
        // order step uses it.
        this.iepActCallback = callback;
    }

    @Override
    public FirstDiscountRst getFirstDiscountRst() {
        return null;
    }

    @Override
    public DocRatioRst getDocRatioRst() {
        // Doctor ratio and freight are held by the presenter; the activity only passes them on to
        // the fragments.
        return presenter.getDocRatio();
    }

    @Override
    public FreightRst getFreightRst() {
        return presenter.getFreightRst();
    }

    @Override
    public void commitOrder() {
        // commitOrder relies on a fragment having called enableEPCallback first; iepActCallback is
        // only set there. A patient typed in by hand becomes the order's patient.
        if (presenter.getFriendSortModel() == null) {
            presenter.patientInfoToFriendSortModel(iepActCallback.getPatientInfo());
        }
        // Checks run in order: a drug list exists, then the fragment's own isCanCommit, then
        // toxicity. Only a missing drug list shows a toast here; the other two return quietly.
        if (!iepActCallback.isHasDrugList()) {
            showToastError(R.string.toast_please_add_drug_text);
            return;
        }
        if (iepActCallback.isCanCommit()) {
            if (iepActCallback.isHasToxicity()) {
                return;
            }
            // Western, Chinese patent and fixed-paste prescriptions go straight to the signing
            // dialog. Other herbal types call checkDrugRule and reach the dialog only through
            // checkDrugRuleSuccess.
            if (currentType == WESTERN || currentType == CH_PATENT) {
                doubleSignShowDialog();
            } else if (iepActCallback.getAgainEvent().isFixedPaste()) {
                doubleSignShowDialog();
            } else {
                showLoadingDialog();
                //检查用药规定,确认允许后,显示双签dialog,否则给与不合法用药提示
                presenter.checkDrugRule(iepActCallback.getDrugRulesRequestNameList());
            }
        }
    }

    //是否为辨证开方
    @Override
    public boolean isDialectical() {
        return presenter.isDialectical();
    }

    //是否带有患者信息
    @Override
    public boolean isHavePatientInfo() {
        // Defaults to true when the extra is missing, unlike the other flags, though every
        // launcher here writes it explicitly.
        return getIntent().getBooleanExtra(HAVE_PATIENT_INFO, true);
    }

    //辨证开方是否创建患者信息
    @Override
    public boolean isStorePatient() {
        // Read directly from the intent, although initData also copies the same value, with the
        // same default, onto the presenter.
        return getIntent().getBooleanExtra(IS_STORE_PATIENT, false);
    }

    @Override
    public void setDrugSourceCode(String drugSourceCode) {
        this.drugSourceCode = drugSourceCode;
    }

    /**
     * 判断是否有暂存药方，有则恢复
     */
    private void startToCommitFragment() {
        // A restore is offered only when a draft with a patient exists and temporary saving is on.
        // If the draft's patient has role 2, there is no prompt: the intent's event is used and
        // the draft stays in storage.
        ElecTemporarySaveDrug currentTemporarySaveDrug = presenter.checkTemporarySaveDrug();

        if (currentTemporarySaveDrug != null && currentTemporarySaveDrug.getPatientInfo() != null && presenter.isNeedToTemporarySave()) {
            //有暂存数据时显示对话框询问是否恢复,患者role为2时不询问
            if (currentTemporarySaveDrug.getPatientInfo().getRole() == 2) {
                int type = againEvent != null ? againEvent.getType() : 0;
                commitFragment(type, againEvent);
                return;
            }

            // Both answers clear the stored draft, so each draft is offered once. Yes switches to
            // the draft's AgainEvent and patient; No keeps the intent's AgainEvent and patient.
            new DialogNotDoneDrugTip(this, R.style.pickViewDialogStyle, currentTemporarySaveDrug.getPatientInfo().getUsername(), new DialogNotDoneDrugTip.OnListenDataValue() {
                @Override
                public void yes() {
                    //恢复
                    againEvent = currentTemporarySaveDrug.getAgainEvent();
                    presenter.patientInfoToFriendSortModel(currentTemporarySaveDrug.getPatientInfo());

                    //清除暂存
                    SharePreUtil.clearElecTemporarySaveDrug(EPActivity.this);

                    // The type falls back to 0 (PIECES) when the draft has no AgainEvent. For
                    // example, a draft event with type 2 opens EpPasteFragment.
                    int type = againEvent != null ? againEvent.getType() : 0;

                    commitFragment(type, againEvent);
                }

                @Override
                public void no() {
                    //清除暂存
                    SharePreUtil.clearElecTemporarySaveDrug(EPActivity.this);
                    int type = againEvent != null ? againEvent.getType() : 0;
                    commitFragment(type, againEvent);
                }
            }).show();
        } else {
            // No draft, a draft without a patient, or temporary saving off: the intent's
            // prescription opens directly.
            int type = againEvent != null ? againEvent.getType() : 0;
            commitFragment(type, againEvent);
        }
    }

    /**
     * 判断辨证开方是否需要恢复暂存药方
     *
     * @param checkConsultateStatusRstData 当前会话的患者信息
     */
    private void startToCommitFragmentWhenisDialectical(final CheckConsultateStatusRst checkConsultateStatusRstData) {
        //有暂存则显示dialog供选择是否恢复
        ElecTemporarySaveDrug currentTemporarySaveDrug = presenter.checkTemporarySaveDrug();
        // Here the role test uses the consultation result rather than the draft's patient.
        if (currentTemporarySaveDrug != null && presenter.isNeedToTemporarySave()) {
            //患者role为2时不询问,直接使用当前患者信息
            if (checkConsultateStatusRstData.getRole() == 2) {
                // For role 2, the consultation's patient becomes the presenter's patient, and the
                // draft is left in storage.
                presenter.getSpecPatientInfoRstToFriendSortModel(checkConsultateStatusRstData);
                int type = againEvent != null ? againEvent.getType() : 0;
                commitFragment(type, againEvent);
                return;
            }

            // Yes takes the patient from the draft and No takes it from the consultation; both
            // clear the stored draft.
            new DialogNotDoneDrugTip(this, R.style.pickViewDialogStyle, currentTemporarySaveDrug.getPatientInfo().getUsername(), new DialogNotDoneDrugTip.OnListenDataValue() {
                @Override
                public void yes() {
                    //恢复
                    againEvent = currentTemporarySaveDrug.getAgainEvent();
                    presenter.patientInfoToFriendSortModel(currentTemporarySaveDrug.getPatientInfo());

                    //清除暂存
                    SharePreUtil.clearElecTemporarySaveDrug(EPActivity.this);

                    int type = againEvent != null ? againEvent.getType() : 0;

                    commitFragment(type, againEvent);
                }

                @Override
                public void no() {
                    presenter.getSpecPatientInfoRstToFriendSortModel(checkConsultateStatusRstData);

                    //清除暂存
                    SharePreUtil.clearElecTemporarySaveDrug(EPActivity.this);
                    int type = againEvent != null ? againEvent.getType() : 0;
                    commitFragment(type, againEvent);
                }
            }).show();
        } else {
            //不恢复暂存,设置当前会话的患者信息
            presenter.getSpecPatientInfoRstToFriendSortModel(checkConsultateStatusRstData);

            // With no draft to offer, the patient always comes from the current consultation.
            int type = againEvent != null ? againEvent.getType() : 0;
            commitFragment(type, againEvent);
        }
    }

    /*** 照片签名修改后刷新双签dialog*/
    @Subscribe
    public void onEvent(ModifyAutographEvent event) {
        // Lets the open signing dialog show the newly edited photo signature. No threadMode is
        // given, so EventBus calls this on the posting thread.
        dialogDoubleSignChoose.setUpdateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendSortModel friendSortModel) {
        // Replaces the presenter's patient with the posted one. When the current patient has role
        // 2, the posted model keeps the current id, and the current phone if its own is empty. For
        // example, current id "p1" and an empty incoming phone yields id "p1" with the old phone.
        if (presenter.getFriendSortModel() != null && presenter.getFriendSortModel().getRole() == 2) {
            friendSortModel.setId(presenter.getFriendSortModel().getId());
            if (StringUtils.isEmpty(friendSortModel.getPhone())) {
                friendSortModel.setPhone(presenter.getFriendSortModel().getPhone());
            }
            presenter.setFriendSortModel(friendSortModel);
        } else {
            presenter.setFriendSortModel(friendSortModel);
        }
    }

    private void showTipDialogBeforeCommitFragment(int type) {
        // The current fragment's event is edited in place and passed to the next fragment, so
        // drugs carried across a switch are the same list objects.
        final AgainEvent againEvent = iepActCallback.getAgainEvent();
        // The treatment fee is blanked only when the type switch actually happens.
        // The patient picked in the current fragment is stored on the presenter first, because
        // commitFragment builds the next fragment from presenter.getFriendSortModel().
        presenter.setFriendSortModel(iepActCallback.getFriendSortModel());
        String tip = null;
        // Switching among pieces, paste and pills, or between western and Chinese patent, keeps
        // the drugs and uses the inline messages. Crossing between these groups, or leaving a
        // fixed paste for pills or pieces, uses the string resource. For example, PILLS to PASTE
        // uses the paste message.
        switch (type) {
            case WESTERN:
                if (currentType == CH_PATENT) {
                    tip = "药方将切换类型,所选药品不变\n是否需要切换";
                } else {
                    tip = getString(R.string.toast_elec_pres_turn_tip_text);
                }
                break;
            case PASTE:
                if ((currentType == WESTERN || currentType == CH_PATENT)) {
                    tip = getString(R.string.toast_elec_pres_turn_tip_text);
                } else {
                    tip = "药方将切换成膏方类型,所选药材不变\n是否需要切换";
                }
                break;
            case PILLS:
                if (currentType == WESTERN || currentType == CH_PATENT) {
                    tip = getString(R.string.toast_elec_pres_turn_tip_text);
                } else if (currentType == PASTE && againEvent.isFixedPaste()) {
                    tip = getString(R.string.toast_elec_pres_turn_tip_text);
                } else {
                    tip = "药方将切换成丸剂类型,所选药材不变\n是否需要切换";
                }
                break;
            case PIECES:
                if (currentType == WESTERN || currentType == CH_PATENT) {
                    tip = getString(R.string.toast_elec_pres_turn_tip_text);
                } else if (currentType == PASTE && againEvent.isFixedPaste()) {
                    tip = getString(R.string.toast_elec_pres_turn_tip_text);
                } else {
                    tip = "药方将切换成饮片类型,所选药材不变\n是否需要切换";
                }
                break;
            case CH_PATENT:
                if (currentType == WESTERN) {
                    tip = "药方将切换类型,所选药品不变\n是否需要切换";
                } else {
                    tip = getString(R.string.toast_elec_pres_turn_tip_text);
                }
                break;
            default:
                break;
        }
        final String finalTip = tip;
        final int finalType = type;
        // Confirmation is asked only when the fragment has drugs. An empty prescription switches
        // at once with only the treatment fee blanked.
        if (iepActCallback.isHasDrugList()) {
            TipDialog.getTip(getString(R.string.hint), finalTip, true, new TipDialog.OnTipCallback() {
                @Override
                public void OnclickPositiveButton() {
                    // Clears the list the new type cannot use. Herbal to WESTERN or CH_PATENT
                    // empties getDrugCommonModel, and WESTERN or CH_PATENT to a herbal type
                    // empties getElecPresWesternModel. Moves within a group keep both lists.
                    switch (finalType) {
                        case WESTERN:
                            if (currentType != CH_PATENT) {
                                againEvent.getDrugCommonModel().clear();
                            }
                            break;
                        case PASTE:
                            if ((currentType == WESTERN || currentType == CH_PATENT)) {
                                againEvent.getElecPresWesternModel().clear();
                            }
                            break;
                        case PILLS:
                            if (currentType == WESTERN || currentType == CH_PATENT) {
                                againEvent.getElecPresWesternModel().clear();
                            }
                            break;
                        case PIECES:
                            if (currentType == WESTERN || currentType == CH_PATENT) {
                                againEvent.getElecPresWesternModel().clear();
                            }
                            break;
                        case CH_PATENT:
                            if (currentType != WESTERN) {
                                againEvent.getDrugCommonModel().clear();
                            }
                            break;
                    }

                    // Any confirmed switch out of a fixed paste drops the fixed state, zeroes the
                    // retail price and empties the herbal list, even when moving to pills or
                    // pieces.
                    if (againEvent.isFixedPaste()) {
                        againEvent.setFixedPaste(false);
                        againEvent.setRetailPrice(0.0);
                        againEvent.getDrugCommonModel().clear();
                    }

                    againEvent.getMatter().setTreat_fee("");
                    commitFragment(finalType, againEvent);
                }

                // Cancelling leaves type, tabs and drug lists as they were; only the presenter
                // patient set above remains changed.
                @Override
                public void OnCancle() {

                }
            }).show(getSupportFragmentManager(), EPActivity.class.getSimpleName());
        } else {
            againEvent.getMatter().setTreat_fee("");
            commitFragment(finalType, againEvent);
        }
    }

    /**
     * Sets currentType and the tab selection, then builds the fragment for that type from this
     * activity, the presenter's current patient and the given event. Only the five type constants
     * select a fragment.
     */
    protected void commitFragment(int type, AgainEvent againEvent) {
        BaseFragment mFragment = null;
        currentType = type;
        switch (type) {
            case PIECES:
                tvPiece.setSelected(true);
                tvPaste.setSelected(false);
                tvPill.setSelected(false);
                tvWestern.setSelected(false);
                tvChPatent.setSelected(false);
                mFragment = EpPieceFragment.newInstance(this, presenter.getFriendSortModel(), againEvent);
                break;
            case WESTERN:
                tvWestern.setSelected(true);
                tvPaste.setSelected(false);
                tvPill.setSelected(false);
                tvPiece.setSelected(false);
                tvChPatent.setSelected(false);
                mFragment = EpWesternFragment.newInstance(this, presenter.getFriendSortModel(), againEvent);
                break;
            case PASTE:
                tvPaste.setSelected(true);
                tvPiece.setSelected(false);
                tvPill.setSelected(false);
                tvWestern.setSelected(false);
                tvChPatent.setSelected(false);
                mFragment = EpPasteFragment.newInstance(this, presenter.getFriendSortModel(), againEvent);
                break;
            case PILLS:
                tvPill.setSelected(true);
                tvPaste.setSelected(false);
                tvPiece.setSelected(false);
                tvWestern.setSelected(false);
                tvChPatent.setSelected(false);
                mFragment = EpPillFragment.newInstance(this, presenter.getFriendSortModel(), againEvent);
                break;
            case CH_PATENT:
                tvChPatent.setSelected(true);
                tvPaste.setSelected(false);
                tvPill.setSelected(false);
                tvPiece.setSelected(false);
                tvWestern.setSelected(false);
                mFragment = EpChPatentFragment.newInstance(this, presenter.getFriendSortModel(), againEvent);
                break;
        }
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved,
        // as can happen from dialog or network callbacks. The old fragment is replaced without a
        // back stack entry.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out).replace(R.id.ep_fl_container, mFragment).commitAllowingStateLoss();
    }

    @Override
    public void onGetPriceRateSuccess() {
        // Non-dialectical launches show the first fragment now. Dialectical ones first ask for the
        // consultation status, and the loading dialog stays up until
        // onCheckConsultateStatusSuccess.
        if (!isDialectical()) {
            dismissLoadingDialog();
            startToCommitFragment();
        } else {
            presenter.checkConsultateStatus();
        }
    }

    @Override
    public void onCheckConsultateStatusSuccess(CheckConsultateStatusRst checkConsultateStatusRstData) {
        dismissLoadingDialog();
        startToCommitFragmentWhenisDialectical(checkConsultateStatusRstData);
    }

    @Override
    public void onInsertManualOrderSuccess(String orderId, String signData, int type) {
        // An empty signData ends the flow here. Otherwise the BJCASDK signs it with the stored
        // "cliendId", the screen stays open, and the same ending runs in onActivityResult for
        // request code 2010.
        dismissLoadingDialog();
        if (!isDialectical()) {
            if (TextUtils.isEmpty(signData)) {
                // Non-dialectical orders are sent with the patient id and then open the result
                // screen. Dialectical orders are sent with the patient name and role and finish
                // without a result screen.
                presenter.sendToAliasOrder(orderId, iepActCallback.getPatientInfo().getId());
                CommitOrderResultActivity.start(this, getString(R.string.recipe_input), orderId);
                finish();
            } else {
                BJCASDK.getInstance().signRecipe(this, SharePreUtil.getString(this, "cliendId"), signData);
            }
        } else {
            if (TextUtils.isEmpty(signData)) {
                presenter.sendDialectical(orderId, presenter.getFriendSortModel().getName(), presenter.getFriendSortModel().getRole());
                finish();
            } else {
                BJCASDK.getInstance().signRecipe(this, SharePreUtil.getString(this, "cliendId"), signData);
            }
        }
    }

    @Override
    public void onFailure() {
        // A general failure closes the screen.
        dismissLoadingDialog();
        showToastError(R.string.toast_net_error_try_again_text);
        finish();
    }

    @Override
    public void onCommitFailure() {
        // A failed order keeps the screen open, so the doctor can submit again.
        dismissLoadingDialog();
        showToastError(R.string.toast_net_error_try_again_text);
    }

    @Override
    public AgainEvent getAgainEvent() {
        // Returns the live prescription of the current fragment, not the AgainEvent field read
        // from the intent.
        return iepActCallback.getAgainEvent();
    }

    @Override
    public void checkDrugRuleSuccess(final List<CheckDrugRuleRst> checkDrugRuleRst, String ruleName) {
        // The rule result goes to the fragment first so isViolate can judge it against ruleName.
        // The signing dialog opens only when it returns false.
        iepActCallback.setDuxingDrug(checkDrugRuleRst);
        //没有违规用药时才显示双签dialog
        if (!iepActCallback.isViolate(ruleName)) {
            doubleSignShowDialog();
        }
    }

    @Override
    public String getDrugSourceCode() {
        return drugSourceCode;
    }

    /**
     * Builds a new dialog each time and keeps it in the field for the listeners and event handler.
     * Both photo-sign buttons open AutographAddActivity while the stored "aotugraph" value is
     * empty; otherwise the edit button opens AutographEditActivity.
     */
    private void doubleSignShowDialog() {
        dialogDoubleSignChoose = new DialogDoubleSignChoose(this, new DialogDoubleSignChoose.DoubleSignListener() {
            @Override
            public void onClickEditPhotoSign() {
                if (TextUtils.isEmpty(SharePreUtil.getString(EPActivity.this, "aotugraph"))) {
                    openActivity(AutographAddActivity.class);
                } else {
                    openActivity(AutographEditActivity.class);
                }
            }

            @Override
            public void onClickYWQSign() {
                // When the certificate check fails, nothing happens. When it passes but no
                // certificate exists, startDoctor is called instead of submitting.
                if (UserUtils.isYWQCertifyOk(EPActivity.this)) {
                    if (BJCASDK.getInstance().existsCert(EPActivity.this)) {
                        dialogDoubleSignChoose.dismiss();
                        // runOnUiThread makes sure the loading dialog is shown on the main thread,
                        // whatever thread calls the listener.
                        runOnUiThread(() -> showLoadingDialog());
                        // Order data and case image paths come from the current fragment. The
                        // certificate button passes 1 as the last argument and the photo-sign
                        // button passes 2.
                        presenter.insertManualOrder(iepActCallback.getCaseImagePathListForTempSave(), iepActCallback.getInsertManualOrder(), 1);
                    } else {
                        String cliendId = SharePreUtil.getString(EPActivity.this, "cliendId");
                        BJCASDK.getInstance().startDoctor(EPActivity.this, cliendId);
                    }
                }
            }

            @Override
            public void onClickToCommitPhotoSign() {
                if (TextUtils.isEmpty(SharePreUtil.getString(EPActivity.this, "aotugraph"))) {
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
        // super runs first, so base-class and fragment result handling still happen.
        super.onActivityResult(requestCode, resultCode, data);
        //签署结束后回调
        if (requestCode == 2010) {
            // A missing result Intent counts as a failed commit.
            if (data == null) {
                showToastError(getString(R.string.toast_commit_fail_text));
                return;
            } else {
                // The "signBack" extra is JSON parsed into YWQKeySignBackResult. Status "0" counts
                // as success; any other status shows the returned message and keeps the screen
                // open.
                String sign = data.getStringExtra("signBack");
                Gson gson = new Gson();
                YWQKeySignBackResult keySignerBack = gson.fromJson(sign, new TypeToken<YWQKeySignBackResult>() {
                }.getType());
                LogUtils.e("YWQ->>> ", gson.toJson(keySignerBack));
                if ("0".equals(keySignerBack.getStatus())) {
                    runOnUiThread(() -> {
                        if (!isDialectical()) {
                            // The order id comes from the presenter, because this callback carries
                            // only the signing result. The steps match the empty-signData path in
                            // onInsertManualOrderSuccess.
                            presenter.sendToAliasOrder(presenter.getOrderId(), iepActCallback.getPatientInfo().getId());
                            CommitOrderResultActivity.start(this, getString(R.string.recipe_input), presenter.getOrderId());
                        } else {
                            presenter.sendDialectical(presenter.getOrderId(), presenter.getFriendSortModel().getName(), presenter.getFriendSortModel().getRole());
                        }
                        finish();
                    });
                } else {
                    showToastError(keySignerBack.getMessage());
                }
            }
        }
    }

}
