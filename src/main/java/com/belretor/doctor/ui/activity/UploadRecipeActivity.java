/*
 * Collects a prescription upload: a patient, a fee, a remark and two image lists shown in grids,
 * where the second list is used only while the checkbox is ticked. The patient comes from the
 * start intent or from a FriendSortModel EventBus event. Submitting first checks for a patient
 * name and at least one image in the first list, then opens a signature dialog, and only its
 * confirm path with a stored signature reaches submitRecipe. That method builds one request, or
 * two when the second list is in use, compresses every image path in one Luban call on an IO
 * thread, splits the files back by the first list's size, and hands everything to the presenter.
 * The submit button is disabled for the whole submission, and the success, error,
 * compression-failure and clone-failure paths each turn it back on.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.UploadRecipeContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.UploadRecipeReq;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.UploadRecipeRes;
import com.belretor.doctor.presenter.UploadRecipePresenter;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.utils.EmojiUtil;
import com.belretor.doctor.utils.FileUtils;
import com.belretor.doctor.utils.PermissionUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.DialogAutograph2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import io.reactivex.functions.Function;

/**
 * @usage 提交患者处方/处方单
 */

public class UploadRecipeActivity extends BaseActivity<UploadRecipePresenter> implements CompoundButton.OnCheckedChangeListener,
        UploadRecipeContact.IUploadRecipeView {

    /**
     * onActivityResult appends results carrying this code to the first list. Results carrying
     * REQUEST_IMAGE1 go to the second list, whose add tile passes that code to PermissionUtils.
     */
    private final int REQUEST_IMAGE = 100;
    private final int REQUEST_IMAGE1 = 90;

    @BindView(R.id.tv_patient_name)
    TextView patientName;//患者姓名
    @BindView(R.id.tv_patient_phone)
    TextView patientPhone;//患者电话
    @BindView(R.id.tv_fee)
    EditText fee;//费用
    @BindView(R.id.et_remark)
    EditText remark;//备注
    @BindView(R.id.cb_add)
    CheckBox cbAddPhoto;//添加处方单勾选框
    @BindView(R.id.rl_photo_list)
    RelativeLayout photoList;//处方单列表
    @BindView(R.id.sg_gridView)
    GridView gridViewData;//处方图片列表
    @BindView(R.id.sg_gridView1)
    GridView gridViewData1;//处方单图片列表
    @BindView(R.id.tv_careful)
    TextView careful;//温馨提示
    @BindView(R.id.btn_add_comment)
    AppCompatButton addComment;//提交

    /**
     * Set from the start intent and replaced by every FriendSortModel event. submitRecipe reads
     * its id, name, age, gender and phone.
     */
    private FriendSortModel model;
    private ImageAdapter adapter;
    private ImageAdapter adapter1;
    /**
     * Holds the last remark text that had no emoji; the watcher puts it back whenever an edit
     * brings in an emoji.
     */
    private String afterRemark = "";

    /**
     * Holds the first grid's images. At least one is required to submit, and they are sent as the
     * first batch of files, mfiles1.
     */
    public List<PathType> imgPathList1 = new ArrayList<>();
    /**
     * Holds the second grid's images. Each tick of the checkbox replaces it with a new empty list,
     * and it is uploaded with req2 only while the box is checked and the list is non-empty.
     */
    public List<PathType> imgPathList2 = new ArrayList<>();
    /**
     * These drawables are shown as sample prescriptions; toImageBrowse wraps each one as a
     * PathType of type 2.
     */
    private int[] pathSampleList = {R.drawable.ic_upload_recipe_sample1,
            R.drawable.ic_upload_recipe_sample2, R.drawable.ic_upload_recipe_sample3};

    /**
     * Passes the patient under USER_MODEL, which initData reads back, and plays a right-to-left
     * slide transition.
     */
    public static void start(Activity activity, FriendSortModel model) {
        Intent intent = new Intent(activity, UploadRecipeActivity.class);
        intent.putExtra(USER_MODEL, model);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_upload_recipe;
    }

    @Override
    public void initView() {

    }

    public static final String USER_MODEL = "USER_MODEL";

    @Override
    public void initData() {
        // This registration pairs with the unregister in onDestroy, so onEvent receives patient
        // models only while the activity exists.
        EventBus.getDefault().register(this);
        // Once the tip's close button has been tapped, this stored flag keeps the statement banner
        // hidden on every later launch.
        if (SharePreUtil.getBoolean(this, "is_statement_tip_photo")) {
            findViewById(R.id.rl_statement_layout).setVisibility(View.GONE);
        }
        SpannableString string = new SpannableString(getString(R.string.upload_recipe_careful));
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red_e34c32));
        // The span range is counted from the end, so only the last ten characters turn red; for
        // example, a 40-character notice gets the span from 30 to 40.
        string.setSpan(span, string.length() - 10, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        careful.setText(string);

        adapter = new ImageAdapter(this, imgPathList1, 3, true, false);
        // The first grid's add tile requests camera permission without a request code. The second
        // grid passes REQUEST_IMAGE1 so that its picks land in imgPathList2.
        adapter.setOnAddImageListener((view, position, type) ->
                PermissionUtils.getCameraPermission(UploadRecipeActivity.this, rxPermissions, position, type));
        gridViewData.setAdapter(adapter);

        adapter1 = new ImageAdapter(this, imgPathList2, 3, true, false);
        adapter1.setOnAddImageListener((view, position, type) ->
                PermissionUtils.getCameraPermission(UploadRecipeActivity.this, rxPermissions, position, type, REQUEST_IMAGE1));
        gridViewData1.setAdapter(adapter1);
        cbAddPhoto.setOnCheckedChangeListener(this);

        // When the extra is absent, the labels keep their layout text until onEvent supplies a
        // patient.
        model = (FriendSortModel) getIntent().getSerializableExtra(USER_MODEL);
        if (model != null) {
            patientName.setText(model.getName());
            patientPhone.setText(model.getPhone());
        }
        remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence str, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable str) {
                // Rejects emoji by putting back the previous text and moving the cursor to its
                // end. setText fires this watcher again, but the restored text has no emoji, so
                // that second pass only records it again.
                if (EmojiUtil.containsEmoji(str.toString())) {
                    remark.setText(afterRemark);
                    remark.setSelection(afterRemark.length());
                    showToastError(R.string.toast_not_support_emoji_input);
                } else {
                    afterRemark = str.toString();
                }
            }
        });
    }

    @OnClick({R.id.tv_sample, R.id.img_select, R.id.btn_add_comment, R.id.rl_statment_tip_delete})
    public void onClick(View view) {
        // Submit starts validation, img_select opens the patient list and tv_sample shows the
        // samples. The tip's close button animates the banner away and stores the flag that hides
        // it on later launches.
        switch (view.getId()) {
            case R.id.btn_add_comment:
                submitPrepare();
                break;
            case R.id.img_select:
                openActivity(PatientListActivity.class);
                break;
            case R.id.tv_sample:
                toImageBrowse();
                break;
            case R.id.rl_statment_tip_delete:
                executeScroll((ScrollView) findViewById(R.id.scrollView), findViewById(R.id.rl_statement_layout));
                SharePreUtil.setValue(UploadRecipeActivity.this, "is_statement_tip_photo", true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks arrive as a string list under "select_result". Only the first path is checked for
        // existence before all of them are appended, and an empty list or a missing first file
        // shows the same error toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                List<String> selectedList = data.getStringArrayListExtra("select_result");
                if (selectedList.size() > 0) {
                    if (FileUtils.fileIsExists(selectedList.get(0))) {
                        for (String path : selectedList) {
                            imgPathList1.add(new PathType(path, 0));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToastError(getString(R.string.toast_get_img_erroe));
                    }
                } else {
                    showToastError(getString(R.string.toast_get_img_erroe));
                }
            } else if (requestCode == REQUEST_IMAGE1) {
                List<String> selectedList = data.getStringArrayListExtra("select_result");
                if (selectedList.size() > 0) {
                    if (FileUtils.fileIsExists(selectedList.get(0))) {
                        for (String path : selectedList) {
                            imgPathList2.add(new PathType(path, 0));
                        }
                        adapter1.notifyDataSetChanged();
                    } else {
                        showToastError(getString(R.string.toast_get_img_erroe));
                    }
                } else {
                    showToastError(getString(R.string.toast_get_img_erroe));
                }
            }
        }
    }

    /**
     * 跳转处方样例
     */
    private void toImageBrowse() {
        List<PathType> list = new ArrayList<>();
        for (int resId : pathSampleList) {
            PathType type = new PathType(resId, 2);
            list.add(type);
        }
        ImageBrowseActivity.start(this, list);
    }

    /**
     * 接收选择患者
     */
    @Subscribe
    public void onEvent(FriendSortModel models) {
        model = models;
        if (model != null) {
            patientName.setText(model.getName());
            patientPhone.setText(model.getPhone());
        }
    }

    /**
     * Ticking needs at least one first-list image; otherwise the box unticks itself, which calls
     * this method again with false and hides the panel. Every successful tick starts the second
     * list from empty, so ticking again after unticking drops earlier second-list picks.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (imgPathList1 == null || imgPathList1.size() == 0) {
                showToastError(R.string.recipe1_not_null);
                buttonView.setChecked(false);
            } else {
                imgPathList2 = new ArrayList<>();
                // The adapter must be handed the new list object, because the field no longer
                // refers to the list it was built with in initData.
                adapter1.updateData(imgPathList2);
                photoList.setVisibility(View.VISIBLE);
                cbAddPhoto.setText(getString(R.string.sub_recipe));
            }
        } else {
            photoList.setVisibility(View.GONE);
            cbAddPhoto.setText(getString(R.string.add_recipe));
        }
    }

    /**
     * 提交前置操作
     */
    private void submitPrepare() {
        // Checks the patient first and the first-list images second; only when both pass does the
        // signature dialog open.
        if (StringUtils.isEmpty(patientName.getText().toString())) {
            showToastError(R.string.toast_chiose_patient);
        } else if (imgPathList1 == null || imgPathList1.size() < 1) {
            showToastError(R.string.toast_add_recipe);
        } else {
            showAutographDialog();
        }
    }

    @Override
    public void uploadRecipeSuccess(BaseResult<UploadRecipeRes> t) {
        addComment.setEnabled(true);
        // The order id from the response data goes to the result screen, and this activity then
        // finishes.
        CommitOrderResultActivity.start(this, getString(R.string.upload_recipe), t.getData().getOrder_id());
        finish();
    }

    @Override
    public void uploadRecipeError() {
        showToastError(R.string.upload_error);
        addComment.setEnabled(true);
    }

    private void showAutographDialog() {
        // With no stored "aotugraph" signature, confirming opens AutographAddActivity instead of
        // submitting. With a signature, confirming submits and the edit option opens
        // AutographEditActivity.
        if (StringUtils.isEmpty(SharePreUtil.getString(this, "aotugraph"))) {
            showAutograph();
        } else {
            showAutograph2();
        }
    }

    private void showAutograph() {
        final DialogAutograph2 dialog = new DialogAutograph2(this);
        dialog.setClicklistener(new DialogAutograph2.ClickListenerInterface() {
            @Override
            public void clickYes(Dialog adapterView) {
                adapterView.dismiss();
                openActivity(AutographAddActivity.class);
            }

            @Override
            public void clickNo(Dialog adapterView) {
                adapterView.dismiss();
            }
        });
        dialog.show();
    }

    private void showAutograph2() {
        final DialogAutograph2 dialog = new DialogAutograph2(this);
        dialog.setClicklistener(new DialogAutograph2.ClickListenerInterface() {
            @Override
            public void clickYes(Dialog adapterView) {
                adapterView.dismiss();
                submitRecipe();
            }

            @Override
            public void clickNo(Dialog adapterView) {
                adapterView.dismiss();
            }

            @Override
            public void clickEdit(Dialog adapterView) {
                adapterView.dismiss();
                openActivity(AutographEditActivity.class);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public UploadRecipePresenter initPresenter() {
        return new UploadRecipePresenter(this);
    }

    /**
     * Tracks the current offset of the banner-hiding scroll. The runnable in executeScroll shares
     * it and resets it to 0 when it finishes.
     */
    private int scrollHeight = 0;

    /**
     * Makes the banner invisible but keeps its space, measures its natural height, then scrolls
     * down 2 px every 5 ms until the offset passes that height. At that point the banner becomes
     * GONE and the scroll returns to 0, so the content below stays where it was on screen. For
     * example, a 100 px banner takes 50 scroll steps, about 250 ms.
     */
    private void executeScroll(ScrollView scrollView, View dismissView) {
        dismissView.setVisibility(View.INVISIBLE);
        dismissView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = dismissView.getMeasuredHeight();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollHeight += 2;
                if (scrollHeight > height) {
                    scrollView.removeCallbacks(this);
                    scrollHeight = 0;
                    dismissView.setVisibility(View.GONE);
                    scrollView.scrollTo(0, 0);
                } else {
                    scrollView.scrollTo(0, scrollHeight);
                    scrollView.postDelayed(this, 5);
                }
            }
        });
    }

    private void submitRecipe() {
        // Disabled here so that a second tap cannot start another upload; every later outcome
        // turns it back on.
        addComment.setEnabled(false);
        final UploadRecipeReq req = new UploadRecipeReq();
        req.setDigital_signature(SharePreUtil.getString(this, "aotugraph"));
        req.setPatient_id(model.getId());
        req.setRemark(remark.getText() + "");
        req.setOrder_account_type("1");
        List<UploadRecipeReq.PrescriptionsBean> beanList = new ArrayList<>();
        UploadRecipeReq.PrescriptionsBean bean = new UploadRecipeReq.PrescriptionsBean();
        bean.setUsername(model.getName());
        bean.setAge(model.getAge());
        bean.setGender(model.getGender());
        bean.setTel(model.getPhone());
        bean.setIs_suffering(0);
        beanList.add(bean);
        req.setPrescriptions(beanList);
        try {
            UploadRecipeReq req2 = null;
            // When the second list is in use, req is cloned first. The original then carries fee
            // "0" and the clone carries the entered fee, so an input of "50" gives req "0" and
            // req2 "50". Otherwise req alone carries the fee, and an empty field is sent as "0".
            if (cbAddPhoto.isChecked() && imgPathList2 != null && imgPathList2.size() > 0) {
                req2 = (UploadRecipeReq) req.clone();
                req.setTreat_fee("0");
                if (StringUtils.isEmpty(fee.getText().toString()))
                    req2.setTreat_fee("0");
                else
                    req2.setTreat_fee(fee.getText().toString());
            } else {
                if (StringUtils.isEmpty(fee.getText().toString()))
                    req.setTreat_fee("0");
                else
                    req.setTreat_fee(fee.getText().toString());
            }
            initLuban(req, req2, imgPathList1, imgPathList2);
        } catch (CloneNotSupportedException e) {
            addComment.setEnabled(true);
        }
    }

    /**
     * Paths are joined in order, first list then second, and compressed together into the external
     * cache dir, or into the internal one when external storage is unavailable. Back on the main
     * thread the files are split by position: with 2 first-list and 1 second-list images, files 0
     * and 1 go to mfiles1 and file 2 to mfiles2. The split assumes Luban returns one file per
     * input, in input order.
     */
    private void initLuban(UploadRecipeReq req, UploadRecipeReq req2, final List<PathType> imgPathList, List<PathType> imgPathList2) {
        showLoadingDialog();
        List<String> lubanList = new ArrayList<>();
        for (PathType pathType : imgPathList) {
            lubanList.add(pathType.getPath().toString());
        }
        for (PathType pathType : imgPathList2) {
            lubanList.add(pathType.getPath().toString());
        }
        String path = (getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getPath();
        // the whole list is emitted as a single item
        Flowable.<List<String>>just(lubanList).subscribeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
            @Override
            public List<File> apply(@NonNull List<String> strings) throws Exception {
                return Luban.with(UploadRecipeActivity.this).load(strings).setTargetDir(path).get();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<File>>() {
            @Override
            public void accept(@NonNull List<File> files) throws Exception {
                List<File> mfiles1 = new ArrayList<>();
                List<File> mfiles2 = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    if (i < imgPathList.size()) {
                        mfiles1.add(files.get(i));
                    } else {
                        mfiles2.add(files.get(i));
                    }
                }
                presenter.uploadRecipe(req, req2, mfiles1, mfiles2, getString(R.string.uploading));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Compression failure turns submit back on, closes the loading dialog opened at
                // the start of this method, and shows a toast.
                addComment.setEnabled(true);
                dismissLoadingDialog();
                showToastError(R.string.toast_img_zip_error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes any soft keyboard using the fee field's window token as the screen goes back.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示或者隐藏输入法
        imm.showSoftInput(fee, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(fee.getWindowToken(), 0);
    }
}
