/*
 * Lets the user create or edit one inquiry-sheet question and hands the result on through EventBus
 * instead of an activity result. start and startEdit put the kind (1 single choice, 2 multiple
 * choice, 3 text) and an optional existing item into the Intent. initData reads them, sets the
 * title and fills llOptions with one EditText per option, padded to MIN_OPTIONS; text questions
 * hide the option area. The save menu item runs save, which validates the input, builds an
 * InquirySheetOptionItem, posts it and closes the screen.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.InquirySheetOptionItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊单添加或修改一道题：kind 1 单选、2 多选、3 填空；保存后把题目（InquirySheetOptionItem）发给问诊单编辑页
 */
public class AddQuestionActivity extends BaseActivity {

    private static final String KIND = "kind";
    private static final String ITEM = "item";
    /**
     * 按 kind 取题型，下标 0 不用
     */
    private static final String[] TYPES = {"", "Radio", "CheckBox", "Text"};
    /**
     * Fewest non-blank options a choice question can be saved with, and also how many fields a
     * choice question shows at least.
     */
    private static final int MIN_OPTIONS = 2;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.tv_add_option)
    TextView tvAddOption;

    /**
     * Question kind read from the Intent. It indexes the title array here and TYPES in save, so it
     * must be 1, 2 or 3.
     */
    private int kind;

    public static void start(Activity activity, int kind) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra(KIND, kind);
        activity.startActivity(intent);
    }

    public static void startEdit(Activity activity, int kind, InquirySheetOptionItem item) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra(KIND, kind);
        intent.putExtra(ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_add_question;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Defaults to single choice when the Intent carries no kind.
        kind = getIntent().getIntExtra(KIND, 1);
        InquirySheetOptionItem item = (InquirySheetOptionItem) getIntent().getSerializableExtra(ITEM);
        // Index 0 is a placeholder so that kind values 1 to 3 line up with their titles.
        int[] titles = {0, R.string.question_single, R.string.question_multi, R.string.question_text};
        setToolbarTitle(getString(titles[kind]));
        if (kind == 3) {
            llOptions.setVisibility(View.GONE);
            tvAddOption.setVisibility(View.GONE);
        }
        if (item != null) {
            etTitle.setText(item.getTitle());
            // Stored options are restored only for choice questions. A null contents list leaves
            // the area empty until the padding loop below fills it.
            if (kind != 3 && item.getContents() != null) {
                for (InquirySheetOptionItem.Content content : item.getContents()) {
                    addOption(content.getValue());
                }
            }
        }
        if (kind != 3) {
            // Pads up to two fields: an edited question with one stored option gains one blank
            // field, and a new question gets two blank ones.
            while (llOptions.getChildCount() < MIN_OPTIONS) {
                addOption("");
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.tv_add_option)
    public void onAddOption() {
        addOption("");
    }

    private void addOption(String value) {
        EditText editText = new EditText(this);
        // The hint number is the position the new field will take; for example, a third field
        // added gets 3.
        editText.setHint(getString(R.string.hint_question_option, llOptions.getChildCount() + 1));
        editText.setText(value);
        llOptions.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 空白选项不计；选项依次以 A、B、C… 为键
     */
    private void save() {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToastError(R.string.toast_question_title_empty);
            return;
        }
        List<InquirySheetOptionItem.Content> contents = new ArrayList<>();
        if (kind != 3) {
            for (int i = 0; i < llOptions.getChildCount(); i++) {
                // Each child of llOptions is an EditText added by addOption, so this cast holds.
                String value = ((EditText) llOptions.getChildAt(i)).getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    InquirySheetOptionItem.Content content = new InquirySheetOptionItem.Content();
                    // Keys follow the count of kept options, not the child index, so blank fields
                    // leave no gaps: fields "x", "", "y" get the keys A and B.
                    content.setKey(String.valueOf((char) ('A' + contents.size())));
                    content.setValue(value);
                    contents.add(content);
                }
            }
            // Checked after blanks are dropped, so three fields with only one filled in still
            // fail.
            if (contents.size() < MIN_OPTIONS) {
                showToastError(R.string.toast_question_option_less);
                return;
            }
        }
        InquirySheetOptionItem question = new InquirySheetOptionItem();
        question.setType(TYPES[kind]);
        question.setTitle(title);
        question.setContents(contents);
        // Any subscriber to InquirySheetOptionItem on the default bus receives the question. That
        // is the only way the result leaves this screen.
        EventBus.getDefault().post(question);
        finish();
    }
}
