/*
 * Shows an inquiry sheet, fetched by id, as a read-only list of questions. The id comes from the
 * arguments, and initData asks the presenter for the sheet. The callback then inflates one view
 * per radio, checkbox or text item and records each under a running position in two maps. Finally
 * sortNumber adds question numbers in insertion order. The presenter keeps the result that other
 * code reads through getInquirySheetRst.
 */
package com.belretor.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.contact.SendInquirySheetContact;
import com.belretor.doctor.model.res.GetInquirySheetRst;
import com.belretor.doctor.presenter.SendInquirySheetPresenter;
import com.belretor.doctor.widget.radiobtn.SmoothRadioButton;
import com.belretor.doctor.widget.radiobtn.SmoothRadioGroup;

import java.util.LinkedHashMap;
import java.util.List;

public class GeneralInquirySheetFragment extends BaseFragment<SendInquirySheetPresenter> implements SendInquirySheetContact.ISendInquirySheetView {

    private static final String ID = "id";
    @BindView(R.id.ll_inquiry_sheet)
    LinearLayout llInquirySheet;

    private String id;
    /**
     * Question views keyed by the position each was added at. LinkedHashMap keeps insertion order,
     * which sortNumber uses for numbering.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    /**
     * The item behind each view, under the same position key as mapView.
     */
    private LinkedHashMap<Integer, InquirySheetOptionItem> mapData = new LinkedHashMap<>();
    /**
     * Next key to hand out. Each add method tags its view with it and then increments it, so keys
     * follow the order the items arrive in.
     */
    private int position = 0;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    public static GeneralInquirySheetFragment newInstance(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        return (GeneralInquirySheetFragment) Fragment.instantiate(context, GeneralInquirySheetFragment.class.getName(), bundle);
    }

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_general_inquiry_sheet;
    }

    @Override
    protected void initView() {
        // The literal "id" is the same key that newInstance stores under ID.
        id = getArguments().getString("id");
    }

    @Override
    protected void initData() {
        presenter.getInquirySheet(id);
    }

    @Override
    public SendInquirySheetPresenter initPresenter() {
        return new SendInquirySheetPresenter(this);
    }

    @Override
    public void onGetInquirySheetSuccess(String message, List<InquirySheetOptionItem> list) {
        // Items whose type is not Radio, CheckBox or Text add no view and take no position, so
        // numbering skips them.
        for (InquirySheetOptionItem i : list) {
            if ("Radio".equals(i.getType())) {
                addSingleOptionItemView(i);
            } else if ("CheckBox".equals(i.getType())) {
                addMultiOptionItemView(i);
            } else if ("Text".equals(i.getType())) {
                addCompletionBankItemView(i);
            }
        }
        // Numbering runs only after every view exists, because the numbers depend on the final
        // order.
        sortNumber();
    }

    @Override
    public void onSendInquirySheetSuccess(String message) {

    }

    @Override
    public void onSendInquirySheetSuccessMessage() {

    }

    /**
     * 添加单选项视图
     */
    private View addSingleOptionItemView(InquirySheetOptionItem i) {
        View view = View.inflate(getContext(), R.layout.item_single_choice_question, null);
        SmoothRadioGroup smoothRadioGroup = view.findViewById(R.id.radio_group);
        SmoothRadioButton smoothRadioButton;
        // Each option becomes a button whose text is the option value and whose tag is its key.
        // The buttons are not clickable, so the sheet shows the choices without accepting answers.
        for (int j = 0; j < i.getContents().size(); j++) {
            smoothRadioButton = (SmoothRadioButton) View.inflate(getContext(), R.layout.layout_smooth_radio_button, null);
            smoothRadioButton.setText(i.getContents().get(j).getValue());
            smoothRadioButton.setTag(i.getContents().get(j).getKey());
            smoothRadioButton.setClickable(false);
            smoothRadioGroup.addView(smoothRadioButton, j, getParams());
        }
        TextView tvQuestionDesc = view.findViewById(R.id.tv_question_desc);
        tvQuestionDesc.setText(i.getTitle());
        // Delete and edit icons from the shared question layout are hidden because this sheet is
        // view-only.
        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        llInquirySheet.addView(view, getParams());
        view.setTag(position);
        mapData.put(position, i);
        mapView.put(position, view);
        position++;
        return view;
    }

    /**
     * 添加多选项视图
     */
    private View addMultiOptionItemView(InquirySheetOptionItem i) {
        View view = View.inflate(getContext(), R.layout.item_multi_choice_question, null);
        LinearLayout llMultiOption = view.findViewById(R.id.ll_multi_option);
        SmoothRadioButton smoothRadioButton;
        // Same as the single-choice case, but the buttons go into a plain LinearLayout rather than
        // a radio group.
        for (int j = 0; j < i.getContents().size(); j++) {
            smoothRadioButton = (SmoothRadioButton) View.inflate(getContext(), R.layout.layout_smooth_radio_button, null);
            smoothRadioButton.setText(i.getContents().get(j).getValue());
            smoothRadioButton.setTag(i.getContents().get(j).getKey());
            llMultiOption.addView(smoothRadioButton, getParams());
            smoothRadioButton.setClickable(false);
        }
        TextView tvQuestionDesc = view.findViewById(R.id.tv_question_desc);
        tvQuestionDesc.setText(i.getTitle());
        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        llInquirySheet.addView(view, getParams());
        view.setTag(position);
        mapData.put(position, i);
        mapView.put(position, view);
        position++;
        return view;
    }

    /**
     * 添加填空题视图
     */
    private View addCompletionBankItemView(InquirySheetOptionItem i) {
        // Text questions carry only a title; no option views are added.
        View view = View.inflate(getContext(), R.layout.item_completion_bank_question, null);
        llInquirySheet.addView(view, getParams());
        view.setTag(position);
        TextView tvQuestionDesc = view.findViewById(R.id.tv_question_desc);
        tvQuestionDesc.setText(i.getTitle());
        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        mapData.put(position, i);
        mapView.put(position, view);
        position++;
        return view;
    }

    private LinearLayout.LayoutParams getParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 排序序号
     */
    private void sortNumber() {
        // Prefixes each title with its order number. For three items added at positions 0, 1 and 2
        // the titles become "1、…", "2、…" and "3、…". The view's Integer tag finds its item in
        // mapData.
        int num = 1;
        for (View view : mapView.values()) {
            TextView tvQuestionDesc = view.findViewById(R.id.tv_question_desc);
            tvQuestionDesc.setText(num + "、" + mapData.get(view.getTag()).getTitle());
            num++;
        }
    }

    /**
     * 返回问卷结果
     */
    public GetInquirySheetRst getInquirySheetRst() {
        // Delegates to the presenter; this fragment only displays the sheet.
        return presenter.getInquirySheetRst();
    }
}
