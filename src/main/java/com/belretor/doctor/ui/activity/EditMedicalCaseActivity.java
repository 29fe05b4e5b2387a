/*
 * This screen creates a new set of medical case records for a patient, or edits the records of an
 * existing patient. Each visit is an inflated item view stacked in llMedicalCase. Each item view
 * is tagged with an increasing int key, and the presenter's mapData and mapView hold the
 * CaseMedicalItem and the view under that same key. Text watchers, dialogs, image results and drug
 * results all find their record through that key. The drug and photo pickers are separate screens:
 * selectTag remembers which item opened them, and their results come back through EventBus events
 * or onActivityResult. Saving and both kinds of deletion go through the presenter, whose success
 * callbacks post RefreshEvent(22) and then finish or drop a view.
 */
package com.belretor.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.CaseMedicalDrugModel;
import com.belretor.doctor.bean.CaseMedicalItem;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugInfo;
import com.belretor.doctor.bean.ElecPresWesternEvent;
import com.belretor.doctor.bean.ElecPresWesternModel;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.AddMedicalCaseContact;
import com.belretor.doctor.event.DrugCommonEvent;
import com.belretor.doctor.event.FinishEvent;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.model.req.SaveMedicalCaseReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.presenter.AddMedicalCasePresenter;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.utils.KeybordUtil;
import com.belretor.doctor.utils.PermissionUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.SoftKeyBoardListener;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.DialogDateTimePick;
import com.belretor.doctor.widget.PopuwindowMedicalCase;
import com.belretor.doctor.widget.TipDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditMedicalCaseActivity extends BaseActivity<AddMedicalCasePresenter> implements AddMedicalCaseContact.IAddMedicalCaseView{

    private static final String PATIENT_ID = "patient_id";
    private static final String PATIENT_NAME = "patientName";
    private static final String FOLDER_ID = "folderId";
    /**
     * EDIT_OR_NEW carries 0 for a new record set and 1 for editing an existing patient's records.
     */
    private static final String EDIT_OR_NEW = "edit_or_new";
    private static final String FRIEND_SORT_MODEL = "friendsortmodel";
    /**
     * Key given to the next added item view. It only grows as items are added and falls back to 0
     * only when removeItemView empties the list, so live items never share a key.
     */
    private int position = 0;
    /**
     * Request code that onActivityResult checks before reading picked image paths.
     */
    private final int REQUEST_IMAGE = 100;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_medical_case)
    LinearLayout llMedicalCase;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_review)
    LinearLayout llReview;//底部带按键的界面

    /**
     * Opens new mode with no patient or folder extras, so initData passes a null patient id and a
     * null folder id to the presenter.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, EditMedicalCaseActivity.class);
        intent.putExtra(EDIT_OR_NEW, 0);
        context.startActivity(intent);
    }

    /**
     * Also new mode, with a folder id that initData hands to presenter.setFolderIdCache.
     */
    public static void startByFolderId(Activity context, String folderId) {
        Intent intent = new Intent(context, EditMedicalCaseActivity.class);
        intent.putExtra(EDIT_OR_NEW, 0);
        intent.putExtra(FOLDER_ID, folderId);
        context.startActivity(intent);
    }

    /**
     * Edit mode: initData loads this patient's records from the server and uses the name as the
     * toolbar title.
     */
    public static void start(Activity context, String id, String name) {
        Intent intent = new Intent(context, EditMedicalCaseActivity.class);
        intent.putExtra(EDIT_OR_NEW, 1);
        intent.putExtra(PATIENT_ID, id);
        intent.putExtra(PATIENT_NAME, name);
        context.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_add_medical_case;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. The four onEvent subscribers below
        // receive events only between these two calls.
        EventBus.getDefault().register(this);
    }

    /**
     * Read from the intent in initData. It also selects the options menu and decides whether the
     * bottom bar comes back after the keyboard hides.
     */
    private int editOrNew;

    @Override
    public void initData() {
        // The doctor id is read from shared preferences under "userId", the same key both delete
        // calls use.
        presenter.setDocId(SharePreUtil.getString(this, "userId"));
        presenter.setPatientId(getIntent().getStringExtra(PATIENT_ID));
        //区分是新增还是编辑 0：新建 1：编辑
        editOrNew = getIntent().getIntExtra(EDIT_OR_NEW, 0);
        switch (editOrNew) {
            case 0:
                // New mode hides the bottom review bar and starts with one blank record: today's
                // date in yyyy-MM-dd, visit type 0 and prescription type 0. Its empty case id
                // means it was never saved.
                llReview.setVisibility(View.GONE);
                //选择好友跳转过来的数据
                FriendSortModel model = (FriendSortModel) getIntent().getSerializableExtra(FRIEND_SORT_MODEL);
                if (null != model) {
                    // Calls the subscriber directly, so the header fills the same way as when a
                    // friend arrives later as an event.
                    onEvent(model);
                }
                String folderId = getIntent().getStringExtra(FOLDER_ID);
                presenter.setFolderIdCache(folderId);
                CaseMedicalItem caseMedicalItem = new CaseMedicalItem();
                caseMedicalItem.setCaseid("");
                caseMedicalItem.setVisittime(TimeUtil.getFormatToday("yyyy-MM-dd"));
                caseMedicalItem.setVisittype(0);
                caseMedicalItem.setPrescrtype(0);
                addItemView(caseMedicalItem);
                break;
            case 1:
                setToolbarTitle(getIntent().getStringExtra(PATIENT_NAME));
                llReview.setVisibility(View.VISIBLE);
                // The records arrive in onGetDocCaseInfoByIdSuccess, which adds one item view per
                // record.
                presenter.getDocCaseInfoById(presenter.getPatientId());
                break;
        }

        // The bottom bar is hidden while the soft keyboard is up. It is shown again only in edit
        // mode, 200 ms after the keyboard hides, because new mode never shows it.
        SoftKeyBoardListener.setListener(EditMedicalCaseActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llReview.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                if (editOrNew == 1) {
                    new Handler().postDelayed(() -> llReview.setVisibility(View.VISIBLE), 200);
                }
            }
        });
    }

    @Override
    public void onGetDocCaseInfoByIdSuccess(List<CaseMedicalItem> data) {
        // Header values come from the request object held by the presenter, not from the record
        // list. Gender 0 shows 女 and any other value shows 男.
        SaveMedicalCaseReq model = presenter.getCaseReq();
        tvName.setText(model.getPatientname());
        if (model.getGender() == 0) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
        tvAge.setText(model.getAge() + "");
        // Records are added in list order. On first load position is 0, so the first record gets
        // key 0 and therefore no delete icon.
        for (CaseMedicalItem data2 : data) {
            addItemView(data2);
        }
    }

    @Override
    public void onDeleteCaseInfoByPatientIdSuccess() {
        showToastSuccess("删除成功");
        //发送刷新消息
        EventBus.getDefault().post(new RefreshEvent(22));
        finish();
    }

    @Override
    public void onDeleteCaseByCaseIdSuccess(View itemView) {
        showToastSuccess("删除成功");
        //发送刷新消息
        EventBus.getDefault().post(new RefreshEvent(22));
        // The tag set in addItemView tells removeItemView which view and model to drop.
        removeItemView((Integer) itemView.getTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public AddMedicalCasePresenter initPresenter() {
        return new AddMedicalCasePresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (editOrNew == 0) {
            getMenuInflater().inflate(R.menu.menu_case_add, menu); //新增时显示的menu界面
        } else {
            getMenuInflater().inflate(R.menu.menu_case_edit, menu); //编辑时显示的menu界面
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_move:
                // The popup offers two actions: moving this patient to another folder, or deleting
                // all of the patient's records. The delete ends in
                // onDeleteCaseInfoByPatientIdSuccess.
                PopuwindowMedicalCase pmc = new PopuwindowMedicalCase(this);
                pmc.setOnItemClickListener(id -> {
                    pmc.dismiss();
                    switch (id) {
                        case R.id.atv_move://移动到档案夹
                            MoveToMedicalCaseFolderActivity.start(this, presenter.getPatientId());
                            break;
                        case R.id.atv_delete://删除本档案夹
                            presenter.deleteCaseInfoByPatientId(SharePreUtil.getString(this, "userId"), presenter.getPatientId());
                            break;
                    }
                });
                pmc.showPopupWindow(findViewById(R.id.action_move));
                break;
            case R.id.menu_save:
                // On success the presenter calls onSaveDocSaveCaseInfoSuccess, which shows a
                // toast, posts RefreshEvent(22) and finishes.
                presenter.saveDocSaveCaseInfo();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //添加病历条目
    private View addItemView(CaseMedicalItem caseMedicalItem) {
        // Inflates one record view and appends it at full width. The model and view are stored in
        // the presenter's maps under the current position before position is incremented, and
        // initItemView then binds fields using that key. Example: after keys 0 and 1 exist and key
        // 1 is deleted, the next item still gets key 2.
        final View itemView = View.inflate(EditMedicalCaseActivity.this, R.layout.layout_add_medical_case, null);
        llMedicalCase.addView(itemView, getParams_2());
        itemView.setTag(position);
        presenter.getMapData().put(position, caseMedicalItem);
        presenter.getMapView().put(position, itemView);
        position++;
        initItemView(itemView, (Integer) itemView.getTag(), caseMedicalItem);
        return itemView;
    }

    private LinearLayout.LayoutParams getParams_2() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //选择的处方笺的tag
    private int selectTag;

    //初始化条目的view
    private void initItemView(View itemView, int tag, CaseMedicalItem caseMedicalItem) {
        //病历的日期
        itemView.findViewById(R.id.rl_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker result is routed through the view's tag. setItemViewTimeData then
                // updates both the shown text and the model's visittime.
                DialogDateTimePick dialog = new DialogDateTimePick(EditMedicalCaseActivity.this, R.style.dataTimePickDialogStyle, time -> {
                    setItemViewTimeData((Integer) itemView.getTag(), time);
                }, true);
                dialog.show();
            }
        });
        TextView tvTime_title = (TextView) itemView.findViewById(R.id.tv_time_title);
        //删除某天的病历
        if (tag != 0) {
            // Only items whose key is not 0 get a working delete icon. The icon of the item with
            // key 0 is hidden, so that item cannot be removed from here.
            itemView.findViewById(R.id.iv_time_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteCaseResume(caseMedicalItem,itemView);
                }
            });
        } else {
            itemView.findViewById(R.id.iv_time_delete).setVisibility(View.GONE);
        }
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        if (!TextUtils.isEmpty(caseMedicalItem.getVisittime())) {
            // TimeUtil.timeFormat is applied for display only; the model keeps its stored
            // visittime string.
            tvTime.setText(TimeUtil.timeFormat(caseMedicalItem.getVisittime()));
        }

        //病名
        EditText etDiseaseName = (EditText) itemView.findViewById(R.id.et_disease_name);
        if (!TextUtils.isEmpty(caseMedicalItem.getDiseaseName())) {
            etDiseaseName.setText(caseMedicalItem.getDiseaseName());
        }
        // Each watcher is attached after setText, so filling in the stored value does not trigger
        // it. Later edits copy trimmed text into the model the presenter holds for this key.
        etDiseaseName.addTextChangedListener(new CaseTextWatcher(R.id.et_disease_name, tag));

        //主诉
        EditText etMainComplaint = (EditText) itemView.findViewById(R.id.et_main_complaint);
        if (!TextUtils.isEmpty(caseMedicalItem.getDiagnosis())) {
            etMainComplaint.setText(caseMedicalItem.getDiagnosis());
        }
        etMainComplaint.addTextChangedListener(new CaseTextWatcher(R.id.et_main_complaint, tag));
        //输入处方
        itemView.findViewById(R.id.tv_input_prescr).setOnClickListener(v -> {
            // selectTag must be set before the drug screen opens. The result comes back later as
            // an event that carries no item key and is routed by selectTag alone.
            selectTag = (int) itemView.getTag();
            inputDrugs(caseMedicalItem, itemView);
        });
        //输入处方
        itemView.findViewById(R.id.rl_input_recipe).setOnClickListener(v -> {
            selectTag = (int) itemView.getTag();
            inputDrugs(caseMedicalItem, itemView);
        });
        //设置处方
        if (caseMedicalItem.getCaseMedicalDrugModels().size() > 0) {
            // Drug tags are drawn now only when the record already has drugs. Otherwise the flow
            // layout gets its adapter when a drug result arrives.
            setTagData(itemView, caseMedicalItem.getCaseMedicalDrugModels());
        }
        //选择处方笺
        itemView.findViewById(R.id.tv_select_prescr).setOnClickListener(v -> {
            selectTag = (int) itemView.getTag();
            // Passes 3 and the item's current image count to the permission helper. The picked
            // paths return in onActivityResult and are appended to the item at selectTag.
            jumpToSelectPhoto(presenter.getItemModel((int) itemView.getTag()).getPathTypes());
        });
        //选择的处方笺
        List<PathType> imageResults = caseMedicalItem.getPathTypes();
        // The grid shows the item's own PathType list. Later picks are added to the adapter's
        // list, and that list is stored back on the model.
        ImageAdapter adapter = new ImageAdapter(this, imageResults, 3, false, false);

        GridView gridview = (GridView) itemView.findViewById(R.id.spreadGridView);
        gridview.setAdapter(adapter);
        // When an image is removed, the list the adapter reports replaces pathTypes on the model
        // found through the view's tag.
        adapter.setImageDeleteListener(imagePath -> {
            CaseMedicalItem model = presenter.getItemModel((int) itemView.getTag());
            model.setPathTypes(imagePath);
        });
        adapter.setOnAddImageListener((itemView1, max, type) -> {
            selectTag = (int) itemView.getTag();
            PermissionUtils.getCameraPermission(this, rxPermissions, max, type);
        });
        //描述
        EditText etRemark = (EditText) itemView.findViewById(R.id.et_remark);
        if (!TextUtils.isEmpty(caseMedicalItem.getRemark())) {
            etRemark.setText(caseMedicalItem.getRemark());
        }
        etRemark.addTextChangedListener(new CaseTextWatcher(R.id.et_remark, tag));
    }

    private void inputDrugs(CaseMedicalItem caseMedicalItem,View itemView) {
        List<CaseMedicalDrugModel> drugs = caseMedicalItem.getCaseMedicalDrugModels();
        // Prescription types 1, 6 and 7 open the drug screen with the drugs converted to western
        // models. Every other type, including the default 0, uses common models. The chosen drugs
        // return as an ElecPresWesternEvent or a DrugCommonEvent.
        if (caseMedicalItem.getPrescrtype() == 1 || caseMedicalItem.getPrescrtype() == 6
                || caseMedicalItem.getPrescrtype() == 7) {
            DrugsActivity.start(this,
                    CaseMedicalDrugModelToElecPresWesternModel(drugs),
                    null,
                    caseMedicalItem.getPrescrtype()
            );
        } else {
            DrugsActivity.start(this,
                    null,
                    CaseMedicalDrugModelToDrugCommonModel(drugs),
                    caseMedicalItem.getPrescrtype()
            );
        }
    }

    //选择图片
    private void jumpToSelectPhoto(List<PathType> pathList) {
        PermissionUtils.getCameraPermission(this, rxPermissions, 3,pathList.size());
    }

    //删除条目view
    private void removeItemView(int tag) {
        // Removes the view and both map entries for the key. Once no views remain, position
        // restarts at 0, so the next added item again gets key 0 and a hidden delete icon.
        View view = presenter.getItemView(tag);
        llMedicalCase.removeView(view);
        presenter.getMapView().remove(tag);
        presenter.getMapData().remove(tag);
        if (presenter.getMapView().size() == 0) {
            position = 0;
            llMedicalCase.removeAllViews();
        }
    }

    /**
     * Listens to one text field of one item and keeps only the field id and the item key. The
     * model is looked up by key on every change, so edits land in whatever the presenter holds
     * under that key.
     */
    public class CaseTextWatcher implements TextWatcher {

        private int editTextId;
        private int tag;

        public CaseTextWatcher(int editTextId, int tag) {
            this.editTextId = editTextId;
            this.tag = tag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text is trimmed before it is stored, so a field holding only spaces saves as an
            // empty string.
            String text = s.toString().trim();
            switch (editTextId) {
                case R.id.et_disease_name:
                    presenter.getItemModel(tag).setDiseaseName(text);
                    break;
                case R.id.et_main_complaint:
                    presenter.getItemModel(tag).setDiagnosis(text);
                    break;
                case R.id.et_remark:
                    presenter.getItemModel(tag).setRemark(text);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the soft keyboard after the default back handling.
        KeybordUtil.closeKeybord(scrollView, this);
        finish();
    }

    @OnClick({R.id.tv_import_fans, R.id.btn_review})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_import_fans:
                openActivity(PatientListActivity.class);
                break;
            case R.id.btn_review:
                // A follow-up visit is added only when the presenter allows it. The new item has
                // visit type 1, today's date and an empty case id.
                if (presenter.isCanAddNewCase()) {
                    CaseMedicalItem item = new CaseMedicalItem();
                    item.setCaseid("");
                    item.setVisittime(TimeUtil.getFormatToday("yyyy-MM-dd"));
                    item.setVisittype(1);
                    item.setPrescrtype(0);

                    View itemView = addItemView(item);
                    EditText editText = itemView.findViewById(R.id.et_disease_name);
                    // The 200 ms delay lets the new view be laid out before the screen scrolls to
                    // the bottom, focuses its disease-name field and opens the keyboard.
                    new Handler().postDelayed(() -> {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        editText.requestFocus();
                        KeybordUtil.openKeybord(editText, this);
                    }, 200);
                }
                break;
        }
    }

    /**
     * 接收 收到的好友信息
     *
     * @param friendSortModel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendSortModel friendSortModel) {
        // The patient is stored on the presenter first. The header then shows name, gender (0 is
        // 女, otherwise 男) and age.
        presenter.setPatientInfo(friendSortModel);

        tvName.setText(friendSortModel.getName());
        if (friendSortModel.getGender() == 0) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
        tvAge.setText(friendSortModel.getAge() + "");
    }


    /**
     * 结束当前页面
     *
     * @param finishEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        // Only a moved case (FinishEvent.MOVE_MEDICAL_CASE) closes this screen.
        if (finishEvent.getType() == FinishEvent.MOVE_MEDICAL_CASE) {
            finish();
        }
    }

    /**
     * Rebuilds the common models the drug screen expects. It copies drug info, number, dosage form
     * and the double-sign, forbid and toxicity flags. An empty list gives an empty list.
     */
    private List<DrugCommonModel> CaseMedicalDrugModelToDrugCommonModel(List<CaseMedicalDrugModel> drugs) {
        List<DrugCommonModel> list = new ArrayList<>();
        for (CaseMedicalDrugModel model : drugs) {
            DrugCommonModel commonModel = new DrugCommonModel();
            commonModel.setDrugInfo(model.getDrugInfo());
            commonModel.setNumber(model.getNumber());
            commonModel.setDosageForm(model.getDosageForm());
            commonModel.setIsDoubleSign(model.getIsDoubleSign());
            commonModel.setIsOrForbid(model.getIsOrForbid());
            commonModel.setIsToxicity(model.getIsToxicity());
            list.add(commonModel);
        }
        return list;
    }

    /**
     * The int cast drops any fraction of the stored number, so 2.5 becomes 2. The stored dosage
     * form becomes usage, and medperdos becomes every-eat.
     */
    private List<ElecPresWesternModel> CaseMedicalDrugModelToElecPresWesternModel(List<CaseMedicalDrugModel> drugs) {
        List<ElecPresWesternModel> list = new ArrayList<>();
        for (CaseMedicalDrugModel model : drugs) {
            ElecPresWesternModel commonModel = new ElecPresWesternModel();
            commonModel.setDrugInfo(model.getDrugInfo());
            commonModel.setNumber((int) model.getNumber());
            commonModel.setUsage(model.getDosageForm());
            commonModel.setFrequency(model.getFrequency());
            commonModel.setEveryEat(model.getMedperdos());
            commonModel.setMedPerDosUnit(model.getMedperdos_unit());
            commonModel.setMedperdos_type(model.getMedperdos_type());
            list.add(commonModel);
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for REQUEST_IMAGE are read. Each path under "select_result"
        // becomes a PathType of type 0 and is appended to the item at selectTag.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            List<String> resultPath = data.getStringArrayListExtra("select_result");
            List<PathType> list = new ArrayList<>();
            for (String path : resultPath) {
                list.add(new PathType(path, 0));
            }
            //设置值进view中
            setItemViewGridViewData(selectTag, list);
        }
    }

    //设置条目view中的gridview的图片
    private void setItemViewGridViewData(int tag, List<PathType> imgs) {
        // Appends to the adapter's existing list, so repeated picks add up. The model is then
        // pointed at the adapter's list, so the grid and the model share one list.
        View itemView = presenter.getItemView(tag);
        CaseMedicalItem model = presenter.getItemModel(tag);
        GridView gridView = (GridView) itemView.findViewById(R.id.spreadGridView);
        ImageAdapter adapter = (ImageAdapter) gridView.getAdapter();
        adapter.getImagePathList().addAll(imgs);
        adapter.notifyDataSetChanged();
        adapter.setOnAddImageListener((itemView1, max, type) -> {
            selectTag = tag;
            PermissionUtils.getCameraPermission(this, rxPermissions, max, type);
        });
        model.setPathTypes(adapter.getImagePathList());
    }

    //设置条目view中的gridview的图片
    private void setItemViewGridViewDataForNet(int tag, List<PathType> imgs) {
        // Clears the adapter's list before adding. Images reported by the presenter through
        // updateItemViewPathType therefore replace what the grid showed instead of adding to it.
        View itemView = presenter.getItemView(tag);
        CaseMedicalItem model = presenter.getItemModel(tag);
        GridView gridView = (GridView) itemView.findViewById(R.id.spreadGridView);
        ImageAdapter adapter = (ImageAdapter) gridView.getAdapter();
        adapter.getImagePathList().clear();
        adapter.getImagePathList().addAll(imgs);
        adapter.notifyDataSetChanged();

        adapter.setOnAddImageListener((itemView1, max, type) -> {
            selectTag = tag;
            PermissionUtils.getCameraPermission(this, rxPermissions, max, type);
        });
        model.setPathTypes(adapter.getImagePathList());
    }

    //设置条目中电子处方的数据
    private void setItemViewEPPrescrData(int tag, List<CaseMedicalDrugModel> list, int preType) {
        // Stores the drug list and the prescription type on the model. The next inputDrugs call
        // for this item picks its screen from this type, and then the tags are redrawn.
        View itemView = presenter.getItemView(tag);
        CaseMedicalItem model = presenter.getItemModel(tag);
        model.setCaseMedicalDrugModels(list);
        model.setPrescrtype(preType);
        setTagData(itemView, list);
    }

    //设置条目中的日期显示
    private void setItemViewTimeData(int tag, String text) {
        // The picker's string is stored as visittime unchanged. Records loaded on start were
        // instead shown through TimeUtil.timeFormat.
        View itemView = presenter.getItemView(tag);
        TextView tvTime = itemView.findViewById(R.id.tv_time);
        tvTime.setText(text);
        CaseMedicalItem model = presenter.getItemModel(tag);
        model.setVisittime(text);
    }

    //设置tag处方笺的标签
    private void setTagData(View itemView, final List<CaseMedicalDrugModel> mVals) {
        //输入处方时隐藏/显示提示
        if (mVals != null && mVals.size() > 0) {
            // The input hint shows only when there are no drugs; a null list counts as empty.
            itemView.findViewById(R.id.tv_input_prescr_hint).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.tv_input_prescr_hint).setVisibility(View.VISIBLE);
        }
        //初始化流式布局
        TagFlowLayout mFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.tagflowlayout);
        // The tag layout depends on DrugInfo type. Type 0, set by the DrugCommonEvent handler,
        // draws the name and the number with its unit in grey. Any other type takes the western
        // layout with spec and usage.
        TagAdapter<CaseMedicalDrugModel> mAdapter = new TagAdapter<CaseMedicalDrugModel>(mVals) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, CaseMedicalDrugModel model) {
                View view;
                if (model.getDrugInfo() != null && model.getDrugInfo().getType() == 0) {
                    //中草药，中成药
                    view = getLayoutInflater().inflate(R.layout.item_generic_drug, null);
                    TextView tvDrugName = view.findViewById(R.id.tv_drug_name);
                    TextView tvNumber = view.findViewById(R.id.tv_number);
                    tvDrugName.setText(model.getDrugInfo().getDrug_name());
                    tvNumber.setText(model.getNumber() + model.getDrugInfo().getUnit());
                    tvDrugName.setTextColor(getResources().getColor(R.color.grey_888e99));
                    view.findViewById(R.id.iv_tip).setVisibility(View.GONE);
                } else {
                    //西药
                    view = getLayoutInflater().inflate(R.layout.item_medical_case_west_drugs, null);
                    TextView tvDrugName = view.findViewById(R.id.tv_drug_name);
                    TextView tvNumber = view.findViewById(R.id.tv_number);
                    TextView tvUse = view.findViewById(R.id.tv_use);
                    String str = "";
                    // isOtc 1 or 3 appends OTC to the name and 2 appends RX; any other value
                    // appends nothing.
                    if (model.getDrugInfo().getIsOtc() == 1 || model.getDrugInfo().getIsOtc() == 3) {
                        str = "OTC";
                    }
                    if (model.getDrugInfo().getIsOtc() == 2) {
                        str = "RX";
                    }
                    tvDrugName.setText(model.getDrugInfo().getDrug_name() + str);
                    tvNumber.setText("规格：" + model.getDrugInfo().getGoods_norms());
                    // medperdos_type 0 writes the dose with its unit, 1 a small amount and 2 a
                    // suitable amount. Any other value leaves tvUse as inflated. Example: type 0,
                    // dose 2 and unit 片 ends with 每次服用2片.
                    if (model.getMedperdos_type() == 0) {
                        tvUse.setText("用法用量：" + model.getDosageForm() + "。" + model.getFrequency() + "，每次服用" + model.getMedperdos()+model.getMedperdos_unit());
                    }else if (model.getMedperdos_type() == 1){
                        tvUse.setText("用法用量：" + model.getDosageForm() + "。" + model.getFrequency() + "，每次服用少量");
                    }else if (model.getMedperdos_type() == 2){
                        tvUse.setText("用法用量：" + model.getDosageForm() + "。" + model.getFrequency() + "，每次服用适量");
                    }
                }
                return view;
            }
        };
        mFlowLayout.setAdapter(mAdapter);
    }

    /**
     * Presenter callback that replaces one item's images, looked up by key.
     */
    @Override
    public void updateItemViewPathType(int tag, List<PathType> imgs) {
        //设置值进view中
        setItemViewGridViewDataForNet(tag, imgs);

    }

    @Override
    public void onSaveDocSaveCaseInfoSuccess() {
        showToastSuccess("保存成功");
        //发送刷新消息
        EventBus.getDefault().post(new RefreshEvent(22));
        finish();
    }

    /***
     * 处方笺界面接收到的消息
     *
     * @param mVals
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrugCommonEvent mVals) {
        if (mVals != null) {
            //中草药，中成药
            List<CaseMedicalDrugModel> list = new ArrayList<>();
            // Every drug from the common screen is marked type 0 before it is stored, so
            // setTagData picks the herbal layout. The DrugInfo object received in the event is
            // itself modified.
            List<DrugCommonModel> mvalues = mVals.getListBean();
            for (DrugCommonModel value : mvalues) {
                CaseMedicalDrugModel item = new CaseMedicalDrugModel();
                DrugInfo drugs = value.getDrugInfo();
                drugs.setType(0);
                item.setDrugInfo(drugs);
                item.setNumber(value.getNumber());
                item.setDosageForm(value.getDosageForm());
                item.setIsOrForbid(value.getIsOrForbid());
                item.setIsDoubleSign(value.getIsDoubleSign());
                item.setIsToxicity(value.getIsToxicity());
                list.add(item);
            }
            //设置值进view中
            setItemViewEPPrescrData(selectTag, list, mVals.getPreType());
        }
    }

    /**
     * 处方笺界面接收到的消息
     *
     * @param mVals
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ElecPresWesternEvent mVals) {
        // Western results are marked type 1, so setTagData draws them with spec and usage. A null
        // list is ignored and leaves the item unchanged.
        if (mVals.getBeanList() != null) {
            //西药处方
            List<CaseMedicalDrugModel> list = new ArrayList<>();
            List<ElecPresWesternModel> wesern = mVals.getBeanList();
            for (ElecPresWesternModel value : wesern) {
                CaseMedicalDrugModel item = new CaseMedicalDrugModel();
                DrugInfo drugs = value.getDrugInfo();
                drugs.setType(1);
                item.setDrugInfo(drugs);
                item.setDosageForm(value.getUsage());//用法用量
                item.setFrequency(value.getFrequency());
                item.setNumber(value.getNumber());
                item.setMedperdos(value.getEveryEat());
                item.setMedperdos_unit(value.getMedPerDosUnit());
                item.setMedperdos_type(value.getMedperdos_type());
                list.add(item);
            }
            //设置值进view中
            setItemViewEPPrescrData(selectTag, list, mVals.getPreType());
        }

    }

    /**
     * 删除某个日期的某个诊断单
     * @param model
     * @param itemView
     */
    private void deleteCaseResume(CaseMedicalItem model,View itemView){
        // A record that has a server case id needs confirmation and a server delete, and its view
        // is removed in onDeleteCaseByCaseIdSuccess. A record that was never saved is removed at
        // once.
        if (!StringUtils.isEmpty(model.getCaseid())) {
            TipDialog.getTip(getString(R.string.hint)
                    , getString(R.string.hint_delete_case)
                    , new TipDialog.OnTipCallback() {
                        @Override
                        public void OnclickPositiveButton() {
                            presenter.deleteCaseByCaseId(
                                    model.getCaseid(),
                                    SharePreUtil.getString(EditMedicalCaseActivity.this,
                                            "userId"), itemView);
                        }

                        @Override
                        public void OnCancle() {
                        }
                    }).show(getSupportFragmentManager(), EditMedicalCaseActivity.class.getSimpleName());
        } else {
            removeItemView((Integer) itemView.getTag());
        }
    }
}
