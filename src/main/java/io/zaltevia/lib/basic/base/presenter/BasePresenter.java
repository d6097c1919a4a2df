/*
 * Presenter base that keeps the attached view and a lazily created CompositeDisposable.
 * Subscriptions registered through addSubscribe stay tracked until detachView, which drops the
 * view reference and clears them.
 */
package io.zaltevia.lib.basic.base.presenter;

import androidx.annotation.NonNull;

import io.zaltevia.lib.basic.base.view.BaseView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends BaseView> implements RxPresenter<V> {

    public static final String TAG = "BasePresenter";
    private CompositeDisposable compositeDisposable;
    public V mView;

    /**
     * An empty container is neither cleared nor released, so it is reused after the next attach.
     */
    private void unSubscribe() {
        if (compositeDisposable != null && compositeDisposable.size() > 0) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    /**
     * Creates the container on first use, including again after a detach released it; disposables
     * that are already disposed are not added.
     */
    public void addSubscribe(@NonNull Disposable subscription) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        if (!subscription.isDisposed()) {
            compositeDisposable.add(subscription);
        }

    }

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // After this, mView is null, so callbacks that arrive later must check it before use.
        this.mView = null;
        unSubscribe();
    }
}
