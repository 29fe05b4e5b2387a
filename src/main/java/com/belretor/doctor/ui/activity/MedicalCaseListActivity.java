/*
 * Shows the cases of one folder. start packs the folder name and id into the launching intent, and
 * initView reads them back to set the toolbar title and build the list fragment. The add menu item
 * hands the same folder id to the case editor.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.ui.fragment.MedicalCaseListFragment;

public class MedicalCaseListActivity extends BaseActivity {

    private static final String FOLDER_NAME = "folderName";
    private static final String FOLDER_ID = "folderId";

    private String folderId;

    /**
     * Both values travel as intent extras: name becomes the toolbar title, and folderId scopes
     * both the list and any new case.
     */
    public static void start(Activity activity, String name,String folderId) {
        Intent intent = new Intent(activity, MedicalCaseListActivity.class);
        intent.putExtra(FOLDER_NAME, name);
        intent.putExtra(FOLDER_ID, folderId);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_medical_case_list;
    }

    @Override
    public void initView() {
        setToolbarTitle(getIntent().getStringExtra(FOLDER_NAME));
        folderId = getIntent().getStringExtra(FOLDER_ID);
        MedicalCaseListFragment listFragment = MedicalCaseListFragment.newInstance(this,folderId);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but then
        // the replacement may be lost when the state is restored.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in,
                        R.anim.abc_fade_out)
                .replace(R.id.ep_fl_container, listFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, so this screen has no presenter of its own.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.ic_add){
            // Uses the folderId read in initView, so it is null if the intent carried no such
            // extra.
            EditMedicalCaseActivity.startByFolderId(this,folderId);
        }
        return super.onOptionsItemSelected(item);
    }
}
