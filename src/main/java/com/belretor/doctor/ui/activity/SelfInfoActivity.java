/*
 * Shows and edits a profile made up of avatar, name, age, gender, mobile, intro and expertise.
 * initData fills the screen from values cached in SharePreUtil, and taps go through onClick to
 * dialogs, editor activities or the avatar flow. Edits are sent with presenter.modify or
 * presenter.uploadStart, and the results arrive in the modify*Success and modifyError callbacks,
 * which write the new value back to SharePreUtil and the screen. Name, intro and expertise come
 * back from their editors as EventBus events, so the activity stays registered from initData until
 * onDestroy. The avatar flow runs in order: selection result, crop into mTmpFile, then upload of
 * that file.
 */
package com.belretor.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.contact.SelfInfoContact;
import com.belretor.doctor.event.ModifyAvatarEvent;
import com.belretor.doctor.event.ModifyExpertEvent;
import com.belretor.doctor.event.ModifyIntroEvent;
import com.belretor.doctor.event.ModifyNickNameEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.presenter.SelfInfoPresenter;
import com.belretor.doctor.utils.FileUtils;
import com.belretor.doctor.utils.PermissionUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.DialogChoiceSex1;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SelfInfoActivity extends BaseActivity<SelfInfoPresenter> implements SelfInfoContact.ISelfInfoView {
    @BindView(R.id.super_doctor_name)
    SuperTextView doctorName;
    @BindView(R.id.super_doctor_age)
    SuperTextView doctorAge;
    @BindView(R.id.super_doctor_gender)
    SuperTextView doctorGender;
    @BindView(R.id.super_doctor_mobile)
    SuperTextView doctorMobile;
    @BindView(R.id.tv_intro)
    TextView intro;
    @BindView(R.id.tv_expert)
    TextView expert;
    @BindView(R.id.iv_avatar)
    ImageView avatar;

    /**
     * Holds the paths delivered in the selection result; only the first one is cropped.
     */
    private List<String> filePath = new ArrayList<>();
    private static final int REQUEST_CODE = 100;
    private static final int REQUEST_CROP_SUCCESS = 1003;
    /**
     * Destination the crop intent writes to; onActivityResult uploads it only while it is
     * non-null.
     */
    private File mTmpFile;

    @Override
    public int intiLayout() {
        return R.layout.activity_selfinfo;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Registered here rather than in initView, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        String headImg = SharePreUtil.getString(this, "AVATAR");
        String nickname = SharePreUtil.getString(this, "username");
        String genderStr = SharePreUtil.getString(this, "gender");
        int age = SharePreUtil.getInt(this, "age");
        String mobile = SharePreUtil.getString(this, "mobile");
        String introStr = SharePreUtil.getString(this, "intro");
        String expertStr = SharePreUtil.getString(this, "expert");

        Glide.with(this).load(headImg).placeholder(R.drawable.ic_doctor_default_head).dontAnimate().transform(new GlideCircleTransform(this)).into(avatar);
        doctorName.setCenterString(nickname);
        // A gender string of "1" shows man; any other value shows female.
        doctorGender.setCenterString(genderStr.equals("1") ? getString(R.string.man) : getString(R.string.female));
        doctorMobile.setCenterString(mobile);
        // An age of zero or below means not set; otherwise the number, for example 35, is
        // formatted into the t_old string.
        if(age <=0){
            doctorAge.setCenterString(getString(R.string.no_setting));
        }else{
            doctorAge.setCenterString(String.format(getString(R.string.t_old),age));
        }
        // An empty intro or expertise falls back to default text rather than leaving the field
        // blank.
        if (StringUtils.isEmpty(introStr)) {
            intro.setText(getString(R.string.intro_default));
        } else {
            intro.setText(introStr);
        }


        if (StringUtils.isEmpty(expertStr)) {
            expert.setText(getString(R.string.intro_be_good_at));
        } else {
            expert.setText(expertStr);
        }
    }

    @OnClick({R.id.iv_avatar, R.id.tv_expert, R.id.tv_intro, R.id.super_doctor_gender, R.id.super_doctor_age, R.id.super_doctor_name})
    public void onClick(View view) {
        switch (view.getId()) {
            // Renaming opens only when the stored is_auth is 0, 1 or 3; for any other value the
            // tap does nothing and shows no message.
            case R.id.super_doctor_name://名称
                //判断是否可以修改
                if(SharePreUtil.getInt(SelfInfoActivity.this, "is_auth") == 0
                        ||1 == SharePreUtil.getInt(SelfInfoActivity.this, "is_auth")
                        || 3 == SharePreUtil.getInt(SelfInfoActivity.this, "is_auth")){
                    openActivity(ModifyNickNameActivity.class);
                }
                break;
            case R.id.super_doctor_gender://选择性别
                choiceSex();
                break;
            case R.id.super_doctor_age://选择年龄
                choiceAge();
                break;
            case R.id.tv_intro://个人简介
                openActivity(ModifyIntroActivity.class);
                break;
            case R.id.tv_expert://擅长信息
                openActivity(ModifyExpertActivity.class);
                break;
            case R.id.iv_avatar://头像
                // Clearing first means a crop result that arrives without a new crop() call
                // uploads nothing.
                mTmpFile = null;
                PermissionUtils.getCameraPermission(this,rxPermissions,1,0);
                break;
        }
    }

    private void choiceAge() {
        com.km.wheelview.c datePickerDialog = new com.km.wheelview.c(this);
        datePickerDialog.a(1990, 1, 1);
        datePickerDialog.show();
        // The callback joins year, month and day without zero padding, for example 1985, 3, 7
        // gives "1985-3-7", and the displayed age is later taken from the server's reply, not from
        // this value.
        datePickerDialog.a((year, month, day) -> {
            String birthday = year + "-" + month + "-" + day;
            ModifyReq req = new ModifyReq();
            req.setBirthday(birthday);
            presenter.modify(req, getString(R.string.loading), SelfInfoContact.UpdateType.UPDATE_AGE);
        });
    }


    private void choiceSex() {
        DialogChoiceSex1 dialog = new DialogChoiceSex1(this);
        // The dialog is dismissed before the request, and which is sent as its decimal string, so
        // 1 becomes "1".
        dialog.setClicklistener((dialog1, which) -> {
            dialog1.dismiss();
            ModifyReq req = new ModifyReq();
            req.setGender(which + "");
            presenter.modify(req, getString(R.string.loading), SelfInfoContact.UpdateType.UPDATE_GENDER);
        });
        dialog.show();
    }

    @Override
    public SelfInfoPresenter initPresenter() {
        return new SelfInfoPresenter(this);
    }

    @Override
    public void modifyAvaterSuccess(BaseResult<ModifyReq> data) {
        // Code 0 means success; a successful reply with null data shows no toast and changes
        // nothing.
        if (data.getCode() == 0) {
            ModifyReq doc = data.getData();
            if (doc != null) {
                showToastSuccess(R.string.update_success);
                // Caching the new URL and posting ModifyAvatarEvent let initData and other
                // subscribers show the new avatar.
                SharePreUtil.setValue(SelfInfoActivity.this, "AVATAR", doc.getAvatar());
                Glide.with(this).load(doc.getAvatar()).placeholder(R.drawable.ic_head_fans_default_man).dontAnimate().transform(new GlideCircleTransform(this)).into(avatar);
                EventBus.getDefault().post(new ModifyAvatarEvent(true));
            }
        } else {
            showToastError(R.string.update_error);
        }
    }

    @Override
    public void modifyAgeSuccess(BaseResult<ModifyReq> data) {
        if (data.getCode() == 0) {
            showToastSuccess(R.string.update_success);
            // The age is derived from the birthday in the reply and cached so the next initData
            // shows it; a result of zero or below shows not set.
            int age = TimeUtil.calculateDatePoor(data.getData().getBirthday());
            SharePreUtil.setValue(this,"age",age);
            if(age <=0){
                doctorAge.setCenterString(getString(R.string.no_setting));
            }else{
                doctorAge.setCenterString(String.format(getString(R.string.t_old),age));
            }
        } else {
            showToastError(R.string.update_error);
        }
    }

    @Override
    public void modifyGenderSuccess(BaseResult<ModifyReq> data) {
        if (data.getCode() == 0) {
            showToastSuccess(R.string.update_success);
            // The gender from the reply is cached and displayed with the same rule as initData,
            // where "1" means man.
            String gender = data.getData().getGender();
            SharePreUtil.setValue(SelfInfoActivity.this, "gender", gender);
            doctorGender.setCenterString(gender.equals("1") ? getString(R.string.man) : getString(R.string.female));
        } else {
            showToastError(R.string.update_error);
        }
    }

    @Override
    public void modifyError() {
        showToastError(R.string.update_error);
    }

    @Subscribe
    public void onEvent(ModifyNickNameEvent event) {
        // The event's contents are not read here; the name shown is whatever is cached under
        // "username" when the event arrives.
        String nickname = SharePreUtil.getString(this,"username");
        doctorName.setCenterString(nickname);
    }

    @Subscribe
    public void onEvent(ModifyExpertEvent event) {
        // Expertise and intro are taken from the events themselves and are not written to
        // SharePreUtil here.
        expert.setText(event.getExpert());
    }

    @Subscribe
    public void onEvent(ModifyIntroEvent event) {
        intro.setText(event.getIntro());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First avatar step: a successful result under REQUEST_CODE carries the selected paths in
        // "select_result", and the first path is sent to crop.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            //新拍的 图片
            //过滤原来的图片 重新加入集合
            filePath.clear();
            filePath = data.getStringArrayListExtra("select_result");
            crop(Uri.fromFile(new File(filePath.get(0))));
        } else if (requestCode == REQUEST_CROP_SUCCESS && resultCode == RESULT_OK) {
            if (mTmpFile != null) {
                //上传裁剪后的头像
                presenter.uploadStart(mTmpFile.getAbsolutePath(), BaseApplication.getOSSClient());
            }
        }
    }

    private void crop(Uri fileFromFileName) {
        // A fresh temp file is created for each crop, and because return-data is false the cropped
        // JPEG is written to this file instead of coming back in the result intent.
        mTmpFile = FileUtils.createTmpFile(this);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileFromFileName, "image/*");
        intent.putExtra("crop", "true");
        // An aspect ratio of 1:1 with 700 by 700 output gives a square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 700);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_CROP_SUCCESS);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

}
