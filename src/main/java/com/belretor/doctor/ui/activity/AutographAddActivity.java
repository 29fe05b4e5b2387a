/*
 * Prompts for a first signature image. An animated hint plays until the user taps add, which
 * requests camera permission through PermissionUtils and expects the image selection back under
 * REQUEST_CODE. The first selected path is passed to AutographEditActivity as "pathImg". The
 * screen listens on EventBus for ModifyAutographEvent, which AutographEditActivity posts after a
 * successful save, and then closes itself.
 */
package com.belretor.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.event.ModifyAutographEvent;
import com.belretor.doctor.utils.PermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AutographAddActivity extends BaseActivity {

    /**
     * Handed to PermissionUtils in onClick; onActivityResult reacts only to this value with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1001;
    @BindView(R.id.iv_anim)
    ImageView ivAnim;
    private AnimationDrawable animationDrawable;

    @Override
    public int intiLayout() {
        return R.layout.activity_autograph_add;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // The layout must give iv_anim an AnimationDrawable, or this cast fails.
        animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        animationDrawable.start();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.iv_add)
    public void onClick(View view) {
        PermissionUtils.getCameraPermission(this, rxPermissions, 1, 0, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the first selected path is used; a missing or empty selection shows an error
            // toast instead.
            List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                String path = stringArrayListExtra.get(0);
                Intent intent = new Intent(AutographAddActivity.this, AutographEditActivity.class);
                intent.putExtra("pathImg", path);
                openActivity(intent);
            } else {
                showToastError(R.string.toast_get_img_erroe);
            }
        }
    }

    @Subscribe
    public void onEvent(ModifyAutographEvent event) {
        // Closes this screen once the edit screen has saved a signature.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The guard covers a destroy that happens before initData assigned the drawable.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
