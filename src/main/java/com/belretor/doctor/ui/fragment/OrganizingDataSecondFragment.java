/*
 * Second page of the certification flow: shows four fixed sample pictures and a grid of pictures
 * to upload, then sends them with the request filled on the first page. Earlier uploads come from
 * the comma-separated auth_phot value and enter the list with type 1, while new picks from
 * MultiImageSelectorActivity enter with type 0. The add tile of the upload grid asks for camera
 * permission and then starts the selector for the remaining count, and onActivityResult appends
 * the picks and refreshes the grid. A successful upload posts a LoginEvent and finishes the
 * activity.
 */
package com.belretor.doctor.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.OrganizingDataSecondContact;
import com.belretor.doctor.event.LoginEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CertificationReq;
import com.belretor.doctor.presenter.OrganizingDataSecondPresenter;
import com.belretor.doctor.ui.activity.OrganizingDataActivity;
import com.belretor.doctor.ui.adapter.ImageAdapter;
import com.belretor.doctor.utils.PermissionUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;

public class OrganizingDataSecondFragment extends BaseFragment<OrganizingDataSecondPresenter> implements OrganizingDataSecondContact.IOrganizingDataSecondView {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.grid_view_examples)
    GridView gridViewExamples;

    private ImageAdapter adapterExamples;
    private ImageAdapter adapterUpload;

    /**
     * onActivityResult matches this code to tell the selector's result apart from other results.
     */
    private final int REQUEST_IMAGE = 100;

    public List<PathType> examplesList;
    /**
     * The same list instance backs adapterUpload, so the grid changes by editing this list and
     * then calling notifyDataSetChanged.
     */
    private List<PathType> imagePathList = new ArrayList<>();//待上传及已上传的图片路径


    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_organizing_data_second;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setExamplePhoto();
    }

    private void setExamplePhoto() {
        examplesList = new ArrayList<>();
        examplesList.add(new PathType(Integer.valueOf(R.drawable.ic_sample_graph1), 0));
        examplesList.add(new PathType(Integer.valueOf(R.drawable.ic_sample_graph2), 0));
        examplesList.add(new PathType(Integer.valueOf(R.drawable.ic_sample_graph3), 0));
        examplesList.add(new PathType(Integer.valueOf(R.drawable.ic_sample_graph4), 0));
        // Both adapters are given a count of 4, the same limit that addImageData enforces.
        adapterExamples = new ImageAdapter(getActivity(), examplesList, 4, false, true);
        gridViewExamples.setAdapter(adapterExamples);

        String authPhotos = SharePreUtil.getString(getActivity(), "auth_phot"); //获取用户上传成功图片的路径,用于初始化用户已上传的图片
        if (!StringUtils.isEmpty(authPhotos)) {
            // Example: "a.jpg,b.jpg" gives two entries, each passed through Tools.getAbsolutePath;
            // a trailing comma adds nothing, since String.split drops trailing empty strings.
            String[] strings = authPhotos.split(",");
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    imagePathList.add(new PathType(Tools.getAbsolutePath(strings[i]), 1));
                }
            }
        }
        //上传图片的列表
        adapterUpload = new ImageAdapter(getActivity(), imagePathList, 4, false, false);
        // maxPicCount and imageCount come from the adapter. With 4 and 1, the selector may pick up
        // to 3 more. A null rxPermissions or a denied camera permission only shows a toast.
        adapterUpload.setOnAddImageListener((view, maxPicCount, imageCount) -> {
            //判断是否有相机权限
            if (rxPermissions != null) {
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                                intent.putExtra("show_camera", true);
                                intent.putExtra("max_select_count", maxPicCount - imageCount);
                                intent.putExtra("select_count_mode", 1);
                                startActivityForResult(intent, REQUEST_IMAGE);
                            } else {
                                Toast.makeText(getActivity(), "请授予应用相机权限", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                Toast.makeText(getActivity(), "请授予应用相机权限", Toast.LENGTH_SHORT).show();
            }
        });
        gridView.setAdapter(adapterUpload);
    }

    @OnClick({R.id.iv_add, R.id.btn_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                addImageData();
                break;
            case R.id.btn_upload:
                authInit();
                break;
        }
    }

    private void addImageData() {
        //添加一张图片
        if (imagePathList.size() >= 4) {
            showToastError(R.string.toast_upload_img_max);
        } else {
            PermissionUtils.getCameraPermission(getActivity(), rxPermissions, 4, imagePathList.size());
        }
    }

    private void authInit() {
        // At least one picture is required, and earlier uploads restored from auth_phot count
        // toward it.
        if (imagePathList == null || imagePathList.size() < 1) {
            showToastError(R.string.toast_certificates_incomplete);
        } else {
            CertificationReq requestOrganizing = ((OrganizingDataActivity) getActivity()).getRequestOrganizing();
            // The whole list, old and new, goes with the first page's request; the presenter
            // answers through certificationSuccess or certificationError.
            presenter.certification(getActivity(), imagePathList, requestOrganizing, getString(R.string.uploading));
        }
    }

    @Override
    public OrganizingDataSecondPresenter initPresenter() {
        return new OrganizingDataSecondPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // data is read only after RESULT_OK, and each returned path is added in the order
            // given.
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path != null && path.size() > 0) {
                for (String item : path) {
                    imagePathList.add(new PathType(item, 0));
                }
                adapterUpload.notifyDataSetChanged();
            }
        }
        // super runs for every result, matched or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void certificationSuccess(BaseResult<String> result) {
        showToastSuccess(R.string.upload_success);
        // The event is posted before finish, so any subscriber registered elsewhere receives it
        // while this activity is still closing.
        EventBus.getDefault().post(new LoginEvent(true));
        getActivity().finish();
    }

    @Override
    public void certificationError() {
        showToastError(R.string.upload_error);
    }
}
