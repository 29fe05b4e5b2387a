/*
 * Decides where the app goes after launch. Once the storage and internet permissions are granted,
 * it resets three stored flags and waits one second. It then either opens GuideActivity or asks
 * the presenter for a splash banner. The presenter callbacks either show the first banner through
 * SplashView or go straight to initTo, which picks MainActivity or LoginActivity from the stored
 * credentials and the network state. Two flags, isClickToSplashDetail and isSplashViewDismiss, are
 * shared between the SplashView listener and onActivityResult so that routing waits until the
 * splash is gone and any opened detail page has returned.
 */
package com.belretor.doctor.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.contact.SplashContact;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.DocBannerFlash;
import com.belretor.doctor.presenter.SplashPresenter;
import com.belretor.doctor.utils.NetUtils;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.SplashView;

import java.util.List;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContact.ISplashView{

    /**
     * onActivityResult compares the returned result code against this value to treat a returning
     * detail page as done.
     */
    public static int RESULT_CODE = 2323;
    /**
     * True while the detail page opened from a splash image click is in front, which blocks
     * routing when the splash dismisses.
     */
    private boolean isClickToSplashDetail;
    /**
     * Set once the splash view reports dismissal, so onActivityResult can route if the detail page
     * returns later.
     */
    private boolean isSplashViewDismiss;

    @Override
    public int intiLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setSwipeBackEnable(false);
        // The callback gets a single boolean that is true only when every requested permission is
        // granted; if any is refused, the activity shows an error toast and closes.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET)
                .subscribe(granted -> {
                    if (granted) {
                        SharePreUtil.setValue(this, "is_login", false);
                        SharePreUtil.setValue(this, "is_statement_tip", false);
                        SharePreUtil.setValue(this, "is_statement_tip_photo", false);

                        // Both branches wait one second on the main thread before moving on.
                        if(!SharePreUtil.getBoolean(this, "is_first_install")){
                            new Handler().postDelayed(() -> {
                                openActivity(GuideActivity.class);
                                finish();
                            }, 1000);
                        }else{
                            new Handler().postDelayed(() -> {
                                presenter.getDocBannerFlash();
                            }, 1000);

                        }

                    } else {
                        showToastError("请授予权限!");
                        finish();
                    }
                });

    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void getDocBannerFlashSuccess(BaseResult<List<DocBannerFlash>> result) {
        // Only code 0 with a non-empty list shows a banner, and only its first element is used;
        // anything else routes on at once.
        if (result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
            setSplashView(result.getData().get(0));
        } else {
            initTo();
        }
    }

    @Override
    public void getDocBannerFlashError() {
        initTo();
    }


    private void initTo(){
        String mobile = SharePreUtil.getString(this, "mobile");
        String password = SharePreUtil.getString(this, "password");

        // MainActivity needs a connection plus a non-empty stored mobile and password; otherwise
        // LoginActivity opens. Either way this activity finishes.
        if(NetUtils.isNetworkConnected(this) && !StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(password)){
            openActivity(MainActivity.class);
            finish();

        }else{
            openActivity(LoginActivity.class);
            finish();
        }
    }

    private void setSplashView(DocBannerFlash flash) {
        SplashView.showSplashView(this, 2, null, new SplashView.OnSplashViewActionListener() {

            @Override
            public void onSplashImageClick(String actionUrl) {
                // Set before starting WebActivity so that a dismissal happening while the page is
                // open doesn't route away underneath it.
                isClickToSplashDetail = true;
                WebActivity.startForSplash(SplashActivity.this, "详情", 1, actionUrl);
            }

            @Override
            public void onSplashViewDismiss(boolean initiative) {
                isSplashViewDismiss = true;
                // Example: the user taps the image and the splash then dismisses, so nothing
                // happens here; routing waits for onActivityResult.
                if(!isClickToSplashDetail) {
                    initTo();
                }
            }
        });

        // is_url may arrive as a decimal string such as "1.0"
        int is_url = 0;
        try {
            double result = Double.parseDouble(flash.getIs_url());
            // Rounds to a whole number, for example "1.0" becomes 1. A missing value or one that
            // can't be parsed leaves is_url at 0.
            is_url = Integer.parseInt(new java.text.DecimalFormat("0").format(result));
        }catch (NumberFormatException | NullPointerException e){
            e.printStackTrace();
        }

        // Stores the parsed flag and the banner's picture URL and content under the
        // advertise_splash keys, then hands the same picture and content to SplashView.
        SharePreUtil.setValue(SplashActivity.this, "advertise_splash_is_url", is_url);
        SharePreUtil.setValue(this, "advertise_splash_pic_url", flash.getPic_url());
        SharePreUtil.setValue(this, "advertise_splash_content", flash.getTcontents());

        SplashView.updateSplashData(this, flash.getPic_url(), flash.getTcontents());

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the click flag first. If the splash has already dismissed, this routes now;
        // otherwise the dismiss callback will route, because the flag is now false.
        if(resultCode == RESULT_CODE){
            isClickToSplashDetail = false;
            if(isSplashViewDismiss) {
                initTo();
            }
        }
    }
}
