/*
 * Shows a read-only preview of an inquiry sheet. The questions come either from a serialized
 * PreviewInquirySheetOption in the launching intent, or, when a non-empty id is passed, from the
 * presenter, which answers through onGetInquirySheetSuccess. Both paths walk the items and inflate
 * one view per supported type ("Radio", "CheckBox", "Text") into llInquirySheet, then call
 * sortNumber to put each title's order number in front of it. The three add methods share
 * position, mapData and mapView: each stores the item and its view under the same key and tags the
 * view with that key, which is how sortNumber finds the title for each view.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.contact.SendInquirySheetContact;
import com.belretor.doctor.presenter.SendInquirySheetPresenter;
import com.belretor.doctor.widget.radiobtn.SmoothRadioButton;
import com.belretor.doctor.widget.radiobtn.SmoothRadioGroup;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class PreviewInquirySheetActivity extends BaseActivity<SendInquirySheetPresenter> implements SendInquirySheetContact.ISendInquirySheetView {
    @BindView(R.id.ll_inquiry_sheet)
    LinearLayout llInquirySheet;

    /**
     * Maps each key to its question view. LinkedHashMap keeps insertion order, so the numbering
     * follows the order the views were added to the layout.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    /**
     * Maps the same keys to the item each view was built from, so the original title can be read
     * back.
     */
    private LinkedHashMap<Integer, InquirySheetOptionItem> mapData = new LinkedHashMap<>();
    /**
     * The next key to use. Each add method takes it and then increments it, so keys run 0, 1, 2…
     * in display order.
     */
    private int position = 0;

    private static final String MODEL = "model";
    private static final String ID = "id";

    /**
     * Puts an empty id in the intent, which makes initView build the sheet from the passed option
     * rather than fetch it.
     */
    public static void start(Activity activity, PreviewInquirySheetOption option) {
        Intent intent = new Intent(activity, PreviewInquirySheetActivity.class);
        intent.putExtra(MODEL, option);
        intent.putExtra(ID, "");
        activity.startActivity(intent);
    }

    /**
     * A non-empty id makes initView load the sheet through the presenter instead of reading MODEL.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, PreviewInquirySheetActivity.class);
        intent.putExtra(ID, id);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_preview_inquiry_sheet;
    }

    @Override
    public void initView() {
        // Reads the same "id" key as ID. TextUtils.isEmpty treats both null and "" as empty, and
        // either one selects the local path.
        String id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            //添加问题标题
            PreviewInquirySheetOption option = (PreviewInquirySheetOption) getIntent().getSerializableExtra(MODEL);
            setToolbarTitle(option.getTitle());
            //添加题目
            for (InquirySheetOptionItem item : option.getItems()) {
                // Type matching is exact and case-sensitive. Items of any other type get no view,
                // no key and no number.
                if ("Radio".equals(item.getType()))
                    addSingleOptionItemView(item);
                else if ("CheckBox".equals(item.getType()))
                    addMultiOptionItemView(item);
                else if ("Text".equals(item.getType()))
                    addCompletionBankItemView(item);
            }

            // Must run after the add calls, because it numbers only what they put into mapView.
            sortNumber();
        } else {
            // The result arrives later in onGetInquirySheetSuccess, which builds the views then.
            showLoadingDialog();
            presenter.getInquirySheet(id);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public SendInquirySheetPresenter initPresenter() {
        return new SendInquirySheetPresenter(this);
    }

    /**
     * 单选
     */
    private View addSingleOptionItemView(InquirySheetOptionItem option) {
        View itemView = View.inflate(this, R.layout.item_single_choice_question, null);
        SmoothRadioGroup radioGroup = itemView.findViewById(R.id.radio_group);
        for (int i = 0; i < option.getContents().size(); i++) {
            // Each content entry becomes one button, with its value as the text and its key as the
            // tag.
            SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            radioButton.setText(option.getContents().get(i).getValue());
            radioButton.setTag(option.getContents().get(i).getKey());
            // Inside this class the instanceof test is always true, so the buttons are never
            // clickable and the preview cannot be answered.
            radioButton.setClickable(!(this instanceof PreviewInquirySheetActivity));
            radioGroup.addView(radioButton, i, getParams_2());
        }
        TextView tvQuestionDesc = itemView.findViewById(R.id.tv_question_desc);
        tvQuestionDesc.setText(option.getTitle());
        // The delete and edit icons from the shared item layout are hidden because the preview
        // does not edit anything.
        itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        itemView.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        llInquirySheet.addView(itemView, getParams_2());
        // The tag is the map key. sortNumber casts it back to int to look up the title in mapData.
        itemView.setTag(position);
        mapData.put(position, option);
        mapView.put(position, itemView);
        position++;
        return itemView;
    }

    /**
     * 多选
     */
    private View addMultiOptionItemView(InquirySheetOptionItem option) {
        // The options go into a plain LinearLayout rather than a radio group, so no group makes
        // them exclusive.
        View itemView = View.inflate(this, R.layout.item_multi_choice_question, null);
        LinearLayout llMultiChoice = itemView.findViewById(R.id.ll_multi_option);
        for (int i = 0; i < option.getContents().size(); i++) {
            SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            radioButton.setText(option.getContents().get(i).getValue());
            radioButton.setTag(option.getContents().get(i).getKey());
            llMultiChoice.addView(radioButton, getParams_2());
            radioButton.setClickable(!(this instanceof PreviewInquirySheetActivity));
        }
        TextView tvQuestionDesc = itemView.findViewById(R.id.tv_question_desc);
        tvQuestionDesc.setText(option.getTitle());
        itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        itemView.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        llInquirySheet.addView(itemView, getParams_2());
        itemView.setTag(position);
        mapData.put(position, option);
        mapView.put(position, itemView);
        position++;
        return itemView;
    }

    /**
     * A text question has no content options. Only its title is shown.
     */
    private View addCompletionBankItemView(InquirySheetOptionItem option) {
        View itemView = View.inflate(this, R.layout.item_completion_bank_question, null);
        llInquirySheet.addView(itemView, getParams_2());
        itemView.setTag(position);
        TextView tvQuestionDesc = itemView.findViewById(R.id.tv_question_desc);
        tvQuestionDesc.setText(option.getTitle());
        itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        itemView.findViewById(R.id.iv_edit).setVisibility(View.GONE);

        mapData.put(position, option);
        mapView.put(position, itemView);
        position++;
        return itemView;
    }

    private LinearLayout.LayoutParams getParams_2() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 题目排序
     */
    private void sortNumber() {
        // For three items the titles become "1、A", "2、B" and "3、C".
        int i = 1;
        for (View view : mapView.values()) {
            TextView tvQuestionDesc = view.findViewById(R.id.tv_question_desc);
            // The number is built from the stored item title, not the current TextView text, so
            // running this again does not add a second prefix.
            tvQuestionDesc.setText(i + "、" + mapData.get((int) view.getTag()).getTitle());
            i++;
        }
    }

    /**
     * Does the same per-type dispatch and numbering as the local path in initView, using the
     * fetched title and questions.
     */
    @Override
    public void onGetInquirySheetSuccess(String surveyName, List<InquirySheetOptionItem> question) {
        setToolbarTitle(surveyName);
        //添加题目
        for (InquirySheetOptionItem item : question) {
            if ("Radio".equals(item.getType()))
                addSingleOptionItemView(item);
            else if ("CheckBox".equals(item.getType()))
                addMultiOptionItemView(item);
            else if ("Text".equals(item.getType()))
                addCompletionBankItemView(item);
        }

        sortNumber();
    }

    /**
     * Left empty because the preview never sends a sheet.
     */
    @Override
    public void onSendInquirySheetSuccess(String surveyId) {

    }

    /**
     * 发送成功
     */
    @Override
    public void onSendInquirySheetSuccessMessage() {

    }

    /**
     * Travels as a Serializable intent extra, so its title and items are written along with it.
     */
    public static class PreviewInquirySheetOption implements Serializable {
        private String title;
        private List<InquirySheetOptionItem> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<InquirySheetOptionItem> getItems() {
            return items;
        }

        public void setItems(List<InquirySheetOptionItem> items) {
            this.items = items;
        }
    }

}
