/*
 * Edits the user's display name. initData reads the cached "username" value and shows it in the
 * field. The send menu item runs modifyInit, and only a changed, non-empty trimmed name goes to
 * the presenter. A successful reply updates the cached name and posts a ModifyNickNameEvent.
 */
package com.belretor.doctor.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.ModifyNickNameContact;
import com.belretor.doctor.event.ModifyNickNameEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.presenter.ModifyNickNamePresenter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickNameActivity extends BaseActivity<ModifyNickNamePresenter> implements ModifyNickNameContact.IModifyNickNameView {

    @BindView(R.id.et_nick_name)
    EditText nickName;
    /**
     * The name as cached when the screen opened. modifyInit compares the input with this value,
     * not with the live cache.
     */
    private String userName;

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        userName = SharePreUtil.getString(ModifyNickNameActivity.this, "username");
        nickName.setText(userName);
    }

    @Override
    public ModifyNickNamePresenter initPresenter() {
        return new ModifyNickNamePresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_send) {
            modifyInit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void modifyInit() {
        String newName = nickName.getText().toString().trim();
        // The same name closes the screen without a request; for example, cached "abc" and input "
        // abc " are equal after trimming.
        if (userName.equals(newName)) finish();
        else if (StringUtils.isEmpty(newName)) showToastError(R.string.toast_input_complete);
        else {
            ModifyReq patientReq = new ModifyReq();
            patientReq.setUsername(newName);
            presenter.modifyNickName(patientReq, getString(R.string.sending));
        }
    }

    @Override
    public void modifySuccess(BaseResult<ModifyReq> result) {
        // Code 0 is success. Any other code shows the server's own text from getMessage rather
        // than a fixed string.
        if (result.getCode() == 0) {
            showToastSuccess(R.string.update_success);
            // finish sits inside this data check, so a success reply with no data shows the toast
            // but keeps the screen open.
            if (result.getData() != null) {
                SharePreUtil.setValue(ModifyNickNameActivity.this, "username", result.getData().getUsername());
                EventBus.getDefault().post(new ModifyNickNameEvent(true));
                finish();
            }
        } else showToastError(result.getMessage());
    }

    @Override
    public void modifyError() {
        showToastError(R.string.update_error);
    }
}
