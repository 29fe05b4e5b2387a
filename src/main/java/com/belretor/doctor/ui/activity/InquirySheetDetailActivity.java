/*
 * Shows a completed inquiry sheet in read-only form. The sheet id arrives through start. initData
 * asks the presenter for the details, and the results come back through two view callbacks.
 * onGetInquirySheetDetailSuccess fills the fixed patient fields and the horizontal photo strip.
 * onSetInquirySheetItems builds one disabled question view per option item (single choice,
 * multiple choice or text) and appends it to llInquirySheet. Each added view is recorded under a
 * shared running counter in mapView and mapData, so sortNumber can later prefix every title with
 * its 1-based order.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.InquirySheetDetailContact;
import com.belretor.doctor.model.res.GetFilledInquirySheetDetailRst;
import com.belretor.doctor.presenter.InquirySheetDetailPresenter;
import com.belretor.doctor.ui.adapter.InquirySheetPhotoAdapter;
import com.belretor.doctor.widget.radiobtn.SmoothRadioButton;
import com.belretor.doctor.widget.radiobtn.SmoothRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：问诊单详情
 */

public class InquirySheetDetailActivity extends BaseActivity<InquirySheetDetailPresenter>
        implements InquirySheetDetailContact.IInquirySheetDetailView {

    /**
     * Intent extra key shared by start and initData.
     */
    private static final String ID = "id";
    @BindView(R.id.ll_inquiry_sheet)
    LinearLayout llInquirySheet;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_main_symptoms)
    TextView tvMainSymptoms;
    @BindView(R.id.tv_medical_history)
    TextView tvMedicalHistory;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_list_head)
    TextView tvListHead;
    @BindView(R.id.tv_allergy_history)
    TextView tvAllergyHistory;
    @BindView(R.id.tv_inquiry_type)
    TextView tvInquiryType;

    private InquirySheetPhotoAdapter photoAdapter;

    /**
     * Both maps are keyed by the same counter value, which is also stored as the view's tag.
     * Insertion order is kept, so iterating mapView follows the order in which the questions were
     * added.
     */
    private LinkedHashMap<Integer, View> mapView = new LinkedHashMap<>();
    private LinkedHashMap<Integer, InquirySheetOptionItem> mapData = new LinkedHashMap<>();

    /**
     * Next key for mapView and mapData; every add method uses it and then increments it. It is
     * never reset, so a second onSetInquirySheetItems call would append views after the first set.
     */
    private int position = 0;

    public static void start(Activity from, String id) {
        Intent intent = new Intent(from, InquirySheetDetailActivity.class);
        intent.putExtra(ID, id);
        from.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_filled_inquiry_sheet_detail;
    }

    @Override
    public void initView() {
        //设置滑动方向为水平方向
        LinearLayoutManager ms = new LinearLayoutManager(this);
        // The photo list scrolls sideways, one thumbnail after another.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ms);
        photoAdapter = new InquirySheetPhotoAdapter();
        photoAdapter.openLoadAnimation();
        recyclerView.setAdapter(photoAdapter);
        // Whatever thumbnail is tapped, every photo URL is passed to ImageBrowseActivity, wrapped
        // as PathType with type 1. The browser therefore opens on the first image, not on the
        // tapped one. The cast to List<String> holds because only String lists are given to
        // setNewData.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<PathType> imgList = new ArrayList<>();
            for (String url : photoAdapter.getData()) {
                imgList.add(new PathType(url, 1));
            }
            ImageBrowseActivity.start(this, imgList);
        });
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra(ID);
        // The reply arrives asynchronously through onGetInquirySheetDetailSuccess and
        // onSetInquirySheetItems.
        presenter.getInquirySheetDetail(id);
    }

    @Override
    public InquirySheetDetailPresenter initPresenter() {
        return new InquirySheetDetailPresenter(this);
    }

    @Override
    public void onGetInquirySheetDetailSuccess(GetFilledInquirySheetDetailRst data) {
        setToolbarTitle(data.getForm().getTitle());
        tvName.setText(data.getForm().getName());
        // Only a value of 1 shows 男; 0 and any other value show 女.
        if (data.getForm().getSex() == 1) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        // Concatenating with an empty string makes a String. Passing the int directly would call
        // the setText(int) overload, which treats the number as a string resource id.
        tvAge.setText(data.getForm().getAge() + "");
        tvPhone.setText(data.getForm().getMobile());
        tvMainSymptoms.setText(data.getForm().getSymptom());
        tvMedicalHistory.setText(data.getForm().getMedical_history());
        // Images come as one comma-separated string, for example "a.jpg,b.jpg" becomes two
        // thumbnails. A null or empty string hides both the header and the list instead.
        if (!TextUtils.isEmpty(data.getForm().getImgs())) {
            List<String> strings = Arrays.asList(data.getForm().getImgs().split(","));
            photoAdapter.setNewData(strings);
        } else {
            tvListHead.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        tvAllergyHistory.setText(data.getForm().getAllergy_history());
        String initialInquirySheet = "";
        // Only 0 is shown as 初诊; every other value is shown as 复诊.
        if(data.getForm().getInterrogation_type()==0){
            initialInquirySheet = "初诊";
        }else {
            initialInquirySheet = "复诊";
        }
        tvInquiryType.setText(initialInquirySheet);
    }

    @Override
    public void onSetInquirySheetItems(List<InquirySheetOptionItem> itemList, LinkedList<String> inquirySheetList) {

        // inquirySheetList is read at the same index as itemList, so it must hold at least as many
        // entries as itemList. Items whose type matches none of the three branches add no view and
        // do not advance position.
        for (int i = 0; i < itemList.size(); i++) {

            InquirySheetOptionItem item = itemList.get(i);

            if ("Radio".equals(item.getType())) {
                // Only the first key is used for a single choice. For example, "3,5" selects key
                // "3". An empty answer splits to one empty string, so no button gets checked.
                List<String> allKeys = Arrays.asList(inquirySheetList.get(i).split(","));
                String singleSelectedKey = "";
                if (allKeys != null && allKeys.size() > 0) {
                    singleSelectedKey = allKeys.get(0);
                }
                addSingleOptionItemView(item, singleSelectedKey);
            } else if ("CheckBox".equals(item.getType())) {
                // Every key in the comma-separated answer is checked. For example, "1,4" checks
                // the options whose keys are 1 and 4.
                List<String> keys = Arrays.asList(inquirySheetList.get(i).split(","));
                addMultiOptionItemView(item, keys);
            } else if ("Text".equals(item.getType())) {
                addCompletionBankItemView(item, inquirySheetList.get(i));
            }

        }

        // Runs after all views are added, so the numbering covers the full list in insertion
        // order.
        sortNumber();

    }

    /**
     * 新增单选
     *
     * @param data 问诊单选项
     * @return 新增的单选view
     */
    private View addSingleOptionItemView(InquirySheetOptionItem data,String singleSelectedKey) {
        View view = View.inflate(this, R.layout.item_single_choice_question, null);
        SmoothRadioGroup radioGroup = (SmoothRadioGroup) view.findViewById(R.id.radio_group);
        for (int i = 0; i < data.getContents().size(); i++) {
            SmoothRadioButton rb = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            String key = data.getContents().get(i).getKey();
            rb.setText(data.getContents().get(i).getValue());
            // The key tag is kept on each button so the option can be identified from the view
            // alone.
            rb.setTag(key);
            if(!TextUtils.isEmpty(singleSelectedKey)){
                if(key.equals(singleSelectedKey)){
                    rb.setChecked(true);
                }
            }
            // Buttons are made non-clickable so the stored answer can be viewed but not changed.
            rb.setClickable(false);
            // The index argument keeps the buttons in the same order as data.getContents().
            radioGroup.addView(rb, i, getParams_2());
        }
        TextView tvDesc = view.findViewById(R.id.tv_question_desc);
        tvDesc.setText(data.getTitle());
        // The delete and edit icons from the shared question layout are hidden because this screen
        // only displays answers.
        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        llInquirySheet.addView(view, getParams_2());
        // The tag is the map key; sortNumber reads it back to find this view's item in mapData.
        view.setTag(position);
        mapData.put(position, data);
        mapView.put(position, view);
        position++;
        return view;
    }

    /**
     * 新增多选
     *
     * @param data 问诊单选项
     * @return 新增的多选view
     */
    private View addMultiOptionItemView(InquirySheetOptionItem data,List<String> multiKeys) {
        View view = View.inflate(this, R.layout.item_multi_choice_question, null);
        LinearLayout llMultiOption = (LinearLayout) view.findViewById(R.id.ll_multi_option);
        for (int i = 0; i < data.getContents().size(); i++) {
            SmoothRadioButton rbMultiOption = (SmoothRadioButton) View.inflate(this, R.layout.layout_smooth_radio_button, null);
            String key = data.getContents().get(i).getKey();
            rbMultiOption.setText(data.getContents().get(i).getValue());
            rbMultiOption.setTag(key);
            // A key is checked only when it exactly equals one of the answer strings; keys are
            // compared as they are, without trimming.
            if(multiKeys!=null&&multiKeys.size()>0){
                if(multiKeys.contains(key)){
                    rbMultiOption.setChecked(true);
                }
            }
            llMultiOption.addView(rbMultiOption, getParams_2());
            rbMultiOption.setClickable(false);
        }
        TextView tvDesc = view.findViewById(R.id.tv_question_desc);
        tvDesc.setText(data.getTitle());
        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        llInquirySheet.addView(view, getParams_2());
        view.setTag(position);
        mapData.put(position, data);
        mapView.put(position, view);
        position++;
        return view;
    }

    /**
     * 新增填空
     *
     * @param data 问诊单选项
     * @return 新增的填空view
     */
    private View addCompletionBankItemView(InquirySheetOptionItem data,String contentStr) {
        // The text answer is shown as it is in et_content; no splitting is done, unlike the two
        // choice types.
        View view = View.inflate(this, R.layout.item_completion_bank_question, null);
        llInquirySheet.addView(view, getParams_2());
        view.setTag(position);
        TextView tvDesc = view.findViewById(R.id.tv_question_desc);
        tvDesc.setText(data.getTitle());
        view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        TextView et_content = view.findViewById(R.id.et_content);
        et_content.setText(contentStr);
        mapData.put(position, data);
        mapView.put(position, view);
        position++;
        return view;
    }

    private LinearLayout.LayoutParams getParams_2() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and natural height.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The local position shadows the field and starts at 1, so three questions become "1、…", "2、…"
     * and "3、…". The tag is the boxed Integer stored at add time, so the mapData lookup uses the
     * same key as mapView.
     */
    private void sortNumber() {
        int position = 1;
        for (View view : mapView.values()) {
            TextView tvDesc = view.findViewById(R.id.tv_question_desc);
            tvDesc.setText(position + "、" + mapData.get(view.getTag()).getTitle());
            position++;
        }
    }

}
