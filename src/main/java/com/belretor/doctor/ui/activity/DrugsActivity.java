/*
 * Lets the user pick a prescription drug category from five tabs and shows a matching drug-picking
 * fragment in the ep_fl_container frame, while holding the two lists of already chosen drugs
 * passed in by the caller. The incoming type decides which list is read from the intent, and the
 * other list starts empty. A tab click is throttled first. If nothing has been chosen yet, the tab
 * switches at once. Otherwise a TipDialog asks first, and its message and the isClearDrugs flag
 * are set before it is shown. On confirm, commitFragment swaps the fragment, and the lists may
 * then be cleared in place. The public getters hand out these same list objects and currentType,
 * so whoever reads them sees those in-place changes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.ui.fragment.DrugEastFragment;
import com.belretor.doctor.ui.fragment.DrugWestFragment;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.widget.TipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrugsActivity extends BaseActivity {
    /**
     * Intent extra keys shared by start() and initView(); the list for the WESTERN and CH_PATENT
     * types travels under OLD_WEST_LIST, the other list under OLD_EAST_LIST.
     */
    private static final String OLD_WEST_LIST = "old_west_list";
    private static final String OLD_EAST_LIST = "old_east_list";
    private static final String DRUG_TYPE = "drug_type";
    /**
     * Tab codes passed to showTipDialog and commitFragment. WESTERN and CH_PATENT form one group
     * backed by elecPresWesternModel. PIECES, PASTE and PILLS form the other, backed by
     * drugCommonModels.
     */
    private static final int WESTERN = 1;
    private static final int PASTE = 2;
    private static final int PILLS = 3;
    private static final int CH_PATENT = 6;
    private static final int PIECES = 0;
    @BindView(R.id.tv_peice)
    TextView tvPiece;
    @BindView(R.id.tv_paste)
    TextView tvPaste;
    @BindView(R.id.tv_pill)
    TextView tvPill;
    @BindView(R.id.tv_western)
    TextView tvWestern;
    @BindView(R.id.tv_ch_patent)
    TextView tvChPatent;
    @BindView(R.id.ep_fl_container)
    FrameLayout frameLayout;
    /**
     * Throttle window for click(). lastClickTime is static, so the one-second window is shared by
     * every instance of this activity.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;
    /**
     * Set while building the dialog message for a pending switch and read in the dialog's confirm
     * callback; reset on cancel and at the start of each message build.
     */
    private boolean isClearDrugs = false;
    private int role = 0;
    private List<DrugCommonModel> drugCommonModels;
    private List<ElecPresWesternModel> elecPresWesternModel;
    /**
     * 上个页面选择的处方类型
     */
    private int currentType;

    /**
     * Both lists go in as Serializable extras, so each must be a serializable list or null. type
     * picks which of the two initView actually reads.
     */
    public static void start(Activity context, List<ElecPresWesternModel> drugs,
                             List<DrugCommonModel> drugs1, int type) {
        Intent intent = new Intent(context, DrugsActivity.class);
        intent.putExtra(OLD_WEST_LIST, (Serializable) drugs);
        intent.putExtra(OLD_EAST_LIST, (Serializable) drugs1);
        intent.putExtra(DRUG_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_drugs;
    }

    @Override
    public void initView() {
        // Defaults to PIECES (0) when no type was passed. Only the list of the matching group is
        // read, so with type 1 or 6 any east list passed in is ignored, and the reverse.
        currentType = getIntent().getIntExtra(DRUG_TYPE, PIECES);
        if (currentType == WESTERN || currentType == CH_PATENT) {/*之前选的西药或者成药*/
            this.elecPresWesternModel = (List<ElecPresWesternModel>) getIntent().getSerializableExtra(OLD_WEST_LIST);
            this.drugCommonModels = new ArrayList<>();
        } else {
            this.drugCommonModels = (List<DrugCommonModel>) getIntent().getSerializableExtra(OLD_EAST_LIST);
            this.elecPresWesternModel = new ArrayList<>();
        }
    }

    @Override
    public void initData() {
        // Covers a null extra, for example start() called with null for the current group's list,
        // so later size() and clear() calls always have a list.
        if (drugCommonModels == null)
            this.drugCommonModels = new ArrayList<>();
        if (elecPresWesternModel == null)
            this.elecPresWesternModel = new ArrayList<>();
        // Relies on initView having set currentType; shows the caller's chosen tab and fragment
        // without any prompt.
        commitFragment(currentType);
    }

    @OnClick({R.id.tv_peice, R.id.tv_paste, R.id.tv_pill, R.id.tv_western, R.id.tv_ch_patent, R.id.bar_back})
    public void click(View view) {
        // Drops any click within 1000 ms of the last accepted one. With an accepted click at
        // t=5000, a click at 5600 is ignored (600 < 1000), while one at 6000 passes and becomes
        // the new reference time.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        } else {
            lastClickTime = currentTime;
        }
        switch (view.getId()) {
            case R.id.bar_back:
                KeybordUtil.close(this);
                finish();
                break;
            case R.id.tv_peice:
                // The selected tab is the one already shown, so clicking it again does nothing;
                // commitFragment keeps exactly one tab selected.
                if (tvPiece.isSelected()) return;
                showTipDialog(PIECES);
                break;
            case R.id.tv_paste:
                if (tvPaste.isSelected()) return;
                showTipDialog(PASTE);
                break;
            case R.id.tv_pill:
                if (tvPill.isSelected()) return;
                showTipDialog(PILLS);
                break;
            case R.id.tv_western:
                if (tvWestern.isSelected()) return;
                showTipDialog(WESTERN);
                break;
            case R.id.tv_ch_patent:
                if (tvChPatent.isSelected()) return;
                showTipDialog(CH_PATENT);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the dialog text for switching to code and decides whether confirming will wipe the
     * chosen drugs. Moving between the PIECES/PASTE/PILLS group and the WESTERN/CH_PATENT group
     * clears them; moving inside a group keeps them. Example: with currentType 0 and code WESTERN,
     * isClearDrugs becomes true and the generic warning string is used. With currentType 6 and
     * code WESTERN, it stays false and the message says the drugs are kept.
     */
    private String showTipDialogBeforeCommitFragment(int code) {
        // Reset first so a value left from an earlier dialog cannot carry into this one.
        isClearDrugs = false;
        String message = "";
        switch (code) {
            case PIECES://切换到饮片
                if (currentType == WESTERN || currentType == CH_PATENT) {/*切换分类,就删除已经选择的药品*/
                    setClearDrugs(true);
                    message = getString(R.string.toast_elec_pres_turn_tip_text);
                } else {
                    message = "药材将切换成饮片类型,所选药材不变\n是否需要切换";
                }
                break;
            case PASTE://切换到膏方
                if (currentType == WESTERN || currentType == CH_PATENT) {/*切换分类,就删除已经选择的药品*/
                    setClearDrugs(true);
                    message = getString(R.string.toast_elec_pres_turn_tip_text);
                } else {
                    message = "药材将切换成膏方类型,所选药材不变\n是否需要切换";
                }
                break;
            case PILLS://切换到丸剂
                if (currentType == WESTERN || currentType == CH_PATENT) {/*切换分类,就删除已经选择的药品*/
                    setClearDrugs(true);
                    message = getString(R.string.toast_elec_pres_turn_tip_text);
                } else {
                    message = "药材将切换成丸剂类型,所选药材不变\n是否需要切换";
                }
                break;
            case WESTERN://切换到西药
                if (currentType == CH_PATENT) {
                    message = "药材将切换类型,所选药品不变\n是否需要切换";
                } else {
                    setClearDrugs(true);
                    message = getString(R.string.toast_elec_pres_turn_tip_text);
                }
                break;
            case CH_PATENT://切换到成药
                if (currentType == WESTERN) {
                    message = "药方将切换类型,所选药品不变\n是否需要切换";
                } else {
                    setClearDrugs(true);
                    message = getString(R.string.toast_elec_pres_turn_tip_text);
                }
                break;
        }
        return message;
    }

    /**
     * 选择分类弹TipDialog提示
     */
    private void showTipDialog(int code) {
        // With no chosen drugs in either list there is nothing to lose, so the tab switches
        // immediately with no prompt.
        if ((drugCommonModels == null || drugCommonModels.size() <= 0) && (elecPresWesternModel == null || elecPresWesternModel.size() <= 0)) {
            commitFragment(code);/*没有已选药品,无需做提示*/
            return;
        }
        // Building the message here sets isClearDrugs for this switch before the dialog appears;
        // the callbacks read it later.
        TipDialog.getTip(getString(R.string.hint), showTipDialogBeforeCommitFragment(code), true, new TipDialog.OnTipCallback() {
            @Override
            public void OnclickPositiveButton() {
                // The fragment is swapped first, and the lists are then cleared in place rather
                // than replaced, so every holder of these list objects sees them empty. The
                // transaction itself runs asynchronously after this callback returns.
                commitFragment(code);
                if (isClearDrugs) {/*切换分类,就删除已经选择的药品*/
                    drugCommonModels.clear();
                    elecPresWesternModel.clear();
                }
            }

            @Override
            public void OnCancle() {
                // Cancelling keeps the current tab and drugs, and the flag is cleared so nothing
                // is wiped later.
                isClearDrugs = false;
            }
        }).show(getSupportFragmentManager(), EPActivity.class.getSimpleName());
    }

    /**
     * 提交Fragment
     *
     * @param code 药品类型
     */
    protected void commitFragment(int code) {
        // Updated before the new fragment is created, so getCurrentType already reports the new
        // tab while it is attached.
        currentType = code;
        BaseFragment fragment = null;
        // All five tabs are deselected, then only the one for code is selected; click() relies on
        // this to ignore the current tab.
        tvPiece.setSelected(false);
        tvPaste.setSelected(false);
        tvPill.setSelected(false);
        tvWestern.setSelected(false);
        tvChPatent.setSelected(false);
        // Three codes share DrugEastFragment and two share DrugWestFragment; a new instance
        // replaces the old one on every switch.
        switch (code) {
            case PIECES:
                tvPiece.setSelected(true);
                fragment = new DrugEastFragment();
                break;
            case WESTERN:
                tvWestern.setSelected(true);
                fragment = new DrugWestFragment();
                break;
            case CH_PATENT:
                tvChPatent.setSelected(true);
                fragment = new DrugWestFragment();
                break;
            case PASTE:
                tvPaste.setSelected(true);
                fragment = new DrugEastFragment();
                break;
            case PILLS:
                tvPill.setSelected(true);
                fragment = new DrugEastFragment();
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of losing the change if the activity is later restored.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out).replace(R.id.ep_fl_container, fragment).commitAllowingStateLoss();
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Returns the live list, not a copy, so callers that add to it change what this screen checks
     * and clears.
     */
    public List<DrugCommonModel> getDrugCommonModels() {
        return drugCommonModels;
    }

    public void setDrugCommonModels(List<DrugCommonModel> drugCommonModels) {
        this.drugCommonModels = drugCommonModels;
    }

    public List<ElecPresWesternModel> getElecPresWesternModel() {
        return elecPresWesternModel;
    }

    public void setClearDrugs(boolean clearDrugs) {
        isClearDrugs = clearDrugs;
    }

    /**
     * role is never changed in this class, so this always returns 0.
     */
    public int getRole() {
        return role;
    }

    public int getCurrentType() {
        return currentType;
    }
}
