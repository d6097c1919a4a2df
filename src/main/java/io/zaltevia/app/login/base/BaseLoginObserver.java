/*
 * Observer for requests that show a loading dialog on a view: onSubscribe shows it and onError or
 * onComplete hides it, in each case only when the view is non-null and needShowDialog is true.
 * onNext keeps the latest item for getT, which returns null until an item arrives.
 */
package io.zaltevia.app.login.base;

import androidx.annotation.CallSuper;

import io.zaltevia.lib.basic.base.view.BaseView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : Observer封装 需要loading加载的
 */
public class BaseLoginObserver<T> implements Observer<T> {

    private final BaseView mView;

    /**
     * Defaults to true, so the one-argument constructor shows and hides the dialog whenever a view
     * is given.
     */
    private boolean needShowDialog = true;

    private T t;

    public BaseLoginObserver(BaseView mView, boolean needShowDialog) {
        this.mView = mView;
        this.needShowDialog = needShowDialog;
    }

    public BaseLoginObserver(BaseView mView) {
        this.mView = mView;
    }

    private void disMissDialog() {
        if (mView != null && needShowDialog) {
            mView.hideDialog();
        }
    }

    public T getT() {
        return t;
    }

    @CallSuper
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        if (mView != null && needShowDialog) {
            mView.showDialog();
        }
    }

    @Override
    public void onNext(@NotNull T t) {
        this.t = t;
    }

    /**
     * Overrides must call super.onError, as the presenter does, or the dialog stays visible.
     */
    @Override
    public void onError(@NotNull Throwable e) {
        disMissDialog();
    }

    @CallSuper
    @Override
    public void onComplete() {
        disMissDialog();
    }
}
