/*
 * Subclasses supply the layout, the presenter and the two init hooks. The base keeps the
 * per-screen state they share: the presenter, the permission helper, the custom title view and one
 * lazily made loading dialog. onDestroy undoes what onCreate registered and bound. The BaseView
 * calls go to that dialog and to a static toast helper that BaseFragment reuses. tokenError
 * restarts the app from its launcher entry after logout.
 */
package com.belretor.doctor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.belretor.doctor.R;
import com.belretor.doctor.utils.ActivityManager;
import com.belretor.doctor.utils.UserUtils;
import com.belretor.doctor.widget.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有界面的基类：加载布局（含 toolbar / toolbar_title 时作为 ActionBar 与标题）、绑定视图、
 * 创建 presenter 与权限申请，然后依次调用 initView()、initData()。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Assigned from initPresenter() just before initView and initData run. Only a
     * BasePresenterImpl has its subscriptions cleared in onDestroy.
     */
    protected P presenter;
    protected RxPermissions rxPermissions;
    /**
     * This is null when the layout has no toolbar_title view; setToolbarTitle then falls back to
     * the activity title.
     */
    protected TextView mToolbarTitle;
    protected Context context;

    private Unbinder unbinder;
    /**
     * Created on the first showLoadingDialog and reused afterwards, so each screen has at most one
     * dialog.
     */
    private LoadingDialog loadingDialog;

    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManager.getAppInstance().addActivity(this);
        // The layout must be set before findViewById and ButterKnife.bind, because both look views
        // up in it.
        setContentView(intiLayout());
        Toolbar toolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // With a custom title view, the ActionBar's own title is hidden so the title is not
            // drawn twice. getSupportActionBar() is non-null here because setSupportActionBar has
            // just run.
            if (mToolbarTitle != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            // This runs only when a toolbar exists; subclasses override isShowBacking to hide the
            // arrow.
            setShowBack(isShowBacking());
        }
        unbinder = ButterKnife.bind(this);
        // The presenter and the permission helper exist before initView and initData, so both
        // hooks may use them.
        presenter = initPresenter();
        rxPermissions = new RxPermissions(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen goes away, because a dialog still showing when
        // its activity is destroyed leaks its window.
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.getAppInstance().removeActivity(this);
        // Requests the presenter still has running are dropped with the screen.
        if (presenter instanceof BasePresenterImpl) {
            ((BasePresenterImpl<?>) presenter).getCompositeDisposable().clear();
        }
        super.onDestroy();
    }

    /**
     * 是否显示返回箭头
     */
    protected boolean isShowBacking() {
        return true;
    }

    /**
     * If there is no ActionBar (no toolbar and a theme without one), nothing happens.
     */
    public void setShowBack(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled by setShowBack; pressing it behaves like the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    public void setToolbarTitle(String title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            setTitle(title);
        }
    }

    /**
     * 右滑关闭：本工程不带右滑返回，保留开关以便各界面调用
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Nothing is shown on a finishing or destroyed activity, because show() would fail there
        // with a bad window token.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The message is updated even while the dialog is showing, so a second call changes the
        // text instead of stacking dialogs.
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden, so onDestroy can call
        // it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToastError(int resId) {
        showToastError(getString(resId));
    }

    @Override
    public void showToastError(String msg) {
        // Error and success toasts look the same. Both go through showToast with the application
        // context, so the toast does not hold this activity.
        showToast(getApplicationContext(), msg);
    }

    @Override
    public void showToastSuccess(int resId) {
        showToastSuccess(getString(resId));
    }

    @Override
    public void showToastSuccess(String msg) {
        showToast(getApplicationContext(), msg);
    }

    /**
     * Package-private so that BaseFragment can share it; a null or empty message shows nothing.
     */
    static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 登录凭证失效：退出登录，重新从启动页进入（启动页转到登录页）
     */
    public static void tokenError(Context context) {
        // Logs out first, then relaunches the app's launch activity. NEW_TASK lets a non-activity
        // context start it, and CLEAR_TASK removes the current task's screens so back cannot
        // return to them. If the package has no launch intent, only the logout happens.
        UserUtils.logout(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
