/*
 * Lets the user rename a case folder whose id arrives in the launching intent. start stores the id
 * under FOLDER_ID. The done menu item sends the typed name and that id to the presenter. The
 * presenter answers through onEditCaseFolderInfoSuccess, which confirms, broadcasts a refresh and
 * closes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.ModifyFolderNameContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.presenter.ModifyFolderNamePresenter;

import org.greenrobot.eventbus.EventBus;

public class ModifyFolderNameActivity extends BaseActivity<ModifyFolderNamePresenter> implements ModifyFolderNameContact.IModifyFolderNameView{

    private static final String FOLDER_ID = "folderId";
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Entry point for callers. The folder id stored here is read back with getIntent() only when
     * done is tapped; if the extra is absent, getStringExtra yields null and that null reaches the
     * presenter.
     */
    public static void start(Activity activity, String folderId){
        Intent intent = new Intent(activity,ModifyFolderNameActivity.class);
        intent.putExtra(FOLDER_ID,folderId);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_folder_name;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public ModifyFolderNamePresenter initPresenter() {
        return new ModifyFolderNamePresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_done) {
            // The name is passed exactly as typed, with no trimming or empty check on this screen.
            presenter.editCaseFolderInfo(etContent.getText().toString(), getIntent().getStringExtra(FOLDER_ID));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditCaseFolderInfoSuccess() {
        showToastSuccess("保存成功");
        // Posts a RefreshEvent built with the value 22 so subscribers can react before this screen
        // finishes.
        EventBus.getDefault().post(new RefreshEvent(22));
        finish();
    }
}
