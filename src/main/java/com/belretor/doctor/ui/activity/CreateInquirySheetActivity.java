/*
 * Builds an inquiry sheet from a title plus an ordered list of single-choice, multiple-choice and
 * text questions, each shown as a row in one container. Questions come from the presenter, either
 * from a loaded sheet or from a model passed in at start, or from InquirySheetOptionItem events on
 * the event bus. onEvent either appends a row or, when editTag holds a key, rewrites that row in
 * place. Each row is keyed by an increasing counter shared by mapView and mapData, whose insertion
 * order sets the display numbering. Commit sends the title and mapData to the presenter to create
 * or modify the sheet, depending on the mode passed at start.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.contact.CreateInquirySheetContact;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.res.GetInquirySheetRst;
import com.belretor.doctor.presenter.CreateInquirySheetPresenter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.widget.radiobtn.SmoothRadioButton;
import com.belretor.doctor.widget.radiobtn.SmoothRadioGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateInquirySheetActivity extends BaseActivity<CreateInquirySheetPresenter> implements CreateInquirySheetContact.ICreateInquirySheetView {

    private static final String ID = "id";
    private static final String TYPE_IS_CREATE = "type_is_create";
    private static final String MODEL = "model";
    @BindView(R.id.ll_inquiry_sheet)
    LinearLayout llInquirySheet;
    @BindView(R.id.et_content)
    EditText etTitle;
    private String id;
    private int typeIsCreate;
    /**
     * Maps each row key to its inflated row view; the LinkedHashMap keeps insertion order, which
     * sortNumber uses to number rows top to bottom.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    /**
     * Maps each row key to its question data, using the same keys as mapView; its values, in
     * order, are what preview and commit send.
     */
    private LinkedHashMap<Integer, InquirySheetOptionItem> mapData = new LinkedHashMap<>();
    /**
     * Next row key. Keys only grow while rows exist, so removing a row leaves a gap; the counter
     * returns to 0 only when the last row is removed.
     */
    private int position = 0;
    /**
     * Key of the row being edited, or -1 when the next question event should add a new row.
     */
    private int editTag = -1;

    /**
     * isCreate selects the mode read in initData: 1 creates, and 2 loads the sheet with this id
     * for editing. Other values load nothing and make commit do nothing.
     */
    public static void start(Activity activity, int isCreate, String id) {
        Intent intent = new Intent(activity, CreateInquirySheetActivity.class);
        intent.putExtra(TYPE_IS_CREATE, isCreate);
        intent.putExtra(ID, id);
        activity.startActivity(intent);
    }

    /**
     * Opens in create mode with an empty id and the given sheet attached as a serializable extra,
     * which initData hands to the presenter.
     */
    public static void startFromModule(Activity activity, GetInquirySheetRst rst) {
        Intent intent = new Intent(activity, CreateInquirySheetActivity.class);
        intent.putExtra(TYPE_IS_CREATE, 1);
        intent.putExtra(ID, "");
        intent.putExtra(MODEL, rst);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_create_inquiry_sheet;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so posted InquirySheetOptionItem events
        // reach onEvent while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // A missing extra reads as 0, which matches neither case and leaves an empty sheet.
        typeIsCreate = getIntent().getIntExtra(TYPE_IS_CREATE, 0);
        id = getIntent().getStringExtra(ID);
        switch (typeIsCreate) {
            case 1:
                // 直接设置数据，然后排序
                GetInquirySheetRst rst = (GetInquirySheetRst) getIntent().getSerializableExtra(MODEL);
                // Only runs when the extra is present; a null model leaves the sheet empty.
                if (rst != null) {
                    presenter.setInquirySheetRst(rst);
                    presenter.sortFromGeneralThread();
                }
                break;
            case 2:
                setToolbarTitle("编辑问诊单");
                presenter.getInquirySheet(id);
                break;
        }
        // Installing the emoji filter replaces any filters the title box already had.
        etTitle.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public CreateInquirySheetPresenter initPresenter() {
        return new CreateInquirySheetPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.preview) {
            // 预览
            if (isCanPreview()) {
                PreviewInquirySheetActivity.PreviewInquirySheetOption option = new PreviewInquirySheetActivity.PreviewInquirySheetOption();
                option.setTitle(etTitle.getText().toString());
                List<InquirySheetOptionItem> list = new ArrayList<>();
                // Copies the questions in insertion order, matching the order of the rows on
                // screen.
                for (InquirySheetOptionItem value : mapData.values()) {
                    list.add(value);
                }
                option.setItems(list);
                PreviewInquirySheetActivity.start(CreateInquirySheetActivity.this, option);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_add_single, R.id.tv_add_multi, R.id.tv_add_complate, R.id.tv_commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_add_single:
                // Each add button clears editTag first, so the answering event adds a row instead
                // of overwriting the last edited one. The number passed is the question kind: the
                // same 1, 2 and 3 the edit buttons pass for single-choice, multiple-choice and
                // text questions.
                editTag = -1;
                AddQuestionActivity.start(this, 1);
                break;
            case R.id.tv_add_multi:
                editTag = -1;
                AddQuestionActivity.start(this, 2);
                break;
            case R.id.tv_add_complate:
                editTag = -1;
                AddQuestionActivity.start(this, 3);
                break;
            case R.id.tv_commit:
                if (isCanCommit()) {
                    // Mode 1 creates a new sheet and mode 2 modifies the loaded one; both send the
                    // full mapData, keys included.
                    if (typeIsCreate == 1) {
                        presenter.createInquirySheet(etTitle.getText().toString(),mapData);
                    } else if(typeIsCreate == 2) {
                        presenter.modifyInquirySheet(etTitle.getText().toString(),mapData);
                    }
                }
                break;
        }
    }

    /**
     * Inflates a single-choice row whose radio buttons show each option's value, carry its key as
     * tag and can't be clicked, then appends the row to the container and registers it under the
     * next key.
     */
    private View addSingleOptionItemView(InquirySheetOptionItem data) {
        View itemViewSingle = View.inflate(this, R.layout.item_single_choice_question, null);
        SmoothRadioGroup radioGroup = (SmoothRadioGroup) itemViewSingle.findViewById(R.id.radio_group);
        for (int i = 0; i < data.getContents().size(); i++) {
            SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            radioButton.setText(data.getContents().get(i).getValue());
            radioButton.setTag(data.getContents().get(i).getKey());
            radioButton.setClickable(false);
            radioGroup.addView(radioButton, i, getParams_2());
        }
        ((TextView) itemViewSingle.findViewById(R.id.tv_question_desc)).setText(data.getTitle());
        itemViewSingle.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read from the row's tag at click time rather than captured; the tag
                // is set further down, once the row is added.
                removeItemView((int) itemViewSingle.getTag());
            }
        });
        itemViewSingle.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTag = (int) itemViewSingle.getTag();
                // Opens the editor with the stored data for this key; onEvent then uses editTag to
                // find the row to update.
                AddQuestionActivity.startEdit(CreateInquirySheetActivity.this, 1, mapData.get(editTag));
            }
        });

        llInquirySheet.addView(itemViewSingle, getParams_2());
        // The tag and both maps must get the same key, since the delete and edit listeners and
        // sortNumber look up data through the tag.
        itemViewSingle.setTag(position);
        mapData.put(position, data);
        mapView.put(position, itemViewSingle);
        position++;
        return itemViewSingle;
    }

    /**
     * Same as the single-choice row, except the option buttons go into a plain LinearLayout
     * instead of a radio group.
     */
    private View addMultiOptionItemView(InquirySheetOptionItem data) {
        View itemViewMulti = View.inflate(this, R.layout.item_multi_choice_question, null);
        LinearLayout multiOption = (LinearLayout) itemViewMulti.findViewById(R.id.ll_multi_option);
        for (int i = 0; i < data.getContents().size(); i++) {
            SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            radioButton.setText(data.getContents().get(i).getValue());
            radioButton.setTag(data.getContents().get(i).getKey());
            multiOption.addView(radioButton, getParams_2());
            radioButton.setClickable(false);
        }
        ((TextView) itemViewMulti.findViewById(R.id.tv_question_desc)).setText(data.getTitle());
        itemViewMulti.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItemView((int) itemViewMulti.getTag());
            }
        });
        itemViewMulti.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTag = (int) itemViewMulti.getTag();
                AddQuestionActivity.startEdit(CreateInquirySheetActivity.this, 2, mapData.get(editTag));
            }
        });

        llInquirySheet.addView(itemViewMulti, getParams_2());
        itemViewMulti.setTag(position);
        mapData.put(position, data);
        mapView.put(position, itemViewMulti);
        position++;
        return itemViewMulti;
    }

    /**
     * Text questions have no options, so only the title is shown.
     */
    private View addCompletionBankItemView(InquirySheetOptionItem data) {
        View itemViewCompletion = View.inflate(this, R.layout.item_completion_bank_question, null);
        llInquirySheet.addView(itemViewCompletion, getParams_2());
        itemViewCompletion.setTag(position);
        ((TextView) itemViewCompletion.findViewById(R.id.tv_question_desc)).setText(data.getTitle());
        itemViewCompletion.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItemView((int) itemViewCompletion.getTag());
            }
        });
        itemViewCompletion.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTag = (int) itemViewCompletion.getTag();
                AddQuestionActivity.startEdit(CreateInquirySheetActivity.this, 3, mapData.get(editTag));
            }
        });
        mapData.put(position, data);
        mapView.put(position, itemViewCompletion);
        position++;
        return itemViewCompletion;
    }

    /**
     * A full-width, content-height layout used for rows and option buttons alike.
     */
    private LinearLayout.LayoutParams getParams_2() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The parameter shadows the key counter field, which is why the reset below reaches the field
     * through the activity.
     */
    private void removeItemView(int position) {
        llInquirySheet.removeView(mapView.get(position));
        mapView.remove(position);
        mapData.remove(position);
        // With no rows left the counter restarts at 0. Otherwise the remaining rows are renumbered
        // in order, so deleting the second of three rows shows the old third row as number 2.
        if (mapView.size() == 0) {
            CreateInquirySheetActivity.this.position = 0;
            llInquirySheet.removeAllViews();
        } else {
            sortNumber();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InquirySheetOptionItem data) {
        // A new question is routed by its type string; types other than Radio, CheckBox and Text
        // are ignored.
        if (editTag == -1) {
            if ("Radio".equals(data.getType())) {
                addSingleOptionItemView(data);
            } else if ("CheckBox".equals(data.getType())) {
                addMultiOptionItemView(data);
            } else if ("Text".equals(data.getType())) {
                addCompletionBankItemView(data);
            }
        } else {
            // 更新
            View view = mapView.get(editTag);
            // 更新map数据
            mapData.get(editTag).setTitle(data.getTitle());
            // Title, type and options are copied onto the stored item rather than replacing it, so
            // the row keeps its key and its place in the order.
            mapData.get(editTag).setType(data.getType());
            mapData.get(editTag).setContents(data.getContents());
            if ("Radio".equals(data.getType())) {
                // Existing buttons are removed and rebuilt from the new contents, the same way
                // addSingleOptionItemView builds them.
                SmoothRadioGroup radioGroup = (SmoothRadioGroup) view.findViewById(R.id.radio_group);
                radioGroup.removeAllViews();
                for (int i = 0; i < data.getContents().size(); i++) {
                    SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
                    radioButton.setText(data.getContents().get(i).getValue());
                    radioButton.setTag(data.getContents().get(i).getKey());
                    radioButton.setClickable(false);
                    radioGroup.addView(radioButton, i, getParams_2());
                }
                ((TextView) view.findViewById(R.id.tv_question_desc)).setText(data.getTitle());
            } else if ("CheckBox".equals(data.getType())) {
                LinearLayout multiOption = (LinearLayout) view.findViewById(R.id.ll_multi_option);
                multiOption.removeAllViews();
                for (int i = 0; i < data.getContents().size(); i++) {
                    SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
                    radioButton.setText(data.getContents().get(i).getValue());
                    radioButton.setTag(data.getContents().get(i).getKey());
                    multiOption.addView(radioButton, getParams_2());
                    radioButton.setClickable(false);
                }
                ((TextView) view.findViewById(R.id.tv_question_desc)).setText(data.getTitle());
            } else if ("Text".equals(data.getType())) {
                ((TextView) view.findViewById(R.id.tv_question_desc)).setText(data.getTitle());
            }
        }
        // The plain title set above is immediately replaced with its numbered form.
        sortNumber();
    }

    /**
     * Walks mapView in insertion order and prefixes each title from mapData with a running number.
     * For example, rows keyed 0, 2 and 5 are shown as 1, 2 and 3.
     */
    private void sortNumber() {
        int i = 1;
        for (View view : mapView.values()) {
            ((TextView) view.findViewById(R.id.tv_question_desc)).setText(i + "、" + mapData.get(view.getTag()).getTitle());
            i++;
        }
    }

    private boolean isCanPreview() {
        boolean canPreView = true;
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            showToastError("请输入问诊单标题");
            canPreView = false;
        }
        return canPreView;
    }

    private boolean isCanCommit() {
        // Checks the title first, then that there is at least one question; the first failed check
        // shows its own toast and blocks commit.
        boolean canCommint = false;
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            showToastError("请输入问诊单标题");
        } else if (mapData.size() == 0) {
            showToastError("请输入问题");
        } else {
            canCommint = true;
        }
        return canCommint;
    }

    /**
     * Assigned at construction, so it already exists when initData installs it.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the typed text unchanged. Returning an empty string drops the
            // whole inserted chunk, so pasted text containing one emoji inserts none of its
            // characters.
            String disableEmoji = null;
            // Trimming only affects the emoji check, not the text that is kept.
            String src = source.toString().trim();
            if (EmojiUtil.containsEmoji(src)) {
                showToastError(getString(R.string.toast_not_support_emoji_input));
                disableEmoji = "";
            }
            return disableEmoji;
        }
    };

    @Override
    public void onCreateInquirySheetSuccess() {
        // Both success paths post a RefreshEvent with 44 and then leave through onBackPressed;
        // create also posts a string event for other subscribers.
        EventBus.getDefault().post(new RefreshEvent(44));
        EventBus.getDefault().post("销毁通用问诊单界面");
        onBackPressed();
    }

    @Override
    public void onModifyInquirySheetSuccess() {
        EventBus.getDefault().post(new RefreshEvent(44));
        onBackPressed();
    }

    @Override
    public void onGetInquirySheetSuccess(String title, List<InquirySheetOptionItem> list) {
        // Title and rows come from the loaded sheet; the cursor goes to the end of a non-empty
        // title.
        etTitle.setText(title);
        if (!TextUtils.isEmpty(title)) {
            etTitle.setSelection(title.length());
        }
        // Rows are appended in list order and numbered once, after all of them are added.
        for (InquirySheetOptionItem data : list) {
            if ("Radio".equals(data.getType())) {
                addSingleOptionItemView(data);
            } else if ("CheckBox".equals(data.getType())) {
                addMultiOptionItemView(data);
            } else if ("Text".equals(data.getType())) {
                addCompletionBankItemView(data);
            }
        }
        sortNumber();
    }

    @Override
    public void onSetInquirySheetFromGeneral(List<InquirySheetOptionItem> list) {
        // Same routing as onGetInquirySheetSuccess, but the title is left untouched.
        for (InquirySheetOptionItem data : list) {
            if ("Radio".equals(data.getType())) {
                addSingleOptionItemView(data);
            } else if ("CheckBox".equals(data.getType())) {
                addMultiOptionItemView(data);
            } else if ("Text".equals(data.getType())) {
                addCompletionBankItemView(data);
            }
        }
        sortNumber();
    }
}
