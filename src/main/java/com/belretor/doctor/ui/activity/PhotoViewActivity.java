/*
 * Shows one image, whose path is passed to start, in a PhotoView under the fixed toolbar title 图片.
 * initView reads the path from the intent and passes it, together with this activity and imgPhoto,
 * through the chain on Glide. There is no presenter, so initPresenter returns null and initData is
 * empty.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.widget.imageview.PhotoView;

import com.bumptech.glide.Glide;

public class PhotoViewActivity extends BaseActivity {

    /**
     * Extra key shared by start, which writes the path, and initView, which reads it.
     */
    public final static String IMAGE_UTL = "photo_url";

    @BindView(R.id.img_photo)
    PhotoView imgPhoto;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra(IMAGE_UTL, path);
        activity.startActivity(intent);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initView() {
        setToolbarTitle("图片");

        String path = getIntent().getStringExtra(IMAGE_UTL);

        Glide.with(this)
                .load(path)
                .into(imgPhoto);

    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
