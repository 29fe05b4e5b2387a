/*
 * Edits the "expert" text. A character counter follows the edit box, and the send menu item
 * submits the trimmed text through the presenter, which reports back through modifyExpertSuccess
 * or modifyExpertError. On success the returned value is saved under the "expert" preference and
 * handed to the default EventBus as a ModifyExpertEvent before the screen closes.
 */
package com.belretor.doctor.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.ModifyExpertContact;
import com.belretor.doctor.event.ModifyExpertEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.presenter.ModifyExpertPresenter;
import com.belretor.doctor.utils.SharePreUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyExpertActivity extends BaseActivity<ModifyExpertPresenter> implements ModifyExpertContact.IModifyExpertView{
    @BindView(R.id.tv_expert)
    EditText expert;
    @BindView(R.id.tv_length)
    TextView length;

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_expert;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        expert.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every change, so 12 typed characters show "12/300"; nothing here
                // stops the text at 300.
                length.setText(s.length()+"/300");
            }
        });
    }

    @Override
    public ModifyExpertPresenter initPresenter() {
        return new ModifyExpertPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        // Returning true keeps the send item shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_send){
            modifyExpert();
        }
        return super.onOptionsItemSelected(item);
    }

    private void modifyExpert() {
        // The text is trimmed before sending, so leading and trailing spaces are never saved, and
        // the counter can show more characters than are sent.
        String expertStr = expert.getText().toString().trim();
        ModifyReq req = new ModifyReq();
        req.setExpert(expertStr);
        presenter.modifyExpert(req,getString(R.string.loading));
    }


    @Override
    public void modifyExpertSuccess(BaseResult<ModifyReq> baseResult) {
        // Only a code of 0 counts as success; any other code shows the update error and keeps the
        // screen open.
        if(baseResult.getCode()==0){
            showToastSuccess(R.string.update_success);
            // Without data the toast still shows and the screen still closes, but nothing is
            // stored or handed to the bus.
            if(baseResult.getData()!=null) {
                SharePreUtil.setValue(this, "expert", baseResult.getData().getExpert());
                EventBus.getDefault().post(new ModifyExpertEvent(baseResult.getData().getExpert()));
            }
            finish();
        }else{
            showToastError(R.string.update_error);
        }
    }

    @Override
    public void modifyExpertError() {
        showToastError(R.string.update_error);
    }
}
