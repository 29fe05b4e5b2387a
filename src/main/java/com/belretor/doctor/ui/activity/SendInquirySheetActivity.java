/*
 * Shows a read-only preview of one inquiry sheet and sends it to a patient. initData reads the
 * sheet id, target id and patient id from the launch extras, then asks the presenter for the
 * sheet. The presenter's callback builds one row per question into llInquirySheet and then numbers
 * the rows. Each row is stored under a running position key in two insertion-ordered maps, one for
 * views and one for items, and sortNumber walks the two together. With a target id, sending takes
 * two presenter calls: the sheet is sent first, then a group message, and only after that does the
 * screen close.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.contact.SendInquirySheetContact;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.presenter.SendInquirySheetPresenter;
import com.belretor.doctor.widget.InquirySheetDialog;
import com.belretor.doctor.widget.radiobtn.SmoothRadioButton;
import com.belretor.doctor.widget.radiobtn.SmoothRadioGroup;

import io.rong.imlib.model.Conversation;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送问诊表界面
 */
public class SendInquirySheetActivity extends BaseActivity<SendInquirySheetPresenter> implements SendInquirySheetContact.ISendInquirySheetView {

    /**
     * Intent extra keys shared by start and initData. Both must use the same constants, or the
     * values read back are null.
     */
    private static final String TARGET_ID = "targetId";
    private static final String PATIENT_ID = "patient_id";
    private static final String ID = "id";

    private String targetId;
    private String patientId;
    private String id;
    /**
     * Next key for mapView and mapData. Each add*ItemView uses it and then increments it, so keys
     * run 0, 1, 2 in arrival order. Only removeAllView resets it to 0.
     */
    private int position = 0;

    @BindView(R.id.ll_inquiry_sheet)
    LinearLayout llInquirySheet;

    /**
     * Both maps use the same position keys. LinkedHashMap keeps insertion order, which lets
     * sortNumber number the rows in the order they were added.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    private LinkedHashMap<Integer, InquirySheetOptionItem> mapData = new LinkedHashMap<>();

    /**
     * Any of the ids may be null. A null or empty targetId later makes clickSend show the dialog
     * instead of sending.
     */
    public static void start(Activity activity, String id, String targetId, String patientId) {
        Intent intent = new Intent(activity, SendInquirySheetActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(PATIENT_ID, patientId);

        activity.startActivity(intent);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_send_inquiry_sheet;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy so onEvent can close this screen. EventBus
        // throws if the same subscriber registers twice, so this must stay a single call per
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // The extras are read here, before the request, because id is passed to getInquirySheet
        // and later reused by the edit menu and by sending.
        targetId = getIntent().getStringExtra(TARGET_ID);
        patientId = getIntent().getStringExtra(PATIENT_ID);
        id = getIntent().getStringExtra(ID);
        presenter.getInquirySheet(id);
    }

    @Override
    public SendInquirySheetPresenter initPresenter() {
        return new SendInquirySheetPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                // Opens the editor with mode 2 and this sheet's id. This screen is not finished
                // here.
                CreateInquirySheetActivity.start(this, 2, id);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_send)
    public void clickSend() {
        // With a non-empty targetId the sheet goes straight to the presenter with the patient id.
        // With null or empty, the dialog opens with isIM false, and both of its callbacks only
        // show a toast.
        boolean isIM = !TextUtils.isEmpty(targetId);
        if (isIM) {
            presenter.sendInquirySheet(id, patientId);
        } else {
            new InquirySheetDialog(this, isIM, new InquirySheetDialog.OnSendClick() {
                @Override
                public void sendWechat() {
                    showToastError("此功能正在开发中，敬请期待");
                }

                @Override
                public void sendPatient() {
                    showToastError("此功能正在开发中，敬请期待");
                }
            }).show();
        }
    }

    @Override
    public void onGetInquirySheetSuccess(String desc, List<InquirySheetOptionItem> dataList) {
        setToolbarTitle(desc);
        // The type string picks the row builder. Items of any other type are skipped and take no
        // position, so numbering stays contiguous. For example, types Radio, Unknown, Text give
        // rows 0 and 1, numbered 1 and 2.
        for (InquirySheetOptionItem item : dataList) {
            if ("Radio".equals(item.getType())) {
                addSingleOptionItemView(item);
            } else if ("CheckBox".equals(item.getType())) {
                addMultiOptionItemView(item);
            } else if ("Text".equals(item.getType())) {
                addCompletionBankItemView(item);
            }
        }
        // Numbering runs only after every row exists, because the add methods set just the bare
        // title.
        sortNumber();
    }

    @Override
    public void onSendInquirySheetSuccess(String targetId) {
        // Second step of sending: the message title comes from the sheet the presenter cached in
        // getInquirySheet, so that fetch must have succeeded first. Both the callback's targetId
        // and this.targetId are passed on.
        presenter.sendInquirySheetMessage(targetId, id, presenter.getInquirySheetRst().getForm().getTitle(), this.targetId, Conversation.ConversationType.GROUP);
    }

    @Override
    public void onSendInquirySheetSuccessMessage() {
        showToastSuccess("发送成功");
        // Posts a FinishEvent of type 3 for other subscribers before this screen closes.
        EventBus.getDefault().post(new FinishEvent(3));
        finish();
    }

    /**
     * add single choice item
     */
    private View addSingleOptionItemView(InquirySheetOptionItem item) {

        // Builds a radio-group row with one button per content entry, using the entry's value as
        // text and its key as tag. Buttons are made unclickable so the preview cannot be answered,
        // and the delete and edit icons are hidden.
        View view = View.inflate(this, R.layout.item_single_choice_question, null);

        SmoothRadioGroup radioGroup = (SmoothRadioGroup) view.findViewById(R.id.radio_group);
        for (int i = 0; i < item.getContents().size(); i++) {
            SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            radioButton.setText(item.getContents().get(i).getValue());
            radioButton.setTag(item.getContents().get(i).getKey());
            radioButton.setClickable(false);
            radioGroup.addView(radioButton, i, getParams_2());
        }

        TextView tvDesc = (TextView) view.findViewById(R.id.tv_question_desc);
        tvDesc.setText(item.getTitle());

        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);

        llInquirySheet.addView(view, getParams_2());
        // sortNumber reads this Integer tag to find the row's item in mapData.
        view.setTag(position);

        mapData.put(position, item);
        mapView.put(position, view);

        position++;

        return view;
    }

