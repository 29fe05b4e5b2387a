/*
 * Collects feedback text and picked images and submits them through FeedbackPresenter. initView
 * sets up an ImageAdapter over imagePathList, and its add button asks for camera permission
 * through PermissionUtils. Picked images come back in onActivityResult under request code 100 and
 * are appended to the shared list. commit requires non-blank text, turns each path into a File and
 * passes the request, the files and the text to the presenter; uploadSuccess or uploadError then
 * reports the outcome.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.FeedbackContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.FeedbackReq;
import com.belretor.doctor.presenter.FeedbackPresenter;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：文字加最多 4 张图片，图片先上传再连同文字提交
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContact.IFeedbackView {

    private static final int REQUEST_IMAGE = 100;
    /**
     * Passed to ImageAdapter as the picture limit; onActivityResult itself does not cap the list.
     */
    private static final int MAX_IMAGE = 4;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.grid_view)
    GridView gridView;

    /**
     * The adapter shares this list, so adding to it and calling notifyDataSetChanged is how the
     * grid updates.
     */
    private List<PathType> imagePathList = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.feedback_title));
        adapter = new ImageAdapter(this, imagePathList, MAX_IMAGE, true, false);
        adapter.setOnAddImageListener((view, maxPicCount, imageCount) ->
                PermissionUtils.getCameraPermission(this, rxPermissions, maxPicCount, imageCount));
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastError(R.string.toast_input_complete);
            return;
        }
        FeedbackReq req = new FeedbackReq();
        req.setContent(content);
        List<File> files = new ArrayList<>();
        for (PathType item : imagePathList) {
            // Each picked path becomes a File; with no images picked, an empty list is sent.
            files.add(new File(item.getPath().toString()));
        }
        showLoadingDialog(getString(R.string.uploading));
        presenter.feedback(req, files, content);
    }

    @Override
    public FeedbackPresenter initPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Picker results are read from the select_result string list; a null list changes
            // nothing.
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path != null) {
                for (String item : path) {
                    imagePathList.add(new PathType(item, 0));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void uploadSuccess(BaseResult<String> result) {
        // Only code 0 closes the screen. Any other code keeps the input on screen so the user can
        // submit again.
        if (result.getCode() == 0) {
            showToastSuccess(R.string.feedback_success);
            finish();
        } else {
            showToastError(result.getMessage());
        }
    }

    @Override
    public void uploadError() {
        showToastError(R.string.toast_commit_fail_text);
    }
}
