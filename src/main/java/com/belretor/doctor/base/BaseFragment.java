/*
 * The work is split across the fragment lifecycle. The presenter and permission helper live as
 * long as the fragment instance. The view bindings and the loading dialog are released in
 * onDestroyView, so a fragment kept on the back stack can later rebuild its view. Toasts go
 * through BaseActivity's static helper with the application context.
 */
package com.belretor.doctor.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belretor.doctor.widget.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有 Fragment 的基类：创建时生成 presenter 与权限申请；每次创建视图时加载布局、绑定视图、
 * 设置菜单，视图创建完成后依次调用 initView()、initData()。
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P presenter;
    /**
     * Made with the host activity in onCreate, when getActivity() is already attached.
     */
    protected RxPermissions rxPermissions;

    /**
     * Holds the most recently inflated view and is replaced on each onCreateView.
     */
    private View rootView;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract P initPresenter();

    /**
     * 是否有菜单（setHasOptionsMenu）
     */
    protected abstract boolean setHasOptionsMenuBoolean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        rxPermissions = new RxPermissions(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(intiLayout(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Reapplied for each new view; the subclass's answer decides whether the fragment takes
        // part in the options menu.
        setHasOptionsMenu(setHasOptionsMenuBoolean());
        return rootView;
    }

    /**
     * 视图创建完成后（getView() 已可用）再初始化
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // The dialog and the bindings go with the view, while the presenter lives until onDestroy.
        // A fragment on the back stack therefore keeps its presenter but drops stale view
        // references.
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Requests the presenter still has running are dropped with the fragment.
        if (presenter instanceof BasePresenterImpl) {
            ((BasePresenterImpl<?>) presenter).getCompositeDisposable().clear();
        }
        super.onDestroy();
    }

    public View getViewById(int id) {
        // Valid only after onCreateView has set rootView; before that, rootView is null.
        return rootView.findViewById(id);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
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
        // The dialog needs a live host activity. A detached fragment (getActivity() is null) or a
        // finishing host shows nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToastError(int resId) {
        // Uses the application context, so the string lookup and the toast still work once the
        // fragment is detached.
        showToastError(BaseApplication.getContext().getString(resId));
    }

    @Override
    public void showToastError(String msg) {
        BaseActivity.showToast(BaseApplication.getContext(), msg);
    }

    @Override
    public void showToastSuccess(int resId) {
        showToastSuccess(BaseApplication.getContext().getString(resId));
    }

    @Override
    public void showToastSuccess(String msg) {
        BaseActivity.showToast(BaseApplication.getContext(), msg);
    }
}