    /**
     * add multiple choice item
     */
    private View addMultiOptionItemView(InquirySheetOptionItem item) {

        // Same as the single-choice row, but the buttons go into a plain LinearLayout, so no group
        // limits the answer to one choice.
        View view = View.inflate(this, R.layout.item_multi_choice_question, null);

        LinearLayout llOption = (LinearLayout) view.findViewById(R.id.ll_multi_option);
        for (int i = 0; i < item.getContents().size(); i++) {
            SmoothRadioButton radioButton = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            radioButton.setText(item.getContents().get(i).getValue());
            radioButton.setTag(item.getContents().get(i).getKey());
            llOption.addView(radioButton, getParams_2());
            radioButton.setClickable(false);
        }

        TextView tvDesc = (TextView) view.findViewById(R.id.tv_question_desc);
        tvDesc.setText(item.getTitle());

        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);

        llInquirySheet.addView(view, getParams_2());
        view.setTag(position);

        mapData.put(position, item);
        mapView.put(position, view);

        position++;

        return view;
    }

    /**
     * add filling in the blanks item
     */
    private View addCompletionBankItemView(InquirySheetOptionItem item) {

        // A fill-in row has no options; only the title is shown, with the delete and edit icons
        // hidden.
        View view = View.inflate(this, R.layout.item_completion_bank_question, null);
        llInquirySheet.addView(view, getParams_2());
        view.setTag(position);

        TextView tvDesc = (TextView) view.findViewById(R.id.tv_question_desc);
        tvDesc.setText(item.getTitle());

        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);

        mapData.put(position, item);
        mapView.put(position, view);

        position++;

        return view;
    }

    private LinearLayout.LayoutParams getParams_2() {
        // Full width, height wrapping content. A new instance is made on each call so every child
        // gets its own params.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Only a RefreshEvent of type 44 closes this screen; other types are ignored.
        if (event.getType() == 44) {
            finish();
        }
    }

    private void removeAllView() {
        // Clears the rows and both maps, and restarts position at 0 so new keys stay aligned
        // across the two maps.
        llInquirySheet.removeAllViews();
        mapView.clear();
        mapData.clear();
        position = 0;
    }

    private void sortNumber() {
        // Numbers start at 1 and follow mapView order, with each title fetched from mapData by the
        // row's tag. For example, the third row reads "3、" plus its title.
        int flag = 1;
        for (View value : mapView.values()) {
            TextView tvDesc = (TextView) value.findViewById(R.id.tv_question_desc);
            tvDesc.setText(flag++ + "、" + mapData.get(value.getTag()).getTitle());
        }
    }

}
