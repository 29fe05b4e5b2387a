/*
 * Lets the user enter a custom diagnosis and save it from the menu. An input filter rejects emoji
 * and spaces as they are typed, and saveText refuses blank content. On success the returned
 * diagnosis bean is posted on EventBus and the screen closes; on error a message is shown.
 */
package com.belretor.doctor.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.EditCustomDiagnosisContact;
import com.belretor.doctor.model.res.PrescripDetailRes;
import com.belretor.doctor.presenter.EditCustomDiagnosisPresenter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 自定义诊断
 * </pre>
 */
public class EditCustomDiagnosisActivity extends BaseActivity<EditCustomDiagnosisPresenter> implements EditCustomDiagnosisContact.EditCustomDiagnosisView {
    @BindView(R.id.et_content)
    ClearEditText etContent;

    @Override
    public int intiLayout() {
        return R.layout.activity_edit_custom_diagnosis;
    }

    @Override
    public void initView() {
        // setFilters replaces any filters the view already had, such as a length limit set in the
        // layout.
        etContent.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void initData() {

    }

    @Override
    public EditCustomDiagnosisPresenter initPresenter() {
        return new EditCustomDiagnosisPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_save) {
            saveText();
        }
        return super.onOptionsItemSelected(item);
    }


    private void saveText() {
        // Blank or whitespace-only content is rejected, but the untrimmed text is what gets sent.
        if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
            showToastError("诊断内容不能为空");
            return;
        }
        presenter.updateDiagnosis(etContent.getText().toString());
    }

    @Override
    public void updateDiagnosisSuceess(PrescripDetailRes.ZhenduandetailsBean bean) {
        // Posted so that subscribers to ZhenduandetailsBean receive the saved diagnosis before
        // this screen finishes.
        EventBus.getDefault().post(bean);
        showToastSuccess(R.string.save_success);
        finish();
    }

    @Override
    public void updateDiagnosisError() {
        showToastError(R.string.save_error);
    }

    /**
     * Returning "" drops the whole inserted chunk, while null keeps it unchanged. Pasting "a b"
     * therefore inserts nothing, because one space rejects the entire paste.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (EmojiUtil.containsEmoji(source.toString().trim())) {
                showToastError("诊断内容不支持特殊字符");
                return "";
            }
            if (source.toString().indexOf(" ") != -1) {
                showToastError("不能输入空格");
                return "";
            }
            return null;
        }
    };

}
