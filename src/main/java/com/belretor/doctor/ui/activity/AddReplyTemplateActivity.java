/*
 * Edits the text of one quick-reply template and saves it through AddReplyTemplatePresenter.
 * newReply passes only a category id; editReply also passes the template id and the current text,
 * and whether a template id is present decides the toolbar title. The save menu item sends the
 * category id, the trimmed text and the template id to the presenter. onAddReplyTemplateSuccess
 * then confirms the save, posts a RefreshEvent of type 33 and closes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.AddReplyTemplateContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.presenter.AddReplyTemplatePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增或修改一条快捷回复；保存成功后发 RefreshEvent(33)，聊天页重新加载快捷回复
 */
public class AddReplyTemplateActivity extends BaseActivity<AddReplyTemplatePresenter> implements AddReplyTemplateContact.IAddReplyTemplateView {

    private static final String CATEGORY_ID = "category_id";
    private static final String TEMPLATE_ID = "template_id";
    private static final String CONTENT = "content";
    /**
     * 聊天页只在此类型时刷新快捷回复
     */
    private static final int REFRESH_REPLY_TEMPLATE = 33;

    @BindView(R.id.et_content)
    EditText etContent;

    private String categoryId;
    /**
     * Null when the screen was started with newReply; it is passed to the presenter unchanged on
     * save.
     */
    private String templateId;

    public static void newReply(Activity activity, String categoryId) {
        Intent intent = new Intent(activity, AddReplyTemplateActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        activity.startActivity(intent);
    }

    public static void editReply(Activity activity, String categoryId, String templateId, String content) {
        Intent intent = new Intent(activity, AddReplyTemplateActivity.class);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(TEMPLATE_ID, templateId);
        intent.putExtra(CONTENT, content);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_add_reply_template;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        categoryId = getIntent().getStringExtra(CATEGORY_ID);
        templateId = getIntent().getStringExtra(TEMPLATE_ID);
        String content = getIntent().getStringExtra(CONTENT);
        // TextUtils.isEmpty treats null as empty, so newReply, which sets no template id, shows
        // the add title.
        setToolbarTitle(getString(TextUtils.isEmpty(templateId) ? R.string.reply_template_add_title : R.string.reply_template_edit_title));
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // Puts the cursor after the existing text so typing continues at its end.
            etContent.setSelection(content.length());
        }
    }

    @Override
    public AddReplyTemplatePresenter initPresenter() {
        return new AddReplyTemplatePresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // The text is trimmed but not checked here, so an empty reply still goes to the
            // presenter.
            presenter.addReplyTemplate(categoryId, etContent.getText().toString().trim(), templateId);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAddReplyTemplateSuccess() {
        showToastSuccess(R.string.save_success);
        // Other screens learn of the change only through this event; nothing is returned as an
        // activity result.
        EventBus.getDefault().post(new RefreshEvent(REFRESH_REPLY_TEMPLATE));
        finish();
    }
}
