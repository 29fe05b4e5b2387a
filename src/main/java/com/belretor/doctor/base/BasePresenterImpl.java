package com.belretor.doctor.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the view and the subscriptions a presenter starts; {@code Api.request} adds its token call
 * to the same container.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {

    protected V view;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BasePresenterImpl(V view) {
        this.view = view;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
