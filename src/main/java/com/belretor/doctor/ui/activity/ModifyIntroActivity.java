/*
 * Edits the user's personal introduction text. A text watcher keeps a character counter next to
 * the field. The send menu item runs modifyIntro, which compares the trimmed text with the value
 * cached in SharePreUtil under "intro". Only a changed, non-empty text is sent to the presenter.
 * On a successful reply the cached value is replaced with the text the server returned, and a
 * ModifyIntroEvent carries it to other screens.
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
import com.belretor.doctor.contact.ModifyIntroContact;
import com.belretor.doctor.event.ModifyIntroEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.presenter.ModifyIntroPresenter;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyIntroActivity extends BaseActivity<ModifyIntroPresenter>
        implements ModifyIntroContact.IModifyIntroView {

    @BindView(R.id.tv_intro)
    EditText intro;
    @BindView(R.id.tv_length)
    TextView length;

    @Override
    public int intiLayout() {
        return R.layout.activity_modify_intro;
    }

    @Override
    public void initView() {
        // Assigns both fields by id lookup, using the same ids that the @BindView annotations
        // name.
        intro = (EditText) findViewById(R.id.tv_intro);
        length = (TextView) findViewById(R.id.tv_length);
    }

    @Override
    public void initData() {
        intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 300; for example, 42 characters displays "42/300".
                // The text itself is neither trimmed nor limited here.
                length.setText(s.length() + "/300");
            }
        });

    }

    @Override
    public ModifyIntroPresenter initPresenter() {
        return new ModifyIntroPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        // Returns true directly so the inflated send item is shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_send) {
            modifyIntro();
        }
        return super.onOptionsItemSelected(item);
    }

    private void modifyIntro(){
        String oldIntro = SharePreUtil.getString(this, "intro");
        String newIntro = intro.getText().toString().trim();
        // Unchanged text closes the screen without a request. Because the input is trimmed first,
        // adding only leading or trailing spaces counts as unchanged.
        if (oldIntro.equals(newIntro))finish();
        else if (StringUtils.isEmpty(newIntro))showToastError(R.string.toast_input_complete);
        else {
            ModifyReq patientReq = new ModifyReq();
            patientReq.setPersonal_info(newIntro);
            presenter.modifyIntro(patientReq, getString(R.string.loading));
        }
    }

    @Override
    public void modifyIntroSuccess(BaseResult<ModifyReq> result) {
        // A reply code of 0 means success. Any other code shows the update error and leaves the
        // screen open for another try.
        if (result.getCode() == 0) {
            showToastSuccess(R.string.update_success);
            // The cache and the event are updated only when the reply carries data, but the screen
            // finishes either way.
            if (result.getData() != null){
                SharePreUtil.setValue(this,"intro",result.getData().getPersonal_info());
                EventBus.getDefault().post(new ModifyIntroEvent(result.getData().getPersonal_info()));
            }
            finish();
        } else showToastError(R.string.update_error);
    }

    @Override
    public void modifyIntroError() {
        showToastError(R.string.update_error);
    }
}
