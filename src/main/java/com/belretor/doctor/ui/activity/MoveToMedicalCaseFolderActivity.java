/*
 * Moves one case into a folder the user picks. start puts the case id into the launching intent,
 * and initView reads it back. initView then shows a MedicalCaseFolderListFragment built from that
 * id and a true flag. The save action takes the fragment's chosen folder id and asks the presenter
 * to move the case. On success, the activity posts two EventBus events, shows a toast and
 * finishes.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.MoveToMedicalCaseFolderContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.presenter.MoveToMedicalCaseFolderPresenter;
import com.belretor.doctor.ui.fragment.MedicalCaseFolderListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 移动到医案夹
 */

public class MoveToMedicalCaseFolderActivity extends BaseActivity<MoveToMedicalCaseFolderPresenter> implements
        MoveToMedicalCaseFolderContact.IMoveToMedicalCaseFolderView {
    private String caseId;
    /**
     * Intent extra key shared by start and initView; both sides must use the same key.
     */
    private static final String CASE_ID = "caseId";
    private MedicalCaseFolderListFragment fragment;

    /**
     * @param fromActivity 发起的activity
     * @param caseId       移动的诊案ID
     */
    public static void start(Activity fromActivity, String caseId) {
        Intent intent = new Intent(fromActivity, MoveToMedicalCaseFolderActivity.class);
        intent.putExtra(CASE_ID, caseId);
        fromActivity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_move_to_case_folder;
    }

    @Override
    public void initView() {
        // This is null when the activity is launched without start; the value is passed on
        // unchecked to the fragment and to the presenter.
        caseId = getIntent().getStringExtra(CASE_ID);
        fragment = MedicalCaseFolderListFragment.newInstance(this, caseId, true);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .replace(R.id.ep_fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }

    @Override
    public MoveToMedicalCaseFolderPresenter initPresenter() {
        return new MoveToMedicalCaseFolderPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_save) {
            // A null or empty folder id means nothing was chosen, so an error toast is shown and
            // no request is sent. This relies on fragment having been set in initView.
            if (TextUtils.isEmpty(fragment.getFolderId())) {
                showToastError("请选择医案夹");
            } else {
                presenter.moveToFolder(fragment.getFolderId(), caseId);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMoveToFolderSuccess() {
        // Both events are posted before finish, so their subscribers react even though this screen
        // is closing.
        EventBus.getDefault().post(new FinishEvent(FinishEvent.MOVE_MEDICAL_CASE));//退出
        EventBus.getDefault().post(new RefreshEvent(22));//刷新列表
        showToastSuccess("保存成功");
        finish();
    }
}
