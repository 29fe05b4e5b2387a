/*
 * Shows, replaces and uploads the doctor's signature image. initData previews the signature path
 * stored under "aotugraph" or, failing that, the path handed over as "pathImg"; picking a new
 * image sets newPath. Saving from the menu compresses newPath with Luban off the main thread and
 * passes the file to the presenter. On success, saveSuccess stores the returned signature path,
 * posts ModifyAutographEvent and closes the screen. With no newPath, saving just closes the
 * screen.
 */
package com.belretor.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.AutographEditContact;
import com.belretor.doctor.event.ModifyAutographEvent;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.presenter.AutographEditPresenter;
import com.belretor.doctor.utils.PermissionUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.GlideRoundTransform;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;

import java.util.List;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import io.reactivex.schedulers.Schedulers;

public class AutographEditActivity extends BaseActivity<AutographEditPresenter> implements AutographEditContact.IAutographEditView {

    private static final int REQUEST_CODE = 100;
    @BindView(R.id.iv_autograph)
    ImageView textName;
    /**
     * The path a save will upload. It is set only from an intent path or a new pick, never from
     * the stored path, so an unchanged stored signature is not uploaded again.
     */
    String newPath;
    String sharePath;
    String pathImg;

    @Override
    public int intiLayout() {
        return R.layout.activity_autograph_edit;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        sharePath = SharePreUtil.getString(AutographEditActivity.this, "aotugraph");
        pathImg = getIntent().getStringExtra("pathImg");
        // The stored path takes precedence: when both exist, pathImg is neither shown nor kept in
        // newPath.
        if (!StringUtils.isEmpty(sharePath)) {
            loadImg(sharePath);
        } else if (!StringUtils.isEmpty(pathImg)) {
            newPath = pathImg;
            loadImg(pathImg);
        }
    }

    private void loadImg(String img) {
        // Loads without a fade and applies GlideRoundTransform before the image is shown.
        Glide.with(this).load(img).dontAnimate().transform(new GlideRoundTransform(this)).into(textName);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.tv_reEdit)
    public void onClick(View view) {
        // A picked image is handled in onActivityResult, which acts only on REQUEST_CODE with
        // RESULT_OK.
        PermissionUtils.getCameraPermission(this, rxPermissions, 1, 0);
    }

    @Override
    public AutographEditPresenter initPresenter() {
        return new AutographEditPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_save) {
            // initLuban works asynchronously, so this returns before compression or upload finish.
            initLuban();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                String path = stringArrayListExtra.get(0);
                // A new pick replaces newPath, so saving uploads it even when a stored signature
                // was on screen.
                newPath = path;
                loadImg(newPath);
            } else {
                showToastError(R.string.toast_get_img_erroe);
            }
        }
    }

    private void initLuban() {
        if (!StringUtils.isEmpty(newPath)) {
            showLoadingDialog();
            // Compressed files are written to the external cache directory, or the app's own cache.
            String path = (getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getPath();
            // compress the picture off the main thread, then upload it
            Flowable.just(newPath).observeOn(Schedulers.io()).map(picPath -> Luban.with(this).setTargetDir(path).get(picPath)).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
                // The presenter starts the upload from the main thread and reports back through
                // saveSuccess or saveError.
                presenter.saveAutoGraph(file, getString(R.string.uploading));
            }, throwable -> {
                dismissLoadingDialog();
                showToastError(R.string.toast_img_zip_error);
            });
        } else {
            // There is nothing new to upload, so saving simply leaves the screen.
            finish();
        }
    }

    @Override
    public void saveSuccess(BaseResult<ModifyReq> model) {
        // Only code 0 counts as saved; any other code shows the server's message.
        if (model.getCode() == 0) {
            showToastSuccess(R.string.save_success);
            if (model != null) {
                // Storing the returned path makes later visits preview it and makes
                // AutoGraphSignListActivity open this screen instead of the add screen.
                SharePreUtil.setValue(AutographEditActivity.this, "aotugraph", model.getData().getDigital_signature());
                // AutographAddActivity finishes on this event, so both screens close after a save.
                EventBus.getDefault().post(new ModifyAutographEvent(true));
                finish();
            }
        } else {
            showToastError(model.getMessage());
        }
    }

    @Override
    public void saveError() {
        // Shows only an error toast; the screen stays open for another attempt.
        showToastError(R.string.save_error);
    }
}
